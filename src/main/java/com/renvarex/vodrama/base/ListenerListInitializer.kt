/*
 * Function object that returns a new empty ArrayList on each call.
 */
package com.renvarex.vodrama.base

internal object ListenerListInitializer : () -> Any {
    override fun invoke(): Any = ArrayList<Any>()
}
