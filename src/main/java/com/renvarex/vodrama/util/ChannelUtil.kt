/*
 * Reads the install channel from the app's meta-data and the version name from its package info; a
 * failed lookup or an absent value gives an empty string.
 */
package com.renvarex.vodrama.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The install channel (application meta-data "CHANNEL") and the app's version name.
 */
class ChannelUtil {

    fun getChannel(context: Context): String = try {
        // Without GET_META_DATA the metaData bundle is not filled in, so CHANNEL would always read
        // as empty.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString().orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    companion object {
        val instance: ChannelUtil by lazy(ChannelUtilInstanceFactory)

        @JvmStatic
        fun getVersionName(context: Context): String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
