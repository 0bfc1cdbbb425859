/*
 * These Robolectric tests cover the settings and about screens, each reached as a user reaches it:
 * settings from Mine's settings row, and about from settings. TestBackend's started helper returns
 * a controller for the activity that the previous screen started. The tests check a switch that
 * persists into a new settings screen, the cache size label and clearing the cache, an agreement
 * link opening the web page, and ten logo taps opening browse mode.
 */
package com.renvarex.vodrama.ui.view.setting

import android.os.Looper
import android.view.View
import com.renvarex.vodrama.BuildConfig
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.started
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /** Settings as Mine's 设置 opens it. */
    private fun settings(): ActivityController<SettingActivity> {
        val mine = open(MineFragment::class)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // taps count from 500 ms on
        mine.binding.tvMineSetting.performClick()
        return started(mine.requireActivity())
    }

    /** About as Settings' 关于我们 opens it. */
    private fun about(): AboutActivity {
        val settings = settings().get()
        settings.binding.llSettingAboutUs.performClick()
        return started<AboutActivity>(settings).get()
    }

    @Test
    fun theRecommendSwitchSurvivesARestart() {
        val first = settings()
        // This click turns the switch off; the first screen is destroyed before a new one is
        // opened, so the checked state must come from what was stored.
        first.get().binding.switchSettingRecommend.performClick()
        first.pause().stop().destroy()
        assertFalse(settings().get().binding.switchSettingRecommend.isChecked)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val page = settings().get()
        // 3 shl 20 is 3 × 1,048,576 = 3,145,728 bytes, which the label shows as 3.00M.
        File(page.cacheDir, "covers").apply { mkdirs() }.resolve("a.jpg").writeBytes(ByteArray(3 shl 20))
        // The size is read on a settings screen opened after the file was written.
        val fresh = settings().get()
        assertEquals("可清除缓存3.00M", fresh.binding.tvSettingCacheLeft.text.toString())

        fresh.binding.llSettingClearCache.performClick()
        assertEquals("可清除缓存0M", fresh.binding.tvSettingCacheLeft.text.toString())
        // dirSize of the cache directory must also be 0, so clearing removes the files and not
        // just the label.
        assertEquals(0L, fresh.dirSize(fresh.cacheDir))
    }

    @Test
    fun anAgreementLinkOpensTheWebPageWithItsTitleAndUrl() {
        // The device is online so the web page's network error view stays hidden, which the last
        // assertion checks.
        TestBackend.online()
        val page = about()
        assertEquals("V1.0.0", page.binding.tvAboutCurrentVersion.text.toString())
        page.binding.llAboutUserTerm.performClick()
        val web = started<WebViewActivity>(page).get()
        assertEquals("用户协议", web.binding.header.tvTitle.text.toString())
        assertEquals(BuildConfig.USER_AGREEMENT_URL, shadowOf(web.binding.webView).lastLoadedUrl)
        assertFalse("an online device shows no network error", web.findViewById<View>(R.id.view_network_error).isShown)
    }

    @Test
    fun tenQuickTapsOnTheLogoOpenBrowseMode() {
        val page = about()
        // Nine taps start nothing; the tenth starts ModeContainerActivity, so exactly ten quick
        // taps are needed.
        repeat(9) { page.binding.ivLogo.performClick() }
        assertNull(shadowOf(page).nextStartedActivity)
        page.binding.ivLogo.performClick()
        assertEquals(ModeContainerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
