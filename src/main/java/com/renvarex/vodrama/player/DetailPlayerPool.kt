package com.renvarex.vodrama.player

import com.bytedance.playerkit.player.Player
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The players kept for the detail page, by key, and each drama's keys. Nothing in the app takes
 * one from it yet; the detail page drops its drama's entries when it closes.
 */
class DetailPlayerPool {
    val items: MutableMap<Int, Player> = ConcurrentHashMap()
    val keysByDrama: MutableMap<String, CopyOnWriteArraySet<Int>> = ConcurrentHashMap()

    companion object {
        val instance: DetailPlayerPool by lazy(DetailPlayerPoolFactory)
    }
}
