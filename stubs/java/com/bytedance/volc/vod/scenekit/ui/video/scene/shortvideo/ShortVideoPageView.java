// Stand-in for the video player SDK (not served): a vertical ViewPager2 of Items whose pages the program's factory
// makes; the current page plays (on selection, on play(), on resume of the given lifecycle), the page left stops.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper;
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Comparator;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPageView extends FrameLayout implements LifecycleEventObserver {
    private final ViewPager2 viewPager;
    private final RecyclerView recyclerView;
    private final PageAdapter adapter = new PageAdapter();
    private final Runnable playCurrent = this::playCurrentNow;
    private Lifecycle lifecycle;
    /** Whether the current page should play when it can; pause() and stop() clear it. */
    private boolean playRequested = true;
    private int selected = RecyclerView.NO_POSITION;

    public ShortVideoPageView(Context context) {
        this(context, null);
    }

    public ShortVideoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setItemAnimator(null);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onSelected(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 viewPager() {
        return viewPager;
    }

    public void setViewHolderFactory(ViewHolder.Factory factory) {
        adapter.factory = factory;
    }

    public void setLifeCycle(Lifecycle lifecycle) {
        if (this.lifecycle != null) this.lifecycle.removeObserver(this);
        this.lifecycle = lifecycle;
        if (lifecycle != null) lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            requestPlayCurrent();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            ViewHolder holder = getCurrentViewHolder();
            // A page the user paused stays paused after the resume.
            if (holder instanceof VideoViewHolder && ((VideoViewHolder) holder).isPaused()) playRequested = false;
            removeCallbacks(playCurrent);
            if (holder != null) holder.executeAction(ViewHolder.ACTION_PAUSE);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            playRequested = false;
            removeCallbacks(playCurrent);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof VideoViewHolder && ((VideoViewHolder) holder).videoView() != null) {
                    ((VideoViewHolder) holder).videoView().controller().unbindPlayer();
                }
            }
            source.getLifecycle().removeObserver(this);
        }
    }

    public List<Item> getItems() {
        return adapter.items;
    }

    public void setItems(List<? extends Item> items) {
        setItems(items, false);
    }

    public void setItems(List<? extends Item> items, boolean smoothScroll) {
        setItems(items, smoothScroll, ItemHelper.comparator());
    }

    /** Replaces the list; the entry shown before stays current if the comparator finds it in the new list. */
    public void setItems(List<? extends Item> items, boolean smoothScroll, Comparator<Item> comparator) {
        Item current = getCurrentItemModel();
        List<Item> copy = items == null ? new ArrayList<>() : new ArrayList<>(items);
        adapter.items.clear();
        adapter.items.addAll(copy);
        adapter.notifyDataSetChanged();
        int position = current == null ? -1 : findItemPosition(current, comparator);
        if (position >= 0 && position != viewPager.getCurrentItem()) viewPager.setCurrentItem(position, smoothScroll);
        requestPlayCurrent();
    }

    public void appendItems(List<? extends Item> items) {
        if (items == null || items.isEmpty()) return;
        int start = adapter.items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
    }

    public void replaceItem(int position, Item item) {
        if (position < 0 || position >= adapter.items.size()) return;
        adapter.items.set(position, item);
        adapter.notifyItemChanged(position);
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        if (position < 0 || position >= adapter.items.size()) return;
        if (position == viewPager.getCurrentItem()) {
            playRequested = true;
            requestPlayCurrent();
        } else {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public Item getCurrentItemModel() {
        int position = viewPager.getCurrentItem();
        return position >= 0 && position < adapter.items.size() ? adapter.items.get(position) : null;
    }

    public ViewHolder getCurrentViewHolder() {
        return holderAt(viewPager.getCurrentItem());
    }

    public int getItemCount() {
        return adapter.items.size();
    }

    public int findItemPosition(Item item, Comparator<Item> comparator) {
        if (item == null) return -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (comparator.compare(adapter.items.get(i), item)) return i;
        }
        return -1;
    }

    public int findItemPositionDefault(Item item) {
        return findItemPosition(item, ItemHelper.comparator());
    }

    public void play() {
        playRequested = true;
        requestPlayCurrent();
    }

    public void pause() {
        playRequested = false;
        removeCallbacks(playCurrent);
        ViewHolder holder = getCurrentViewHolder();
        if (holder != null) holder.executeAction(ViewHolder.ACTION_PAUSE);
    }

    public void stop() {
        playRequested = false;
        removeCallbacks(playCurrent);
        ViewHolder holder = getCurrentViewHolder();
        if (holder != null) holder.executeAction(ViewHolder.ACTION_STOP);
    }

    public boolean onBackPressed() {
        ViewHolder holder = getCurrentViewHolder();
        return holder != null && holder.onBackPressed();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return viewPager.canScrollVertically(direction);
    }

    private void onSelected(int position) {
        if (position == selected) return;
        ViewHolder previous = holderAt(selected);
        selected = position;
        if (previous != null) previous.executeAction(ViewHolder.ACTION_STOP);
        playRequested = true;
        requestPlayCurrent();
    }

    private ViewHolder holderAt(int position) {
        if (position < 0) return null;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof ViewHolder ? (ViewHolder) holder : null;
    }

    private void requestPlayCurrent() {
        removeCallbacks(playCurrent);
        post(playCurrent);
    }

    private void playCurrentNow() {
        if (!playRequested || (lifecycle != null && !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) return;
        ViewHolder holder = getCurrentViewHolder();
        if (holder != null) holder.executeAction(ViewHolder.ACTION_PLAY);
    }

    private class PageAdapter extends RecyclerView.Adapter<ViewHolder> {
        final List<Item> items = new ArrayList<>();
        ViewHolder.Factory factory;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (factory == null) throw new IllegalStateException("no view holder factory set");
            ViewHolder holder = factory.create(parent);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(items.get(position));
            if (position == viewPager.getCurrentItem()) requestPlayCurrent();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getBindingAdapterPosition() == viewPager.getCurrentItem()) requestPlayCurrent();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            holder.executeAction(ViewHolder.ACTION_STOP);
        }
    }
}
