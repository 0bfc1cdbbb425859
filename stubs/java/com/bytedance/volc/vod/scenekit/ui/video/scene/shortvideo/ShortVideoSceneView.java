// Stand-in for the video player SDK (not served): the short-video scene: its page view under a pull-to-refresh
// layout, asking for more items when the last page is reached, with a load-more spinner the program shows and hides.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;

public class ShortVideoSceneView extends FrameLayout {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final ShortVideoPageView pageView;
    private final ProgressBar loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public ShortVideoSceneView(Context context) {
        this(context, null);
    }

    public ShortVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        pageView = new ShortVideoPageView(context);
        refreshLayout.addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreView = new ProgressBar(context);
        loadMoreView.setVisibility(View.GONE);
        addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pageView.viewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == pageView.getItemCount() - 1) loadMore();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag on the last page asks again, e.g. after a failed load.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING
                        && pageView.getCurrentItem() == pageView.getItemCount() - 1) loadMore();
            }
        });
    }

    private void loadMore() {
        if (loadMoreEnabled && !loadingMore && onLoadMoreListener != null && pageView.getItemCount() > 0) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public ShortVideoPageView pageView() {
        return pageView;
    }

    public SwipeRefreshLayout refreshLayout() {
        return refreshLayout;
    }

    public VideoViewHolder getCurrentVideoHolder() {
        ViewHolder holder = pageView.getCurrentViewHolder();
        return holder instanceof VideoViewHolder ? (VideoViewHolder) holder : null;
    }

    public VideoView getCurrentVideoView() {
        VideoViewHolder holder = getCurrentVideoHolder();
        return holder == null ? null : holder.videoView();
    }

    public <T extends VideoLayer> T findCurrentLayer(Class<T> clazz) {
        VideoViewHolder holder = getCurrentVideoHolder();
        return holder == null ? null : holder.findLayer(clazz);
    }

    public int findItemPositionDefault(Item item) {
        return pageView.findItemPositionDefault(item);
    }

    public boolean onBackPressed() {
        return pageView.onBackPressed();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public void dismissRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void showLoadingMore() {
        loadingMore = true;
        loadMoreView.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingMore() {
        loadingMore = false;
        loadMoreView.setVisibility(View.GONE);
    }
}
