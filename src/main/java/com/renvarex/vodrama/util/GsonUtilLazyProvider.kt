package com.renvarex.vodrama.util


/**
 * Gson 工具懒加载提供者
 *
 * 返回 GsonUtil 单例实例
 */
internal object GsonUtilLazyProvider : () -> GsonUtil {
    /**
     * 获取 GsonUtil 单例实例
     */
    override fun invoke(): GsonUtil {
        // Returns GsonUtil.instance instead of constructing, unlike GsonUtilInstanceFactory.
        return GsonUtil.instance
    }
}
