/*
 * Tests DramaDetailActivity and its DramaDetailFragment. Coverage includes opening from the home
 * feed or by intent, picking episodes in the sheet, coin unlocks, speed, like and favourite, and
 * saving and resuming progress across a simulated new process. It also covers writing the server's
 * detail as a Serializable and opening a drama that is off the shelf. start() builds the activity
 * and sets controller and fragment, and the helpers player(), episode(), layer() and pick() all
 * read through that fragment. The @After method tears the activity down only when a test started
 * one.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.Player
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.repository
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.getEpisodeVideo
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailSelectEpisodeLayer
import com.renvarex.vodrama.ui.view.drama.layer.SlideDramaLayer
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import playback.PlaybackSettings

@RunWith(RobolectricTestRunner::class)
class DramaDetailTest {
    /**
     * Both fields are set only by start(), so every helper below needs a prior open() or
     * openFromFeed().
     */
    private lateinit var controller: ActivityController<DramaDetailActivity>
    private lateinit var fragment: DramaDetailFragment

    /** Drama [id] opened the way the app opens one, its first episode showing. */
    private fun open(id: String) = start(TestBackend.detailIntent(id))

    /** The home feed's first drama, opened from its "more" button. */
    private fun openFromFeed() {
        val feed = TestBackend.open(DramaFragment::class)
        waitFor("the feed playing") { feed.binding.svScene.currentVideoView?.player()?.isPlaying == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // taps count from 500 ms on
        feed.binding.svScene.findCurrentLayer(SlideDramaLayer::class.java)!!.binding!!.tvMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The feed starts the detail for a result. Its intent is rebuilt here into a fresh
        // controller.
        start(shadowOf(feed.requireActivity()).nextStartedActivityForResult.intent)
    }

    private fun start(intent: Intent) {
        controller = Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup()
        fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().single()
        // start() returns only once the pager holds more than one episode and the player is
        // playing.
        waitFor("the episodes") { fragment.mSceneView.pageView().itemCount > 1 && player()?.isPlaying == true }
    }

    @After
    fun close() {
        // The guard lets tests that never open a drama, such as the serialization test, finish
        // without error.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun player(): Player? = fragment.mSceneView.currentVideoHolder?.videoView()?.player()

    /**
     * This fails with a null assertion if the current page carries no episode video.
     */
    private fun episode(): Int = (fragment.mSceneView.pageView().currentItemModel as VideoItem).getEpisodeVideo()!!.episodeNumber

    private fun <T : com.bytedance.playerkit.player.playback.VideoLayer> layer(type: Class<T>): T =
        fragment.mSceneView.findCurrentLayer(type)!!

    /** Opens the episode sheet from the strip under the player and taps [number]. */
    private fun pick(number: Int) {
        layer(DetailSelectEpisodeLayer::class.java).getView()!!.findViewById<View>(R.id.tv_layer2_all_series).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = fragment.episodeSelectDialog!!.binding!!.recyclerview
        // The sheet's grid is measured and laid out by hand at 1080×1200 so its view holders
        // exist. Positions are zero-based, so episode n is at n - 1.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1200)
        grid.findViewHolderForAdapterPosition(number - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDramaOpensAtItsFirstEpisodeAndTheSheetPlaysTheThird() {
        login()
        openFromFeed()
        assertEquals("101", fragment.currentDramaId())
        assertEquals(1, episode())

        pick(3)
        waitFor("episode 3 playing") { episode() == 3 && player()?.isPlaying == true }
    }

    @Test
    fun aLockedEpisodeUnlocksWithEnoughCoinsAndAsksForARechargeWithTooFew() {
        val token = login()
        // The account starts with 10 coins. Unlocking episode 4 spends all of them, so the
        // server's recharge balance and the app's balance both read 0.
        TestBackend.server.setCoins(token, 10)
        val unlockRequests = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                unlockRequests += intent
            }
        }, IntentFilter("action_unlock_dialog_show"))
        open("101")

        pick(4)
        waitFor("episode 4 unlocked and playing") { episode() == 4 && player()?.isPlaying == true }
        assertEquals(0, runBlocking { repository.getUserInfo() }.results!!.coinRechargeRemain)
        waitFor("the balance spent") { AppManager.getInstance().userManager.balanceFlow.value == 0 }
        // Up to this point the unlock went through without the unlock-dialog broadcast.
        assertTrue(unlockRequests.isEmpty())

        pick(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(5, episode())
        // With 0 coins, picking episode 5 still moves the pager to it, but it sends exactly one
        // unlock-dialog broadcast.
        assertEquals(1, unlockRequests.size)
    }

    @Test
    fun speedOneAndAHalfReachesThePlayer() {
        login()
        open("102")
        layer(DetailDramaLayer::class.java).binding!!.tvSpeed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.speed_2_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second speed button sets 1.5 on the player and in the global PlaybackSettings. That
        // setting is put back to 1.0 so later tests play at normal speed.
        assertEquals(1.5f, player()!!.speed)
        assertEquals(1.5f, PlaybackSettings.speed)
        PlaybackSettings.speed = 1.0f
    }

    @Test
    fun likeAndFavouriteReachTheServerAndShowOnTheLayer() {
        login()
        open("103")
        val binding = layer(DetailDramaLayer::class.java).binding!!
        binding.tvLike.performClick()
        binding.tvCollect.performClick()
        waitFor("both answered") { binding.tvLike.isSelected && binding.tvCollect.isSelected }
        assertEquals("981", binding.tvLike.text)
        assertEquals(true, runBlocking { repository.isLike("103") }.results!!.like)
        assertEquals(true, runBlocking { repository.isFavorite("103") }.results!!.favorite)
    }

    @Test
    fun aDramaWhoseLikeStateCannotBeReadStillOpens() {
        login()
        val path = "/api/fastApp/memberAction/isLike"
        // The isLike handler is replaced by one that throws, and the returned original is restored
        // in finally.
        val answer = TestBackend.server.route(path) { throw IllegalStateException("down") }
        try {
            open("103")
            // The drama still opens, and the like button simply shows as not selected.
            assertFalse(layer(DetailDramaLayer::class.java).binding!!.tvLike.isSelected)
        } finally {
            TestBackend.server.route(path, answer)
        }
    }

    @Test
    fun aFavouriteMadeInTheEpisodeSheetShowsOnThePlayerLayer() {
        login()
        open("105")
        val star = layer(DetailDramaLayer::class.java).binding!!.tvCollect
        // The favourite count is read before the tap, so a count of N must read N + 1 once the
        // favourite from the sheet reaches the player layer.
        val count = star.text.toString().toInt()
        layer(DetailSelectEpisodeLayer::class.java).getView()!!.findViewById<View>(R.id.tv_layer2_all_series).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.episodeSelectDialog!!.binding!!.flCollect.performClick()
        waitFor("the favourite on the layer") { star.isSelected }
        assertEquals("${count + 1}", star.text.toString())
    }

    @Test
    fun leavingSavesTheProgressTheServerReturnsAndANewProcessStartsThere() {
        login()
        open("104")
        pick(2)
        waitFor("episode 2 playing") { episode() == 2 && player()?.isPlaying == true }
        // Seven seconds of clock on episode 2 give a position of at least 7000 ms, the value
        // checked on the server and after the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))

        controller.get().onBackPressedDispatcher.onBackPressed()
        // Leaving by back sets result code 100 on the activity.
        assertEquals(100, shadowOf(controller.get()).resultCode)
        waitFor("the watch record") {
            runBlocking { repository.getUserRelate() }.results?.recentList?.firstOrNull()?.let {
                it.id == 104 && it.seriesNum == 2 && it.progress >= 7000
            } == true
        }

        controller.pause().stop().destroy()
        // After the simulated new process, reopening drama 104 must land on episode 2 at the
        // server's saved position.
        TestBackend.newProcess()
        open("104")
        assertEquals(2, episode())
        assertTrue("starts at the server's position", player()!!.currentPosition >= 7000)
    }

    @Test
    fun theDetailTheServerSendsWritesAsASerializable() {
        login()
        val detail: DramaDetailBean = runBlocking { repository.getDramaDetail("102", true) }.results!!
        // There is no assertion: writeObject throws if any object reachable from the detail is not
        // serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(detail)
    }

    @Test
    fun anOffShelfDramaSaysSoAndTheHomeListPlaysInstead() {
        login()
        open("106")
        // Drama 106 is off the shelf. Opening it shows the off-shelf toast and plays another drama
        // from the home list in its place.
        assertTrue(ShadowToast.showedToast("该剧已下架"))
        assertTrue(fragment.currentDramaItem!!.dramaId != "106")
    }
}
