/*
 * Drives the real launch path under Robolectric against ApiServer: the application class, the
 * splash token check, the WeChat round trip through WXEntryActivity, and the hand-off to
 * MainActivity. Each test builds activities by hand and follows the intents they start, popping
 * them from the shadow application one at a time. The tests cover three cases: a first start that
 * ends on the main screen, a refused login that keeps the splash open with the server's message,
 * and a cancelled WeChat answer followed by a retry from a tap.
 */
package com.soldalin.episode.cucumber

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.bean.MessageEvent
import com.soldalin.episode.cucumber.ui.MainActivity
import com.soldalin.episode.cucumber.ui.splash.SplashActivity
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Starts the app as Android does: CkMyApplication, then the manifest's launcher activity, against
 * the API server stand-in. Also the README's start command: it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerTest() {
    /** utilcode keeps its preferences across tests: each test starts as a fresh install. */
    @org.junit.Before
    fun freshInstall() = MmkvUtil.remove("token")

    @Test
    fun launcherSignsInWithWeChatAndOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CkMyApplication)
        // The launcher activity is read from the manifest rather than named, so the test follows
        // whatever the manifest declares.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("no token stored yet", "", MmkvUtil["token"])
        // setup() runs the activity through create, start and resume, which starts the token
        // check.
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        println("Splash screen shows: " + screenTexts(splash))

        // the token check fails, so the WeChat stand-in answers WXEntryActivity
        var wx: Intent? = null
        // Each nextStartedActivity call removes the intent it returns, so the intent is kept in wx
        // while polling.
        waitUntil("WeChat sign-in") { shadowOf(app).nextStartedActivity?.also { wx = it } != null }
        assertEquals(WXEntryActivity::class.java.name, wx!!.component!!.className)
        // Building WXEntryActivity with that intent plays WeChat's reply back into the app.
        Robolectric.buildActivity(WXEntryActivity::class.java, wx).setup()

        var main: Intent? = null
        waitUntil("MainActivity") { shadowOf(app).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        assertTrue("token stored", MmkvUtil["token"].isNotEmpty())

        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // The main screen fills in after its own network calls, so the test waits for any visible
        // text.
        waitUntil("the main screen") { screenTexts(mainActivity).isNotEmpty() }
        println("Main screen shows: " + screenTexts(mainActivity))
    }

    @Test
    fun refusedSignInStaysOnSplashWithItsMessage() {
        // The server answers the code "banned" with its disabled-user refusal.
        server.disabledCodes += "banned"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Posting the event directly skips WeChat. The first argument is the code, and the second
        // is the type the splash listens for.
        EventBus.getDefault().post(MessageEvent("banned", "event_wx_login_success"))
        waitUntil("the refusal") { "该用户已被禁用" in screenTexts(splash) }
        // After a refusal the splash must stay open rather than finish.
        assertFalse(splash.isFinishing)
        val app = RuntimeEnvironment.getApplication()
        // Drains every started intent; the sequence ends at the first null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(MainActivity::class.java.name in started)
    }

    @Test
    fun cancelledSignInIsAskedAgainByATap() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getActivityInfo(android.content.ComponentName(app, SplashActivity::class.java), 0)
        // A stale token starts the splash from inside the app, and single-top lets that start
        // reuse a splash already on top instead of stacking another.
        assertEquals("stale-token starts reach one splash", ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
        // The next WeChat answer reports that the user cancelled.
        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        fun weChatAnswers() {
            var wx: Intent? = null
            waitUntil("WeChat") { shadowOf(app).nextStartedActivity?.also { wx = it } != null }
            Robolectric.buildActivity(WXEntryActivity::class.java, wx).setup()
        }
        weChatAnswers()
        // A cancelled answer shows this toast and starts no activity.
        assertEquals("取消绑定", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_OK
        // The tap asks WeChat again, and this time the answer is a success.
        splash.findViewById<View>(R.id.tv_splash_message).performClick()
        weChatAnswers()
        var main: Intent? = null
        waitUntil("MainActivity") { shadowOf(app).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        assertTrue("token stored", MmkvUtil["token"].isNotEmpty())
    }
}
