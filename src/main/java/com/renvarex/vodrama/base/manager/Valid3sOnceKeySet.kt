/*
 * Remembers episode keys in insertion order so each valid 3-second play is reported once, holding
 * at most 400 keys.
 */
package com.renvarex.vodrama.base.manager

import java.util.LinkedHashSet

/** 有效播放（3秒+）去重（最多 400 条）。 */
class Valid3sOnceKeySet : LinkedHashSet<DramaEpisodeKey>(64, 0.75f) {
    private val maxSize = 400

    override fun add(element: DramaEpisodeKey): Boolean {
        val added = super.add(element)
        // Only the oldest key is removed, so the size settles back at 400.
        if (size > maxSize) {
            val it = iterator()
            if (it.hasNext()) {
                it.next()
                it.remove()
            }
        }
        return added
    }
}
