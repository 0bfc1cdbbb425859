/*
 * SplashViewModel collects device identifiers and runs the splash-screen start-up requests.
 * getOaId picks a vendor-specific OaidHelper, caches it in OaidProviderStore, and requests an OAID
 * with up to two delayed retries. A valid OAID, or the Android ID as the fallback, is hashed into
 * "device_id" and saved through MMKVUtil, and then oaIdGotten is signalled. startInitFlow starts a
 * silent login and the open-drama request, and each one posts its result, or null on failure, to
 * its own LiveData. playHint reads "oaid_id" and "android_id" from storage when it is called, so
 * it only sends the identifiers that getOaId has already saved.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.util.MMKVUtil
import ad.AgreementClickListener
import ad.AgreementSpanClick
import ad.LenovoIdProvider
import ad.LoginClickListener
import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import b3.UiVersionIdProvider
import b6.OaidProviderStore
import bb.DetailDramaLayer
import bb.FallbackIdProvider
import bb.MessageCenterState
import com.renvarex.vodrama.app.AppInitializer
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.domain.splash.usecase.SplashUseCase
import com.renvarex.vodrama.ui.model.OpenDramaBean
import com.renvarex.vodrama.ui.model.TokenBean
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID
import k8.SdkConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o9.DefaultIdProvider
import q8.SdkLauncher
import ra.SystemProperties
import td.OaidCallback
import td.OaidHelper
import u8.PrizeIdProvider
import ud.HonorIdProvider
import ud.HuaweiIdProvider
import ud.MessageCenterRepository
import ud.OppoIdProvider
import ud.XiaomiIdProvider

class SplashViewModel(private val splashUseCase: SplashUseCase) : BaseViewModel() {


    /**
     * Receives the silent-login token, or null when the login call fails with an API error or an
     * exception.
     */
    var accessTokenData = MutableLiveData<TokenBean?>()

    /**
     * Receives the open-drama response from playHint, or null on any failure, so observers can
     * treat null as "nothing to open".
     */
    val openDramaData  = MutableLiveData<OpenDramaBean?>()



    /**
     * Returns the raw Android ID together with a name-based UUID derived from its bytes; the same
     * ID always yields the same UUID, so the fallback "device_id" stays stable across launches.
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(): Pair<String, String> {
        val androidId = Settings.Secure.getString(MyApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)!!
        val deviceId = UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        return Pair(androidId, deviceId)
    }

    /**
     * Posted with Unit when no usable OAID was obtained on a device that
     * shouldAskPhoneStatePermissionForOaid accepts.
     */
    val requestOplusLaunchForExportPermissionForOaid = MutableLiveData<Any?>()
    /**
     * The permission guide is posted only while this is false, and both the guide path and a
     * successful OAID set it to true, so the guide is requested at most once per view model
     * instance.
     */
    private var hasRequestedOplusPermissionGuideForOaid = true

    /**
     * With notify set to false, the identifiers are still stored but oaIdGotten is not posted.
     */
    fun getOaId(notify: Boolean = true) {
        getOaIdInternal(notify, attempt = 0)
    }

    /**
     * A completion signal only: it is posted with an empty string on success and after the final
     * failure alike, so observers must read the stored ids rather than this value.
     */
    val oaIdGotten = MutableLiveData<Any?>()

    /**
     * attempt counts earlier tries; each retry calls back into this method, and the cached
     * provider means vendor detection does not run again.
     */
    private fun getOaIdInternal(notify: Boolean, attempt: Int) {
        val mException = object : OaidCallback {
            @SuppressLint("HardwareIds")
            override fun onOAIDGetError(error: Exception?) {
                // Attempts 0 and 1 schedule a retry and attempt 2 gives up, so at most three
                // requests are made, separated by 300 ms delays.
                val maxRetries = 2
                if (attempt < maxRetries) {
                    // Runs in viewModelScope, so pending retries are cancelled when the view model
                    // is cleared.
                    viewModelScope.launch {
                        delay(300)
                        getOaIdInternal(notify, attempt + 1)
                    }
                } else {
                    AnalyticsTracker.trackWithBuilder("getOaidError") { put("type", "getError") }
                    // After the last error, the Android ID is stored as "android_id" and its UUID
                    // as "device_id", replacing any earlier "device_id".
                    val pair = getAndroidId()
                    MMKVUtil.put(
                        "device_id",
                        pair.second
                    )
                    MMKVUtil.put(
                        "android_id",
                        pair.first
                    )
                    // Posted even though no OAID was found, so a waiting screen can continue with
                    // the Android-ID-based identity.
                    if (notify) {
                        oaIdGotten.postValue("")
                    }
                    if (!hasRequestedOplusPermissionGuideForOaid &&
                        shouldAskPhoneStatePermissionForOaid()
                    ) {
                        hasRequestedOplusPermissionGuideForOaid = true
                        requestOplusLaunchForExportPermissionForOaid.postValue(Unit)
                    }
                }
            }

            @SuppressLint("HardwareIds")
            override fun onOAIDGetComplete(result: String?) {
                // An OAID counts only if it is non-empty and passes isInvalidOaid; an all-zero
                // placeholder goes to the retry branch just like an error would.
                val oaidValid = !result.isNullOrEmpty() && !isInvalidOaid(result)

                if (oaidValid) {
                    // "device_id" becomes a name-based UUID of the OAID, while the raw OAID is
                    // kept under "oaid_id" for playHint.
                    val oaId = UUID.nameUUIDFromBytes(result.toByteArray()).toString()
                    MMKVUtil.put("device_id", oaId)
                    MMKVUtil.put("oaid_id", result)
                    // Fills "android_id" only when it is still empty, so an earlier value is kept.
                    updateAndroidId()

                    hasRequestedOplusPermissionGuideForOaid = true

                    if (notify) {
                        oaIdGotten.postValue("")
                    }
                } else {
                    // OAID 无效或为空
                    val maxRetries = 2
                    // Uses the same retry budget as onOAIDGetError, so an invalid result and a
                    // thrown error both allow at most three attempts.
                    if (attempt < maxRetries) {
                        viewModelScope.launch {
                            delay(300)
                            getOaIdInternal(notify, attempt + 1)
                        }
                    } else {
                        val pair = getAndroidId()
                        MMKVUtil.put(
                            "device_id",
                            pair.second
                        )
                        MMKVUtil.put(
                            "android_id",
                            pair.first
                        )
                        if (notify) {
                            oaIdGotten.postValue("")
                        }
                        if (!hasRequestedOplusPermissionGuideForOaid &&
                            shouldAskPhoneStatePermissionForOaid()
                        ) {
                            hasRequestedOplusPermissionGuideForOaid = true
                            requestOplusLaunchForExportPermissionForOaid.postValue(Unit)
                        }

                        // The rejected raw result is logged so that placeholder OAIDs can be
                        // distinguished from empty ones.
                        AnalyticsTracker.trackWithBuilder("getOaidError") {
                            put("type", "getComplete")
                            put("result", result ?: "")
                        }
                    }
                }
            }
        }
        // The vendor-specific OAID provider is chosen once and cached
        var helper: OaidHelper? = OaidProviderStore.provider
        // Detection runs only while the store is empty; once any provider, including a fallback,
        // has been stored, later calls reuse it.
        if (helper == null) {
            // brand holds Build.MANUFACTURER and romType holds Build.BRAND, and most checks
            // compare both case-insensitively.
            val brand = Build.MANUFACTURER
            val romType = Build.BRAND
            // The branches are tested in order and the first match wins; some branches also match
            // on system properties or on Build.DISPLAY, so a device whose brand strings are
            // unusual can still be classified.
            if (brand.equals(
                    "LENOVO",
                    ignoreCase = true
                ) || romType.equals("LENOVO", ignoreCase = true)
            ) {
                OaidProviderStore.provider = LenovoIdProvider(MyApp.getInstance())
            } else if (romType.equals("ZUK", ignoreCase = true)) {
                OaidProviderStore.provider = LenovoIdProvider(MyApp.getInstance())
            } else if (brand.equals("MOTOLORA", ignoreCase = true) || romType.equals(
                    "MOTOLORA",
                    ignoreCase = true
                )
            ) {
                OaidProviderStore.provider = LenovoIdProvider(MyApp.getInstance())
            } else if (brand.equals("MEIZU", ignoreCase = true) || romType.equals(
                    "MEIZU",
                    ignoreCase = true
                ) || android.os.Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")
            ) {
                OaidProviderStore.provider = LoginClickListener(MyApp.getInstance(), 6)
            } else if (brand.equals("NUBIA", ignoreCase = true) || romType.equals(
                    "NUBIA",
                    ignoreCase = true
                )
            ) {
                OaidProviderStore.provider = AgreementClickListener(MyApp.getInstance(), 8)
            } else if (brand.equals("XIAOMI", ignoreCase = true) || romType.equals(
                    "XIAOMI",
                    ignoreCase = true
                ) || romType.equals("REDMI", ignoreCase = true) || !TextUtils.isEmpty(
                    ra.SystemProperties.get("ro.miui.ui.version.name", "")
                ) || brand.equals("BLACKSHARK", ignoreCase = true) || romType.equals(
                    "BLACKSHARK",
                    ignoreCase = true
                )
            ) {
                OaidProviderStore.provider = XiaomiIdProvider(MyApp.getInstance())
            } else if (brand.equals("SAMSUNG", ignoreCase = true) || romType.equals(
                    "SAMSUNG",
                    ignoreCase = true
                )
            ) {
                OaidProviderStore.provider = DetailDramaLayer(MyApp.getInstance(), 3)
            } else if (brand.equals("VIVO", ignoreCase = true) || romType.equals(
                    "VIVO",
                    ignoreCase = true
                ) || !TextUtils.isEmpty(ra.SystemProperties.get("ro.vivo.os.version", ""))
            ) {
                OaidProviderStore.provider = AgreementClickListener(MyApp.getInstance(), 9)
            } else if (brand.equals("ASUS", ignoreCase = true) || romType.equals(
                    "ASUS",
                    ignoreCase = true
                )
            ) {
                OaidProviderStore.provider = MessageCenterState(MyApp.getInstance())
            } else {
                // A HONOR-branded device first tries HonorIdProvider; if that reports no support,
                // the next condition also matches HONOR and it falls through to HuaweiIdProvider.
                val honorProvider =
                    if (romType.equals("HONOR", ignoreCase = true)) HonorIdProvider(MyApp.getInstance()) else null
                if (honorProvider != null && honorProvider.isSupported()) {
                    OaidProviderStore.provider = honorProvider
                } else if (brand.equals("HUAWEI", ignoreCase = true) || romType.equals(
                        "HUAWEI",
                        ignoreCase = true
                    ) || romType.equals("HONOR", ignoreCase = true) || !TextUtils.isEmpty(ra.SystemProperties.get("ro.build.version.emui", ""))
                ) {
                    OaidProviderStore.provider = HuaweiIdProvider(MyApp.getInstance())
                } else if (brand.equals("OPPO", ignoreCase = true) || romType.equals(
                        "OPPO",
                        ignoreCase = true
                    ) || romType.equals("REALME", ignoreCase = true) || !TextUtils.isEmpty(
                        ra.SystemProperties.get(
                            "ro.build.version.opporom",
                            ""
                        )
                    ) || brand.equals("ONEPLUS", ignoreCase = true) || romType.equals(
                        "ONEPLUS",
                        ignoreCase = true
                    )
                ) {
                    // On this group, MessageCenterRepository is preferred when supported, and
                    // OppoIdProvider is used otherwise.
                    val nHelper = MessageCenterRepository(MyApp.getInstance())
                    if (nHelper.isSupported()) {
                        OaidProviderStore.provider = nHelper
                    } else {
                        OaidProviderStore.provider = OppoIdProvider(MyApp.getInstance())
                    }
                } else {
                    // getPackageInfo throws when the package is not installed, so the catch block
                    // handles every device without it by probing system properties instead.
                    try {
                        MyApp.getInstance().getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0)
                        OaidProviderStore.provider = LoginClickListener(MyApp.getInstance())
                    } catch (e: Exception) {
                        if (ra.SystemProperties.get("ro.odm.manufacturer", "")
                                .equals("PRIZE", ignoreCase = true)
                        ) {
                            OaidProviderStore.provider = PrizeIdProvider(MyApp.getInstance(), 10)
                        } else if (!TextUtils.isEmpty(ra.SystemProperties.get("ro.build.freeme.label", ""))) {
                            OaidProviderStore.provider = AgreementSpanClick(MyApp.getInstance())
                        } else if (!TextUtils.isEmpty(
                                ra.SystemProperties.get(
                                    "ro.build.uiversion",
                                    ""
                                )
                            )
                        ) {
                            // UiVersionIdProvider is configured through its fields instead of a
                            // constructor argument.
                            OaidProviderStore.provider = UiVersionIdProvider().also {
                                it.enabled = true
                                it.context = MyApp.getInstance()
                            }
                        } else OaidProviderStore.provider = null
                    }
                }
            }
            // A vendor match is used only if it reports support; otherwise the generic chain below
            // is tried.
            val selected: OaidHelper? = OaidProviderStore.provider
            if (selected != null && selected.isSupported()) {
                helper = selected
            } else {
                val nx1 = FallbackIdProvider(MyApp.getInstance())
                if (nx1.isSupported()) {
                    helper = nx1
                } else {
                    val nx2 = AgreementClickListener(MyApp.getInstance(), 7)
                    if (nx2.isSupported()) {
                        helper = nx2
                    } else {
                        // The last resort is taken without a support check, so helper is never
                        // null when requestOaid is called.
                        helper = DefaultIdProvider(14)
                    }
                }
                // Overwrites the unsupported vendor choice so later calls skip straight to the
                // working fallback.
                OaidProviderStore.provider = helper
            }
        }
        // The result arrives through mException; every LiveData update in the callbacks uses
        // postValue, so it may safely run off the main thread.
        helper.requestOaid(mException)
    }

    /**
     * Rejects strings shorter than 8 characters and strings made of one repeated '0', 'f', 'F' or
     * '-'. For example, "0000000000000000" is invalid, "aaaaaaaa" is valid because 'a' is not
     * listed, and "0000-000" is valid because its characters differ.
     */
    private fun isInvalidOaid(oaid: String): Boolean {
        if (oaid.length < 8) return true
        val firstChar = oaid[0]
        for (i in oaid.indices) {
            if (oaid[i] != firstChar) return false
        }
        return firstChar == '0' || firstChar == 'f' || firstChar == 'F' || firstChar == '-'
    }

    /**
     * Substring match on lowercased brand and manufacturer, so "OnePlus" and "iQOO" both qualify;
     * a null Build field is treated as empty.
     */
    private fun shouldAskPhoneStatePermissionForOaid(): Boolean {
        val romType = (Build.BRAND ?: "").lowercase()
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val oemUsesOppoOaid = manufacturer.contains("oppo") ||
            romType.contains("oppo") ||
            romType.contains("oneplus") ||
            manufacturer.contains("oneplus")
        val oemUsesVivoOaid = manufacturer.contains("vivo") ||
            romType.contains("vivo") ||
            romType.contains("iqoo") ||
            manufacturer.contains("iqoo")
        return oemUsesOppoOaid || oemUsesVivoOaid
    }

    /**
     * Leaves an already stored "android_id" untouched.
     */
    private fun updateAndroidId() {
        if (MMKVUtil.getString("android_id").isEmpty()) {
            MMKVUtil.put(
                "android_id",
                getAndroidId().first
            )
        }
    }


    /**
     * Runs AppInitializer alone, without the analytics, SDK and login set-up that initSdk adds.
     */
    fun initPlayerSdk() {
        AppInitializer.init(MyApp.getInstance())
    }

    /**
     * AppInitializer runs first and LoginManager last; SdkLauncher receives a fresh SdkConfig with
     * enabled set.
     */
    fun initSdk() {
        AppInitializer.init(MyApp.getInstance())
        AnalyticsTracker.init(MyApp.getInstance())
        val k8Config = SdkConfig()
        k8Config.enabled = true
        SdkLauncher.init(MyApp.getInstance(), k8Config)
        val loginManager: LoginManager = LoginManager.instance
        loginManager.init(MyApp.getInstance())
    }

    /**
     * Gathers the stored ids, a local IP, a user agent and an open time, then requests the drama
     * to open and posts the result to openDramaData.
     */
    fun playHint() {

        val oaid = MMKVUtil.getString("oaid_id")

        val androidId = MMKVUtil.getString("android_id")

        val context = MyApp.getInstance()

        // Wi-Fi address first, then the first non-loopback IPv4 address of any interface
        val ip: String = run {
            try {
                val wifiManager = context.getSystemService(WifiManager::class.java)
                // A missing WifiManager or connection info gives 0, which skips to the interface
                // scan.
                val ipAddress = wifiManager?.connectionInfo?.ipAddress ?: 0
                if (ipAddress != 0) {
                    // The address int is in little-endian byte order, so 0x0101A8C0 becomes
                    // 192.168.1.1.
                    return@run listOf(
                        ipAddress and 0xff,
                        ipAddress shr 8 and 0xff,
                        ipAddress shr 16 and 0xff,
                        ipAddress shr 24 and 0xff
                    ).joinToString(".")
                }
            } catch (e: Throwable) {
            }
            try {
                // Returns the first IPv4 address that is not loopback, or an empty string if there
                // is none or the scan throws.
                val interfaces = NetworkInterface.getNetworkInterfaces() ?: return@run ""
                while (interfaces.hasMoreElements()) {
                    val addresses = interfaces.nextElement().inetAddresses ?: continue
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        if (address is Inet4Address && !address.isLoopbackAddress) {
                            val host = address.hostAddress
                            if (host != null && host.isNotBlank() && host != "127.0.0.1") {
                                return@run host
                            }
                        }
                    }
                }
                ""
            } catch (e: Throwable) {
                ""
            }
        }

        // Builds an app-specific prefix from the OS release, model and build ID, then appends the
        // WebView default agent or, failing that, the http.agent system property.
        val builder = StringBuilder("demo_app/1.2.2 (Linux; Android ")
        builder.append(Build.VERSION.RELEASE)
        builder.append("; ")
        builder.append(Build.MODEL)
        builder.append(" Build/")
        builder.append(Build.ID)
        builder.append(")")
        // getDefaultUserAgent can throw, and the fallback property can be null, in which case
        // nothing is appended.
        val defaultUserAgent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }
        if (!defaultUserAgent.isNullOrEmpty()) {
            builder.append(" ")
            builder.append(defaultUserAgent)
        }
        // Keep only printable ASCII characters
        val ua = builder.toString().filter { it >= ' ' && it < '\u007f' }

        // A stored value of 0 means no open time was recorded, so the current time is sent
        // instead.
        val openDramaTime = MMKVUtil.getLong("OPEN_DRAMA_TIME")
        val clientTimeMs: Long =
            if (openDramaTime == 0L) {
                System.currentTimeMillis()
            } else {
                openDramaTime
            }

        val duanju_id = MMKVUtil.getString("OPEN_DRAMA_ID")

        // The success result is posted as is, while API errors and exceptions both post null and
        // log the message under "tf_request_error".
        RequestLauncher.launch(
            viewModel = this,
            block = {
                splashUseCase.getOpenDrama(
                    oaid = oaid,
                    androidId = androidId,
                    ip = ip,
                    userAgent = ua,
                    startTime = clientTimeMs.toString(),
                    openDramaId = duanju_id
                )
            },
            onSuccess = {
                openDramaData.postValue(it)
            },
            onApiError = { _, msg ->
                openDramaData.postValue(null)
                AnalyticsTracker.track("tf_request_error") { put("error_msg", msg) }
            },
            onThrowable = { msg ->
                openDramaData.postValue(null)
                AnalyticsTracker.track("tf_request_error") { put("error_msg", msg) }
            }
        )
    }

    /**
     * On success, the token is posted and the access token is saved under "token" (empty if any
     * part is null); the login is then marked SILENT, and the login and user managers are
     * refreshed in that order.
     */
    fun sliceLogin() {
        RequestLauncher.launch(
            viewModel = this,
            block = {
                splashUseCase.silentLogin()
            },
            onSuccess = { token ->
                accessTokenData.postValue(token)
                MMKVUtil.put("token", token?.sessionVo?.accessToken.orEmpty())
                LoginManager.instance.markLogin(LoginMethod.SILENT)
                AppManager.getInstance().sliceLoginManager.notifyLogin()
                AppManager.getInstance().userManager.refresh()
            },
            onApiError = { _, _ ->
                accessTokenData.postValue(null)
            },
            onThrowable = { _ ->
                accessTokenData.postValue(null)
            }
        )
    }


    /**
     * Both requests are launched without waiting on each other, so their results may arrive on
     * accessTokenData and openDramaData in either order.
     */
    fun startInitFlow(){
        sliceLogin()
        playHint()
    }

}
