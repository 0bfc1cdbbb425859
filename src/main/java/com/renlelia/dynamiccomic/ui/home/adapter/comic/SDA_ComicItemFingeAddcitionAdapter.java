/*
 * Binds one drama per grid cell: the cover through ImageLoader with the default cover as
 * placeholder, then the name and a progress line. A seriesNum above 0 shows the watched episode
 * with the total, e.g. 3 of 20; 0 or below shows only the total. editMode and selectAll are public
 * fields read on every bind, so a change shows only once cells are bound again.
 */
package com.renlelia.dynamiccomic.ui.home.adapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.ui.adapter.BaseRecycleAdapter;
import com.renlelia.dynamiccomic.R;

import util.ImageLoader;

/**
 * Grid cell of a followed or watched drama: cover, name and how far it was watched. In edit mode each cell also
 * shows its check mark (checked when selectAll).
 */
public class SDA_ComicItemFingeAddcitionAdapter extends BaseRecycleAdapter<SDA_DramaBean> {
    public boolean editMode;
    public boolean selectAll;

    public SDA_ComicItemFingeAddcitionAdapter(boolean editMode, boolean selectAll) {
        super(R.layout.comic_item_sda_finge_drama);
        this.editMode = editMode;
        this.selectAll = selectAll;
    }

    @Override
    public void bindData(@NonNull RecyclerView.ViewHolder holder, SDA_DramaBean item, int position) {
        View view = holder.itemView;
        ImageLoader.loadImage(view.getContext(), item.dramaCover, 6, com.onlinenovel.base.R.drawable.na_default_work_cover,
                (ImageView) view.findViewById(R.id.comic_finge_cover));
        ((TextView) view.findViewById(R.id.comic_finge_name)).setText(item.dramaName);
        ((TextView) view.findViewById(R.id.comic_finge_progress)).setText(
                item.seriesNum > 0 ? "看到第" + item.seriesNum + "集 / 共" + item.seriesNumAll + "集" : "共" + item.seriesNumAll + "集");
        View check = view.findViewById(R.id.comic_finge_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Every check takes selectAll alone, so this adapter keeps no per-cell choice and a rebind
        // resets each check to selectAll.
        check.setSelected(selectAll);
    }
}
