/*
 * Binds each found DramaBean to the grid cell: the cover through Glide with a placeholder, the
 * name, and an episode label built from seriesNumAll. The layout's progress view is hidden on
 * every bind, so a recycled cell never shows one.
 */
package searchlist

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.ItemDramaGridBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.hide

/** The dramas a search found: cover, name and episode count. */
class SearchResultAdapter : BaseQuickAdapter<DramaBean, BindingHolder<ItemDramaGridBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemDramaGridBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemDramaGridBinding>, position: Int, item: DramaBean?) {
        // A null item is skipped, leaving the cell as it was.
        item ?: return
        val b = holder.binding
        Glide.with(b.ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(b.ivCover)
        b.tvTitle.text = item.dramaName
        // The total is set inside the label, so 40 episodes reads 全40集.
        b.tvEpisodesTotal.text = "全${item.seriesNumAll}集"
        b.tvProgress.hide()
    }
}
