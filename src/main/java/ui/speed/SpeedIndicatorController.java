/*
 * Shows and hides a bar that reports the current short-video page's playback speed, as the speed
 * part of the drama gesture contract. The bar appears only while that page's player is playing,
 * and its text shows the player's speed. Its arrow drawable is loaded on the first show, then
 * started on each show and stopped on hide when it is an AnimatedImageDrawable.
 */
package ui.speed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;
import com.bytedance.volc.voddemo.ui.minidrama.scene.widgets.layer.DramaGestureLayer;
import com.renvarex.vodrama.R;
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder;

import java.io.IOException;
import java.util.Locale;

public class SpeedIndicatorController implements DramaGestureLayer.DramaGestureContract {
    public final View speedBar;
    public final TextView speedDesc;
    public final ImageView speedArrow;
    public final ShortVideoSceneView shortVideoSceneView;

    public SpeedIndicatorController(View root) {
        this.shortVideoSceneView = root.findViewById(R.id.sv_scene);
        this.speedBar = root.findViewById(R.id.bottomBarCardSpeedIndicator);
        this.speedDesc = root.findViewById(R.id.speedDesc);
        this.speedArrow = root.findViewById(R.id.speedArrow);
        // The bar starts hidden, so isSpeedIndicatorShowing reports false until a show succeeds.
        showSpeedIndicator(false);
    }

    @Override
    public boolean isSpeedIndicatorShowing() {
        // Visibility is the only state kept; INVISIBLE counts as not showing, just like GONE.
        return speedBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSpeedIndicator(boolean show) {
        // A show request does nothing unless the current page holds a
        // DramaVideoViewHolder whose player exists and is playing. In that case
        // the bar keeps whatever state it had.
        if (show) {
            ViewHolder currentViewHolder = shortVideoSceneView.pageView().getCurrentViewHolder();
            if (!(currentViewHolder instanceof DramaVideoViewHolder)) {
                return;
            }
            VideoView videoView = ((DramaVideoViewHolder) currentViewHolder).videoView();
            if (videoView == null) {
                return;
            }
            Player player = videoView.player();
            if (player == null || !player.isPlaying()) {
                return;
            }
            speedBar.setVisibility(View.VISIBLE);
            // The speed is the only format argument to the string resource, which is formatted
            // with the default locale.
            String text = String.format(Locale.getDefault(),
                    speedDesc.getResources().getString(R.string.vevod_video_bottom_bar_card_speed_desc),
                    player.getSpeed());
            speedDesc.setText(text);
            Drawable indicatorDrawable = speedArrow.getDrawable();
            // The drawable is created only when the ImageView has none, so later shows reuse it
            // along with its animation state.
            if (indicatorDrawable == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        // On Android P and later, ImageDecoder can return an AnimatedImageDrawable
                        // for an animated resource; a decode failure is printed and handled by the
                        // fallback below.
                        ImageDecoder.Source source = ImageDecoder.createSource(speedDesc.getResources(), R.drawable.vevod_mini_drama_video_bottom_card_speed_ic);
                        indicatorDrawable = ImageDecoder.decodeDrawable(source);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (indicatorDrawable == null) {
                    // Used on older releases or when decoding threw.
                    indicatorDrawable = ResourcesCompat.getDrawable(speedDesc.getResources(), R.drawable.vevod_mini_drama_video_bottom_card_speed_ic, null);
                }
                speedArrow.setImageDrawable(indicatorDrawable);
            }
            // The animation is started on every successful show, including when the drawable was
            // set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && indicatorDrawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) indicatorDrawable).start();
            }
        } else {
            speedBar.setVisibility(View.GONE);
            // Stopping on hide keeps the animation from running while the bar is gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Drawable drawable = speedArrow.getDrawable();
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).stop();
                }
            }
        }
    }

}
