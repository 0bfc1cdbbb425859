// Stand-in for the video player SDK (not served): an event a Player reports to its listeners.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;

public abstract class Event {
    private final Player player;

    protected Event(Player player) {
        this.player = player;
    }

    public Player player() {
        return player;
    }
}
