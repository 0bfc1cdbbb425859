// Stand-in for the video player SDK (not served): playback started or resumed.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public class StateStarted extends Event {
    public StateStarted(Player player) {
        super(player);
    }
}
