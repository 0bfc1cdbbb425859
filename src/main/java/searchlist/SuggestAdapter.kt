/*
 * Shows each suggested drama name in a row with a single text view; nothing else is bound.
 */
package searchlist

import adapter.BindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemSearchSuggestBinding

/** Drama names suggested for the word being typed. */
class SuggestAdapter : BaseQuickAdapter<String, BindingHolder<ItemSearchSuggestBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemSearchSuggestBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemSearchSuggestBinding>, position: Int, item: String?) {
        // A null suggestion shows as empty text rather than the word null, so a recycled row is
        // still overwritten.
        holder.binding.tvSuggest.text = item.orEmpty()
    }
}
