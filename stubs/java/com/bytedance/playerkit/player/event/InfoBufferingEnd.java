// Stand-in for the video player SDK (not served): the player has data again.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class InfoBufferingEnd extends Event {
    public InfoBufferingEnd(Player player) {
        super(player);
    }
}
