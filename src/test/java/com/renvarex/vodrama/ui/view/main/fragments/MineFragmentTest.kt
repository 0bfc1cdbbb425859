/*
 * This Robolectric test adds one recent watch and one favourite, opens Mine, and checks the ID
 * header and both tab lists. It then taps the favourite and expects the drama detail screen to
 * start. The lists live in child fragments of the pager, so each poll looks them up again rather
 * than holding a reference that may not exist yet.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun aWatchAndAFavouriteAreListedUnderHistoryAndFavourites() {
        login()
        runBlocking {
            repository.addRecent("102", "102003", "3", 12)
            repository.addAddiction("103")
        }
        val mine = open(MineFragment::class)
        val user = runBlocking { repository.getUserInfo() }.results!!
        waitFor("the header") { mine.binding.tvMineId.text.toString() == "ID: ${user.id}" }

        // This is a lambda rather than a value, so each poll searches the child fragments again
        // until the history page has been created.
        val history = { mine.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull() }
        waitFor("the history list") { history()?.adapter?.items?.map { it.id } == listOf(102) }

        // Moving to page 1 brings up the favourites fragment and, as the assertion below expects,
        // sets flagKey to 1.
        mine.binding.vpMineFollow.currentItem = 1
        val follow = { mine.childFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull() }
        waitFor("the favourites list") { follow()?.adapter?.items?.map { it.id } == listOf(103) }
        assertEquals(1, mine.flagKey)

        // a favourite opens its drama in the player
        val list = follow()!!.binding.recyclerView
        waitFor("the favourite's cell") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the start rather than launching it, so the intent is read from the
        // activity's shadow.
        val started = shadowOf(mine.requireActivity()).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, started.component?.className)
    }
}
