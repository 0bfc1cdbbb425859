/*
 * These Robolectric tests add two recent watches or two favourites for a logged-in user through
 * the test repository. They then open the editor on that list, select its first row and delete it.
 * Each test polls the repository until the server's list has lost that entry. deleteFirst waits
 * for exactly two rows, so every caller must add two items first. The history test also refreshes
 * the app's shared relate store beforehand and checks that the store drops to one entry after the
 * deletion.
 */
package com.renvarex.vodrama.ui.view.history

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineEditFragmentTest {

    /** Opens the editor on one list, marks its first drama and deletes it. */
    private fun deleteFirst(flag: Int) {
        // The flag picks the list the editor shows: the history test passes 0 and the favourites
        // test passes 1.
        val activity = open(MineEditFragment::class) { putExtra("FLAG_KEY", flag) }.requireActivity()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for the view holder as well as the count makes sure row 0 is laid out, so the
        // click lands on a real item view.
        waitFor("the list") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the button lets a tap through 500 ms after the last one (the clock starts at 0 here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        activity.findViewById<View>(R.id.tv_delete).performClick()
    }

    @Test
    fun deletingARecentWatchRemovesItOnTheServer() {
        login()
        runBlocking {
            repository.addRecent("101", "101001", "1", 5)
            repository.addRecent("102", "102002", "2", 7)
        }
        // Mine refreshes the store on resume before its edit button opens the editor
        val store = AppManager.getInstance().userRelate
        store.refresh()
        waitFor("the history store") { store.relateData.value?.recentList?.size == 2 }
        deleteFirst(0)
        waitFor("the server's history") {
            // Only 101 being left means row 0 held 102, the entry added second.
            runBlocking { repository.getUserRelate() }.results!!.recentList.map { it.id } == listOf(101)
        }
        waitFor("the history store after the deletion") { store.relateData.value?.recentList?.size == 1 }
    }

    @Test
    fun deletingAFavouriteRemovesItOnTheServer() {
        login()
        runBlocking {
            repository.addAddiction("101")
            repository.addAddiction("103")
        }
        deleteFirst(1)
        waitFor("the server's favourites") {
            runBlocking { repository.getFavoriteList() }.results!!.list.map { it.id } == listOf(101)
        }
    }
}
