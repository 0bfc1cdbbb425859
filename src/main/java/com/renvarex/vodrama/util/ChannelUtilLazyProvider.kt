package com.renvarex.vodrama.util

import yg.ActionCallback

/**
 * 频道工具懒加载提供者
 */
internal object ChannelUtilLazyProvider : ActionCallback {
    /**
     * Returns ChannelUtil.instance instead of constructing, unlike ChannelUtilInstanceFactory.
     */
    override fun invoke(): ChannelUtil = ChannelUtil.instance
}
