package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.ItemDramaGridBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/**
 * Drama grid: 1 = favourites, 3 = watch history (shows the episode reached); [isEdit] adds the
 * selection tick of the Mine editor, [showDesc] the episode reached there.
 */
class DramaAdapter(
    val type: Int = 0,
    val isEdit: Boolean = false,
    val showDesc: Boolean = type == 3,
) : BaseQuickAdapter<DramaBean, DramaAdapter.GridHolder>() {

    class GridHolder(val binding: ItemDramaGridBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): GridHolder =
        GridHolder(ItemDramaGridBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: GridHolder, position: Int, item: DramaBean?) {
        item ?: return
        with(holder.binding) {
            Glide.with(ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(ivCover)
            tvTitle.text = item.dramaName
            tvEpisodesTotal.text = "共${item.seriesNumAll}集"
            if (showDesc) {
                tvProgress.show()
                tvProgress.text = "观看至第${item.seriesNum}集"
            } else {
                tvProgress.hide()
            }
            if (isEdit) {
                ivSelect.show()
                ivSelect.isSelected = item.isSelected
                if (item.isSelected) vSelectedShadow.show() else vSelectedShadow.hide()
            } else {
                ivSelect.hide()
                vSelectedShadow.hide()
            }
        }
    }
}
