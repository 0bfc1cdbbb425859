package com.renvarex.vodrama.ui.view.main.fragments

import android.content.Intent

/**
 * Callback that stores markIdx in the intent under "mark_id_key".
 */
class NewUserTaskLoginExtra(private val markIdx: Int) :
    Function1<Intent, kotlin.Unit> {
    override fun invoke(intent: Intent): kotlin.Unit {
        intent.putExtra("mark_id_key", markIdx)
        return kotlin.Unit
    }
}
