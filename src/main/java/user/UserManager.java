/*
 * Keeps the member's session and info in one process-wide instance. saveSession stores the login
 * session and copies its access token into the base application's user info. refreshUserInfo
 * fetches member info on the io scheduler and stores it on the main thread.
 */
package user;

import com.onlinenovel.base.bean.model.drama.SDA_DeviceLoginPackage;
import com.onlinenovel.base.bean.model.drama.SDA_UserInfoPackage;
import com.onlinenovel.base.ui.NMBaseApplication;

import api.DramaRemoteRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import utils.LogUtil;

/**
 * The signed-in member: the session of the last login and the member info fetched for it.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    public SDA_DeviceLoginPackage.SessionVO session;
    public SDA_UserInfoPackage userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public void saveSession(SDA_DeviceLoginPackage.SessionVO sessionVO) {
        session = sessionVO;
        NMBaseApplication.getUserInfo().token = sessionVO.accessToken;
    }

    public void refreshUserInfo() {
        // The empty argument is passed as is; the request runs only when refreshUserInfo is
        // called.
        DramaRemoteRepository.getInstance().fetchUserInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkg -> {
                    // Only an answer with its success flag set replaces userInfo, so a failed
                    // answer or an error keeps the previous info.
                    if (pkg.success) userInfo = pkg;
                }, err -> LogUtil.logError("refreshUserInfo ==== " + err.getLocalizedMessage()));
    }
}
