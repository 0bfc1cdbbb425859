package com.renvarex.vodrama.util


/**
 * Gson 工具实例工厂
 *
 * 创建 GsonUtil 实例
 */
internal object GsonUtilInstanceFactory : () -> GsonUtil {
    /**
     * A new GsonUtil per call; GsonUtilLazyProvider returns GsonUtil.instance.
     */
    override fun invoke(): GsonUtil = GsonUtil()
}
