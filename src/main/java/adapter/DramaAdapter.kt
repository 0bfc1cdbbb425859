/*
 * Turns each DramaBean into one of four row layouts. getItemViewType picks a VIEW_* code,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills fields by the
 * binding's class, so each code and its binding must stay paired. The constructor flags stay fixed
 * for the adapter's life, and type and isEdit together decide whether every row is a grid cell.
 * Footer rows span all columns and start or stop a Lottie animation from footerStatus.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.ItemDramaGridBinding
import com.renvarex.vodrama.databinding.ItemNewRecNormalBinding
import com.renvarex.vodrama.databinding.ItemNewRecRecordBinding
import com.renvarex.vodrama.databinding.ViewNewRecNoMoreFooterBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.adapter.FooterLottieStarter
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.LottieUtils
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/**
 * Drama lists. Type 0 is the theater waterfall (dramas, the "continue watching" card and the
 * load-more footer); other types and the editor show the cover grid of history and favourites.
 * [showDesc] adds the episode reached under the title.
 */
class DramaAdapter(
    private val type: Int = 0,
    private val isEdit: Boolean = false,
    private val showDesc: Boolean = type == 3,
) : BaseQuickAdapter<DramaBean, BindingHolder<ViewBinding>>() {

    /**
     * Any non-zero type or edit mode is checked before the footer and record flags, so such lists
     * draw every item as a grid cell. For example, type 3 with isFooter true still yields
     * VIEW_GRID.
     */
    override fun getItemViewType(position: Int, list: List<DramaBean>): Int {
        val item = list[position]
        return when {
            type != 0 || isEdit -> VIEW_GRID
            item.isFooter -> VIEW_FOOTER
            item.isDramaRecord -> VIEW_RECORD
            else -> VIEW_NORMAL
        }
    }

    /**
     * Only footer rows are full-span, so the footer stretches across all columns while drama cells
     * take one each.
     */
    override fun isFullSpanItem(itemType: Int): Boolean = itemType == VIEW_FOOTER

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<ViewBinding> {
        val inflater = LayoutInflater.from(context)
        return BindingHolder(
            when (viewType) {
                // The else branch covers VIEW_GRID and any unknown code, both of which inflate the
                // grid cell.
                VIEW_FOOTER -> ViewNewRecNoMoreFooterBinding.inflate(inflater, parent, false)
                VIEW_RECORD -> ItemNewRecRecordBinding.inflate(inflater, parent, false)
                VIEW_NORMAL -> ItemNewRecNormalBinding.inflate(inflater, parent, false)
                else -> ItemDramaGridBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewBinding>, position: Int, item: DramaBean?) {
        // A null item writes nothing, and the row keeps whatever it was last bound with.
        item ?: return
        // Fields are chosen by the binding class fixed at creation, not by the item's flags.
        when (val b = holder.binding) {
            is ViewNewRecNoMoreFooterBinding -> bindFooter(b, item.footerStatus)
            is ItemNewRecRecordBinding -> {
                loadCover(b.ivDramaRecordImg, item)
                b.tvDramaName.text = item.dramaName
                // seriesNum goes into the text unchanged, so 5 reads 看到第5集.
                b.tvDramaEpisode.text = "看到第${item.seriesNum}集"
            }
            is ItemNewRecNormalBinding -> {
                loadCover(b.ivDramaImg, item)
                b.tvDramaName.text = item.dramaName
                // A non-null appCorner wins over corner. A missing badge or name gives an empty
                // string, which hides the tag group below.
                val corner = (item.appCorner ?: item.corner)?.cornerName.orEmpty()
                b.tvTagName.text = corner
                if (corner.isBlank()) b.groupTag.hide() else b.groupTag.show()
                // The count is formatted even when the group stays hidden. Only a hotValue above
                // zero shows it, so 0 or a negative value hides it.
                b.tvHot.text = AppUtils.formatCount(item.hotValue)
                if (item.hotValue > 0) b.groupHot.show() else b.groupHot.hide()
                // Blank names are dropped before splitting. For ["", "Romance", "CEO", "Revenge"],
                // the channel is Romance and the type text is "CEO Revenge". With no names left,
                // the dot hides.
                val tags = item.tagNameList.map { it.tagName }.filter { it.isNotBlank() }
                b.tvDramaChannel.text = tags.firstOrNull().orEmpty()
                b.tvDramaType.text = tags.drop(1).joinToString(" ")
                if (tags.isEmpty()) b.ivDramaChannelDot.hide() else b.ivDramaChannelDot.show()
            }
            is ItemDramaGridBinding -> {
                loadCover(b.ivCover, item)
                b.tvTitle.text = item.dramaName
                b.tvEpisodesTotal.text = "全${item.seriesNumAll}集"
                b.tvProgress.text = "看到第${item.seriesNum}集"
                // The progress text is written either way, and showDesc only decides whether it is
                // visible.
                if (showDesc) b.tvProgress.show() else b.tvProgress.hide()
                if (isEdit) b.ivSelect.show() else b.ivSelect.hide()
                b.ivSelect.isSelected = item.isSelected
                // The select icon's state is copied even outside edit mode, but the shadow needs
                // both edit mode and a selected item.
                if (isEdit && item.isSelected) b.vSelectedShadow.show() else b.vSelectedShadow.hide()
            }
        }
    }

    /** Status 0 loading (animation), 1 more to load, 2 nothing more. */
    private fun bindFooter(b: ViewNewRecNoMoreFooterBinding, status: Int) {
        // Any status other than 0 or 1 falls to the no-more text.
        b.tvFooterStatus.text = when (status) {
            0 -> "正在加载中..."
            1 -> "上滑加载更多"
            else -> "没有更多了"
        }
        // Only status 0 shows the frame and starts the animation. Every other status cancels it
        // first, so a recycled footer stops animating.
        if (status == 0) {
            b.flFooterAnim.show()
            LottieUtils.runAfterReady(b.lottieFooterLoading, FooterLottieStarter)
        } else {
            b.lottieFooterLoading.cancelAnimation()
            b.flFooterAnim.hide()
        }
    }

    private fun loadCover(view: ImageView, item: DramaBean) {
        // Glide.with(view) ties the load to the view, and into(view) replaces any earlier request
        // on it, so a recycled row does not receive an old cover. The placeholder shows until the
        // image is set.
        Glide.with(view).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(view)
    }

    /**
     * These codes come from getItemViewType, and each must match a binding in onCreateViewHolder.
     */
    companion object {
        const val VIEW_NORMAL = 0
        const val VIEW_RECORD = 1
        const val VIEW_FOOTER = 2
        const val VIEW_GRID = 3
    }
}
