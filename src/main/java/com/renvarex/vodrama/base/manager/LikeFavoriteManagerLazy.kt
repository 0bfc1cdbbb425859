package com.renvarex.vodrama.base.manager

/**
 * Reads the app's like/favourite repository on first access and keeps that reference afterwards.
 */
val likeFavoriteManager by lazy {
    AppManager.getInstance().favoriteRepository
}
