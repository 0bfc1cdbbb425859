package com.renvarex.vodrama.ui.view.other

import android.content.Intent

/** Puts the new-user task extras into the login screen intent. */
internal class NewUserTaskIntentSetup(private val taskType: Int, private val markIdx: Int) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("task_type_key", taskType)
        it.putExtra("mark_id_key", markIdx)
        // The from-page value is always "member_page", whatever taskType and markIdx are.
        it.putExtra("from_page_type_key", "member_page")
    }
}
