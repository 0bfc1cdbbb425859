// Stand-in for the video player SDK (not served): playback failed; e says why.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.PlayerException;

public class StateError extends Event {
    public final PlayerException e;

    public StateError(Player player, PlayerException e) {
        super(player);
        this.e = e;
    }
}
