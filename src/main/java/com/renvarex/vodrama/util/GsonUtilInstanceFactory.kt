package com.renvarex.vodrama.util

import yg.ActionCallback

/**
 * Gson 工具实例工厂
 *
 * 创建 GsonUtil 实例
 */
internal object GsonUtilInstanceFactory : ActionCallback {
    /**
     * A new GsonUtil per call; GsonUtilLazyProvider returns GsonUtil.instance.
     */
    override fun invoke(): GsonUtil = GsonUtil()
}
