// Stand-in for the video player SDK (not served): playback reached the end (not sent while looping).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class StateCompleted extends Event {
    public StateCompleted(Player player) {
        super(player);
    }
}
