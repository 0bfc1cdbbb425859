package com.renvarex.vodrama.ui.view.other

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivitySimplePlayerBinding
import java.io.File

class SimplePlayerActivity : BaseBindActivity<ActivitySimplePlayerBinding>() {
    private var mediaController: MediaController? = null
    private var shouldResume: Boolean = false

    private fun setLoading(loading: Boolean) {
        binding.loadingBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding covers all four system bar insets, so content stays clear of both bars.
            v.updatePadding(sb.left, sb.top, sb.right, sb.bottom)
            insets
        }
        enableEdgeToEdge()

        val title = intent.getStringExtra("extra_title").orEmpty().ifBlank { "视频测试" }
        val url = intent.getStringExtra("extra_url").orEmpty()
        binding.tvTitle.text = title
        binding.tvUrl.text = url
        binding.tvState.text = if (url.isBlank()) "未传入播放地址" else "准备播放…"

        // The spinner shows only when there is a URL. A blank URL keeps the "not passed" text and
        // returns before any player is created.
        setLoading(url.isNotBlank())

        if (url.isBlank()) return

        val controller = MediaController(this)
        controller.setAnchorView(binding.videoView)
        mediaController = controller

        binding.videoView.apply {
            setMediaController(controller)
            setOnPreparedListener {
                setLoading(false)
                binding.tvState.text = "可播放"
                // This becomes true only after the first prepare, so onResume never shows the
                // controller for a video that never loaded.
                shouldResume = true
                start()
            }
            setOnErrorListener { _, _, _ ->
                binding.tvState.text = "播放失败"
                setLoading(false)
                // Returning true marks the error handled, so VideoView shows no dialog of its own.
                true
            }
            setOnCompletionListener {
                binding.tvState.text = "播放完成"
            }
            val parsed = when {
                url.startsWith("http://") || url.startsWith("https://") -> Uri.parse(url)
                url.startsWith("file://") -> Uri.parse(url)
                else -> {
                    // 兼容纯绝对路径
                    val file = File(url)
                    Uri.fromFile(file)
                }
            }
            setVideoURI(parsed)
        }
    }

    override fun initData() {
    }

    override fun createViewBinding(): ActivitySimplePlayerBinding {
        return ActivitySimplePlayerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.videoView.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        if (shouldResume && !binding.videoView.isPlaying) {
            // show(0) keeps the controller on screen until it is hidden, so the paused video can
            // be resumed.
            mediaController?.show(0)
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.tvState.text = "已暂停"
            setLoading(false)
        }
    }

    override fun onDestroy() {
        // A failure in stopPlayback is swallowed so super.onDestroy still runs.
        runCatching { binding.videoView.stopPlayback() }
        mediaController = null
        super.onDestroy()
    }

}
