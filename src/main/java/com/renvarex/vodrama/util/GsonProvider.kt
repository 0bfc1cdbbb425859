package com.renvarex.vodrama.util

import com.google.gson.Gson

/**
 * Gson 实例提供者
 *
 * 提供默认的 Gson 实例
 */
internal object GsonProvider : () -> Gson {
    /**
     * 创建 Gson 实例
     */
    override fun invoke(): Gson {
        // Plain default Gson, built fresh per call, with no adapters registered.
        return Gson()
    }
}
