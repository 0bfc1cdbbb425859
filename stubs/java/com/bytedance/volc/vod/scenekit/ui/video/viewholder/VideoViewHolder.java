// Stand-in for the video player SDK (not served): a page that plays its VideoItem in the VideoView the subclass gives.
package com.bytedance.volc.vod.scenekit.ui.video.viewholder;

import android.view.View;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoLayerHost;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;

public abstract class VideoViewHolder extends ViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    public abstract VideoView videoView();

    @Override
    public void bind(Item item) {
        super.bind(item);
        VideoView videoView = videoView();
        VideoItem videoItem = VideoItem.findVideoItem(item);
        if (videoView != null) videoView.setDataSource(videoItem == null ? null : VideoItem.toMediaSource(videoItem));
    }

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        VideoView videoView = videoView();
        VideoLayerHost host = videoView == null ? null : videoView.layerHost();
        return host == null ? null : host.findLayer(clazz);
    }

    public boolean isPaused() {
        VideoView videoView = videoView();
        Player player = videoView == null ? null : videoView.player();
        return player != null && player.isPaused();
    }

    @Override
    public void executeAction(int action) {
        VideoView videoView = videoView();
        if (videoView == null) return;
        switch (action) {
            case ACTION_PLAY:
                videoView.startPlayback();
                break;
            case ACTION_PAUSE:
                videoView.pausePlayback();
                break;
            case ACTION_STOP:
                videoView.stopPlayback();
                break;
            default:
        }
    }

    @Override
    public boolean onBackPressed() {
        VideoView videoView = videoView();
        VideoLayerHost host = videoView == null ? null : videoView.layerHost();
        return host != null && host.onBackPressed();
    }
}
