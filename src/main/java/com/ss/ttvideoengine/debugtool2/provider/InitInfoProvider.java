/*
 * Builds the initialization page of the debug tool: a list of rows showing SDK versions, license
 * state, media data loader state and AppLog details. The constructor appends every row to the
 * shared mData list in display order, keeping references to the rows whose values change. update()
 * then refills those rows from live sources, counts failures in mErrorNum and calls doUpdate().
 * Version rows are filled once at construction and are not refreshed.
 */
package com.ss.ttvideoengine.debugtool2.provider;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.prirovio.ttlicense2.License;
import com.prirovio.ttlicense2.LicenseManager;
import com.ss.ttvideoengine.BaseAppInfo;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.utils.Utils;

import java.lang.reflect.Field;
import java.util.List;

import o9.AppIdUtils;
import r9.AppLogUtils;

public class InitInfoProvider extends BasicProvider {

    /**
     * Row references kept so update() can change their values in place without rebuilding mData.
     */
    private DebugInfo mLicenseCheck, mLicenseID, mLicenseVersion, mLicenseType, mLicenseFeatures, mLicenseExpire;

    private DebugInfo mMDLInit, mMDCachePath, mMDLCacheLimit;

    private DebugInfo mUseAppLog, mAppId, mDeviceId, mChannel, mDeviceInfo;

    public InitInfoProvider(Context context) {
        super(context);
        initSdkVersion();
        initLicenseInfo();
        initMDLInfo();
        initAppLogInfo();
        // Runs only after every row exists, so each updateInfo call has a row to fill.
        update();
    }

    private void initAppLogInfo() {
        // Like the other init methods, this first adds a row built from 1 and a section title,
        // then the item rows, so the order of mData.add calls is the order shown.
        mData.add(new DebugInfo(1, getString(R.string.applog_info)));
        mUseAppLog = new DebugInfo(getString(R.string.use_applog));
        mAppId = new DebugInfo(getString(R.string.app_id));
        mDeviceId = new DebugInfo(getString(R.string.device_id));
        mChannel = new DebugInfo(getString(R.string.channel));
        mDeviceInfo = new DebugInfo(getString(R.string.device_info));
        mData.add(mUseAppLog);
        mData.add(mAppId);
        mData.add(mDeviceId);
        mData.add(mChannel);
        mData.add(mDeviceInfo);
    }

    private void initLicenseInfo() {
        mData.add(new DebugInfo(1, getString(R.string.license_info)));
        mLicenseCheck = new DebugInfo(getString(R.string.license_check));
        mLicenseID = new DebugInfo(getString(R.string.license_id));
        mLicenseVersion = new DebugInfo(getString(R.string.license_version));
        mLicenseType = new DebugInfo(getString(R.string.license_type));
        mLicenseFeatures = new DebugInfo(getString(R.string.license_features));
        mLicenseExpire = new DebugInfo(getString(R.string.license_expire));
        mData.add(mLicenseCheck);
        mData.add(mLicenseID);
        mData.add(mLicenseVersion);
        mData.add(mLicenseType);
        mData.add(mLicenseFeatures);
        mData.add(mLicenseExpire);
    }

    private void initMDLInfo() {
        mData.add(new DebugInfo(1, getString(R.string.mdl_info)));
        mMDLInit = new DebugInfo(getString(R.string.mdl_init));
        mMDCachePath = new DebugInfo(getString(R.string.cache_path));
        mMDLCacheLimit = new DebugInfo(getString(R.string.cache_size_limit));
        mData.add(mMDLInit);
        mData.add(mMDCachePath);
        mData.add(mMDLCacheLimit);
    }

    private void initSdkVersion() {
        mData.add(new DebugInfo(1, getString(R.string.sdk_version)));
        // Each version row depends on that BuildConfig class being present; if it is not, no row
        // is added and this section gets shorter.
        setSDKVersion("com.prirovio.common.BuildConfig", "TTSDK_VERSION_NAME", getString(R.string.ttsdk_version));
        setSDKVersion("com.ss.ttvideoengine.BuildConfig", "VERSION_NAME", getString(R.string.engine_version));
        setSDKVersion("com.ss.ttm.port.BuildConfig", "VERSION_NAME", getString(R.string.player_version));
        setSDKVersion("com.ss.mediakit.medialoader.BuildConfig", "VERSION_NAME", getString(R.string.mdl_version));
        mData.add(new DebugInfo(getString(R.string.applog_version), AppLog.getSdkVersion()));
    }

    private void setSDKVersion(String className, String fieldName, String title) {
        try {
            Class clz = Class.forName(className);
            Field field = clz.getField(fieldName);
            // field.get ignores its argument for a static field, so passing the class works. A
            // missing class or field, or a non-String value, ends up in the catch and skips the
            // row.
            mData.add(new DebugInfo(title, (String)field.get(clz)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAppLogInfo() {
        updateInfo(mUseAppLog, String.valueOf(AppLogUtils.isAppLogEnabled()));
        updateInfo(mAppId, AppIdUtils.getAppId());
        updateInfo(mDeviceId, TTVideoEngine.getDeviceID());
        updateInfo(mChannel, BaseAppInfo.mAppChannel);
        updateInfo(mDeviceInfo, android.os.Build.MODEL);
    }

    private void updateLicenseInfo() {
        // A result of 1 is treated as a pass; any other value marks the row as an error and adds
        // one to the error count.
        int checkResult = LicenseManager.getInstance().checkSDKAuth("vod_play");
        updateInfo(mLicenseCheck, Utils.getLicenseResult(mContext, checkResult));
        mLicenseCheck.setError(checkResult != 1);
        if (checkResult != 1) {
            mErrorNum++;
        }

        String version = LicenseManager.getInstance().getSDKEdition("vod_play");
        updateInfo(mLicenseVersion, version);

        List<String> licenseIds = LicenseManager.getInstance().getLoadedLicenseIds();
        // With no loaded license, the ID, type, features and expiry rows keep whatever values they
        // already had.
        if (licenseIds.size() > 0) {
            String licenseId = licenseIds.get(0);
            updateInfo(mLicenseID, licenseId);

            License license = LicenseManager.getInstance().getLicense(licenseId);
            if (license == null) {
                // Returning here leaves the type, features and expiry rows unchanged from the
                // previous refresh.
                return;
            }

            updateInfo(mLicenseType, Utils.getLicenseType(mContext, license.getType()));

            License.Module modules[] = license.getModules();
            License.Module vodpy = null;
            // There is no break, so if several modules are named "vod_play" the last one wins.
            for (License.Module module : modules) {
                if (TextUtils.equals(module.getName(), "vod_play")) {
                    vodpy = module;
                }
            }
            if (vodpy != null) {
                License.Module vodFeatures[] = vodpy.getFeatures();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < vodFeatures.length; i++) {
                    builder.append(vodFeatures[i].getName());
                    // The separator goes only between names, so features a, b, c give "a、b、c". An
                    // empty feature array gives an empty string.
                    if (vodFeatures.length - 1 > i) {
                        builder.append("、");
                    }
                }
                updateInfo(mLicenseFeatures, builder.toString());

                // Only set when a "vod_play" module exists; otherwise the expiry row is left
                // unchanged.
                long timestamp = vodpy.getExpireTime();
                updateInfo(mLicenseExpire, Utils.timestamp2Date(timestamp));
            }
        }
    }

    private void updateMDLInfo() {
        boolean running = DataLoaderHelper.getDataLoader().isRunning();
        // The row shows a success or fail string and is flagged as an error when the loader is not
        // running, which also adds one to mErrorNum.
        updateInfo(mMDLInit, getString(running ? R.string.success : R.string.fail));
        mMDLInit.setError(!running);
        if (!running) {
            mErrorNum++;
        }
        // The cache path and size limit are read by fixed keys even when the loader is not
        // running.
        updateInfo(mMDCachePath, DataLoaderHelper.getDataLoader().getStringValue(0));
        updateInfo(mMDLCacheLimit, Utils.getSizeString(DataLoaderHelper.getDataLoader().getIntValue(1)));
    }

    @Override
    public String geTitle() {
        return getString(R.string.title_init);
    }

    @Override
    public void update() {
        // Reset first so that errors counted by the license and loader checks reflect only this
        // refresh instead of piling up across calls.
        mErrorNum = 0;
        updateLicenseInfo();
        updateMDLInfo();
        updateAppLogInfo();
        // Called last so that it runs after every row value and the error count have been set.
        doUpdate();
    }

}
