/*
 * Tests the theater and search screens. The theater tests cover paging, the continue-watching
 * card, short-video mode playing a card's video, and a timed browse task. The search test covers
 * keyword search, history, and searching by the hint when the query is empty. The compliance route
 * is swapped for one test and restored in finally, because AppManager's config outlives the test.
 * Timed behaviour is driven by moving the main-looper clock.
 */
package com.renvarex.vodrama.ui

import android.os.Looper
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.started
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.RewardsTaskManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.view.drama.ComplianceDetailFragment
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import history.SearchHistoryStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import task.TimedTaskEvent

@RunWith(RobolectricTestRunner::class)
class TheaterTest {
    @Test
    fun theaterLoadsTwoPagesAndShowsTheLastWatchInTheContinueCard() {
        login()
        // A recent watch of drama 104, episode 3, is added on the server. The continue card is
        // expected to show that pair.
        runBlocking { repository.addRecent("104", "104003", "3", 12) }
        val theater = open(NewRecFragment::class)
        waitFor("the first page") { theater.adapter.items.size > 2 }
        // The card sits at index 1 of the first page.
        val card = theater.adapter.items[1]
        assertTrue(card.isDramaRecord)
        assertEquals(104 to 3, card.id to card.seriesNum)

        theater.binding.recyclerView.scrollToPosition(theater.adapter.itemCount - 1)
        // Scrolling to the last item loads the second page. It comes back empty, and the footer
        // status becomes 2.
        waitFor("the second page, empty") { theater.adapter.items.last().footerStatus == 2 }
        // Loading the second page must not add a second continue card.
        assertEquals(1, theater.adapter.items.count { it.isDramaRecord })
    }

    @Test
    fun inShortVideoModeATheaterCardPlaysItsVideo() {
        login()
        val route = "/api/fastApp/strategy/compliance/resolve"
        val config = AppManager.getInstance().appConfig
        // Only the short-video flag is answered, without hideWelfareTab.
        val answer = TestBackend.server.route(route) { mapOf("replaceShortDramaWithVideo" to 1) }
        try {
            config.compliance = null
            config.init()
            waitFor("short-video mode") { config.isShortVideoMode() }
            val theater = open(NewRecFragment::class)
            waitFor("the first page") { theater.adapter.items.size > 2 }
            val list = theater.binding.recyclerView
            // The click needs a laid-out view holder, so the test waits for position 1 to be
            // bound.
            waitFor("the cards laid out") { list.findViewHolderForAdapterPosition(1) != null }
            val card = theater.adapter.items[1]
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

            val player = started<DramaDetailActivity>(theater.requireActivity()).get()
            val videos = player.supportFragmentManager.fragments.filterIsInstance<ComplianceDetailFragment>().single()
            waitFor("the card's video playing") {
                val view = videos.binding.sceneView.currentVideoView
                // The video playing must be the clicked card's own url, not just any video.
                view?.dataSource?.url == card.url && view.player()?.isPlaying == true
            }
        } finally {
            TestBackend.server.route(route, answer)
            config.compliance = null
        }
    }

    @Test
    fun searchFindsADramaByAWordOfItsNameKeepsTheWordAndSearchesTheHintForAnEmptyQuery() {
        login()
        val search = open(SearchFragment::class)
        // The hint is read from the server before searching.
        waitFor("the hint") { search.binding.etQuery.hint == "逆风少年" }

        search.binding.etQuery.setText("小厨娘")
        search.performSearch()
        waitFor("the drama found") { search.searchResultAdapter.items.any { it.id == 103 } }
        // The searched word goes to the front of the history.
        assertEquals("小厨娘", SearchHistoryStore.keywords().first())

        search.binding.etQuery.setText("")
        search.performSearch()
        waitFor("the hint's drama") { search.searchResultAdapter.items.any { it.id == 102 } }
        // An empty query searches the hint and files it in the history too. After "小厨娘" and then
        // the hint, the newest-first history reads hint, then "小厨娘".
        assertEquals(listOf("逆风少年", "小厨娘"), SearchHistoryStore.keywords().take(2))
    }

    @Test
    fun aTheaterBrowseTaskReportsItsCompletionOnceItsTimeHasRun() {
        login()
        val tasks = RewardsTaskManager.getInstance()
        // A 15-second timed task starts before the theater opens. At 14 seconds it is still
        // active, and the 15th second ends it.
        tasks.handleTask(4, 1, TimedTaskEvent(15))
        open(NewRecFragment::class)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue(tasks.isTaskActive(RewardTaskType.THEATER_BROWSE))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(tasks.isTaskActive(RewardTaskType.THEATER_BROWSE))
        // Completion is credited on the server as 10 remaining task coins.
        waitFor("the task's coins") { runBlocking { repository.getUserInfo() }.results?.coinTaskRemain == 10 }
    }
}
