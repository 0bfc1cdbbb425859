/*
 * Remembers episode keys in insertion order so each completion is reported once, holding at most
 * 200 keys.
 */
package com.renvarex.vodrama.base.manager

import java.util.LinkedHashSet

/** 单集完成上报去重（最多 200 条）。 */
class CompletedOnceKeySet : LinkedHashSet<DramaEpisodeKey>(64, 0.75f) {
    private val maxSize = 200

    override fun add(element: DramaEpisodeKey): Boolean {
        val added = super.add(element)
        if (size > maxSize) {
            // Iteration starts at the oldest key, so any overflow evicts the earliest insertion.
            val it = iterator()
            if (it.hasNext()) {
                it.next()
                it.remove()
            }
        }
        return added
    }
}
