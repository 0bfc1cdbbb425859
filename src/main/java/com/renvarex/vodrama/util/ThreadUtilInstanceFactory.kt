package com.renvarex.vodrama.util


/**
 * 线程池工具类实例工厂
 *
 * 创建 ThreadUtil 实例
 */
internal object ThreadUtilInstanceFactory : () -> ThreadUtil {
    /**
     * 创建线程池工具类实例
     */
    override fun invoke(): ThreadUtil = ThreadUtil()
}
