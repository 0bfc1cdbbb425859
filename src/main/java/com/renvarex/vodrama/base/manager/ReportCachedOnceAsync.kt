/*
 * Restores the last saved report snapshot into the manager and starts a new report window at the
 * current elapsed time.
 */
package com.renvarex.vodrama.base.manager

import android.os.SystemClock
import com.renvarex.vodrama.util.GsonUtil
import com.renvarex.vodrama.util.MMKVUtil

/**
 * 加载本地缓存的上报快照。
 */
internal suspend fun DramaReportManager.reportCachedOnceAsync() {
    val store = MMKVUtil

    val raw = store.getString("drama_report_state_v1", "") ?: ""
    // 空串或解析失败时返回 null
    val snapshot = GsonUtil.instance.gson.fromJson(raw, ReportSnapshot::class.java) ?: return

    cachedSnapshot = snapshot
    // 把间隔起点设为"当前时刻"。
    val now = SystemClock.elapsedRealtime()
    // The window expires one reportIntervalMs after now, so now 10000 with an interval of 15000
    // gives 25000.
    window = ReportWindow(
        lastReportTimeStamp = now,
        lastRealPositionMs = 0L,
        buffering = true,
        expiresAtMs = now + reportIntervalMs
    )
}
