// Stand-in for the video player SDK (not served): playback paused.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class StatePaused extends Event {
    public StatePaused(Player player) {
        super(player);
    }
}
