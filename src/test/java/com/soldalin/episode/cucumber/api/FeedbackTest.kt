/*
 * Drives the feedback flow from start to finish under Robolectric: sign in, open the mine tab, tap
 * its first settings row, confirm the feedback screen was started, then fill in and submit the
 * form twice. The first submit runs with the server stopped. It must leave the screen open and
 * show one toast. The second submit runs after the server restarts on the same port. It must close
 * the screen and leave exactly one feedback entry on the server.
 */
package com.soldalin.episode.cucumber.api

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ServerTest
import com.soldalin.episode.cucumber.signIn
import com.soldalin.episode.cucumber.ui.MainActivity
import com.soldalin.episode.cucumber.ui.mine.FeedbackActivity
import com.soldalin.episode.cucumber.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 联系客服 on the mine tab opens the feedback screen, whose feedback reaches the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : ServerTest() {

    @Test
    fun feedbackFromTheMineTabReachesTheServer() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_mine).performClick()
        // The tab click switches fragments through posted work. Idling the main looper lets that
        // work run before the mine fragment's view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.findFragmentByTag("mine")!!.requireView()
        // Row 0 of the settings list opens feedback. The click only records an intent on the
        // shadow application, so nothing is launched yet.
        mine.findViewById<RecyclerView>(R.id.recy_setting).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)

        // Building the activity from the recorded intent gives it the same extras the real launch
        // carried.
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, started).setup().get()
        screen.findViewById<EditText>(R.id.et_content).setText("视频卡顿")
        screen.findViewById<EditText>(R.id.et_contact).setText("13800000000")
        val submit = screen.findViewById<View>(R.id.tv_submit)
        // Stopping the server before the click makes the request fail, so the failure path is
        // checked first.
        server.stop()
        submit.performClick()
        waitUntil("the failure toast") { ShadowToast.shownToastCount() == 1 }
        assertFalse(screen.isFinishing)

        // Restarting on server.port lets the retry reach the same address as before.
        server.start(server.port)
        submit.performClick()
        waitUntil("the screen closes") { screen.isFinishing }
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast())
        // Exactly one entry is expected: the failed attempt never reached the server, and the
        // retry was sent once.
        assertEquals(listOf(ApiServer.Feedback("视频卡顿", "13800000000")), server.feedback)
    }
}
