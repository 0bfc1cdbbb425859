// Stand-in for the video player SDK (not served): a page of the scene's pager; the program's factory makes them.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    public static final int ACTION_PLAY = 0;
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_STOP = 2;

    private Item bindingItem;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Item item) {
        bindingItem = item;
    }

    public Item getBindingItem() {
        return bindingItem;
    }

    /** One of ACTION_PLAY, ACTION_PAUSE, ACTION_STOP; a page that plays nothing ignores them. */
    public void executeAction(int action) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public interface Factory {
        ViewHolder create(ViewGroup parent);
    }
}
