package com.renvarex.vodrama.util

import yg.ActionCallback

/**
 * 频道工具实例工厂
 */
internal object ChannelUtilInstanceFactory : ActionCallback {
    /**
     * A new ChannelUtil per call; ChannelUtilLazyProvider returns ChannelUtil.instance.
     */
    override fun invoke(): ChannelUtil = ChannelUtil()
}
