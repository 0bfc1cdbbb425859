package com.renvarex.vodrama.util

import android.content.Context
import androidx.recyclerview.widget.k_2
import nb.ImageLoadOptions
import u5.DefaultOptionsFactory
import xa.DiskCacheMode
import z8.ModeNavigator

/**
 * Glide 全局配置模块
 * 配置统一的图片缓存策略和加载选项
 */
class VodramaGlideModule : ModeNavigator() {
    override fun applyOptions(context: Context, builder: com.bumptech.glide.f_2) {
        // The size cap is 200 × 1024 × 1024 = 209,715,200 bytes.
        builder.i = k_2(
            context,
            200L * 1024 * 1024, // 200MB
            "vodrama_glide_cache" // 子目录名
        )
        val options = ImageLoadOptions().withDiskCacheStrategy(DiskCacheMode.PREFERRED)
        builder.m = DefaultOptionsFactory(options)
    }
}
