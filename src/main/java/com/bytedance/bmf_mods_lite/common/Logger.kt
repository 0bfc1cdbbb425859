/*
 * Sends debug, error, info and warning messages to an external logger class found by reflection,
 * and optionally to Android Logcat as well. Each level method first calls reflectClass and then
 * its own reflect helper. These resolve the class and a static (String, String) method lazily and
 * cache them in the object's fields, and the NotFound flags stop a failed lookup from being
 * retried. The two-argument overloads pass false, so they skip Logcat.
 */
package com.bytedance.bmf_mods_lite.common

import android.util.Log

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Forwards to ALog via reflection when it is on the classpath; Logcat output is optional.
object Logger {
    /**
     * Set when Class.forName fails so later calls skip the lookup; with alogClazz it forms cached
     * state shared by all four levels.
     */
    private var clazzNotFound: Boolean = false
    private var alogClazz: Class<*>? = null
    private var dMethod: Method? = null
    private var dMethodNotFound: Boolean = false
    private var eMethod: Method? = null
    private var eMethodNotFound: Boolean = false
    private var iMethod: Method? = null
    private var iMethodNotFound: Boolean = false
    private var wMethod: Method? = null
    private var wMethodNotFound: Boolean = false

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        d(tag, msg, false)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        e(tag, msg, false)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        i(tag, msg, false)
    }

    private fun reflectClass(): Boolean {
        alogClazz?.let { return true }
        if (!clazzNotFound) {
            runCatching {
                alogClazz = Class.forName("com.ss.android.agilelogger.ALog")
            }.onFailure {
                clazzNotFound = true
                return false
            }
        }
        return true
    }

    /**
     * Caches the resolved d method; an exception from getMethod sets dMethodNotFound so it is not
     * retried, and with no class the safe call leaves dMethod null, so the later invoke is
     * skipped. reflectE, reflectI and reflectW follow the same pattern.
     */
    private fun reflectD(): Boolean {
        dMethod?.let { return true }
        if (!dMethodNotFound) {
            runCatching {
                dMethod = alogClazz?.getMethod("d", String::class.java, String::class.java)
            }.onFailure {
                dMethodNotFound = true
                return false
            }
        }
        return true
    }

    private fun reflectE(): Boolean {
        eMethod?.let { return true }
        if (!eMethodNotFound) {
            runCatching {
                eMethod = alogClazz?.getMethod("e", String::class.java, String::class.java)
            }.onFailure {
                eMethodNotFound = true
                return false
            }
        }
        return true
    }

    private fun reflectI(): Boolean {
        iMethod?.let { return true }
        if (!iMethodNotFound) {
            runCatching {
                iMethod = alogClazz?.getMethod("i", String::class.java, String::class.java)
            }.onFailure {
                iMethodNotFound = true
                return false
            }
        }
        return true
    }

    private fun reflectW(): Boolean {
        wMethod?.let { return true }
        if (!wMethodNotFound) {
            runCatching {
                wMethod = alogClazz?.getMethod("w", String::class.java, String::class.java)
            }.onFailure {
                wMethodNotFound = true
                return false
            }
        }
        return true
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun w(tag: String?, msg: String?) {
        w(tag, msg, false)
    }

    /**
     * invoke gets a null receiver because the target is static. A null tag or message becomes an
     * empty string before the call, and exceptions thrown by invoke are not caught here.
     */
    @JvmStatic
    fun d(tag: String?, msg: String?, isPrintLogcat: Boolean) {
        if (reflectClass() && reflectD()) {
            dMethod?.invoke(null, tag ?: "", msg ?: "")
        }
        if (isPrintLogcat) {
            Log.d(tag, msg ?: "")
        }
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, isPrintLogcat: Boolean) {
        if (reflectClass() && reflectE()) {
            // Unlike the other levels, the tag is passed unchanged and the message is prefixed
            // with it: tag "Net" and msg "timeout" give "Net: timeout".
            eMethod?.invoke(null, tag, "$tag: $msg")
        }
        if (isPrintLogcat) {
            Log.e(tag, msg ?: "")
        }
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, isPrintLogcat: Boolean) {
        if (reflectClass() && reflectI()) {
            iMethod?.invoke(null, tag ?: "", msg ?: "")
        }
        if (isPrintLogcat) {
            Log.i(tag, msg ?: "")
        }
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun w(tag: String?, msg: String?, isPrintLogcat: Boolean) {
        if (reflectClass() && reflectW()) {
            // Only the message falls back to an empty string; the tag is passed unchanged and may
            // be null.
            wMethod?.invoke(null, tag, msg ?: "")
        }
        if (isPrintLogcat) {
            Log.w(tag, msg ?: "")
        }
    }
}
