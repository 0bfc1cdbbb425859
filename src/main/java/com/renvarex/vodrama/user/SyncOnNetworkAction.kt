/*
 * Suspending sync step for the coordinator: after a short wait it checks for an internet-capable
 * active network, then refreshes both profile and relation managers when the session is logged in
 * with a stored token, no sync is pending and the profile is not yet loaded.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.MMKVUtil
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.manager.AppManager
import kotlinx.coroutines.delay
import com.renvarex.vodrama.util.AppContextHolder

class SyncOnNetworkAction(private val owner: UserSyncCoordinator) {
    suspend operator fun invoke() {
        // Short delay before checking connectivity
        delay(400L)
        val context = MyApp.instance
        val appContext = AppContextHolder.getAppContext()
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
        // A missing ConnectivityManager, no active network or no capabilities all count as
        // offline.
        val networkAvailable = connectivityManager?.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false
        if (!networkAvailable) return
        val preLaunchTest = owner.profileManager
        val state = owner.state
        // The non-short-circuit and reads the stored token even when the session is not logged in;
        // both checks must pass.
        val hasToken = (AppManager.getInstance().session.isLoggedIn()) and (MMKVUtil.getString("token").length > 0)
        // Refresh only when logged in, not already pending and profile not yet loaded
        if (!state.pending && hasToken && !preLaunchTest.loaded) {
            owner.profileManager.refresh()
            owner.relateManager.refresh()
        }
    }
}
