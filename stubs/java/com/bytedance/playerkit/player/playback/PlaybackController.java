// Stand-in for the video player SDK (not served): binds a Player to a VideoView and forwards its events to the view.
// There is no player pool to hand a player to, so unbinding releases it (a later start resumes through sync progress).
package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

public class PlaybackController {
    private final VideoView videoView;
    private final Player.Listener forwarder;
    private Player player;

    PlaybackController(VideoView videoView) {
        this.videoView = videoView;
        this.forwarder = videoView::dispatchPlayerEvent;
    }

    public Player player() {
        return player;
    }

    public VideoView videoView() {
        return videoView;
    }

    public void startPlayback() {
        MediaSource source = videoView.getDataSource();
        if (source == null) return;
        if (player != null && (player.isError() || player.isReleased())) unbindPlayer();
        if (player == null) {
            player = new Player();
            player.setDataSource(source);
            player.addListener(forwarder);
        }
        player.start();
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    public void stopPlayback() {
        if (player != null) player.stop();
    }

    public void unbindPlayer() {
        if (player == null) return;
        Player old = player;
        player = null;
        old.removeListener(forwarder);
        old.release();
    }
}
