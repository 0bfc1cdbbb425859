/*
 * Singleton log wrapper with mBizType 4. init either reuses an AppLog that DetailDramaLayer
 * already holds for the app id or creates a new one, then caches it and calls uploadCacheLog.
 * upload enriches each payload with a copy of the shared custom JSON, the cached app ids, the
 * first app id's device id and fixed second-app fields. It then sends the payload as the event
 * "second_app_" plus the product type. When no instance exists, upload stores the raw payload with
 * addEventCache and returns false.
 */
package com.prirovio.common.applog;

import android.text.TextUtils;

import bd.AppIdUtils;
import bd.AppLogImpl;

import java.util.Arrays;

import kotlin.text.d_2;

import org.json.JSONException;
import org.json.JSONObject;

import rf.DeviceIdManager;

import sf.AppLogConfig;

import z8.DetailDramaLayer;

import uc.AppLog;

public class LiveAppLog extends BaseAppLogWrapper {

    private static final String TAG ="LiveAppLog";

    private static final String SECOND_APP_ID_KEY = "second_appid";

    private static final String SECOND_APP_NAME_KEY = "second_appname";

    private static final String SECOND_APP_PREFIX = "second_app_";

    private static final String BYTE_PLUS_LIVE_APPID = "YOUR_LIVE_APP_ID";

    private static final String TTSDK_TOB_CUSTOM = "ttsdk_tob_custom";

    private static final String SECOND_APP_VALUE = "second_app";

    private static final String SECOND_APP_SPECIAL_KEY = "params_for_special";

    private static final String SECOND_APP_PRODUCT_TYPE_KEY = "product_type";

    /**
     * Guards mCustomLogJsonObject, which setAppLogCustomData replaces and addCustomLog copies.
     */
    private static Object mCustomLogLock = new Object();

    private static JSONObject mCustomLogJsonObject = new JSONObject();

    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the instance lazily, on the first getInstance call, and
         * only once.
         */
        static final LiveAppLog sInstance = new LiveAppLog();

        private InstanceHolder() {}
    }

    private LiveAppLog() {
        super();
        mBizType = 4;
    }

    public static LiveAppLog getInstance() {
        return InstanceHolder.sInstance;
    }

    @Override
    public void init(AppLogConfig config, boolean debug) {
        final String appId = config.appId;
        // A null or empty appId makes init do nothing.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // An already-cached app id only refreshes the default app id; no second instance is built.
        if (getAppLogInstance(appId) != null) {
            updateDefaultAppId(appId, config);
            return;
        }

        AppLog appLog = null;
        AppLogImpl helioAppLog = null;
        // helioAppLog is non-null exactly when appLog is non-null here. That is why the else
        // branch below can call addDataObserver without a null check.
        if (!AppIdUtils.isUnsupported(appId)) {
            helioAppLog = DetailDramaLayer.findAppLog(appId);
            appLog = helioAppLog;
        }
        if (appLog == null) {
            String appName = config.appName;
            // Only instances created here go through createAppLogInstance with "china" and true.
            // Reused instances instead get the observer in the else branch.
            appLog = createAppLogInstance(config.context, appId, "china", appName, true, debug);
        } else {
            helioAppLog.addDataObserver(BaseAppLogWrapper.getMyDataObserver(appId));
        }
        addVersionInfo(appId, appLog);
        cacheAppLogInstance(appId, appLog);
        uploadCacheLog(appId);
    }

    public void setAppLogCustomData(JSONObject customData) {
        synchronized (mCustomLogLock) {
            // null is accepted: addCustomLog treats null or an empty object as {}.
            mCustomLogJsonObject = customData;
        }
    }

    private JSONObject addCustomLog(String appId, JSONObject jsonObject) {
        try {
            JSONObject custom = null;
            synchronized (mCustomLogLock) {
                if (mCustomLogJsonObject != null && mCustomLogJsonObject.length() > 0) {
                    // The toString/parse round trip copies the object while the lock is held, so
                    // later replacement of the shared object does not affect this payload.
                    custom = new JSONObject(mCustomLogJsonObject.toString());
                } else {
                    custom = new JSONObject();
                }
            }
            // The custom data is stored as a string value: {"k":1} becomes the string "{\"k\":1}"
            // under ttsdk_tob_custom.
            jsonObject.put(TTSDK_TOB_CUSTOM, custom.toString());
            // Arrays.toString yields text such as "[a, b]". The main did is taken from the first
            // app id in that array.
            jsonObject.put("ttsdk_appids", Arrays.toString(getAppIds()));
            jsonObject.put("ttsdk_main_did", getDid(getAppIds()[0]));
        } catch (JSONException e) {
            // On a JSONException, the fields put so far remain and the same object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void updateDeviceID(String did, String iid) {
        // The call is ignored until at least one instance has been cached. iid is never used.
        if(sAppLogInstanceMap.isEmpty()){
            return ;
        }
        DeviceIdManager.refresh(did);
    }

    @Override
    public boolean upload(String appId, String product_type, JSONObject jsonObject) {
        if (TextUtils.isEmpty(appId)) {
            if (TextUtils.isEmpty(mDefaultAppId)) {
                d_2.r(TAG, "upload， mDefaultAppId is empty.");
                return false;
            }
            appId = mDefaultAppId;
        }

        AppLog appLog = getAppLogInstance(appId);
        if (appLog != null) {
            // A null payload becomes an empty object so that the fields below can be added.
            if (null == jsonObject) {
                jsonObject = new JSONObject();

            }
            jsonObject = addCustomLog(appId, jsonObject);
            try {
                // These puts overwrite any same-named keys that the caller's payload already had.
                jsonObject.put(SECOND_APP_SPECIAL_KEY, SECOND_APP_VALUE);
                jsonObject.put(SECOND_APP_ID_KEY, "YOUR_SECOND_APP_ID");
                jsonObject.put(SECOND_APP_NAME_KEY, "YOUR_SECOND_APP_ID");
                jsonObject.put(SECOND_APP_PRODUCT_TYPE_KEY, product_type);
            } catch (JSONException e) {
                e.printStackTrace();
                d_2.r(TAG, e.toString());
            }
            // For example, product_type "play" produces the event "second_app_play".
            String event_name = SECOND_APP_PREFIX + product_type;
            ((AppLogImpl)appLog).sendLog(event_name, jsonObject);
            return true;
        } else {
            // The cached payload is the caller's original (possibly null) object; none of the
            // fields above were added to it.
            addEventCache(appId, product_type, jsonObject);
            d_2.r(TAG, "upload but instance is null.");
        }
        return false;
    }

}
