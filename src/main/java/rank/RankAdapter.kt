/*
 * Binds DramaBean items to one of two row layouts, chosen once by the constructor's type: 1
 * inflates the ranking row, any other value the search grid cell. onCreateViewHolder picks the
 * binding from that type, and onBindViewHolder branches on the binding's class, so the two methods
 * always agree. Both layouts load the cover through Glide with a placeholder until it arrives.
 */
package rank

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.ItemDramaSearchGridBinding
import com.renvarex.vodrama.databinding.ItemRankBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/**
 * Hot dramas. Type 0 is the cover grid of the search screen, type 1 the ranking list, where the
 * first three places get the hot icon instead of their number.
 */
class RankAdapter(private val type: Int = 0) : BaseQuickAdapter<DramaBean, BindingHolder<ViewBinding>>() {

    /**
     * The viewType argument is ignored, so every row of one adapter uses the same layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<ViewBinding> {
        val inflater = LayoutInflater.from(context)
        return BindingHolder(
            if (type == 1) ItemRankBinding.inflate(inflater, parent, false)
            else ItemDramaSearchGridBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewBinding>, position: Int, item: DramaBean?) {
        // A null item is skipped and the row keeps what it showed before.
        item ?: return
        when (val b = holder.binding) {
            is ItemDramaSearchGridBinding -> {
                Glide.with(b.ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(b.ivCover)
                b.tvTitle.text = item.dramaName
                b.tvHot.text = AppUtils.formatCount(item.hotValue)
                // A hot value of 0 or less hides the whole hot group instead of showing a zero
                // count.
                if (item.hotValue > 0) b.groupHot.show() else b.groupHot.hide()
            }
            is ItemRankBinding -> {
                Glide.with(b.ivCover).load(item.dramaCover).placeholder(R.drawable.bg_cover_placeholder).into(b.ivCover)
                // Positions 0, 1 and 2 show the icon; position 3 shows the number 4, since the
                // number is position plus one.
                if (position < 3) {
                    b.ivRankIcon.show()
                    b.tvRankNumber.hide()
                } else {
                    b.ivRankIcon.hide()
                    b.tvRankNumber.show()
                    b.tvRankNumber.text = (position + 1).toString()
                }
                b.tvTitle.text = item.dramaName
                b.tvDesc.text = item.dramaIntroduce.orEmpty()
                b.tvCount.text = AppUtils.formatCount(item.hotValue)
                // A recycled row still holds the previous drama's tag views, so they are cleared
                // first; without this, tags would pile up.
                b.llTags.removeAllViews()
                item.tagNameList.forEach { tag ->
                    b.llTags.addView(TextView(b.root.context).apply {
                        text = tag.tagName
                        textSize = 11f
                        setTextColor(AppUtils.getColor(R.color.color_999999))
                        // A right padding of 6 dp spaces each tag from the next one in the row.
                        setPadding(0, 0, AppUtils.dp2px(6), 0)
                    })
                }
            }
        }
    }
}
