/*
 * A two-button confirm dialog that is built only through the companion show. show copies the texts
 * and both actions into a new instance's private fields before showing it, and onCreateView writes
 * them into the DialogLogoutBinding views. Each button dismisses the dialog first and then runs
 * its action, so anything the action opens starts after this dialog is already closing.
 */
package com.renvarex.vodrama.ui.view.setting

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.DialogLogoutBinding
import com.renvarex.vodrama.util.AppUtils

/** A title, a message and two buttons; either button closes it and runs its action. Not shown over a closing screen. */
class NoticeDialog : DialogFragment() {
    private var title = ""
    private var message = ""
    private var negativeText = ""
    private var positiveText = ""
    /**
     * Both actions default to empty lambdas, and show replaces them with the caller's.
     */
    private var onPositiveClick: () -> Unit = {}
    private var onNegativeClick: () -> Unit = {}

    override fun getTheme(): Int = R.style.Vodrama_dialog_light_no_anim

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Texts and actions are held only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * The texts are written once, here. Changing the fields after the view exists does not update
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogLogoutBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        binding.tvContent.text = message
        binding.tvCancel.text = negativeText
        binding.tvConfirm.text = positiveText
        binding.tvCancel.setOnClickListener {
            // dismissAllowingStateLoss does not throw when the manager has already saved its
            // state, where dismiss would.
            dismissAllowingStateLoss()
            onNegativeClick()
        }
        binding.tvConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            onPositiveClick()
        }
        return binding.root
    }

    companion object {
        fun show(
            manager: FragmentManager,
            context: Context,
            title: String,
            message: String,
            negativeText: String,
            positiveText: String,
            onPositiveClick: () -> Unit,
            onNegativeClick: () -> Unit,
        ) {
            // Returns without showing when the context is not an Activity (the cast gives null),
            // when the activity is finishing or destroyed, or when the manager has saved its
            // state, where show would throw.
            if (AppUtils.isActivityInvalid(context as? Activity) || manager.isStateSaved) return
            NoticeDialog().also {
                it.title = title
                it.message = message
                it.negativeText = negativeText
                it.positiveText = positiveText
                it.onPositiveClick = onPositiveClick
                it.onNegativeClick = onNegativeClick
            }.show(manager, "NoticeDialog")
        }
    }
}
