/*
 * Drives startup as a chain of asynchronous steps that ends by opening the home screen and closing
 * itself. initData fetches the environment config, which carries the base URL, and retries on
 * failure. After a successful fetch, a user who has not yet consented sees the privacy dialog;
 * accepting records consent, initializes the VOD SDK and resumes after one second. Startup then
 * makes sure a device identity exists and logs in by device when no access token is held.
 * enterMainPage then initializes crash reporting, SDKs and push, starts the home activity chosen
 * by a stored flag, and opens the drama named by a share or push intent. The static launched flag
 * stops a second instance from starting the chain while one is running.
 */
package com.renlelia.dynamiccomic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.VodDemoApi;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.ui.drama.play.SDA_DramaComicDetailVideoActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.SDA_HomeMainDynamicComicActivity;
import com.renlelia.dynamiccomic.ui.home.SDA_HomeMainActivity;
import com.onlinenovel.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.bean.model.drama.comic.SDA_DramaComicEnvConfigPackage;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.novelappbase.ui.BaseNovelAppApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.DeviceIdUtils;
import utils.LogUtil;

import dialog.PrivacyDialog;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import storage.SpUtil;

import api.DramaRemoteRepository;

import deviceid.DeviceIdFetcher;
import deviceid.DeviceIdInitializer;
import deviceid.DeviceIdCallback;

/**
 * 启动页
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends NMNaviBaseActivity {
    // 启动流程是否已执行，防止重复执行
    public static boolean launched=false;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; the result callback does nothing.
     */
    public ActivityResultLauncher<SDA_DramaComicDetailVideoActivityResultContract.Input> detailLauncher = registerForActivityResult(
            new SDA_DramaComicDetailVideoActivityResultContract(),
            SplashActivity::onVideoResult
    );

    /**
     * onVideoResult, do nothing.
     * */
    public static void onVideoResult(SDA_DramaComicDetailVideoActivityResultContract.Output result) {
    }

    /**
     * The boolean parameter is unused; this starts the splash screen with no extras.
     */
    public static void intentInto(Activity activity, boolean is) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 由推送点击唤起启动页
     */
    public static void startFromPush(Activity activity, MiPushMessage message) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // enterMainPage reads push_flag and then takes the drama id from the share_drama_id extra.
        intent.putExtra("push_flag", true);
        activity.startActivity(intent);
    }

    /**
     * 由分享唤起启动页，并携带短剧 ID
     */
    public static void startFromShare(Activity activity, String dramaId) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("share_flag", true);
        // The id travels as a string and is parsed to an int in enterMainPage; if the id is not
        // numeric, the error is logged and the home screen still opens.
        intent.putExtra("share_drama_id", dramaId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_splash;
    }
    @Override
    public void initView() {
        naviBar.setVisibility(View.GONE);
        // 从桌面图标重复启动且不是任务栈根时直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }

        setImmersiveWindow();

    }
    @Override
    public boolean needNaviBar() {
        return false;
    }

    @Override
    public void initData() {
        // Static flag: a second SplashActivity created while a flow is running does nothing.
        // finish() and onDestroy clear it, so an instance recreated after a configuration change
        // runs the flow again.
        if (launched){
            return;
        }
        // 隐藏内容视图
        contentView.setVisibility(View.GONE);
        // 拉取环境配置
        fetchEnvConfig();
        // Set right after the asynchronous request is subscribed, so the flag is already true
        // before any callback runs.
        launched=true;
    }

    //region 启动流程
    // 重试次数控制，防止无限回调
    public int retryCount = 0;

    /**
     * 拉取环境配置
     * 若失败最多重试3次，仍失败则直接跳转
     */
    public final void fetchEnvConfig() {
        // retryCount starts at 0 and each failure adds 1 before calling back here: the first
        // request fails to 1, the second to 2, the third to 3, and startup then continues without
        // a new base URL.
        if (retryCount >= 3) {
            // 多次失败后直接跳转启动流程
            continueStartup();
            return;
        }

        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they show the dialog and start activities.
        addDisposable(DramaRemoteRepository.getInstance().fetchEnvConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEnvConfigLoaded, this::onEnvConfigFailed));
    }

    /**
     * 环境配置加载成功
     */
    private void onEnvConfigLoaded(SDA_DramaComicEnvConfigPackage configPackage) throws Exception {
        // A response with success false counts as a failure and uses up a retry, just as a network
        // error does.
        if (!configPackage.success){
            onEnvConfigFailed(null);
            return;
        }
        // Set before the privacy and login steps, which make further requests through the same
        // repository.
        DramaRemoteRepository.getInstance().setBaseUrl(configPackage.getResult());
        // 尚未同意隐私协议时先弹出隐私弹框
        Boolean IS_NEW_USER_READ = !storage.SpUtil.getBoolean(BaseNovelAppApplication.getContext(), "IS_NEW_USER_READ");
        if ( IS_NEW_USER_READ){
            showPrivacyDialog();
        }else {
            continueStartup();
        }
    }

    /**
     * 环境配置加载失败
     */
    private void onEnvConfigFailed(Throwable throwable) throws Exception {
        // No delay between attempts; the next request goes out as soon as this one fails.
        retryCount++; // 增加重试计数
        fetchEnvConfig(); // 立即重试
    }

    /**
     * 环境配置拉取完成后继续启动流程
     */
    public final void continueStartup() {
        ensureDeviceIdentity();  // 第一步，确保设备身份
    }

    /**
     * A blank stored identity triggers a fetch, and both success and failure go on to the login
     * check, so a failed fetch never blocks startup; an existing identity goes straight to the
     * check.
     */
    public final void ensureDeviceIdentity() {
        String identity = storage.SpUtil.getString(BaseNovelAppApplication.getContext(), "identity");
        if (identity.isBlank()) {
            DeviceIdInitializer.init(NMBaseApplication.getInstance());
            DeviceIdFetcher.fetch(SplashActivity.this, new DeviceIdCallback() {
                @Override
                public void onSuccess(String devIdentify) {
                    DeviceIdUtils.saveIdentity(devIdentify);
                    invokeCheckLogin(SplashActivity.this);
                }

                @Override
                public void onFailure(Exception e) {
                    invokeCheckLogin(SplashActivity.this);
                }
            });
        } else {
            // 已有identity，直接跳到登录检查
            checkLoginAndEnter();
        }
    }

    //endregion

    /**
     * 初始化腾讯 Bugly 崩溃上报
     */
    public final void initCrashReporting() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 设置沉浸式窗口（内容延伸到状态栏下方，浅色状态栏与导航栏）
     */
    public final void setImmersiveWindow() {
        // 布局延伸到状态栏区域并保持布局稳定
        int systemUiFlags = getWindow().getDecorView().getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // Android 6.0 以上开启浅色状态栏模式（黑色图标）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        // Android 8.0 以上开启浅色导航栏模式（黑色按钮）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        // 应用到窗口
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        // The window must draw system bar backgrounds for the bar colors set below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏和导航栏背景色
        getWindow().setStatusBarColor(Color.TRANSPARENT);  // 透明状态栏
        getWindow().setNavigationBarColor(Color.BLACK);    // 黑色导航栏
    }

    /**
     * 初始化火山引擎点播 SDK，配置授权信息与基础服务参数
     */

    public final void initVodSdk() {
        //  Demo 配置： APP ID
        String appId = "YOUR_VOD_APP_ID";
        //  Demo 配置： 授权文件地址，授权文件存放在 assets 目录下，'assets://' 前缀要保留。
        String licenseUri = "assets:///renvarex.lic";

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(licenseUri)) {
            throw new IllegalArgumentException("请联系火山引擎商务获取体验 Demo AppId 与 License.");
        }

        // SDK 初始化接口
        VodDemoApi.initVodSDK(
                this,
                appId,
                "you_mai",
                "Android",
                "1.0.1",
                licenseUri
        );
    }

    /**
     * 标记用户已读并跳转下一页面
     */
    public final void markUserReadAndStart() {
        // Later launches read this flag, in onEnvConfigLoaded and in the application's onCreate,
        // to skip the dialog and initialize the VOD SDK at start.
        SpUtil.putBoolean(BaseNovelAppApplication.getContext(), "IS_NEW_USER_READ", true);
        SpUtil.putBoolean(BaseNovelAppApplication.getContext(), "IS_AUTO_RECOMMEND", true);
        // Needed here because the application's onCreate initializes the SDK only for users who
        // had consented on an earlier launch.
        initVodSdk();
        // Posted to the main looper with a 1000 ms delay, during which the splash layout made
        // visible in the dialog callback stays on screen.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onSplashDelayFinished();
        }, 1000);
    }

    /**
     * 启动页延迟完成后执行的操作
     */
    private void onSplashDelayFinished() {
        // 执行启动流程
        continueStartup();
    }

    /**
     * 显示隐私协议弹框
     */
    public final void showPrivacyDialog() {
        // Declining calls finish, which also clears launched, so the app closes without recording
        // consent and the dialog appears again on the next launch.
        PrivacyDialog privacyDialog = new PrivacyDialog(context, new PrivacyDialog.OnResultListener() {
            @Override
            public void onResult(Boolean sure) {
                if (sure){
                    // contentView was hidden in initData; showing it again displays the splash
                    // layout while the delay runs.
                    SplashActivity.getSplashView(SplashActivity.this).setVisibility(View.VISIBLE);
                    invokeMarkUserRead(SplashActivity.this);
                }else{
                    finish(); // 用户不同意则退出
                }
            }
        });
        privacyDialog.show();
    }

    /**
     * These static wrappers let the anonymous callbacks reach the activity's members.
     */
    public static View getSplashView(SplashActivity splashActivity) {
        return splashActivity.contentView;
    }

    public static void invokeMarkUserRead(SplashActivity splashActivity) {
        splashActivity.markUserReadAndStart();
    }

    public static void invokeCheckLogin(SplashActivity splashActivity) {
        splashActivity.checkLoginAndEnter();
    }

    public final void checkLoginAndEnter() {
        // When the repository already holds an access token, device login is skipped.
        String accessToken = DramaRemoteRepository.getInstance().getAccessToken();
        if (accessToken.isBlank()) {
            // 没有 token 时先进行设备登录，无论成功与否都进入首页
            addDisposable(DramaRemoteRepository.getInstance().fetchDeviceLogin()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeviceLoginLoaded, this::onDeviceLoginFailed));
        } else {
            enterMainPage();
        }
    }

    /**
     * Each nested check guards one level of the response. The token is stored and the session
     * saved only when every level is non-null, and the home screen opens next in every case.
     */
    private void onDeviceLoginLoaded(SDA_DeviceLoginPackage sdaDeviceLoginPackage) throws Exception {
        // 1. 首先，检查响应体是否存在。
        if (sdaDeviceLoginPackage != null) {
            // 2. 接着，检查包装对象中的主 result 字段是否存在。
            if (sdaDeviceLoginPackage.getResult() != null) {

                // 3. 最后，检查 result 内部存放会话数据的 sessionVO 字段是否存在。
                if (sdaDeviceLoginPackage.getResult().sessionVO != null) {

                    // 4. 再检查 sessionVO 里面的 accessToken
                    if (sdaDeviceLoginPackage.getResult().sessionVO.accessToken != null) {

                        // 更新全局 Token
                        DramaRemoteRepository.getInstance().setAccessToken(sdaDeviceLoginPackage.getResult().sessionVO.accessToken);

                        // 保存用户会话
                        UserManager.getInstance().saveSession(sdaDeviceLoginPackage.getResult().sessionVO);
                        // 刷新用户信息
                        UserManager.getInstance().refreshUserInfo();
                    }
                }
            }
        }
        enterMainPage();
    }

    /**
     * A login failure does not stop startup; the user enters the home screen without a token.
     */
    private void onDeviceLoginFailed(Throwable throwable) throws Exception {
        enterMainPage();
    }

    // 进入首页（青少年模式或普通首页），并处理分享/推送唤起
    public final void enterMainPage() {
        // 初始化 Bugly 崩溃上报
        initCrashReporting();

        // 初始化应用级 SDK
        NMBaseApplication.getInstance().initSdk();


        // 初始化推送
        NMBaseApplication.getInstance().initPush();

        // 隐藏内容视图
        contentView.setVisibility(View.GONE);

        // When this stored flag is set, the dynamic comic home opens instead of the regular home.
        Boolean value = SpUtil.getBoolean(BaseNovelAppApplication.getContext(), "IS_YOUNG_APP_FLAG");
        if (value) {
            SDA_HomeMainDynamicComicActivity.intentInto(this, false);
        } else {
            SDA_HomeMainActivity.intentInto(SplashActivity.this, false);
        }
        // 分享唤起时打开对应短剧
        boolean isFromShare = getIntent().getBooleanExtra("share_flag", false);
        // The drama detail is launched after the home activity, so it sits on top of home, and
        // backing out of it returns to home.
        if (isFromShare){
            String dramaId = getIntent().getStringExtra("share_drama_id");
            try{
                SDA_DramaBean dramaBean = new SDA_DramaBean();
                // parseInt throws NumberFormatException for a null or non-numeric id, which
                // includes a missing extra; the catch logs it, and only the drama is skipped.
                dramaBean.drama_id = Integer.parseInt(dramaId);
                openSharedDrama(dramaBean, 0);
            }catch (NumberFormatException e ){
                LogUtil.print(e.getMessage());
            }
        }
        boolean isPushClick = getIntent().getBooleanExtra("push_flag", false);
        if (isPushClick){
            // Reads the same share_drama_id extra as the share path above.
            String dramaId = getIntent().getStringExtra("share_drama_id");
            try{
                SDA_DramaBean dramaBean = new SDA_DramaBean();
                dramaBean.drama_id = Integer.parseInt(dramaId);
                openSharedDrama(dramaBean, 0);
            }catch (NumberFormatException e ){
                LogUtil.print(e.getMessage());
            }
        }
        // Runs after both launches; the overridden finish clears launched so a later splash can
        // run the flow again.
        finish();
    }
    /**
     * 打开分享唤起的短剧
     */
    public final void openSharedDrama(SDA_DramaBean item, int index) {
        if (item == null || detailLauncher == null) {
            return;
        }
        // The bean built by enterMainPage sets only drama_id, so url, cover, name and episode
        // count reach these objects at their default values.
        VideoItem videoItem = VideoItem.createUrlItem(item.url, item.dramaCover);
        videoItem.title = item.dramaName;
        EpisodeVideo video = new EpisodeVideo();
        video.vid = videoItem.getVid();
        video.coverUrl = videoItem.getCover();
        video.videoUrl = videoItem.getUrl();
        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaTitle = videoItem.getTitle();
        dramaInfo.description = videoItem.getTitle();
        dramaInfo.totalEpisodeNumber = item.seriesNumAll;
        dramaInfo.coverUrl = videoItem.getCover();
        // Concatenating with an empty string turns the int id into the String that
        // DramaInfo.dramaId holds.
        dramaInfo.dramaId = ""+(item.drama_id);
        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = dramaInfo;
        video.episodeInfo = episodeInfo;
        videoItem.putExtra("extra_base_video", video);
        List<DramaInfo> dramaInfoList = new ArrayList<>();
        dramaInfoList.add(dramaInfo);
        // The list holds a single drama, so index 0 selects it.
        detailLauncher.launch(new SDA_DramaComicDetailVideoActivityResultContract.Input(DramaItem.createByDramaInfos(dramaInfoList), index, false));
    }

    /**
     * 关闭时重置启动标记
     */
    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so another SplashActivity can run initData's flow.
        launched = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers destruction that does not go through finish.
        launched = false;
    }
}
