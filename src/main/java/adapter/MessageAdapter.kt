/*
 * Fills one row per UserMessageBean, with every row using the same inflated message layout and the
 * default view type.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemMessageNormalBinding
import com.renvarex.vodrama.ui.model.UserMessageBean

/** Message rows of the message centre: title, time and summary. */
class MessageAdapter : BaseQuickAdapter<UserMessageBean, BindingHolder<ItemMessageNormalBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemMessageNormalBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemMessageNormalBinding>, position: Int, item: UserMessageBean?) {
        item ?: return
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTime.text = item.createTime
        // A non-null summary is shown, even an empty one, and content is used only when summary is
        // null.
        holder.binding.tvPreview.text = item.summary ?: item.content
    }
}
