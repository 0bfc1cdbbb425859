/*
 * Sends the recent-play record for a snapshot when the network is on, then pushes the current
 * window's expiry 15 s ahead. A MANUAL report also clears the cached snapshot, the window and the
 * saved MMKV state.
 */
package com.renvarex.vodrama.base.manager

import android.os.SystemClock
import com.renvarex.vodrama.util.MMKVUtil

internal suspend fun DramaReportManager.reportNowInternal(
    reason: DramaReportManager.ReportReason,
    cur: ReportSnapshot
) {
    // 最近播放上报：尽力而为
    try {
        if (!AppManager.getInstance().networkManager.isNetWorkOff()) {
            val repo = repositoryLazy.value
            val level = MMKVUtil.toEpisodeNumber(cur.episodeNum).toString()
            // The position is sent in whole seconds, so 125400 ms becomes 125.
            repo.addRecent(cur.dramaId, cur.episodeId, level, cur.positionMs / 1000)
        }
    } catch (e: Throwable) {
        // 忽略错误
    }


    // 推迟窗口的"过期重载"。
    window?.expiresAtMs = SystemClock.elapsedRealtime() + 15000L

    if (reason == DramaReportManager.ReportReason.MANUAL) {
        // 清除本地缓存的快照。
        cachedSnapshot = null
        window = null
        MMKVUtil.removeValueForKey("drama_report_state_v1")
    }
}
