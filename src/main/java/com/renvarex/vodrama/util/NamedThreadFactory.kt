/*
 * Names each new thread from the prefix and a shared counter.
 */
package com.renvarex.vodrama.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names its threads prefix-1, prefix-2, ... */
class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    /**
     * incrementAndGet keeps numbers unique across concurrent calls, starting at 1.
     */
    override fun newThread(r: Runnable): Thread = Thread(r, "$prefix-${count.incrementAndGet()}")
}
