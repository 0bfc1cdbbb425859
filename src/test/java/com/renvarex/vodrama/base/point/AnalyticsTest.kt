/*
 * Opens drama 105 in DramaDetailActivity and checks the tracking events the test backend records
 * for its first episode. The events are play start, effective play, completion and play duration.
 * The server's event list is shared by all tests, so each test takes its size first, and
 * received() counts only events after that index. Timers are driven by moving Robolectric's
 * main-looper clock, not by real waiting.
 */
package com.renvarex.vodrama.base.point

import android.os.Looper
import com.renvarex.vodrama.TestBackend
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.drama.DramaDetailFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /** Properties of the [event]s the backend received for drama 105's first episode after the first [from]. */
    private fun received(event: String, from: Int) = TestBackend.server.trackedEvents().drop(from)
        .filter { it["event"].asString == event }.map { it.getAsJsonObject("properties") }
        .filter { it["drama_id"]?.asString == "105" && it["episode_id"]?.asString == "105001" }

    @Test
    fun playingAnEpisodePostsItsStartAndAfterThreeSecondsItsEffectivePlay() {
        login()
        // This snapshot lets received() skip events posted by earlier tests.
        val from = TestBackend.server.trackedEvents().size
        val player = Robolectric.buildActivity(DramaDetailActivity::class.java, TestBackend.detailIntent("105")).setup()

        waitFor("the play start") { received("drama_play_start", from).isNotEmpty() }
        // Before the clock moves there must be no effective-play event, so the one that follows is
        // caused by the three seconds below.
        assertEquals(0, received("drama_play_effective", from).size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the effective play") { received("drama_play_effective", from).size == 1 }
        // The reported duration is "60". The other test depends on the same value, since seeking
        // to 59 000 ms leaves one second of the episode.
        assertEquals("60", received("drama_play_effective", from).single()["episode_duration"].asString)
        // The activity is torn down so its player stops before the next test.
        player.pause().stop().destroy()
    }

    @Test
    fun anEpisodePlayedToItsEndPostsItsCompletionAndLeavingPostsThePlayTime() {
        login()
        val from = TestBackend.server.trackedEvents().size
        val controller = Robolectric.buildActivity(DramaDetailActivity::class.java, TestBackend.detailIntent("105")).setup()
        // single() fails the test if the activity holds no DramaDetailFragment or more than one.
        val detail = controller.get().supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().single()
        waitFor("the play start") { received("drama_play_start", from).isNotEmpty() }

        detail.mSceneView.currentVideoHolder!!.videoView()!!.player()!!.seekTo(59_000)
        // Two seconds of clock after the seek carry playback past the one remaining second, to the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("the completion") { received("drama_episode_complete", from).size == 1 }
        assertEquals("60", received("drama_episode_complete", from).single()["episode_duration"].asString)

        // Leaving through the back dispatcher is what produces the play-time event. Only its
        // presence is checked, not its values.
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor("the play time") {
            TestBackend.server.trackedEvents().drop(from).any { it["event"].asString == "drama_play_duration" }
        }
        controller.pause().stop().destroy()
    }
}
