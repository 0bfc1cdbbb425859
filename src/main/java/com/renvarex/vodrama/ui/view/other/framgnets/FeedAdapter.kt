package com.renvarex.vodrama.ui.view.other.framgnets

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvarex.vodrama.databinding.ItemBrowseOnlyVideoPageBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.AppUtils

/**
 * The pages of [BrowseOnlyFeedFragment]: one drama's current episode each, played by the
 * platform VideoView; the fragment decides when a page plays.
 */
class FeedAdapter(private val fragment: Fragment) : RecyclerView.Adapter<FeedViewHolder>() {

    var items: List<DramaBean> = emptyList()
        private set

    private val holders = mutableSetOf<FeedViewHolder>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<DramaBean>) {
        items = list
        notifyDataSetChanged()
    }

    /** Stops every page's player, for when the pager goes away. */
    fun releaseAllHandlers() {
        holders.forEach { it.release() }
        holders.clear()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedViewHolder(ItemBrowseOnlyVideoPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holders.add(holder)
        val bean = items[position]
        Glide.with(fragment).load(bean.dramaCover).into(holder.cover)
        holder.bind(bean.url.orEmpty())
    }

    override fun onViewRecycled(holder: FeedViewHolder) {
        holder.release()
        holders.remove(holder)
    }
}

class FeedViewHolder(private val binding: ItemBrowseOnlyVideoPageBinding) : RecyclerView.ViewHolder(binding.root) {

    val videoView = binding.videoView

    /** The drama's cover over the video until it draws, and while it is paused. */
    val cover = ImageView(binding.root.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    var isPrepared = false
        private set

    /** Paused by a drag; the page stays paused when the scroll settles. */
    var isPaused = false

    /** Starts the video as soon as it is prepared (at once if it already is). */
    var playOnReady = false
        set(value) {
            field = value
            if (value && isPrepared) play()
        }

    init {
        binding.root.addView(cover, 1, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        videoView.setOnPreparedListener { player ->
            player.isLooping = true
            isPrepared = true
            AppUtils.hide(binding.loadingBar)
            if (playOnReady) play()
        }
        videoView.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) AppUtils.hide(cover)
            false
        }
        binding.root.setOnClickListener {
            if (!isPrepared) return@setOnClickListener
            if (videoView.isPlaying) {
                videoView.pause()
                showIcon(true)
            } else {
                play()
            }
        }
    }

    fun bind(url: String) {
        release()
        AppUtils.show(cover)
        AppUtils.show(binding.loadingBar)
        showIcon(false)
        if (url.isNotEmpty()) videoView.setVideoPath(url)
    }

    fun showIcon(show: Boolean) = if (show) AppUtils.show(binding.ivPlayState) else AppUtils.hide(binding.ivPlayState)

    private fun play() {
        playOnReady = false
        isPaused = false
        showIcon(false)
        videoView.start()
    }

    fun release() {
        videoView.stopPlayback()
        isPrepared = false
        isPaused = false
        playOnReady = false
    }
}
