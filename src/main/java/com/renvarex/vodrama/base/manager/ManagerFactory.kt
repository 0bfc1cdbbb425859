package com.renvarex.vodrama.base.manager

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** A like or favourite the user changed. */
enum class Action { LIKE, UNLIKE, FAVORITE, UNFAVORITE }

/** [action] on [dramaId], done in the view with hash [sourceHash]; [count] is the new total. */
class ActionEvent(val sourceHash: Int, val dramaId: String?, val action: Action, val count: Int) {
    /** Applies the change to [info] when it is the same drama; false when it is another. */
    fun applyTo(info: DramaInfo?): Boolean {
        if (info == null || dramaId == null || info.dramaId != dramaId) return false
        when (action) {
            Action.LIKE, Action.UNLIKE -> {
                info.isLike = action == Action.LIKE
                info.likeCount = count
            }
            Action.FAVORITE, Action.UNFAVORITE -> {
                info.isFavorite = action == Action.FAVORITE
                info.favoriteCount = count
            }
        }
        return true
    }
}

/**
 * Reports the likes and favourites the user changes on [actions], with the hash of the view that
 * made the change; the views showing a drama collect them to show the others' changes.
 */
class ActionReporter {
    val actions = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 16)

    fun report(sourceHash: Int, dramaId: String?, action: Action, count: Int) {
        actions.tryEmit(ActionEvent(sourceHash, dramaId, action, count))
    }

    /** Hands [onAction] the changes made in views other than [sourceHash] while [owner] lives. */
    fun collect(owner: LifecycleOwner, sourceHash: Int, onAction: (ActionEvent) -> Unit): Job =
        owner.lifecycleScope.launch { actions.collect { if (it.sourceHash != sourceHash) onAction(it) } }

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
