/*
 * Tests the video screens without the test server: the watch history grouped by day, the episode
 * picker dialog, and the ad unlock prompt. An EventLog registered before each test captures events
 * posted on the default EventBus, and the test checks them afterwards. tearDown unregisters the
 * log, turns ads back on through XCM.isShow, and stops Koin so the next test can start it again.
 * History rows are written straight into the app's database on a worker thread and read back
 * through the screen's texts.
 */
package com.soldalin.episode.cucumber.video

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.video.dialog.VideoSelectDialog
import com.jljz.base.XCM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.soldalin.episode.cucumber.EventLog
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.bean.AdAlertMessageEvent
import com.soldalin.episode.cucumber.bean.CloseDialogEvent
import com.soldalin.episode.cucumber.bean.JumpPlayIndexEvent
import com.soldalin.episode.cucumber.bean.hgBean.CloseHistoryActivityEvent
import com.soldalin.episode.cucumber.bean.video.VideoDetailIndexBean
import com.soldalin.episode.cucumber.bean.video.VideoGatherBean
import com.soldalin.episode.cucumber.db.VideoRecordHistoryBean
import com.soldalin.episode.cucumber.screenTexts
import com.soldalin.episode.cucumber.ui.videoFragment.AdAlertDialogActivity
import com.soldalin.episode.cucumber.ui.videoFragment.VideoHistoryActivity
import com.soldalin.episode.cucumber.ui.videoFragment.VideoHistoryFragment
import com.soldalin.episode.cucumber.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoScreensTest {
    /**
     * Collects every event posted while it is registered.
     */
    private val log = EventLog()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registered before any activity starts, so even their first posts are captured.
     */
    @Before fun setUp() = EventBus.getDefault().register(log)

    @After fun tearDown() {
        EventBus.getDefault().unregister(log)
        // Some tests turn ads off, so restoring the flag keeps later tests seeing ads.
        XCM.isShow = true
        stopKoin()
    }

    @Test fun historyGroupsRowsByDayNewestFirst() {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dao = (app as CkMyApplication).database()!!.videoRecordHistoryDao()
        // The inserts run on another thread and are joined before the screen opens, so the rows
        // exist at first load.
        Thread {
            dao.insert(VideoRecordHistoryBean(title = "A", current = 3, lastPlayTime = f.parse("2024-03-04 20:00")!!.time))
            dao.insert(VideoRecordHistoryBean(title = "B", current = 5, lastPlayTime = f.parse("2024-03-05 10:00")!!.time))
            dao.insert(VideoRecordHistoryBean(title = "C", current = 12, lastPlayTime = f.parse("2024-03-05 09:00")!!.time))
        }.apply { start(); join() }
        val c = Robolectric.buildActivity(VideoHistoryActivity::class.java).setup()
        val a = c.get()
        // Expected order is the later day first, and within a day the later play time first, so B
        // at 10:00 precedes C at 09:00. Each row shows 观看至第N集 built from current.
        val rows = listOf("03月05日", "B", "观看至第5集", "C", "观看至第12集", "03月04日", "A", "观看至第3集")
        waitUntil("history rows") { screenTexts(a).containsAll(rows) }
        // Texts before the first day header are dropped, then the next eight must match exactly.
        assertEquals(rows, screenTexts(a).dropWhile { it != rows[0] }.take(8))

        val ad = a.findViewById<FrameLayout>(R.id.fl_ad_container)
        // Emptying the container lets the refresh prove it requests the ad again.
        ad.removeAllViews()
        val refresh = a.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        refresh.autoRefresh()
        // Five seconds covers the refresh animation and its finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("ad asked again", 1, ad.childCount)
        assertEquals(RefreshState.None, refresh.state)
        // with ads off the pull still finishes
        XCM.isShow = false
        refresh.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // With XCM.isShow false, the refresh still returns to None, and the ad container is
        // hidden.
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(View.GONE, ad.visibility)
        XCM.isShow = true

        c.destroy()
        // Destroying the history screen posts CloseHistoryActivityEvent.
        assertTrue(log.events.any { it is CloseHistoryActivityEvent })

        // VideoHistoryFragment puts the native ad into its top container
        val fragment = VideoHistoryFragment()
        // A plain AppCompatActivity hosts the fragment, so commitNow creates its view at once.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(1, fragment.requireView().findViewById<FrameLayout>(R.id.top_title_withdraw).childCount)
    }

    @Test fun pickerSelectsOneTitleAndJumpsUnlessPlaying() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Title 1-30 starts selected. Episode 1 is playing, episode 2 is unlocked and episode 3 is
        // locked.
        val titles = arrayListOf(VideoGatherBean("1-30", true), VideoGatherBean("31-60"))
        val eps = arrayListOf(VideoDetailIndexBean(1, isUnlock = true, isPlay = true),
            VideoDetailIndexBean(2, isUnlock = true), VideoDetailIndexBean(3))
        val picked = ArrayList<Int>()
        fun open() = VideoSelectDialog.newInstance(act, "剧", titles, eps).also {
            it.setOnSelectListener(object : VideoSelectDialog.OnSelectListener {
                override fun select(index: Int) { picked += index }
            })
            // Idling lets the dialog show and bind its lists.
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun row(d: VideoSelectDialog, list: Int, i: Int) =
            d.requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView

        var d = open()
        // Each state has its own background colour. Only the playing and locked rows show the
        // state icon, labelled 正在播放 or 待解锁; the unlocked row hides it.
        listOf(Triple(0xFF202020, R.mipmap.play_icon_ico, "正在播放"), Triple(0xFF43B28F, 0, ""),
            Triple(0xFF2F2F2F, R.mipmap.lock_icon_ico, "待解锁")).forEachIndexed { i, (bg, icon, label) ->
            val v = row(d, R.id.recy_content, i)
            assertEquals(bg.toInt(), (v.findViewById<View>(R.id.ll_content).background as ColorDrawable).color)
            val state = v.findViewById<View>(R.id.iv_selected)
            assertEquals(icon != 0, state.visibility == View.VISIBLE)
            if (icon != 0) {
                assertEquals(label, v.findViewById<TextView>(R.id.unlock_tv).text)
                assertEquals(icon, shadowOf(v.findViewById<ImageView>(R.id.unlock_iv).drawable).createdFromResId)
            }
        }
        // Tapping the second title reports index 1 and moves the selection to it.
        row(d, R.id.recy_title, 1).performClick()
        assertEquals(listOf(1), picked)
        assertEquals(listOf(false, true), d.titleList.map { it.select })

        for (i in 0..2) {
            // Every tap closes the dialog, so a new one is opened for the next episode.
            if (i > 0) d = open()
            row(d, R.id.recy_content, i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse("closed after tap $i", d.isAdded)
        }
        // Jumps are posted for episodes 2 and 3 only; tapping the playing episode 1 just closes
        // the dialog.
        assertEquals(listOf(2, 3), log.events.filterIsInstance<JumpPlayIndexEvent>().map { it.index })
    }

    @Test fun adAlertShowsEpisodeAndPostsAnswerOnce() {
        // unlockIndex sets the episode number shown in the message.
        val intent = Intent(app, AdAlertDialogActivity::class.java).putExtra("unlockIndex", 12)
        val a = Robolectric.buildActivity(AdAlertDialogActivity::class.java, intent).setup().get()
        val msg = a.findViewById<TextView>(R.id.tv_message).text as Spanned
        assertEquals("观看广告解锁第12集剧情", msg.toString())
        val span = msg.getSpans(0, msg.length, ForegroundColorSpan::class.java).single()
        assertEquals("第12集", msg.subSequence(msg.getSpanStart(span), msg.getSpanEnd(span)).toString())
        // A single ForegroundColorSpan in this colour covers exactly 第12集.
        assertEquals(0xFFFFD23F.toInt(), span.foregroundColor)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fl_ad_container).visibility)

        a.findViewById<View>(R.id.btn_know).performClick()
        // The second tap posts nothing more, and the know button does not close the screen.
        a.findViewById<View>(R.id.btn_know).performClick()
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.iv_close).performClick()
        // btn_know posted watch = true once despite two taps, and closing posted watch = false and
        // finished the activity.
        assertEquals(listOf(true, false), log.events.filterIsInstance<AdAlertMessageEvent>().map { it.watch })
        assertTrue(a.isFinishing)

        XCM.isShow = false
        val b = Robolectric.buildActivity(AdAlertDialogActivity::class.java, intent).setup().get()
        // With ads off, the ad container is hidden.
        assertEquals(View.GONE, b.findViewById<View>(R.id.fl_ad_container).visibility)
        EventBus.getDefault().post(CloseDialogEvent())
        // A CloseDialogEvent posted on the bus finishes the prompt.
        assertTrue(b.isFinishing)
    }
}
