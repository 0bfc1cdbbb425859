// Stand-in for the video player SDK (not served): the player waits for data (after a seek while playing).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class InfoBufferingStart extends Event {
    public InfoBufferingStart(Player player) {
        super(player);
    }
}
