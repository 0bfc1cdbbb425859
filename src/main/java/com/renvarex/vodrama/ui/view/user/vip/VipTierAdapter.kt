/*
 * Binds each GoodsBean to a tier card. The card shows the title and the current price, a
 * struck-through original price only when it is higher, a bottom description, and a corner tag
 * only when that tag is not empty. Selection lives on each bean's isSelected flag, which drives
 * the card background's selected state.
 */
package com.renvarex.vodrama.ui.view.user.vip

import adapter.BindingHolder
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemRechargeTierBinding
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.view.drama.dialog.formatPrice

/**
 * The VIP page's tiers; the selected one is highlighted. A tap selects the tier and hands it to
 * [onTierClick] with its position.
 */
class VipTierAdapter : BaseQuickAdapter<GoodsBean, BindingHolder<ItemRechargeTierBinding>>() {

    var onTierClick: ((GoodsBean, Int) -> Unit)? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemRechargeTierBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemRechargeTierBinding>, position: Int, item: GoodsBean?) {
        item ?: return
        with(holder.binding) {
            tvRechargeVipTitle.text = item.title
            tvRechargeVipPrice.text = formatPrice(item.moneyRecharge)
            // An original price equal to or below the current one hides the old price. For
            // example, 30 against 30 hides it, while 45 against 30 shows it struck through.
            tvRechargeVipPriceOld.isVisible = item.moneyOriginal > item.moneyRecharge
            tvRechargeVipPriceOld.text = "¥" + formatPrice(item.moneyOriginal)
            // The strike flag is OR-ed in on every bind, so setting it again on a recycled view
            // changes nothing.
            tvRechargeVipPriceOld.paintFlags = tvRechargeVipPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvRechargeVipDesc.text = item.bottomTag.orEmpty()
            tvRechargeVipTag.isVisible = item.corner.isNotEmpty()
            tvRechargeVipTag.text = item.corner
            flRechargeVipBg.isSelected = item.isSelected
        }
        holder.itemView.setOnClickListener {
            // Selects this tier and clears all the others. notifyDataSetChanged rebinds every
            // card, which also refreshes the position each listener captured.
            items.forEachIndexed { index, goods -> goods.isSelected = index == position }
            notifyDataSetChanged()
            // The callback is called after the redraw is requested, and receives the position
            // captured at bind time.
            onTierClick?.invoke(item, position)
        }
    }
}
