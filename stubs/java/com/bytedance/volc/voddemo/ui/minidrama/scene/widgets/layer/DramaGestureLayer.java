// Stand-in for the video SDK's demo drama scene (not served): a layer over the whole video; a tap pauses or resumes,
// holding a playing video plays it at double speed with the contract's speed bar shown until the finger lifts.
package com.bytedance.volc.voddemo.ui.minidrama.scene.widgets.layer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.event.Event;
import com.bytedance.playerkit.player.event.StateCompleted;
import com.bytedance.playerkit.player.event.StatePaused;
import com.bytedance.playerkit.player.event.StateStopped;
import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoView;

public class DramaGestureLayer extends VideoLayer {
    public interface DramaGestureContract {
        boolean isSpeedIndicatorShowing();

        void showSpeedIndicator(boolean show);
    }

    private static final float LONG_PRESS_SPEED = 2f;
    private final DramaGestureContract contract;
    /** The speed before the long press, or -1 when none is held. */
    private float speedBeforeLongPress = -1f;

    public DramaGestureLayer(DramaGestureContract contract) {
        this.contract = contract;
    }

    @Override
    protected View createView(ViewGroup parent) {
        View view = new View(parent.getContext());
        GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                VideoView videoView = videoView();
                if (videoView == null) return false;
                Player player = videoView.player();
                if (player != null && player.isPlaying()) videoView.pausePlayback();
                else videoView.startPlayback();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Player player = player();
                if (player == null || !player.isPlaying()) return;
                speedBeforeLongPress = player.getSpeed();
                player.setSpeed(LONG_PRESS_SPEED);
                contract.showSpeedIndicator(true);
            }
        });
        view.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) endLongPress();
            return true;
        });
        return view;
    }

    @Override
    protected void onPlayerEvent(Event event) {
        // Paused, stopped or finished while held: the held speed ends with it.
        if (event instanceof StatePaused || event instanceof StateStopped || event instanceof StateCompleted) endLongPress();
    }

    private void endLongPress() {
        if (speedBeforeLongPress < 0) return;
        Player player = player();
        if (player != null) player.setSpeed(speedBeforeLongPress);
        speedBeforeLongPress = -1f;
        if (contract.isSpeedIndicatorShowing()) contract.showSpeedIndicator(false);
    }
}
