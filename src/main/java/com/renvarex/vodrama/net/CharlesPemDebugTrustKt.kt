/*
 * Exposes the CharlesPemDebugTrust singleton as a lazily evaluated top-level property.
 */
@file:JvmName("CharlesPemDebugTrustKt")

package com.renvarex.vodrama.net

val charlesPemDebugTrust by lazy {
    CharlesPemDebugTrust.instance
}
