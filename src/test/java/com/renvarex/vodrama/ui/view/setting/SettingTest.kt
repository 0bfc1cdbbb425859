package com.renvarex.vodrama.ui.view.setting

import com.renvarex.vodrama.BuildConfig
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun theRecommendSwitchSurvivesARestart() {
        val first = settings()
        first.get().binding.switchSettingRecommend.performClick()
        first.pause().stop().destroy()
        assertFalse(settings().get().binding.switchSettingRecommend.isChecked)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val page = settings().get()
        File(page.cacheDir, "covers").apply { mkdirs() }.resolve("a.jpg").writeBytes(ByteArray(3 shl 20))
        val fresh = settings().get()
        assertEquals("可清除缓存3.00M", fresh.binding.tvSettingCacheLeft.text.toString())

        fresh.binding.llSettingClearCache.performClick()
        assertEquals("可清除缓存0M", fresh.binding.tvSettingCacheLeft.text.toString())
        assertEquals(0L, fresh.dirSize(fresh.cacheDir))
    }

    @Test
    fun anAgreementLinkOpensTheWebPageWithItsTitleAndUrl() {
        TestBackend.online()
        val page = about()
        page.binding.llAboutUserTerm.performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("用户协议", web.binding.header.tvTitle.text.toString())
        assertEquals(BuildConfig.USER_AGREEMENT_URL, shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun tenQuickTapsOnTheLogoOpenBrowseMode() {
        val page = about()
        repeat(9) { page.binding.ivLogo.performClick() }
        assertNull(shadowOf(page).nextStartedActivity)
        page.binding.ivLogo.performClick()
        assertEquals(ModeContainerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
