// Stand-in for the video player SDK (not served): a play button over a paused video; a tap resumes playback.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.event.Event;
import com.bytedance.playerkit.player.event.StateCompleted;
import com.bytedance.playerkit.player.event.StatePaused;
import com.bytedance.playerkit.player.event.StateStarted;
import com.bytedance.playerkit.player.event.StateStopped;
import com.bytedance.playerkit.player.playback.VideoLayer;

public class PauseLayer extends VideoLayer {
    @Override
    protected View createView(ViewGroup parent) {
        ImageView button = new ImageView(parent.getContext());
        button.setImageResource(android.R.drawable.ic_media_play);
        button.setContentDescription("play");
        button.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnClickListener(v -> {
            Player player = player();
            if (player != null) player.start();
        });
        return button;
    }

    @Override
    protected void onPlayerEvent(Event event) {
        if (event instanceof StatePaused) {
            show();
        } else if (event instanceof StateStarted || event instanceof StateStopped || event instanceof StateCompleted) {
            dismiss();
        }
    }
}
