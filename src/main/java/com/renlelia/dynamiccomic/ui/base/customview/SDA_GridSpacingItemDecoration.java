/*
 * Splits the column gap so every cell gives up the same width and neighbouring cells end up
 * horizontalSpacing apart; every row after the first gets verticalSpacing on top.
 */
package com.renlelia.dynamiccomic.ui.base.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontal between columns, vertical between rows.
 */
public class SDA_GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SDA_GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound have no adapter position, and no
        // offsets are set for them here.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0: each cell loses 20, and neighbours sit 20+10 or 10+20 = 30 apart.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only positions past the first row, e.g. 3 onward with spanCount 3, get the top gap, so
        // the first row sits flush.
        if (position >= spanCount) outRect.top = verticalSpacing;
    }
}
