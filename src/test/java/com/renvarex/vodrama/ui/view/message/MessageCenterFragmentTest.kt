/*
 * This Robolectric test opens the message center as a logged-in user and taps the first message.
 * It then checks the title, body and time that the detail view shows for it, as served by the test
 * backend.
 */
package com.renvarex.vodrama.ui.view.message

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.R
import com.renvarex.vodrama.TestBackend.login
import com.renvarex.vodrama.TestBackend.open
import com.renvarex.vodrama.TestBackend.waitFor
import com.renvarex.vodrama.base.manager.messageCenterRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageCenterFragmentTest {

    @Test
    fun aMessageOpensItsDetail() {
        login()
        // The repository outlives each test's Application: a load an earlier test ended mid-flight keeps its lock.
        if (messageCenterRepository.mutex.isLocked) messageCenterRepository.mutex.unlock()
        val activity = open(MessageCenterFragment::class).requireActivity()
        val list = activity.findViewById<RecyclerView>(R.id.rv_normal_messages)
        waitFor("the messages") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The detail views are looked up on the activity, so null means the detail page is not
        // attached yet.
        waitFor("the detail") { activity.findViewById<TextView>(R.id.tv_detail_title) != null }
        assertEquals("新剧上线", activity.findViewById<TextView>(R.id.tv_detail_title).text.toString())
        assertEquals("悬疑新剧《第七个房客》全集上线。", activity.findViewById<TextView>(R.id.tv_detail_content).text.toString())
        assertEquals("2024年6月8日 20:00", activity.findViewById<TextView>(R.id.tv_detail_time).text.toString())
    }
}
