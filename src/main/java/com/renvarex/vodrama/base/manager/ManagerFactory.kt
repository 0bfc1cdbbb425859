package com.renvarex.vodrama.base.manager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renvarex.vodrama.util.AppContextHolder
import kotlinx.coroutines.flow.MutableSharedFlow

/** A like or favourite the user changed. */
enum class Action { LIKE, UNLIKE, FAVORITE, UNFAVORITE }

/** [action] on [dramaId], done in the view with hash [sourceHash]; [count] is the new total. */
class ActionEvent(val sourceHash: Int, val dramaId: String?, val action: Action, val count: Int)

/**
 * Reports the likes and favourites the user changes on [actions], with the hash of the view that
 * made the change. Nothing in the app collects them yet.
 */
class ActionReporter {
    val actions = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 16)

    fun report(sourceHash: Int, dramaId: String?, action: Action, count: Int) {
        actions.tryEmit(ActionEvent(sourceHash, dramaId, action, count))
    }

    /** "选集" on [dramaId]: the intent [fill] writes (action_play_more_click) goes to the page showing it. */
    fun reportPlayMore(dramaId: String, fill: (Intent) -> Unit) {
        val intent = Intent().putExtra("drama_id_key", dramaId).apply(fill)
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent)
    }
}

object ManagerFactory {
    private val reporter = ActionReporter()

    /** The play progress of the episode on screen (recent watches, effective plays). */
    fun playRecordManager(): DramaReportManager = dramaReportManager

    fun actionReporter(): ActionReporter = reporter
}
