// Stand-in for the video player SDK (not served): the base of a layer drawn over a VideoView; its view is made on
// first show() and sits in the VideoView in the order the layers were added to their host.
package com.bytedance.playerkit.player.playback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.event.Event;
import com.bytedance.playerkit.player.source.MediaSource;

public abstract class VideoLayer {
    private VideoLayerHost layerHost;
    private View view;

    protected abstract View createView(ViewGroup parent);

    /** Called for each event of the player bound to the host's VideoView. */
    protected void onPlayerEvent(Event event) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public View getView() {
        return view;
    }

    public VideoLayerHost layerHost() {
        return layerHost;
    }

    void setLayerHost(VideoLayerHost layerHost) {
        this.layerHost = layerHost;
    }

    public VideoView videoView() {
        return layerHost == null ? null : layerHost.videoView();
    }

    public Player player() {
        VideoView videoView = videoView();
        return videoView == null ? null : videoView.player();
    }

    public MediaSource dataSource() {
        VideoView videoView = videoView();
        return videoView == null ? null : videoView.getDataSource();
    }

    public Context context() {
        return layerHost == null ? null : layerHost.context();
    }

    public Activity activity() {
        Context context = context();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void show() {
        VideoView videoView = videoView();
        if (view == null && videoView != null) {
            view = createView(videoView);
            if (view != null) layerHost.attachLayerView(this);
        }
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (view != null) view.setVisibility(View.GONE);
    }

    /** Shows or hides the layer's view if it was made; makes none. */
    public void setVisible(boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null;
    }
}
