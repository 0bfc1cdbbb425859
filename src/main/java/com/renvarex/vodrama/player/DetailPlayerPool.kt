package com.renvarex.vodrama.player

/**
 * The players kept for the detail page. Nothing in the app takes one from it yet.
 */
class DetailPlayerPool {
    companion object {
        val instance: DetailPlayerPool by lazy(DetailPlayerPoolFactory)
    }
}
