// Stand-in for the video player SDK (not served): the view a video plays in: a blank display surface (nothing is
// decoded) under the views of its layers; it starts, pauses and stops its data source through its controller.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.event.Event;
import com.bytedance.playerkit.player.source.MediaSource;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoView extends FrameLayout {
    /** Whole picture inside the view. */
    public static final int DISPLAY_MODE_ASPECT_FIT = 3;
    /** View filled, picture cropped. */
    public static final int DISPLAY_MODE_ASPECT_FILL = 4;

    private final PlaybackController controller = new PlaybackController(this);
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource dataSource;
    private VideoLayerHost layerHost;
    private int displayMode = DISPLAY_MODE_ASPECT_FIT;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View display = new View(context);
        display.setBackgroundColor(Color.BLACK);
        addView(display, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MediaSource getDataSource() {
        return dataSource;
    }

    /** Another media id lets the bound player go; the same one keeps it playing. */
    public void setDataSource(MediaSource source) {
        String oldId = dataSource == null ? null : dataSource.getMediaId();
        if (source == null || !Objects.equals(oldId, source.getMediaId())) {
            controller.unbindPlayer();
        } else if (controller.player() != null) {
            controller.player().setDataSource(source);
        }
        dataSource = source;
    }

    public PlaybackController controller() {
        return controller;
    }

    public Player player() {
        return controller.player();
    }

    public VideoLayerHost layerHost() {
        return layerHost;
    }

    void setLayerHost(VideoLayerHost layerHost) {
        this.layerHost = layerHost;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void startPlayback() {
        controller.startPlayback();
    }

    public void pausePlayback() {
        controller.pausePlayback();
    }

    public void stopPlayback() {
        controller.stopPlayback();
    }

    /** Events of whichever player is bound, to the listener and to the layers. */
    public void addPlayerListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void removePlayerListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    void dispatchPlayerEvent(Event event) {
        for (Player.Listener listener : listeners) {
            listener.onEvent(event);
        }
        if (layerHost != null) layerHost.dispatchPlayerEvent(event);
    }
}
