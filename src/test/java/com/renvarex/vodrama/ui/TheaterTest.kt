package com.renvarex.vodrama.ui

import android.os.Looper
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.RewardsTaskManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.ui.search.SearchFragment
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
        runBlocking { repository.addRecent("104", "104003", "3", 12) }
        val theater = open(NewRecFragment::class)
        waitFor("the first page") { theater.adapter.items.size > 2 }
        val card = theater.adapter.items[1]
        assertTrue(card.isDramaRecord)
        assertEquals(104 to 3, card.id to card.seriesNum)

        theater.binding.recyclerView.scrollToPosition(theater.adapter.itemCount - 1)
        waitFor("the second page, empty") { theater.adapter.items.last().footerStatus == 2 }
        assertEquals(1, theater.adapter.items.count { it.isDramaRecord })
    }

    @Test
    fun searchFindsADramaByAWordOfItsNameKeepsTheWordAndSearchesTheHintForAnEmptyQuery() {
        login()
        val search = open(SearchFragment::class)
        waitFor("the hint") { search.binding.etQuery.hint == "逆风少年" }

        search.binding.etQuery.setText("小厨娘")
        search.performSearch()
        waitFor("the drama found") { search.searchResultAdapter.items.any { it.id == 103 } }
        assertEquals("小厨娘", SearchHistoryStore.keywords().first())

        search.binding.etQuery.setText("")
        search.performSearch()
        waitFor("the hint's drama") { search.searchResultAdapter.items.any { it.id == 102 } }
        assertEquals(listOf("逆风少年", "小厨娘"), SearchHistoryStore.keywords().take(2))
    }

    @Test
    fun aTheaterBrowseTaskReportsItsCompletionOnceItsTimeHasRun() {
        login()
        val tasks = RewardsTaskManager.getInstance()
        tasks.handleTask(4, 1, TimedTaskEvent(15))
        open(NewRecFragment::class)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue(tasks.isTaskActive(RewardTaskType.THEATER_BROWSE))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(tasks.isTaskActive(RewardTaskType.THEATER_BROWSE))
        waitFor("the task's coins") { runBlocking { repository.getUserInfo() }.results?.coinTaskRemain == 10 }
    }
}
