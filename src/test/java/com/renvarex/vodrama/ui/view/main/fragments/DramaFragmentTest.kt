/*
 * These Robolectric tests cover the drama feed. The feed loads four dramas from the test backend
 * and plays the first, and a drag moves it on to play the second. A long press shows the speed
 * indicator on the host's bottom bar until release. A failed first load shows an error layer, and
 * its retry recovers the feed. The two extension helpers read the current page's title layer and
 * whether its player is playing. The title helper throws if the layer is not ready, so the tests
 * call it only after a wait has passed.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.volc.voddemo.ui.minidrama.scene.widgets.layer.DramaGestureLayer
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.ui.view.drama.layer.SlideDramaLayer
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaFragmentTest {
    /**
     * The title comes from the SlideDramaLayer of the current page; the !! calls throw if that
     * layer or its binding is absent.
     */
    private val DramaFragment.title get() = binding.svScene.findCurrentLayer(SlideDramaLayer::class.java)!!.binding!!.tvTitle.text

    /**
     * This returns false rather than throwing while no video view or player exists, so it can sit
     * inside a wait.
     */
    private fun DramaFragment.playing() = binding.svScene.currentVideoView?.player()?.isPlaying == true

    @Test
    fun feedShowsTheBoutiqueDramasAndASwipePlaysTheNext() {
        login()
        val feed = open(DramaFragment::class)
        val pageView = feed.binding.svScene.pageView()
        waitFor("the first drama playing") { pageView.itemCount == 4 && feed.playing() }
        assertEquals("雨夜来信", feed.title)

        val pager = pageView.viewPager()
        pager.beginFakeDrag()
        // A negative offset drags upward; 60% of the pager height moves the pager on to item 1
        // once the drag ends.
        pager.fakeDragBy(-pager.height * 0.6f)
        pager.endFakeDrag()
        waitFor("the second drama playing") { pageView.currentItem == 1 && feed.playing() }
        assertEquals("逆风少年", feed.title)
    }

    @Test
    fun holdingThePlayingVideoShowsItsSpeedOnTheBarUntilReleased() {
        login()
        // A plain FragmentActivity with activity_main as its content provides the container and
        // the bottom bar's speed views that the assertions read.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val feed = DramaFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fl_container, feed).commitNow()
        waitFor("a drama playing") { feed.playing() }
        val bar = activity.findViewById<View>(R.id.bottomBarCardSpeedIndicator)
        val gesture = feed.binding.svScene.findCurrentLayer(DramaGestureLayer::class.java)!!.view

        val down = SystemClock.uptimeMillis()
        gesture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Idling 100 ms past the long-press timeout lets the long press fire while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("2.0X 倍速播放中", activity.findViewById<android.widget.TextView>(R.id.speedDesc).text.toString())

        gesture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.GONE, bar.visibility)
        // On release the player returns to speed 1.0.
        assertEquals(1.0f, feed.binding.svScene.currentVideoView!!.player()!!.speed)
    }

    @Test
    fun withTheBackendDownTheErrorLayerShowsAndRetryRecovers() {
        // The server's real port is saved so it can be restored as the proxy port once the failing
        // load has been seen.
        val port = TestBackend.server.port().toString()
        TestBackend.online()
        ApiManager.rebuild() // no connection kept from earlier tests
        // A ServerSocket on port 0 is given a free local port and is then closed, so nothing
        // listens there and requests sent through that proxy port fail.
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        val feed = try {
            open(DramaFragment::class).also { feed -> waitFor("the network error layer") { feed.binding.flDramaNetError.isVisible } }
        } finally {
            System.setProperty("http.proxyPort", port)
        }

        feed.binding.tvNetErrorRefresh.performClick()
        waitFor("the dramas") { feed.binding.svScene.pageView().itemCount == 4 }
        assertFalse(feed.binding.flDramaNetError.isVisible)
    }
}
