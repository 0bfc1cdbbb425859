package com.renvarex.vodrama.util


/**
 * ThreadUtil 懒加载提供者
 *
 * 返回 ThreadUtil 单例
 */
internal object ThreadUtilLazyProvider : () -> ThreadUtil {
    /**
     * 获取 ThreadUtil 单例
     */
    override fun invoke(): ThreadUtil = ThreadUtil.instance
}
