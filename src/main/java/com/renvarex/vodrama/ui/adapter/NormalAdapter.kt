/*
 * Shows every drama in the small cover cell; each item's tag names are mapped through
 * NormalTagNameSelector and passed with it to bindDrama from BoutiqueAdapter.kt.
 */
package com.renvarex.vodrama.ui.adapter

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemBoutiqueSmallBinding
import com.renvarex.vodrama.ui.model.DramaBean

/** The dramas of one tag, as cover cells of a grid. */
class NormalAdapter : BaseQuickAdapter<DramaBean, BindingHolder<ItemBoutiqueSmallBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemBoutiqueSmallBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemBoutiqueSmallBinding>, position: Int, item: DramaBean?) {
        // A null item is skipped, so the recycled cell keeps whatever it last showed.
        item ?: return
        holder.binding.bindDrama(item, item.tagNameList.map(NormalTagNameSelector))
    }
}
