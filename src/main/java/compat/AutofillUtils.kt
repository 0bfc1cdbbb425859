package compat

import android.os.Build
import android.view.View

object AutofillUtils {
    /** Keeps the system's autofill away from the view and its children. */
    fun disableAutofill(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }
}
