// Stand-in for the video player SDK (not served): playback stopped; a later start prepares the source again.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class StateStopped extends Event {
    public StateStopped(Player player) {
        super(player);
    }
}
