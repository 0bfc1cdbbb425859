package com.renvarex.vodrama.base

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.renvarex.vodrama.widget.web.BackPressHandler

/**
 * The base screens' back-press callback, by owner: 0 a binding fragment (asked while shown, else
 * the press goes on to the next callback), 1 and 2 a dialog (closed), 4 the main screen (the shown
 * tab is asked, else the task moves to the back).
 */
class BackPressCallback(private val type: Int, private val owner: Any) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (type) {
            0 -> {
                val fragment = owner as BaseBindFragment<*>
                if (fragment.isVisible && fragment.onBackPressed()) return
                val activity = fragment.activity ?: return
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
            1, 2 -> (owner as DialogFragment).dismiss()
            4 -> {
                val activity = owner as FragmentActivity
                val shown = activity.supportFragmentManager.fragments
                    .firstOrNull { it.isVisible && it is BackPressHandler } as? BackPressHandler
                if (shown?.onBackPressed() != true) activity.moveTaskToBack(true)
            }
        }
    }
}
