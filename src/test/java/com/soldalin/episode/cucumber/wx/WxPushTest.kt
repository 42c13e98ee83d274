/*
 * Robolectric tests for three entry points of the app: the WeChat auth result screen, the
 * push-notification receiver, and the wake-up broadcast together with the push components in the
 * manifest. EventLog is registered on the default EventBus before each test and unregistered after
 * it, so it collects only the events posted during that test. Each WeChat case goes through
 * answer(), which sends an auth request and then builds WXEntryActivity from the activity intent
 * that the request started.
 */
package com.soldalin.episode.cucumber.wx

import android.content.ComponentName
import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver
import cn.jpush.android.service.WakedResultReceiver
import com.jljz.base.XCM
import com.soldalin.episode.cucumber.EventLog
import com.soldalin.episode.cucumber.bean.MessageEvent
import com.soldalin.episode.cucumber.receiver.WmJGReceiver
import com.soldalin.episode.cucumber.service.WmJGService
import com.soldalin.episode.cucumber.ui.MainActivity
import com.soldalin.episode.cucumber.ui.jpush.MyDActivity
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WxPushTest {
    private val log = EventLog()
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() = EventBus.getDefault().register(log)

    @After fun tearDown() {
        EventBus.getDefault().unregister(log)
        // nextErrCode is static. Without this reset, the last failure code set by a test would
        // carry over into the next test's sendReq.
        WXAPIFactory.nextErrCode = ErrCode.ERR_OK
        stopKoin()
    }

    /**
     * Sets the result code before sending because sendReq is expected to start an activity with
     * that code. The started intent is read back from the shadow application and drives
     * WXEntryActivity through setup(), which covers create, start and resume.
     */
    private fun answer(err: Int): WXEntryActivity {
        WXAPIFactory.nextErrCode = err
        WXAPIFactory.createWXAPI(app, "id", true).sendReq(SendAuth.Req())
        return Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test fun weChatResultsStoreCodeOrToastAndFinish() {
        val ok = answer(ErrCode.ERR_OK)
        val code = ok.mainViewModel.message.value!!
        assertTrue(code.startsWith("wxcode-"))
        assertEquals("wx_entry_activity", MmkvUtil["wx_code_source"])
        // single() fails unless exactly one MessageEvent was posted. This event must carry the
        // same code the view model holds.
        val e = log.events.filterIsInstance<MessageEvent>().single()
        assertEquals(code to "event_wx_login_success", e.message to e.type)
        assertTrue(ok.isFinishing)

        assertTrue(answer(ErrCode.ERR_USER_CANCEL).isFinishing)
        assertEquals("取消绑定", ShadowToast.getTextOfLatestToast())
        assertTrue(answer(ErrCode.ERR_AUTH_DENIED).isFinishing)
        assertEquals("授权出错", ShadowToast.getTextOfLatestToast())
        // ERR_COMM gets no toast check. The size check shows that none of the three failure codes
        // posted any event, because the only entry logged is the earlier success event.
        assertTrue(answer(ErrCode.ERR_COMM).isFinishing)
        assertEquals(1, log.events.size)
    }

    @Test fun openedPushStartsMainWithItsExtras() {
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The cases are: both keys present, haotudata missing, and no extras at all. A missing key
        // or missing extras must become empty strings rather than null extras.
        for ((extras, want) in listOf(
            """{"url":"https://h/v?id=9","haotudata":"d7"}""" to ("https://h/v?id=9" to "d7"),
            """{"url":"u"}""" to ("u" to ""),
            null to ("" to ""))) {
            WmJGReceiver().onReceive(app, Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras))
            val i = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, i.component!!.className)
            // Masking with the two flags checks that both are set and still allows other flags on
            // the intent.
            assertEquals(flags, i.flags and flags)
            assertEquals(want, i.getStringExtra("intent") to i.getStringExtra("haotudata"))
        }
    }

    @Test fun wakeReportsAndPushComponentsAreDeclared() {
        XCM.reports.clear()
        // Robolectric delivers the broadcast through the main looper, so the looper is idled
        // before the reports are read. Wake type 4 must produce exactly the single report "1".
        app.sendBroadcast(Intent(WakedResultReceiver.ACTION_WAKED).putExtra(WakedResultReceiver.EXTRA_WAKE_TYPE, 4))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1"), XCM.reports)

        // getActivityInfo and getServiceInfo throw NameNotFoundException when the component is not
        // declared in the manifest, and that exception fails the test.
        app.packageManager.getActivityInfo(ComponentName(app, MyDActivity::class.java), 0)
        app.packageManager.getServiceInfo(ComponentName(app, WmJGService::class.java), 0)
        // The push activity must still be open after setup. The service must get through a create
        // and destroy cycle without throwing.
        assertFalse(Robolectric.buildActivity(MyDActivity::class.java).setup().get().isFinishing)
        Robolectric.buildService(WmJGService::class.java).create().destroy()
    }
}
