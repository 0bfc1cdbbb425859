package modenavigation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordSetFragment

/**
 * Ways into the mode screen (teen mode and browse-only mode).
 */
object ModeNavigator {

    /** Opens [ModeContainerActivity] in [mode]: 1 browse-only, 2 teen feed, 3 teen mode entry, 4 exit teen mode. */
    fun open(context: Context, mode: Int) = ModeContainerActivity.start(context, mode)

    /**
     * Slides the first password step in over the mode page, back slides it out again. The set
     * password opens [mode] (the teen feed), which TeenPasswordSetFragment does itself.
     */
    fun openTeenPasswordSet(activity: FragmentActivity, mode: Int) {
        activity.supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            replace(R.id.root_mode, TeenPasswordSetFragment())
            addToBackStack(null)
        }
    }
}
