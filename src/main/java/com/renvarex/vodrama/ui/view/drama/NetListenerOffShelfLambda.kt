/*
 * Handles a drama going off shelf by showing a toast, emptying the fragment's drama list and
 * launching a coroutine that refreshes the home data after a delay.
 */
package com.renvarex.vodrama.ui.view.drama

import androidx.lifecycle.lifecycleScope
import com.renvarex.vodrama.R
import com.renvarex.vodrama.util.AppUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class NetListenerOffShelfLambda(private val fragment: DramaDetailFragment) : Lambda<Unit>(1), (String?) -> Unit {
    override fun invoke(it: String?) {
        // Once the list is cleared, further calls do nothing until it is filled again, so the
        // toast and refresh happen once per filled list.
        if (fragment.dramaList.isNotEmpty())  {
            // isTfJump picks which of the two messages is shown.
            if(fragment.isTfJump) {
                AppUtils.showToast(R.string.drama_off_shelf_recommend)
            }else {
                AppUtils.showToast(R.string.drama_off_shelf)
            }
            fragment.dramaList.clear()
            fragment.lifecycleScope.launch {
                refreshHomeAfterDelay(fragment)
            }
        }
    }
}
