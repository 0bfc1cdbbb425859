/*
 * Binds GoodsBean price options, keeping the single selection in each item's isSelected flag. A
 * tap clears the flag on every other item and records the item as the fragment's selectedGoods. It
 * then rebinds the whole list and scrolls the tapped option to the middle. While binding, the
 * selected item also writes its description into the fragment's two description texts.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import adapter.BindingHolder
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemRechargeOptionBinding
import com.renvarex.vodrama.ui.model.GoodsBean
import java.math.BigDecimal

/**
 * The recharge sheet's price options. The selected one is highlighted and its description shown
 * above the list; a tap selects the option and scrolls it into the middle.
 */
class OptionAdapter(private val fragment: RechargeDialogFragment) :
    BaseQuickAdapter<GoodsBean, BindingHolder<ItemRechargeOptionBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemRechargeOptionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemRechargeOptionBinding>, position: Int, item: GoodsBean?) {
        // A null item leaves the row unbound.
        item ?: return
        with(holder.binding) {
            tvRechargeDialogTitle.text = item.title
            tvRechargeDialogPrice.text = formatPrice(item.moneyRecharge)
            // The struck-through old price shows only when the original price is above the
            // recharge price, e.g. 30 over 19.9.
            tvRechargeDialogPriceOld.isVisible = item.moneyOriginal > item.moneyRecharge
            tvRechargeDialogPriceOld.text = "¥" + formatPrice(item.moneyOriginal)
            // The flag is ORed in, so repeated binds on a recycled row keep a single
            // strike-through.
            tvRechargeDialogPriceOld.paintFlags = tvRechargeDialogPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvRechargeDialogDesc.text = item.bottomTag.orEmpty()
            // The corner tag shows only when its text is not empty.
            tvRechargeDialogTag.isVisible = item.corner.isNotEmpty()
            tvRechargeDialogTag.text = item.corner
            flRechargeDialogBg.isSelected = item.isSelected
        }
        // The description comes from whichever item is bound with its flag set.
        if (item.isSelected) {
            fragment.descText?.text = item.description.orEmpty()
            fragment.descHolderText?.text = item.description.orEmpty()
        }
        holder.itemView.setOnClickListener {
            // Only the tapped position keeps the flag; the position is the one captured when this
            // row was bound, and the full rebind below sets new listeners.
            items.forEachIndexed { index, goods -> goods.isSelected = index == position }
            fragment.selectedGoods = item
            notifyDataSetChanged()
            fragment.scrollToOption(position, smooth = true)
        }
    }
}

/** A price without trailing zeros: 9.90 -> "9.9", 30.0 -> "30". */
internal fun formatPrice(value: Double): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
