/*
 * Shows a mixed list of records and a footer using two view types: 1 for a LoadMoreItem and 0 for
 * anything else. Both kinds are wrapped in BindingHolder, and onBindViewHolder checks the item
 * type and the binding type together, so an item whose binding does not match its type is left
 * unbound.
 */
package com.renvarex.vodrama.ui.view.user.vip

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemRechargeRecordBinding
import com.renvarex.vodrama.databinding.LayoutRecommendLoadMoreBinding
import com.renvarex.vodrama.ui.view.drama.dialog.formatPrice

/**
 * The recharge records: [RechargeRecordItem] rows and one [LoadMoreItem] footer at the end.
 */
class RechargeRecordAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /** The footer's position, or -1 without one. */
    fun getLoadMorePosition(): Int = items.indexOfLast { it is LoadMoreItem }

    /**
     * Any item that is not a footer gets type 0, including a RechargeRecordItem, and therefore
     * uses the record layout.
     */
    override fun getItemViewType(position: Int, list: List<Any>): Int = if (list[position] is LoadMoreItem) 1 else 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 1) {
            BindingHolder(LayoutRecommendLoadMoreBinding.inflate(inflater, parent, false))
        } else {
            BindingHolder(ItemRechargeRecordBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val binding = (holder as BindingHolder<*>).binding
        if (item is LoadMoreItem && binding is LayoutRecommendLoadMoreBinding) {
            // State 0 reads as loading and 1 as failed. Any other value, 2 or anything else, reads
            // as no more.
            binding.tvLoadMore.text = when (item.state) {
                0 -> "正在加载中..."
                1 -> "加载失败，点击重试"
                else -> "没有更多了"
            }
        } else if (item is RechargeRecordItem && binding is ItemRechargeRecordBinding) {
            val recharge = item.recharge
            // A blank showTitle falls back to modelDetailName.
            binding.tvTitle.text = recharge.showTitle.ifEmpty { recharge.modelDetailName }
            // moneyRecharge is turned into its string form, then parsed as a Double, before
            // formatPrice formats it.
            binding.tvAmount.text = "¥" + formatPrice(recharge.moneyRecharge.toString().toDouble())
            binding.tvOrderNo.text = "订单号：" + recharge.outTransId
            // A payType missing from payTypeMap shows an empty pay way after the label.
            binding.tvPayWay.text = "支付方式：" + payTypeMap[recharge.payType].orEmpty()
            // Only a state equal to Constants.OrderStatus.SUCCESS (1) shows the pay time; every
            // other state shows 未支付.
            binding.tvTime.text = if (recharge.state == Constants.OrderStatus.SUCCESS) recharge.payTime else "未支付"
        }
    }
}
