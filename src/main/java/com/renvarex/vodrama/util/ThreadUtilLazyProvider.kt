package com.renvarex.vodrama.util

import yg.ActionCallback

/**
 * ThreadUtil 懒加载提供者
 *
 * 返回 ThreadUtil 单例
 */
internal object ThreadUtilLazyProvider : ActionCallback {
    /**
     * 获取 ThreadUtil 单例
     */
    override fun invoke(): ThreadUtil = ThreadUtil.instance
}
