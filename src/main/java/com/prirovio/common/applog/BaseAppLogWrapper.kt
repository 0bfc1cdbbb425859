/*
 * Keeps a registry of analytics logger instances keyed by app id, and creates and configures an
 * AppLogImpl when init finds no existing one. Device and user id lookups go through the registered
 * instance. Events can be buffered per name and parameter string in mLogObject, capped at
 * MAX_CACHE_SIZE per list, and later replayed through the subclass's upload. Each of the two maps
 * is locked on itself. Until init or setAppLogInstance registers an instance for an id, getDid and
 * getUserUniqueID return empty strings and start(appId) does nothing. A shared MyDataObserver per
 * app id forwards newly learned device ids to LiveAppLog and VodAppLog.
 */
package com.prirovio.common.applog

import ad.DefaultConfig
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import bd.ApplicationHelper
import bd.AppLogImpl
import bd.ConfigFlags
import bd.ConfigManager
import bd.DeviceInfoManager
import bd.EventEngine
import bd.InitMetrics
import bd.LaunchTask
import bd.SecurityHelper
import bd.StringUtils
import com.bytedance.applog.simulate.SimulateLaunchActivity
import kotlin.text.d_2
import org.json.JSONObject
import rf.AppConfigRepository
import sf.AppConfig
import uc.AgreementClickListener
import uc.AgreementSpanClick
import uc.InitConfig
import uc.LoginClickListener
import xc.AppLogLifecycle
import yc.DetailDramaLayer
import yc.LoggerRegistry
import z8.ExternalAppLogs
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList

abstract class BaseAppLogWrapper {
    /**
     * Protected and starts at 0; it is passed with the app id as the lookup key to
     * AppConfigRepository.getConfig in addVersionInfo and cacheAppLogInstance.
     */
    @JvmField
    protected var mBizType = 0
    /**
     * Written only by updateDefaultAppId. It takes the first id registered, and a later id
     * replaces it whenever a non-null config accompanies that id.
     */
    @JvmField
    var mDefaultAppId: String? = null
    /**
     * When non-null, init registers this instance for a new app id instead of looking one up or
     * creating one.
     */
    @JvmField
    var mExternAppLogInstance: AgreementSpanClick? = null

    /**
     * LinkedHashMap keeps insertion order, so getAppIds lists ids in the order they were first
     * cached.
     */
    @JvmField
    protected val sAppLogInstanceMap: MutableMap<String, AgreementSpanClick> = LinkedHashMap()

    /**
     * 缓存的事件
     */
    @JvmField
    protected val mLogObject: HashMap<String, HashMap<String, Any>> = HashMap()

    /**
     * 添加事件缓存
     */
    open fun addEventCache(eventName: String, params: String, json: JSONObject) {
        // Two-level cache, created lazily under the mLogObject lock: event name maps to a map from
        // params string to a LinkedList of JSON events.
        var eventMap: MutableMap<String, Any>?
        synchronized(mLogObject) {
            eventMap = mLogObject[eventName]
            if (eventMap == null) {
                eventMap = HashMap()
                mLogObject[eventName] = eventMap as HashMap<String, Any>
            }
            var jsonArray = eventMap!![params] as LinkedList<JSONObject>?
            if (jsonArray == null) {
                jsonArray = LinkedList()
                eventMap!![params] = jsonArray
            } else if (jsonArray.size == MAX_CACHE_SIZE) {
                // 达到最大缓存，移除的旧的事件
                jsonArray.removeFirst()
            }
            // A full list drops its oldest entry first. With MAX_CACHE_SIZE 10, the 11th event for
            // the same name and params evicts the 1st, and the list stays at 10.
            jsonArray.addLast(json)
        }
    }

    /**
     * 数据上传
     * eventName 事件名
     */
    abstract fun upload(appId: String, eventName: String, json: JSONObject?): Boolean

    /**
     * Returns an empty string when no instance is registered, including for an empty appId.
     */
    open fun getDid(appId: String): String {
        val appLog = getAppLogInstance(appId)
        if (appLog != null) {
            return (appLog as AppLogImpl).getDid()
        }
        return ""
    }

    open fun getUserUniqueID(appId: String): String {
        val appLog = getAppLogInstance(appId)
        if (appLog != null) {
            // If the instance reports this API as unavailable, the method falls through to the
            // empty string.
            val executed = (appLog as AppLogImpl).isApiUnavailable("getUserUniqueID")
            if (!executed) {
                return appLog.deviceInfoManager.getUserUniqueId()
            }
        }
        return ""
    }

    /**
     * 更新 deviceID
     */
    abstract fun updateDeviceID(appId: String, did: String)

    /**
     * 上传缓存日志
     */
    open fun uploadCacheLog(appId: String) {
        // Looks up mLogObject by appId and passes each inner key as the event name. Every cached
        // entry is uploaded while the lock is held, and then the whole entry is removed, whatever
        // upload returns.
        synchronized(mLogObject) {
            val eventMap = mLogObject[appId]
            if (eventMap != null) {
                for (eventName in eventMap.keys) {
                    val jsonArray = eventMap[eventName] as LinkedList<JSONObject?>
                    for (i in jsonArray.indices) {
                        val json = jsonArray[i]
                        upload(appId, eventName, json)
                    }
                }
                mLogObject.remove(appId)
            }
        }
    }

    open fun start() {
        synchronized(sAppLogInstanceMap) {
            // Copying the values into a set means an instance registered under several app ids is
            // started only once.
            val applogSet: Set<AgreementSpanClick> = HashSet(sAppLogInstanceMap.values)
            for (appLog in applogSet) {
                (appLog as AppLogImpl).start()
            }
        }
    }

    open fun start(appId: String) {
        val appLog = getAppLogInstance(appId)
        if (appLog != null) {
            (appLog as AppLogImpl).start()
        }
    }

    open fun init(config: AppConfig, lazyGoogleAdId: Boolean) {
        val appId = config.appId
        if (TextUtils.isEmpty(appId)) return
        // An id that is already registered only refreshes the default app id; no second instance
        // is made.
        var appLog = getAppLogInstance(appId)
        if (appLog != null) {
            updateDefaultAppId(appId, config)
            return
        }
        // 未初始化或初始化未完成，初始化applog
        appLog = mExternAppLogInstance
        // Fallback order: mExternAppLogInstance, then ExternalAppLogs for this id, then a new
        // instance with region china and request params enabled.
        if (appLog == null) {
            appLog = if (StringUtils.isEmpty(appId)) null else ExternalAppLogs.getInstance(appId)
        }
        if (appLog == null) {
            appLog = createAppLogInstance(
                config.context,
                appId,
                "china",
                config.channel,
                true,
                lazyGoogleAdId
            )
        }
        addVersionInfo(appId, appLog)
        cacheAppLogInstance(appId, appLog)
    }

    open fun createAppLogInstance(
        context: Context,
        appId: String,
        region: String?,
        channel: String?,
        enableRequestParamsSwitch: Boolean,
        lazyGoogleAdId: Boolean
    ): AgreementSpanClick {
        // The shared observer for this app id is attached to the new AppLogImpl before
        // initialisation, so the id callbacks of the first load reach it.
        val config = getInitConfig(appId, region, channel, enableRequestParamsSwitch, lazyGoogleAdId)
        val appLogLogger = object {
            fun log(msg: String?, e: Throwable?) {
                d_2.q(TAG, "BaseAppLogWrapper,AppLog------->:$msg")
                if (e != null && (d_2.f shr 1 and 1) == 1) {
                    e.printStackTrace()
                }
            }
        }
        AgreementClickListener.defaultInstance
        val appLog = AppLogImpl()
        appLog.addDataObserver(getMyDataObserver(appId))
        if (lazyGoogleAdId && !appLog.isConfigApiUnavailable("setClipboardEnabled")) {
            appLog.engine.clipboardMonitor!!
        }
        // Initialisation is serialised on the AppLogImpl class. It is skipped with an error log
        // when the aid or channel is empty, or when an instance in AppLogImpl.instances already
        // uses the aid. The instance is still returned in those cases, without the managers this
        // block would set.
        synchronized(AppLogImpl::class.java) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val aid = config.getAid()
            if (StringUtils.isEmpty(aid)) {
                Log.e("AppLog", "Init failed. App id must not be empty!")
            } else if (StringUtils.isEmpty(config.channel)) {
                Log.e("AppLog", "Channel must not be empty!")
            } else if (!TextUtils.isEmpty(aid) && AppLogImpl.instances.any { aid == (it as AppLogImpl).appId }) {
                Log.e("AppLog", "The app id: $aid has initialized already")
            } else {
                // 绑定当前 appId 的 logger
                val logger: DetailDramaLayer = appLog.logger
                logger.appId = aid
                LoggerRegistry.loggers[aid] = logger
                logger.debug("Current logger bind to appId {}", aid)
                appLog.appId = aid
                appLog.application = context.applicationContext as Application
                appLog.logger.info("AppLog init begin...")
                // Security init is switched on only when ConfigFlags holds no true for this config
                // and no uri config is set. The flag is recorded as true only if it was absent.
                if (!config.securityInitEnabled) {
                    val configMap = ConfigFlags.configMap
                    val flag = configMap[config] as Boolean?
                    if (flag != true && config.uriConfig == null) {
                        if (configMap[config] == null) {
                            configMap[config] = true
                        }
                        config.securityInitEnabled = true
                    }
                }
                appLog.attachContext(context)
                // A preference name is resolved from applog_stats only when the config has none,
                // and it is kept only when non-empty.
                if (TextUtils.isEmpty(config.spName)) {
                    val spName = ExternalAppLogs.resolveSpName("applog_stats", appLog)
                    if (!TextUtils.isEmpty(spName)) {
                        config.spName = spName
                    }
                }
                // Built in dependency order under initLock: ConfigManager, then DeviceInfoManager
                // using it, then components, then EventEngine using both managers and the data
                // observers.
                synchronized(appLog.initLock) {
                    appLog.configManager = ConfigManager(appLog, appLog.application, config)
                    appLog.deviceInfoManager = DeviceInfoManager(appLog, appLog.application, appLog.configManager)
                    appLog.initComponents()
                    appLog.engine = EventEngine(appLog, appLog.configManager, appLog.deviceInfoManager, appLog.dataObservers)
                }
                ApplicationHelper.init(appLog.application)
                AppLogLifecycle(appLog)
                // Runs when the config already enabled security init or when the block above
                // switched it on.
                if (config.securityInitEnabled) {
                    SecurityHelper.init()
                }
                appLog.initState = 1
                appLog.requestParamsEnabled = config.enableRequestParams
                appLog.logger.info("AppLog init end")
                // LaunchTask runs only when SimulateLaunchActivity.b equals this instance's app
                // id.
                if (StringUtils.isEqual(SimulateLaunchActivity.b, appLog.appId)) {
                    LaunchTask(appLog).execute()
                }
                // The elapsedRealtime captured on entering the lock is passed with the sdk_init
                // label when the metrics are recorded.
                val metrics: InitMetrics = appLog.getMetrics()
                StringUtils.recordMetrics(metrics, "sdk_init", null, elapsedRealtime)
                appLog.engine.handler.sendEmptyMessage(10)
            }
        }
        // Outside the init lock, with lazyGoogleAdId set and the API available, phone detail
        // reporting is forbidden, and setHeaderValue is called with null for sim_serial_number.
        if (lazyGoogleAdId && !appLog.isApiUnavailable("setForbidReportPhoneDetailInfo")) {
            val deviceInfoManager = appLog.deviceInfoManager
            deviceInfoManager.forbidReportPhoneDetailInfo = true
            deviceInfoManager.setHeaderValue(null, "sim_serial_number")
        }
        return appLog
    }

    open fun updateDefaultAppId(appId: String, config: AppConfig?) {
        // The first id seen becomes the default. Because cacheAppLogInstance passes the repository
        // config, any later id that has a stored config replaces it, while one without a config
        // leaves it unchanged.
        if (TextUtils.isEmpty(mDefaultAppId) || config != null) {
            mDefaultAppId = appId
        }
    }

    /**
     * 获取 appid list
     *
     * @return appid list
     */
    open fun getAppIds(): Array<String> {
        // A copy is taken under the lock, so callers iterate without holding it.
        synchronized(sAppLogInstanceMap) {
            return sAppLogInstanceMap.keys.toTypedArray()
        }
    }

    open fun setAppLogInstance(app_id: String, appLog: AgreementSpanClick?) {
        setAppLogInstance(app_id, appLog, false)
    }

    /**
     * An empty id or a null instance is ignored. Otherwise the instance is cached, and it gets
     * this id's observer only if it has no device id yet. Version headers are added unless
     * skipVersionInfo is set, and then events cached for the id are replayed.
     */
    open fun setAppLogInstance(appId: String, appLog: AgreementSpanClick?, skipVersionInfo: Boolean) {
        d_2.q(TAG, "setAppLogInstance $appLog")
        if (!TextUtils.isEmpty(appId) && appLog != null) {
            cacheAppLogInstance(appId, appLog)
            val impl = appLog as AppLogImpl
            if (TextUtils.isEmpty(impl.getDid())) {
                impl.addDataObserver(getMyDataObserver(appId))
            }
            d_2.q(TAG, "setAppLogInstance appid init")
            if (!skipVersionInfo) {
                addVersionInfo(appId, appLog)
            }
            d_2.q(TAG, "setAppLogInstance version info init")
            uploadCacheLog(appId)
        }
    }

    open fun getAppLogInstance(appId: String?): AgreementSpanClick? {
        if (TextUtils.isEmpty(appId)) return null
        synchronized(sAppLogInstanceMap) { return sAppLogInstanceMap[appId] }
    }

    open fun addVersionInfo(appId: String?, appLog: AgreementSpanClick?) {
        if (appLog != null) {
            val instanceImpl = appLog as AppLogImpl
            // For a non-null instance, the SDK version header is set. app_version is added only
            // when the repository holds a config for the id with a non-empty version.
            instanceImpl.setHeaderInfo("ttsdk_version", "1.48.2.10")
            val instance = AppConfigRepository.getConfig(mBizType, appId)
            //switch region to mya
            if (instance != null && TextUtils.equals("china", "mya")) {
                instanceImpl.setHeaderInfo("log_from_region",
                    "volc-overseas")
                instanceImpl.setHeaderInfo("log_region", "ap-southeast-1")
            }

            if (instance != null){
                val appVersion = instance.appVersion
                if (!TextUtils.isEmpty(appVersion)){
                    instanceImpl.setHeaderInfo("app_version", appVersion)
                }
            }
        }
        d_2.q(TAG, "ttsdk_version " + "1.48.2.10")
    }

    open fun getInitConfig(
        appId: String,
        region: String?,
        channel: String?,
        enableRequestParamsSwitch: Boolean,
        lazyGoogleAdId: Boolean
    ): InitConfig {
        // The uri config assigned is DefaultConfig.instance, and forbidHost is false. With
        // lazyGoogleAdId, MAC, IMEI, Android id, operator and serial number collection are all
        // disabled.
        val config = InitConfig(appId, channel)
        AppLogParams.getUriConfig(region)
        config.uriConfig = DefaultConfig.instance
        config.enableRequestParams = enableRequestParamsSwitch
        val forbidByteDanceHost = false
        config.forbidHost = forbidByteDanceHost
        if (lazyGoogleAdId) {
            d_2.q(TAG, "init security deviceId")
            config.macEnable = false
            config.imeiEnable = false
            config.androidIdEnable = false
            config.operatorInfoEnable = false
            config.serialNumberEnable = false
        }
        return config
    }

    /**
     * The default app id is updated before inserting, and put replaces any instance already stored
     * under the same id.
     */
    open fun cacheAppLogInstance(appId: String, appLog: AgreementSpanClick) {
        updateDefaultAppId(appId, AppConfigRepository.getConfig(mBizType, appId))
        synchronized(sAppLogInstanceMap) { sAppLogInstanceMap.put(appId, appLog) }
    }

    companion object {
        /**
         * Holds one observer per app id, shared by all wrapper instances. getMyDataObserver is
         * synchronized on the companion, so concurrent callers asking for the same id get the same
         * object.
         */
        private val sMyDataObserverList: MutableMap<String, MyDataObserver> = HashMap()
        private const val MAX_CACHE_SIZE = 10
        private const val TAG = "BaseAppLogWrapper"
        @JvmStatic
        @Synchronized
        fun getMyDataObserver(appId: String): MyDataObserver? {
            var observer = sMyDataObserverList[appId]
            if (observer == null) {
                observer = MyDataObserver(appId)
                sMyDataObserverList[appId] = observer
            }
            return observer
        }
    }

    /**
     * Both id callbacks ignore empty device ids and push a non-empty one to the LiveAppLog and
     * VodAppLog singletons under this observer's app id. The remaining callbacks do nothing.
     */
    open class MyDataObserver(private val mAppId: String) :
        LoginClickListener {
        open fun onAbVidsChange(vids: String?, extVids: String?) {}
        override fun onRemoteIdGet(isChanged: Boolean, oldDid: String?, newDid: String?, oldIid: String?, newIid: String?, oldSsid: String?, newSsid: String?) {
            d_2.q(TAG, "onRemoteIdGet")
            if (!TextUtils.isEmpty(newDid)) {
                notifyDid(newDid)
            }
        }

        override fun onIdLoaded(deviceId: String?, iid: String?, ssid: String?) {
            d_2.q(TAG, "onIdLoaded")
            if (!TextUtils.isEmpty(deviceId)) {
                notifyDid(deviceId)
            }
        }

        private fun notifyDid(did: String?) {
            LiveAppLog.getInstance().updateDeviceID(mAppId, did)
            VodAppLog.getInstance().updateDeviceID(mAppId, did)
        }

        override fun onRemoteConfigGet(isChanged: Boolean, config: JSONObject?) {}

        open fun onRemoteAbConfigGet(isNewUser: Boolean, config: JSONObject?) {}
    }

}
