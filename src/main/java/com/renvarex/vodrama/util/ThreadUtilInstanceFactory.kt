package com.renvarex.vodrama.util

import yg.ActionCallback

/**
 * 线程池工具类实例工厂
 *
 * 创建 ThreadUtil 实例
 */
internal object ThreadUtilInstanceFactory : ActionCallback {
    /**
     * 创建线程池工具类实例
     */
    override fun invoke(): ThreadUtil = ThreadUtil()
}
