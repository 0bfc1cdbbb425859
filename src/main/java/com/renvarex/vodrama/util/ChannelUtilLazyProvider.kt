/*
 * Returns the shared ChannelUtil.instance on every call instead of building one.
 */
package com.renvarex.vodrama.util


/**
 * 频道工具懒加载提供者
 */
internal object ChannelUtilLazyProvider : () -> ChannelUtil {
    override fun invoke(): ChannelUtil = ChannelUtil.instance
}
