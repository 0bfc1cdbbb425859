/*
 * Lists the episode grid of one range of the episode sheet. The sheet sets positions to 1-based
 * episode numbers; each row looks its item up in the sheet's dramaItem. A row shows a lock when
 * that item is locked and the user is not VIP. It shows an animated playing marker when the row is
 * the drama's current episode. The click listener is attached once per holder at creation.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.databinding.ItemEpisodeBoardBinding
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.dialog.DramaDetailEpisodeSelect
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/** The episode numbers of the sheet's open range; a tap picks that episode. */
class ItemAdapter(val dialog: DramaDetailEpisodeSelect) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    /**
     * Episode numbers, not list indexes; null shows zero rows.
     */
    var positions: List<Int>? = null

    class ViewHolder(val binding: ItemEpisodeBoardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemEpisodeBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener(ItemAdapterOnCreateViewHolder(this, holder))
        return holder
    }

    override fun getItemCount(): Int = positions?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list leaves the row unbound.
        val episodeNumber = positions?.getOrNull(position) ?: return
        val dramaItem = dialog.dramaItem
        // Numbers are 1-based, so episode 31 reads index 30; a missing entry or a non-VideoItem
        // gives null.
        val item = dramaItem?.episodeVideoItems?.getOrNull(episodeNumber - 1) as? VideoItem
        val binding = holder.binding
        binding.indexView.text = episodeNumber.toString()
        if (EpisodeVideo.isLocked(item) && !AppManager.getInstance().userManager.isVip()) {
            binding.lockView.show()
        } else {
            binding.lockView.hide()
        }
        if (dramaItem?.currentEpisodeNumber == episodeNumber) {
            binding.playingView.show()
            ItemAdapterViewHolderBind(binding.playingView)
        } else {
            // Holders are recycled, so a row that showed the playing marker stops its animation
            // before hiding it.
            binding.playingView.cancelAnimation()
            binding.playingView.hide()
        }
    }
}
