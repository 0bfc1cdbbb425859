package com.renvarex.vodrama.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.renvarex.vodrama.app.MyApp

object AppUtils {

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MyApp.context, id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(MyApp.context, id)
}
