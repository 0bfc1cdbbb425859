package com.renvarex.vodrama.util

import com.google.gson.Gson

class GsonUtil {
    val gson: Gson by lazy(GsonProvider)

    companion object {
        val instance: GsonUtil by lazy(GsonUtilInstanceFactory)
    }
}

/** Null for blank text or text that is not JSON of [T]. */
inline fun <reified T> String.fromJson(): T? =
    if (isBlank()) null else runCatching { GsonUtil.instance.gson.fromJson(this, T::class.java) }.getOrNull()

fun Any.toJson(): String = GsonUtil.instance.gson.toJson(this)
