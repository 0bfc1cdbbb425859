package com.renvarex.vodrama.util

import ng.ToastMaker
import tf.AppContextHolder
import yg.ActionCallback

/**
 * 简单 Toast 提示动作
 */
internal class ShowToastAction(private val msg: String) : ActionCallback {
    override fun invoke() {
        // Every invoke creates and shows a new toast with the same message.
        ToastMaker.create(AppContextHolder.getAppContext(), msg).show()
    }
}
