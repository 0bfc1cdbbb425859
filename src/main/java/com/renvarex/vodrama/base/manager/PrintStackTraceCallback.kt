/*
 * Handles a Throwable by writing its stack trace to standard error.
 */
package com.renvarex.vodrama.base.manager

/** 默认打印异常堆栈 */
internal object PrintStackTraceCallback : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
