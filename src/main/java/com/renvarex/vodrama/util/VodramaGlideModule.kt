/*
 * Sets Glide's app-wide defaults: a disk cache in the "vodrama_glide_cache" subdirectory of
 * internal cache storage, capped at 200 MB, and automatic disk caching for every request unless
 * that request overrides it.
 */
package com.renvarex.vodrama.util

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 全局配置模块
 * 配置统一的图片缓存策略和加载选项
 */
@GlideModule
class VodramaGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 200L * 1024 * 1024 = 209,715,200 bytes; the L keeps the product a Long.
        builder.setDiskCache(InternalCacheDiskCacheFactory(
            context,
            "vodrama_glide_cache", // 子目录名
            200L * 1024 * 1024 // 200MB
        ))
        // With AUTOMATIC, Glide picks per image source which data to store on disk.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        builder.setDefaultRequestOptions(options)
    }
}
