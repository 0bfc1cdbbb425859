/*
 * A factory returning a new 10 dp SpaceItemDecoration, in pixels, on each call.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.widget.SpaceItemDecoration

internal object DramaDetailEpisodeSelectDecoration : () -> Any {
    override fun invoke(): Any {
        return SpaceItemDecoration(AppUtils.dp2px(10))
    }
}
