/*
 * Shared helpers for the Robolectric tests that run the app against ApiServer. ServerTest starts a
 * server before each test and points WmRetrofitClient at it, then stops the server and Koin
 * afterwards. waitUntil lets background network work finish by pumping the main looper.
 * screenTexts and EventLog let tests read what the user sees and what was posted on EventBus.
 */
package com.soldalin.episode.cucumber

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import com.soldalin.episode.cucumber.bean.base.WmResultData
import kotlinx.coroutines.runBlocking
import com.soldalin.episode.cucumber.api.WmRetrofitClient
import com.soldalin.episode.cucumber.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the API server stand-in on a free port and points the app at it. */
fun startServer(): ApiServer = ApiServer().start().also { WmRetrofitClient.baseUrl = it.url() }

/** Runs the main looper until [done] holds: the network calls run on other threads. */
fun waitUntil(what: String, done: () -> Boolean) {
    // After ten seconds the wait fails the test.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Idling runs main-thread work that the network threads queued, such as LiveData updates.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** Signs a user in through the app's own data source and stores the token as the app does. */
fun signIn(code: String = "user1"): String = runBlocking {
    // The cast throws if login fails, which fails the calling test at once.
    val result = RemoteDataSource().loginByWechat(mapOf("code" to code)) as WmResultData.Success
    result.data.token.also { MmkvUtil["token"] = it }
}

/** The texts of the visible TextViews, top to bottom, as a person would read the screen. */
fun screenTexts(activity: Activity): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // A hidden or gone view hides its whole subtree, so the walk stops there.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

/** Records every EventBus event posted while registered (subscribes to Any). */
class EventLog {
    /**
     * The list is synchronized because subscribers without a thread mode run on the posting
     * thread, which may be a background one.
     */
    val events: MutableList<Any> = java.util.Collections.synchronizedList(ArrayList())
    @org.greenrobot.eventbus.Subscribe fun on(e: Any) { events += e }
}

/** A view model from Koin, got the way the app's screens get theirs (getViewModel on an activity). */
inline fun <reified T : ViewModel> koinViewModel(): T =
    Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel()

/** Base of the tests that talk to the API server stand-in; Koin is stopped after each test. */
abstract class ServerTest {
    lateinit var server: ApiServer

    @Before
    fun startApiServer() {
        server = startServer()
    }

    @After
    fun stopApiServerAndKoin() {
        server.stop()
        // Stopping Koin lets the next test's fresh application start Koin again.
        stopKoin()
    }
}
