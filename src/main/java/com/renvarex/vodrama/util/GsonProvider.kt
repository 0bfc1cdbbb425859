package com.renvarex.vodrama.util

import com.google.gson.Gson
import yg.ActionCallback

/**
 * Gson 实例提供者
 *
 * 提供默认的 Gson 实例
 */
internal object GsonProvider : ActionCallback {
    /**
     * 创建 Gson 实例
     */
    override fun invoke(): Gson {
        // Plain default Gson, built fresh per call, with no adapters registered.
        return Gson()
    }
}
