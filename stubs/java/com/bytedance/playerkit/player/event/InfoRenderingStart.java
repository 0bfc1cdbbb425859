// Stand-in for the video player SDK (not served): the first frame after a prepare (nothing is decoded: sent when playback first starts).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class InfoRenderingStart extends Event {
    public InfoRenderingStart(Player player) {
        super(player);
    }
}
