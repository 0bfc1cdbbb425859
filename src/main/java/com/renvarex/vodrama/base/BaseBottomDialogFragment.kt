/*
 * Inflates the subclass's layout without attaching it to the container. Once the fragment's view
 * exists, it passes that view to initView, so subclasses look up their child views there rather
 * than in onCreateView.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom dialog made from the subclass's layout; the subclass sets up its views in [initView].
 */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    protected abstract fun getLayoutResId(): Int

    protected abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
