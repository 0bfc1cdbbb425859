/*
 * Supplies a new ChannelUtil on every call, not the shared instance.
 */
package com.renvarex.vodrama.util


/**
 * 频道工具实例工厂
 */
internal object ChannelUtilInstanceFactory : () -> ChannelUtil {
    override fun invoke(): ChannelUtil = ChannelUtil()
}
