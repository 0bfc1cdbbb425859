package com.renvarex.vodrama.base.manager

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.user.UserSyncCoordinator
import com.renvarex.vodrama.util.AppContextHolder
import com.renvarex.vodrama.util.AppUtils

/**
 * Whether the device is offline, kept current from the system's network callbacks; when the
 * network comes back the user's data is synced.
 */
class NetworkManager(private val syncCoordinator: UserSyncCoordinator) {

    /** True while offline. */
    val isNoNet = MutableLiveData<Boolean>()

    init {
        AppContextHolder.getAppContext().getSystemService(ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isNoNet.postValue(false)
                    syncCoordinator.onNetworkAvailable()
                }

                override fun onLost(network: Network) {
                    isNoNet.postValue(isNetWorkOff())
                }
            })
    }

    fun isNetWorkOff(): Boolean = !AppUtils.isNetworkAvailable()

    /** Publishes the current state to [isNoNet]. */
    fun getResult() {
        isNoNet.postValue(isNetWorkOff())
    }
}
