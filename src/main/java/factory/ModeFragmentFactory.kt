package factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordConfirmFragment

object ModeFragmentFactory {

    /**
     * The teen-mode password check. A right password turns teen mode on ([inputToEnable], from
     * the settings) or off ([inputToExit], from the teen feed) and leads to [mode]: 2 the teen
     * feed, 1 the normal app.
     */
    fun newInstance(mode: Int, inputToEnable: Boolean, inputToExit: Boolean): Fragment =
        TeenPasswordConfirmFragment().apply {
            arguments = bundleOf(
                "arg_input_to_enable" to inputToEnable,
                "arg_input_to_exit" to inputToExit
            )
        }
}
