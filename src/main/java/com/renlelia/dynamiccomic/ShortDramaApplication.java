/*
 * Sets up process-wide state at app start: onCreate stores the application context, initializes
 * the video-on-demand SDK only when the stored consent flag is already set, turns test mode off
 * and turns logging on. Push setup waits for initPush, which runs initMiPush. That registers with
 * the push service only in the main process, routes the push library's log output into LogUtil,
 * and creates the shared PushHandler once. Other classes read the static pushHandler and
 * appContext fields through the accessors.
 */
package com.renlelia.dynamiccomic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.volc.voddemo.VodDemoApi;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import utils.LogUtil;

import java.util.List;

import com.xiaomi.mipush.sdk.Logger;

/**
 * 自定义 Application 类继承自 NMBaseApplication
 * 主要用于初始化全局配置、推送服务（小米 MiPush）、日志开关等
 */
public class ShortDramaApplication extends NMBaseApplication {

    // 小米推送的 App ID 和 App Key
    public static final String miPushAppId = "YOUR_MIPUSH_APP_ID";
    public static final String miPushAppKey = "YOUR_MIPUSH_APP_KEY";

    // 把推送相关消息输出到日志的 Handler
    public static PushHandler pushHandler;

    // 应用的全局上下文，通过 getAppContext() 获取
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * PushHandler 是一个自定义的静态 Handler 类
     * 用于把收到的推送消息输出到日志
     */
    public static class PushHandler extends Handler {
        /**
         * Stored by the constructor but never read by handleMessage.
         */
        public Context context;

        /**
         * The implicit no-argument Handler constructor binds the handler to the looper of the
         * thread that creates it, so that thread must have a looper.
         */
        public PushHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Senders must put a String in msg.obj; any other type makes this cast throw
            // ClassCastException.
            LogUtil.log("xiaomi_push", (String) msg.obj); // 日志输出推送消息
        }
    }

    /**
     * 获取当前配置好的 PushHandler 实例
     */
    public static PushHandler getPushHandler() {
        // Returns null until initMiPush has run at least once.
        return pushHandler;
    }

    /**
     * 返回全局 Application 上下文
     */
    public Context getAppContext() {
        // Reads the static field assigned in onCreate, so it returns null if called before
        // onCreate.
        return appContext;
    }

    /**
     * 初始化小米推送（MiPush）相关逻辑
     */
    public final void initMiPush() {
        LogUtil.info("xiaomi_push", "initMiPush ======"); // 输出调试日志

        // 只有在主进程中才初始化小米推送（避免多进程重复注册）
        if (isMainProcess()) {
            // Only registration is limited to the main process; the logger bridge and handler
            // below are still set up in every process that calls this method.
            MiPushClient.registerPush(this, miPushAppId, miPushAppKey);
        }

        // 设置推送日志输出，桥接到自己的日志系统
        Logger.setLogger(this, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void log(String s, Throwable throwable) {
                LogUtil.logError("xiaomi_push", s, throwable); // 错误日志
            }

            @Override
            public void log(String s) {
                LogUtil.log("xiaomi_push", s);
            }

            @Override
            public void setTag(String s) {

            }
        });

        // 初始化 PushHandler，在其他地方通过 getPushHandler() 获取并发送消息
        if (pushHandler == null) {
            // The null check keeps a single handler for the process even if initPush runs more
            // than once.
            pushHandler = new PushHandler(getApplicationContext());
        }
    }

    /**
     * 打开日志开关
     */
    public final void enableDebugLog() {
        LogUtil.enabled = true;  // 把 Log 开关打开
    }

    /**
     * 判断是否在主进程中，避免多个子进程都尝试初始化 SDK
     */
    public final boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName(); // 主进程的进程名就是包名
        int myPid = android.os.Process.myPid();    // 当前应用进程ID

        // A secondary process of the same app has its own pid and a name other than the package
        // name, so only our pid paired with the package name counts; with no match the method
        // returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // 判断是否为当前应用进程，并且进程名匹配主包名才是主进程
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Application 启动时的生命周期回调方法
     * 在此进行初始化配置
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // 已同意过隐私协议时直接初始化点播 SDK
        Boolean IS_NEW_USER_READ = !storage.SpUtil.getBoolean(BaseNovelAppApplication.getContext(), "IS_NEW_USER_READ");
        if ( ! IS_NEW_USER_READ){
            if (TextUtils.isEmpty( "YOUR_VOD_APP_ID") || TextUtils.isEmpty( "assets:///renvarex.lic")) {
                throw new IllegalArgumentException("请联系火山引擎商务获取体验 Demo AppId 与 License. 联系方式：https://www.volcengine.com/product/vod");
            }
            VodDemoApi.initVodSDK(
                    this,
                    "YOUR_VOD_APP_ID",
                    "you_mai",
                    "Android",
                    "1.0.1",
                    "assets:///renvarex.lic"
            );
        }

        NMBaseApplication.testMode = false;

        // Runs on every launch, so LogUtil output is switched on whatever testMode says.
        enableDebugLog(); // 开启调试日志
    }

    @Override
    public void initPush() {
        initMiPush();
    }

    /**
     * Left empty, so calls from the base class do nothing in this app.
     */
    @Override
    public void reportRequest(String postString, String getString, String versionName) {

    }

    @Override
    public void setUserUid(String userUid) {

    }
}
