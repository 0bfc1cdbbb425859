package com.renvarex.vodrama.util

import android.os.Handler
import android.os.Looper

/**
 * 主线程 Handler 提供者
 *
 * 提供主线程 Handler 实例
 */
internal object ThreadUtilMainHandlerProvider : () -> Handler {
    /**
     * 创建主线程 Handler
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
