/*
 * Shows a fixed 120dp square loading dialog from the dialog_loading layout in the dialogLoading
 * theme. A back press can dismiss it but an outside touch cannot. show does nothing when the
 * FragmentManager can no longer commit.
 */
package com.renvarex.vodrama.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.layout as LayoutIds
import com.renvarex.vodrama.R.style as StyleIds

/**
 * 加载中 Dialog
 */
class LoadingDialog : DialogFragment() {

    override fun getTheme(): Int = StyleIds.dialogLoading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.dialog_loading, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // The size is applied in onStart, after the dialog and its window have been created.
        val desired = AppUtils.dp2px(120)
        dialog?.window?.setLayout(desired, desired)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing after state is saved or after the manager is destroyed would throw
        // IllegalStateException. So the call returns without showing anything and without telling
        // the caller.
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }
}
