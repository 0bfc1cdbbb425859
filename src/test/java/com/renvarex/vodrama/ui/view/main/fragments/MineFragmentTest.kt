// Pending (not compiled) until MineFragment joins the build: it waits on WebViewActivity, SettingActivity (issue 12),
// LoginManager.openLoginScreen (login) and navigation.openDramaDetail (DramaDetailActivity). Move it to
// src/test/java/com/renvarex/vodrama/ui/view/main/fragments/ then.
package com.renvarex.vodrama.ui.view.main.fragments

import android.content.Intent
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.history.FollowFragment
import com.renvarex.vodrama.ui.view.history.HistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonContainerActivity::class.java)
            .putExtra("fragmentClazz", MineFragment::class.java)
        val activity = Robolectric.buildActivity(CommonContainerActivity::class.java, intent).setup().get()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val user = runBlocking { repository.getUserInfo() }.results!!
        waitFor("the header") { mine.binding.tvMineId.text.toString() == "ID: ${user.id}" }

        val history = { mine.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull() }
        waitFor("the history list") { history()?.adapter?.items?.map { it.id } == listOf(102) }

        mine.binding.vpMineFollow.currentItem = 1
        val follow = { mine.childFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull() }
        waitFor("the favourites list") { follow()?.adapter?.items?.map { it.id } == listOf(103) }
        assertEquals(1, mine.flagKey)

        // a favourite opens its drama in the player
        val list = follow()!!.binding.recyclerView
        waitFor("the favourite's cell") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, started.component?.className)
    }
}
