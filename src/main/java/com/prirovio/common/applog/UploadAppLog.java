/*
 * Singleton log wrapper with mBizType 8 whose init simply delegates to the base class. upload
 * resolves the app id, falling back to the default, and sends the event name and payload unchanged
 * to the cached AppLog. Device id updates are ignored.
 */
package com.prirovio.common.applog;

import android.text.TextUtils;

import bd.AppLogImpl;

import kotlin.text.d_2;

import org.json.JSONObject;

import sf.AppLogConfig;

import uc.AppLog;

public class UploadAppLog extends BaseAppLogWrapper {

    private static final String TAG ="UploadAppLog";

    public static final class InstanceHolder {
        static final UploadAppLog sInstance = new UploadAppLog();

        private InstanceHolder() {}
    }

    public AppLog mExternAppLogInstance;
    private UploadAppLog() {
        super();
        mBizType = 8;
    }

    public static UploadAppLog getInstance() {
        return InstanceHolder.sInstance;
    }

    @Override
    public void init(AppLogConfig config, boolean debug) {
        super.init(config, debug);
    }

    /**
     * Deliberately empty: device id changes have no effect on this wrapper.
     */
    @Override
    public void updateDeviceID(String did, String iid) {

    }

    @Override
    public boolean upload(String appId, String event, JSONObject jsonObject) {
        if (TextUtils.isEmpty(appId)) {
            if (TextUtils.isEmpty(mDefaultAppId)) {
                d_2.r(TAG, "upload， mDefaultAppId is empty.");
                return false;
            }
            appId = mDefaultAppId;
        }

        AppLog appLog = getAppLogInstance(appId);
        if (appLog != null) {
            ((AppLogImpl)appLog).sendLog(event, jsonObject);
        } else {
            d_2.r(TAG, "upload but instance is null.");
        }
        return true;
    }

}
