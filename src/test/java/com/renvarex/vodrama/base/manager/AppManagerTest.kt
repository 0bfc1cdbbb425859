/*
 * Checks the shared AppManager singleton against the test backend in three areas: like and
 * favourite calls, stored values that outlast a new MyApp, and the config modes set by the
 * compliance route. Results are read back in two ways, through the app's own observable state and
 * through a direct repository call to the server. AppManager outlives each test in the JVM, so a
 * test that swaps the compliance handler or clears config.compliance puts both back in a finally
 * block.
 */
package com.renvarex.vodrama.base.manager

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.util.MMKVUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    /**
     * Each test mutates this single instance, which is the same object the next test in the JVM
     * sees.
     */
    private val app = AppManager.getInstance()

    @Test
    fun likesAndFavouritesReachTheServerAndTheFavouriteList() {
        login()
        // Each callback's Boolean is added here in order of arrival, so the final check expects
        // four true answers, one for each of the four calls.
        val answers = mutableListOf<Boolean>()
        app.favoriteRepository.like("103") { answers += it }
        waitFor("the like") { answers.size == 1 }
        // The server's own like state is read through the repository, apart from the callback's
        // answer.
        assertTrue(runBlocking { repository.isLike("103") }.results!!.like)

        app.favoriteRepository.favorite("103") { answers += it }
        // the favourite answered first: the list may still be an earlier test's, and a drama in flight takes no new call
        waitFor("the favourites list") { answers.size == 2 && app.userRelate.relateData.value?.addictionList?.any { it.id == 103 } == true }

        // The cancel is waited on by the favourite leaving the list, not by the answer count,
        // because the list is the slower signal.
        app.favoriteRepository.cancelFavorite("103") { answers += it }
        waitFor("the favourite gone") { app.userRelate.relateData.value?.addictionList?.none { it.id == 103 } == true }
        // Un-liking touches no list, so only the fourth answer arriving marks it done.
        app.favoriteRepository.cancelLike("103") { answers += it }
        waitFor("the un-like") { answers.size == 4 }

        assertEquals(listOf(true, true, true, true), answers)
        val state = runBlocking { repository.isLike("103") }.results!!
        assertFalse(state.like)
        assertFalse(state.favorite)
    }

    @Test
    fun storedValuesSurviveANewApplication() {
        app.session.setLoggedIn(true)
        MMKVUtil.put("token", "kept-token")
        MMKVUtil.put("IS_YOUNG_APP_FLAG", true)

        // A second MyApp is attached reflectively to the running application's base context and
        // then created, which runs app start-up again over the values stored above. The asserts
        // read through the AppManager reference taken before that restart.
        val restarted = MyApp()
        Application::class.java.getDeclaredMethod("attach", Context::class.java)
            .apply { isAccessible = true }
            .invoke(restarted, RuntimeEnvironment.getApplication().baseContext)
        restarted.onCreate()

        assertEquals("kept-token", app.session.token)
        assertTrue(app.session.isLoggedIn())
        assertTrue(app.teenModeManager.isTeenMode())
    }

    @Test
    fun configModesFollowTheComplianceAnswer() {
        login()
        val route = "/api/fastApp/strategy/compliance/resolve"
        val config = app.appConfig
        // route() returns the handler it replaces. That handler is kept as answer so the finally
        // block can put it back.
        val answer = TestBackend.server.route(route) { mapOf("hideWelfareTab" to 1, "replaceShortDramaWithVideo" to 1) }
        try {
            config.compliance = null
            config.init()
            waitFor("the audit answer") { config.isAuditMode() }
            assertTrue(config.isShortVideoMode())
            // With both flags answered as 1, audit mode and short-video mode are both on, and
            // replaceShortDramaWithVideo() reads back the string "1".
            assertEquals("1", config.replaceShortDramaWithVideo())

            // no answer: the modes stay those of the last one
            TestBackend.server.route(route) { throw BackendServer.ApiException(500, "down") }
            config.compliance = null
            config.init()
            // The check just after init() and the one after complianceLiveData turns false both
            // expect audit mode. A failed fetch therefore keeps the modes from the last good
            // answer instead of resetting them.
            assertTrue(config.isAuditMode())
            waitFor("the failed answer") { config.complianceLiveData.value == false }
            assertTrue(config.isAuditMode())
        } finally {
            // AppManager outlives this test in the JVM: the next test starts from the catalogue's answer
            TestBackend.server.route(route, answer)
            config.compliance = null
        }
    }
}
