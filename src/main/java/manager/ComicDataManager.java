/*
 * A process-wide singleton that fetches data on the io scheduler and announces completion on the
 * main thread as an EventBus Message, with what 2000001 for follow data or 2000002 for settings.
 * Both codes are posted on success and on error alike, so listeners cannot tell a failure from the
 * code.
 */
package manager;

import android.os.Message;

import com.onlinenovel.base.bean.model.drama.SDA_UserRelateResults;

import org.greenrobot.eventbus.EventBus;

import api.DramaRemoteRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import utils.LogUtil;

/**
 * Data the comic pages share. The member's followed and watched dramas are announced with bus message 2000001,
 * the app settings with 2000002.
 */
public class ComicDataManager {
    private static final ComicDataManager instance = new ComicDataManager();
    /**
     * Replaced only by a successful follow fetch; it stays null until the first success, and a
     * failure keeps the old value.
     */
    private SDA_UserRelateResults userRelateResults;
    /**
     * Set while a settings request is out; only onDataLoaded resets it, so requestData does
     * nothing until a caller reports the data handled, even after an error.
     */
    private boolean settingsLoading;

    public static ComicDataManager getInstance() {
        return instance;
    }

    public SDA_UserRelateResults getUserRelateResults() {
        return userRelateResults;
    }

    public void requestFingeData() {
        DramaRemoteRepository.getInstance().fetchUserRelate("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkg -> {
                    if (pkg.success) userRelateResults = pkg.getResult();
                    post(2000001);
                }, err -> {
                    LogUtil.logError("requestFingeData ==== " + err.getLocalizedMessage());
                    post(2000001);
                });
    }

    /**
     * Loads the app settings once at a time.
     */
    public void requestData() {
        if (settingsLoading) return;
        settingsLoading = true;
        DramaRemoteRepository.getInstance().fetchMiniSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // The body is closed without being read here; only the 2000002 notice goes
                    // out.
                    body.close();
                    post(2000002);
                }, err -> {
                    LogUtil.logError("requestData ==== " + err.getLocalizedMessage());
                    post(2000002);
                });
    }

    public void onDataLoaded() {
        settingsLoading = false;
    }

    private static void post(int what) {
        Message message = Message.obtain();
        message.what = what;
        EventBus.getDefault().post(message);
    }
}
