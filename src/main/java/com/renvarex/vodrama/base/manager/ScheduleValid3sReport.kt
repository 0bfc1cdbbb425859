package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.ui.model.EpisodeVideo
import kotlinx.coroutines.delay

internal suspend fun DramaReportManager.scheduleValid3sReportIfNeeded(
    snapshotKey: DramaEpisodeKey,
    snapshotVideo: EpisodeVideo,
    totalDuration: Long
) {
    // 当前集“有效播放 3 秒以上”——每集最多上报一次。
    delay(3000L)
    // After 3 s, report only if still active on the same episode and it has not already been
    // reported. The key is recorded under the same lock before the event is sent, so any later
    // check skips this episode.
    val shouldReport = synchronized(this) {
        active && currentKey == snapshotKey && valid3sKeys.add(snapshotKey)
    }
    if (!shouldReport) return

    AnalyticsTracker.trackWithBuilder("drama_play_effective") {
        addVideoInfo(snapshotVideo)
        put("episode_duration", (totalDuration / 1000).toString())
    }
}
