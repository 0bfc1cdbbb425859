package com.renvarex.vodrama.base.manager

/**
 * Each call returns a new LikeFavoriteStateManager, not LikeFavoriteStateManager.instance.
 */
internal val LikeFavoriteStateFactory: () -> LikeFavoriteStateManager = {
    LikeFavoriteStateManager()
}
