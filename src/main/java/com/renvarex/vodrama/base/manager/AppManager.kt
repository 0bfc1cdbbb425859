package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.user.ComplianceConfigManager
import com.renvarex.vodrama.user.UserApiLauncher
import com.renvarex.vodrama.user.UserInteractionRepository
import com.renvarex.vodrama.user.UserProfileManager
import com.renvarex.vodrama.user.UserRelateManager
import com.renvarex.vodrama.user.UserSyncCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide state: config modes, session, network, the user's profile and relations, likes
 * and favourites, teen mode.
 */
class AppManager private constructor() {

    /** Runs the managers' requests on the main thread for the process's lifetime. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val api = UserApiLauncher()

    /** Modes from the server's compliance answer (kept for the next start). */
    val appConfig = ComplianceConfigManager(api, scope)

    val session = SessionManager()

    val sliceLoginManager = SliceLoginManager(session)

    val eventManager = EventManager()

    val appLiveEvent = AppLiveEvent()

    val userManager = UserProfileManager(api, scope)

    /** Favourites (addictionList) and recent watches (recentList). */
    val userRelate = UserRelateManager(api, scope)

    val favoriteRepository = UserInteractionRepository(api, scope)

    val syncCoordinator = UserSyncCoordinator(userManager, userRelate, scope)

    val networkManager = NetworkManager(syncCoordinator)

    val teenModeManager = TeenModeManager

    val loadingHelper = LoadingHelper

    companion object {
        private val manager: AppManager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = manager
    }
}
