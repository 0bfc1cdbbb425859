package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.user.UserInteractionRepository

/**
 * Each call returns a new like/favourite repository, not the app's one.
 */
internal val LikeFavoriteStateFactory: () -> UserInteractionRepository = {
    UserInteractionRepository(AppManager.getInstance().api, AppManager.getInstance().scope)
}
