package navigation

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailComplianceVideoInput
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.util.AppContextHolder

/**
 * Opens the drama detail player on [dramaItems] at [index]. The player hands back "extra_output"
 * (DramaDetailVideoOutput) with result code 100 through the caller's [launcher].
 */
fun openDramaDetail(
    dramaItems: ArrayList<DramaItem>,
    index: Int,
    launcher: ActivityResultLauncher<Intent>,
    continuesPlayback: Boolean = false,
    fromPageType: String = "",
    fromPageKey: String = "",
    isTF: Boolean = false,
    tf_scene: String? = null,
    tf_track_id: String? = null,
) {
    val input = DramaDetailVideoInput(
        dramaItems, index, continuesPlayback, isTF, tf_scene, tf_track_id, fromPageKey, fromPageType
    )
    val intent = Intent(AppContextHolder.getAppContext(), DramaDetailActivity::class.java)
    intent.putExtra("extra_input", input)
    launcher.launch(intent)
}

/** Opens one drama by id; the player fetches its detail and episodes. */
fun openDramaDetail(
    id: String,
    isTF: Boolean = false,
    tf_scene: String? = null,
    tf_track_id: String? = null,
    launcher: ActivityResultLauncher<Intent>,
    fromPageType: String = "",
    fromPageKey: String = "",
) {
    val dramaInfo = DramaInfo()
    dramaInfo.dramaId = id
    openDramaDetail(
        arrayListOf(DramaItem(dramaInfo, 1)), 0, launcher,
        fromPageType = fromPageType, fromPageKey = fromPageKey,
        isTF = isTF, tf_scene = tf_scene, tf_track_id = tf_track_id
    )
}

/**
 * The drama at [index] of the [dramas] a page shows. In short-video mode the player plays their
 * videos (urls) from that one on; else it opens that drama.
 */
fun openDramaFromList(
    dramas: List<DramaBean>,
    index: Int,
    launcher: ActivityResultLauncher<Intent>,
    fromPageType: String = "",
) {
    if (!AppManager.getInstance().appConfig.isShortVideoMode()) {
        openDramaDetail(dramas[index].dramaId, launcher = launcher, fromPageType = fromPageType)
        return
    }
    val input = DramaDetailComplianceVideoInput(ArrayList(dramas), index, false, false, null, null, "", fromPageType)
    val intent = Intent(AppContextHolder.getAppContext(), DramaDetailActivity::class.java)
    intent.putExtra("extra_input", input)
    launcher.launch(intent)
}
