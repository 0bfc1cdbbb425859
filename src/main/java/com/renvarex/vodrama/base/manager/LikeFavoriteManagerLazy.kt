package com.renvarex.vodrama.base.manager

/**
 * Reads LikeFavoriteStateManager.instance on first access and keeps that reference afterwards.
 */
val likeFavoriteManager by lazy {
    LikeFavoriteStateManager.instance
}
