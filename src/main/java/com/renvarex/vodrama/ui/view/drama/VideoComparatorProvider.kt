/*
 * Function object that returns a new VideoComparator on every call.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.VideoComparator

internal object VideoComparatorProvider : () -> VideoComparator {
    override fun invoke(): VideoComparator {
        return VideoComparator()
    }

}
