package com.renvarex.vodrama.base.manager

import android.os.SystemClock
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.GsonUtil
import com.renvarex.vodrama.util.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Play progress of the episode on screen: the position goes to addRecent (recent watches) every
 * [reportIntervalMs] and when playback ends, with its play time tracked then; an episode played
 * 3 s counts once as an effective play, and one played to its end once as complete. The last
 * position is kept on the device until it has been reported.
 */
class DramaReportManager {

    enum class ReportReason { MANUAL, INTERVAL }

    var cachedSnapshot: ReportSnapshot? = null
    var window: ReportWindow? = null
    val reportIntervalMs = 15_000L
    val repositoryLazy: Lazy<NetRepository> = lazy { KoinJavaComponent.get(NetRepository::class.java) }

    var active = false

    /** The page playing and the page it was opened from, for the report events. */
    var pageType = ""
    var fromPageType = ""
    var fromPageKey = ""
    var currentKey: DramaEpisodeKey? = null
    val valid3sKeys = Valid3sOnceKeySet()
    val completedKeys = CompletedOnceKeySet()

    private val playDurations = HashMap<DramaEpisodeKey, Long>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var valid3sJob: Job? = null
    private var currentVideo: EpisodeVideo? = null
    private var currentDuration = 0L
    private var cacheLoaded = false

    fun playDurationOf(episodeId: String, dramaId: String): Long =
        synchronized(this) { playDurations[DramaEpisodeKey(episodeId, dramaId)] ?: 0L }

    fun TrackBuilder.addVideoInfo(video: EpisodeVideo) {
        pageType(pageType)
        fromPageType(fromPageType)
        fromPageKey(fromPageKey)
        dramaId(video.dramaId)
        dramaName(EpisodeVideo.getDramaTitle(video))
        episodeId(video.episodeId)
        seriesNum(video.episodeNumber)
    }

    private fun keyOf(video: EpisodeVideo) =
        DramaEpisodeKey(video.episodeId ?: video.episodeNumber.toString(), video.dramaId.orEmpty())

    /** [video] starts playing; the position left from an earlier run is reported first. */
    fun setCurrentVideo(video: EpisodeVideo?, totalDuration: Long) {
        val key = video?.let(::keyOf)
        synchronized(this) {
            currentKey = key
            active = key != null
        }
        valid3sJob?.cancel()
        currentVideo = video
        currentDuration = totalDuration
        if (video == null || key == null) return
        valid3sJob = scope.launch { scheduleValid3sReportIfNeeded(key, video, totalDuration) }
        if (!cacheLoaded) {
            cacheLoaded = true
            scope.launch {
                reportCachedOnceAsync()
                cachedSnapshot?.let { reportNowInternal(ReportReason.INTERVAL, it) }
            }
        }
    }

    /** The position of the playing episode; [playedMs] more of it was played since the last call. */
    fun saveProgress(video: EpisodeVideo, positionMs: Long, playedMs: Long) {
        val key = keyOf(video)
        synchronized(this) { playDurations[key] = (playDurations[key] ?: 0L) + playedMs.coerceAtLeast(0L) }
        val snapshot = ReportSnapshot(key.dramaId, key.episodeId, video.episodeNumber, positionMs)
        cachedSnapshot = snapshot
        MMKVUtil.put("drama_report_state_v1", GsonUtil.instance.gson.toJson(snapshot))
        val now = SystemClock.elapsedRealtime()
        val current = window ?: ReportWindow(now, positionMs, false, now + reportIntervalMs).also { window = it }
        if (now >= current.expiresAtMs) {
            window = ReportWindow(now, positionMs, false, now + reportIntervalMs)
            scope.launch { reportNowInternal(ReportReason.INTERVAL, snapshot) }
        }
    }

    /** [video] played to its end: complete once per episode, and for the drama at its last episode. */
    fun onCompleted(video: EpisodeVideo, totalDuration: Long) {
        val key = keyOf(video)
        if (!synchronized(this) { completedKeys.add(key) }) return
        val playedMs = playDurationOf(key.episodeId, key.dramaId)
        AnalyticsTracker.trackWithBuilder("drama_episode_complete", DramaEpisodeCompleteTracking(this, video, playedMs, totalDuration))
        if (video.episodeNumber >= (video.episodeInfo?.dramaInfo?.totalEpisodeNumber ?: Int.MAX_VALUE)) {
            AnalyticsTracker.trackWithBuilder("drama_complete", DramaCompleteTracking(this, video, playedMs, totalDuration))
        }
    }

    /** Playback ends: the last position and the play time are reported and the device copy dropped. */
    fun stop() {
        synchronized(this) { active = false }
        valid3sJob?.cancel()
        val snapshot = cachedSnapshot ?: return
        currentVideo?.let { AnalyticsTracker.trackWithBuilder("drama_play_duration", ReportNowTracking(this, it, snapshot, currentDuration)) }
        scope.launch { reportNowInternal(ReportReason.MANUAL, snapshot) }
    }

    companion object {
        val instance: DramaReportManager by lazy(DramaReportManagerFactory)
    }
}

/** The last position played, as kept on the device. */
data class ReportSnapshot(
    val dramaId: String,
    val episodeId: String,
    val episodeNum: Int,
    val positionMs: Long,
)

class ReportWindow(
    var lastReportTimeStamp: Long,
    var lastRealPositionMs: Long,
    var buffering: Boolean,
    var expiresAtMs: Long,
)

data class DramaEpisodeKey(val episodeId: String, val dramaId: String)
