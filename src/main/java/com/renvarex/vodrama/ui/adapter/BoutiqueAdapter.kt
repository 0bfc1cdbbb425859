/*
 * Binds DramaBean items to one of two row layouts, chosen by position. Tag names are first mapped
 * through BoutiqueTagNameSelector. The large card fills its views here, and each small cell is
 * filled by bindDrama, which NormalAdapter also uses. Covers load through Glide with a
 * placeholder, and heat values pass through AppUtils.formatCount.
 */
package com.renvarex.vodrama.ui.adapter

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.ItemBoutiqueLargeBinding
import com.renvarex.vodrama.databinding.ItemBoutiqueSmallBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.AppUtils

/**
 * The recommend tab's boutique dramas: the first as a large card over the whole row, the others as
 * cover cells of the grid.
 */
class BoutiqueAdapter(list: List<DramaBean>) : BaseQuickAdapter<DramaBean, BindingHolder<ViewBinding>>(list) {

    /**
     * View type 1 marks the large card, so a list of five dramas gets the types 1, 0, 0, 0, 0.
     */
    override fun getItemViewType(position: Int, list: List<DramaBean>): Int = if (position == 0) 1 else 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<ViewBinding> {
        val inflater = LayoutInflater.from(context)
        // The view type picks the binding, so onBindViewHolder can later tell the layout from the
        // binding's class alone.
        return BindingHolder(
            if (viewType == 1) ItemBoutiqueLargeBinding.inflate(inflater, parent, false)
            else ItemBoutiqueSmallBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewBinding>, position: Int, item: DramaBean?) {
        item ?: return
        val tags = item.tagNameList.map(BoutiqueTagNameSelector)
        when (val b = holder.binding) {
            is ItemBoutiqueLargeBinding -> {
                Glide.with(b.ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(b.ivCover)
                b.tvTitle.text = item.dramaName
                b.tvTag1.text = tags.getOrNull(0)
                // A tag view is hidden when its tag is missing: with one tag, tvTag2 gets null
                // text and is hidden.
                b.tvTag1.isVisible = tags.isNotEmpty()
                b.tvTag2.text = tags.getOrNull(1)
                b.tvTag2.isVisible = tags.size > 1
                b.tvDesc.text = item.dramaIntroduce.orEmpty()
                b.tvHotCount.text = AppUtils.formatCount(item.hotValue)
            }
            is ItemBoutiqueSmallBinding -> b.bindDrama(item, tags)
        }
    }
}

/** A drama's cover cell: cover, corner mark, heat, title and its tags in one line. */
internal fun ItemBoutiqueSmallBinding.bindDrama(item: DramaBean, tags: List<String>) {
    Glide.with(ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(ivCover)
    // appCorner takes precedence over corner; with neither, or with a blank name, the corner label
    // is hidden.
    val corner = (item.appCorner ?: item.corner)?.cornerName.orEmpty()
    tvCorner.text = corner
    tvCorner.isVisible = corner.isNotBlank()
    tvHotCount.text = AppUtils.formatCount(item.hotValue)
    tvTitle.text = item.dramaName
    tvTags.text = tags.joinToString(" ")
}
