/*
 * Shows a fixed list of episode numbers, passed in when the adapter is built, one cell per number.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.databinding.ItemEpisodeBoardBinding

/** The board's episode numbers, one cell each. */
class EpisodeBoardAdapter(private val episodes: List<Int>?) : RecyclerView.Adapter<EpisodeBoardAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemEpisodeBoardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemEpisodeBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null list shows no cells.
     */
    override fun getItemCount(): Int = episodes?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Called only for positions below the count, so the list is non-null here.
        holder.binding.indexView.text = episodes?.get(position).toString()
    }
}
