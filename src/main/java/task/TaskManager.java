/*
 * Holds the last task status fetched from the remote repository in a process-wide singleton.
 * refresh fetches on the io scheduler and stores the answer on the main thread. A failure is only
 * logged and keeps the previous status, which stays null until the first answer arrives.
 */
package task;

import com.onlinenovel.base.bean.BasePackageBean;

import api.DramaRemoteRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import utils.LogUtil;

/**
 * Keeps the member's task status current.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    public BasePackageBean taskStatus;

    public static TaskManager getInstance() {
        return instance;
    }

    public void refresh() {
        DramaRemoteRepository.getInstance().fetchTaskStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkg -> taskStatus = pkg, err -> LogUtil.logError("TaskManager.refresh ==== " + err.getLocalizedMessage()));
    }
}
