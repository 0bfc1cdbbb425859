package com.renvarex.vodrama.user

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.util.LottieUtils
import kb.LoginStateUtil
import kotlinx.coroutines.delay
import tf.AppContextHolder

class SyncOnNetworkAction(private val owner: UserSyncCoordinator) {
    suspend operator fun invoke() {
        // Short delay before checking connectivity
        delay(400L)
        val context = MyApp.instance
        val appContext = AppContextHolder.appContext()
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
        // A null manager, no active network or no capabilities all count as offline.
        val networkAvailable = connectivityManager?.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false
        // Offline means no refresh happens on this call.
        if (!networkAvailable) return
        val preLaunchTest = owner.profileManager
        val state = owner.state
        // `and` does not short-circuit, so the stored token is read even when logged out; both
        // must hold.
        val hasToken = (LoginStateUtil.isLoggedIn()) and (LottieUtils.readPref("token").length > 0)
        // Refresh only when logged in, not already pending and profile not yet loaded
        if (!state.pending && hasToken && !preLaunchTest.loaded) {
            // Profile sync and relate refresh both start under the same conditions.
            owner.profileManager.sync()
            owner.relateManager.refresh()
        }
    }
}
