/*
 * Checks the network layer against TestBackend. The cases are silent login from SplashViewModel,
 * refresh and replay of a request sent with an expired token, and the "token_expired" EventBus
 * event when refresh fails. A last case reports watch progress through DramaReportManager until it
 * appears in, and is deleted from, the user's recent list. Results are confirmed with direct
 * repository calls, and in one test by counting request paths printed to standard output.
 */
package com.renvarex.vodrama.net

import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.DramaReportManager
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.util.MMKVUtil
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetLayerTest {

    @Test
    fun silentLoginStoresATokenTheServerTakes() {
        // The expression is evaluated only for its side effect of setting up the backend before
        // any request.
        TestBackend.server
        MMKVUtil.put("device_id", "splash-device")
        // The view model is resolved from Koin's global container, as the app would build it.
        val viewModel: SplashViewModel = GlobalContext.get().get()
        viewModel.sliceLogin()
        waitFor("silent login") { viewModel.accessTokenData.value != null }

        val token = viewModel.accessTokenData.value!!.sessionVo.accessToken
        assertTrue(token.isNotEmpty())
        assertEquals(token, MMKVUtil.getString("token"))
        assertTrue(runBlocking { repository.getUserInfo() }.success)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheRequestReplayed() {
        login()
        MMKVUtil.put("token", "expired-token")
        // Standard output is redirected to count the requests the client prints. The original
        // stream is restored in finally so later tests print normally.
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        val answer = try {
            runBlocking { repository.getUserInfo() }
        } finally {
            System.setOut(out)
        }

        assertTrue(answer.success)
        val requests = log.toString().lines()
        // The expected flow is one refresh call and two getUserInfo calls: the first is rejected
        // with the expired token, and the replay carries the new one.
        assertEquals(1, requests.count { "nologin/getOpenidByCode" in it })
        assertEquals(2, requests.count { "member/getUserInfo" in it })
        assertTrue(MMKVUtil.getString("token").let { it.isNotEmpty() && it != "expired-token" })
    }

    @Test
    fun aRefreshThatFailsTellsTheScreensTheSessionExpired() {
        TestBackend.server
        MMKVUtil.put("token", "expired-token")
        // A copy-on-write list is used because EventBus delivers in the posting thread, which need
        // not be the test's thread.
        val posted = CopyOnWriteArrayList<String>()
        val subscriber = object {
            @Subscribe
            fun on(event: String) {
                posted += event
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            // no device id: the silent login can't be repeated
            val answer = runBlocking { repository.getUserInfo() }
            // The failed refresh surfaces to the caller as code -1. The event check comes after
            // the finally so the subscriber is gone either way.
            assertEquals(-1, answer.code)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        assertEquals(listOf("token_expired"), posted)
    }

    @Test
    fun aWatchedEpisodeComesBackInTheRecentListUntilDeleted() {
        login()
        // This builds episode 2 of drama 102 from a bare DramaBean, with a placeholder url.
        val episode = DramaBean(id = 102, seriesNum = 2, url = "u").convertToVideoItem().getEpisodeVideo()!!
        val report = DramaReportManager()
        report.setCurrentVideo(episode, 0)
        // A position of 65 400 ms comes back from the server as 65 000, so the sub-second part
        // does not survive the round trip.
        report.saveProgress(episode, 65_400, 1_000)
        report.stop()
        // An emptied drama_report_state_v1 entry is taken as the sign that the report went out.
        waitFor("the position reported") { MMKVUtil.getString("drama_report_state_v1").isEmpty() }

        val relate = AppManager.getInstance().userRelate
        relate.refresh()
        waitFor("the recent list") { relate.relateData.value?.recentList?.any { it.id == 102 } == true }
        val recent = relate.relateData.value!!.recentList.first { it.id == 102 }
        assertEquals(2, recent.seriesNum)
        assertEquals(65_000L, recent.progress)

        relate.deleteRecent(listOf(recent))
        waitFor("the deletion") { relate.relateData.value?.recentList?.none { it.id == 102 } == true }
        // Deletion is confirmed on the server as well as in the local LiveData.
        assertFalse(runBlocking { repository.getUserRelate() }.results!!.recentList.any { it.id == 102 })
    }
}
