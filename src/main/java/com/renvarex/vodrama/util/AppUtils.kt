package com.renvarex.vodrama.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.webkit.WebSettings
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.ActivityHolder
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog
import java.util.Locale

object AppUtils {
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MyApp.context, id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(MyApp.context, id)

    fun dp2px(dp: Int): Int = dp2pxF(dp.toFloat()).toInt()

    fun dp2pxF(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApp.context.resources.displayMetrics)

    fun show(view: View?) = view.show()

    fun hide(view: View?) = view.hide()

    /** A header's bottom line: shown, in the divider colour. */
    fun applyDividerStyle(divider: View?) {
        divider?.setBackgroundColor(getColor(com.renvarex.vodrama.R.color.color_edecec))
        divider.show()
    }

    fun setOnClick(view: View, block: (View) -> Unit) = view.setOnClick(block)

    /** Toasts on the main thread, so it may be called from any thread. */
    fun showToast(@StringRes id: Int) = showToast(MyApp.context.getString(id))

    fun showToast(msg: CharSequence) {
        val action = if (msg is SpannableStringBuilder) ShowToastWithSpanAction(msg) else ShowToastAction(msg.toString())
        ThreadUtil.instance.runOnMain(action)
    }

    fun isTrue(value: Boolean?): Boolean = value.isTrue()

    fun intOrZero(value: Int?): Int = value.orZero()

    fun longOrZero(value: Long?): Long = value.orZero()

    /** A 1-based episode number as a list index. */
    fun toIndex(number: Int?): Int = number.orZero() - 1

    /** True when there is no activity or it is finishing or destroyed. */
    fun isActivityInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    fun isNetworkAvailable(context: Context? = MyApp.context): Boolean {
        val cm = (context ?: MyApp.context).getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isFragmentVisible(fragment: Fragment): Boolean = fragment.isResumed && fragment.isVisible

    /** 12345 gives "1.2万"; counts under ten thousand are written out. */
    fun formatCount(count: Int): String {
        if (count < 10000) return count.toString()
        return String.format(Locale.ROOT, "%.1f", count / 10000.0).removeSuffix(".0") + "万"
    }

    /** The date part of a "yyyy-MM-dd HH:mm:ss" time. */
    fun formatDate(time: String): String = time.trim().substringBefore(' ')

    /** The episode a page item plays; null for other items. */
    fun getEpisodeVideo(item: Item?): EpisodeVideo? = (item as? VideoItem)?.getEpisodeVideo()

    fun getDeviceId(): String = MMKVUtil.getString("device_id")

    fun getUserAgent(context: Context): String = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        System.getProperty("http.agent").orEmpty()
    }

    fun sendLocalBroadcast(action: String) {
        LocalBroadcastManager.getInstance(MyApp.context).sendBroadcast(Intent(action))
    }

    /** The member (VIP) page over the screen on top; Mine's "会员" entry, there for members whose VIP card is hidden. */
    fun openMemberPage() {
        val ctx: Context = ActivityHolder.currentActivity ?: MyApp.context
        val intent = Intent(ctx, VipRechargeActivity::class.java)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /** The customer service chat is in WeChat: opens WeChat when it is installed. */
    fun openCustomerService() {
        val intent = MyApp.context.packageManager.getLaunchIntentForPackage("com.tencent.mm") ?: return
        MyApp.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The privacy agreement dialog: agree runs [initAction], the second decline [skipAction], and
     * a tap on an agreement link [protocolAction] with "user_protocol" or "privacy_policy".
     */
    fun showReadme(
        activity: FragmentActivity,
        initAction: () -> Unit,
        skipAction: () -> Unit,
        protocolAction: (type: String) -> Unit,
    ) {
        if (isActivityInvalid(activity)) return
        ReadmeWithBrowserDialog().apply {
            agreeCallback = initAction
            cancelCallback = skipAction
            clickCallback = protocolAction
        }.show(activity.supportFragmentManager, "ReadmeWithBrowserDialog")
    }

    /** The login screen (one-tap first); [extras] go into its intent. */
    fun gotoLogin(activity: Activity?, extras: (Intent.() -> Unit)?) {
        if (isActivityInvalid(activity)) return
        LoginManager.instance.openLoginScreen(activity!!) { extras?.invoke(this) }
    }

    /** [text] with each 《用户协议》 and 《隐私政策》 in the agreement colour, a tap opening it (PrivacySpannableAction). */
    fun buildAgreementText(text: String): SpannableString {
        val spannable = SpannableString(text)
        for ((title, url) in listOf("《用户协议》" to userAgreement, "《隐私政策》" to privacyPolicy)) {
            var start = text.indexOf(title)
            while (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(getColor(R.color.color_privacy)),
                    start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) { PrivacySpannableAction(title, url) }
                    override fun updateDrawState(ds: TextPaint) { ds.isUnderlineText = false }
                }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(title, start + title.length)
            }
        }
        return spannable
    }
}
