// Stand-in for the video player SDK (not served): the layers of one VideoView, found by class.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.playerkit.player.event.Event;

import java.util.ArrayList;
import java.util.List;

public class VideoLayerHost {
    private final Context context;
    private final List<VideoLayer> layers = new ArrayList<>();
    private VideoView videoView;

    public VideoLayerHost(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    public void addLayer(VideoLayer layer) {
        if (layers.contains(layer)) return;
        layers.add(layer);
        layer.setLayerHost(this);
    }

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        for (VideoLayer layer : layers) {
            if (clazz.isInstance(layer)) return clazz.cast(layer);
        }
        return null;
    }

    public void attachToVideoView(VideoView videoView) {
        this.videoView = videoView;
        videoView.setLayerHost(this);
        for (VideoLayer layer : layers) {
            if (layer.getView() != null) attachLayerView(layer);
        }
    }

    public VideoView videoView() {
        return videoView;
    }

    /** The topmost layer that handles back wins. */
    public boolean onBackPressed() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).onBackPressed()) return true;
        }
        return false;
    }

    void dispatchPlayerEvent(Event event) {
        for (VideoLayer layer : new ArrayList<>(layers)) {
            layer.onPlayerEvent(event);
        }
    }

    void attachLayerView(VideoLayer layer) {
        View view = layer.getView();
        if (videoView == null || view == null || view.getParent() == videoView) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        int index = 1; // above the display surface
        for (VideoLayer other : layers) {
            if (other == layer) break;
            if (other.getView() != null && other.getView().getParent() == videoView) index++;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoView.addView(view, Math.min(index, videoView.getChildCount()));
    }
}
