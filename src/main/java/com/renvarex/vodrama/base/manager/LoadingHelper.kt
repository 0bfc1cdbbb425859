/*
 * Shows or hides one loading dialog on whichever activity ActivityHolder reports as current,
 * finding it again by a fixed fragment tag.
 */
package com.renvarex.vodrama.base.manager

import androidx.fragment.app.FragmentActivity
import com.renvarex.vodrama.base.ActivityHolder
import com.renvarex.vodrama.widget.LoadingDialog

/**
 * The loading dialog over the current screen.
 */
object LoadingHelper {
    private const val TAG = "LoadingDialog"

    fun show() {
        // Nothing is shown when there is no current activity or it is not a FragmentActivity.
        val fm = (ActivityHolder.currentActivity as? FragmentActivity)?.supportFragmentManager ?: return
        // The tag check stops a second show() from stacking another dialog over one already
        // attached.
        if (fm.findFragmentByTag(TAG) !is LoadingDialog) LoadingDialog().show(fm, TAG)
    }

    fun dismiss() {
        // dismissAllowingStateLoss lets this run even after the activity has saved its state.
        val fm = (ActivityHolder.currentActivity as? FragmentActivity)?.supportFragmentManager ?: return
        (fm.findFragmentByTag(TAG) as? LoadingDialog)?.dismissAllowingStateLoss()
    }
}
