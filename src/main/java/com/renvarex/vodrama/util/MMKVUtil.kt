package com.renvarex.vodrama.util

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The app's one key-value store (MMKV). Values keep the type they were put with, so a key put as
 * a Boolean reads back with getBoolean and one put as a Long with getLong.
 */
object MMKVUtil {

    @Volatile
    private var initialized = false

    fun init(context: Context) {
        MMKV.initialize(context)
        initialized = true
    }

    /** Null until [init] has run. */
    val mmkv: MMKV?
        get() = if (initialized) MMKV.defaultMMKV() else null

    private val store: MMKV
        get() = mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")

    fun getString(key: String, default: String = ""): String = store.decodeString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean = false): Boolean = store.decodeBool(key, default)

    fun getLong(key: String, default: Long = 0L): Long = store.decodeLong(key, default)

    /** A null value removes the key. */
    fun put(key: String, value: Any?) {
        when (value) {
            null -> store.removeValueForKey(key)
            is Boolean -> store.encode(key, value)
            is Int -> store.encode(key, value)
            is Long -> store.encode(key, value)
            is Float -> store.encode(key, value)
            is Double -> store.encode(key, value)
            else -> store.encode(key, value.toString())
        }
    }

    fun removeValueForKey(key: String) = store.removeValueForKey(key)

    /** An episode number kept as a number or as text; anything else gives 0. */
    fun toEpisodeNumber(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: 0
        else -> 0
    }
}
