/*
 * Checks the earn-money features against the test server. It covers the make-money tab's balance,
 * red packets, treasure box, cash-out, pull-to-refresh and records link, then the sign-in and
 * account view models on their own. Each test signs in first through setUp. The view-model tests
 * take their models from Koin and poll LiveData with waitUntil, because the requests complete
 * later. One rule holds throughout: an ecpm report pays ecpm / 1000, so 5230 gives 5.23.
 */
package com.soldalin.episode.cucumber.makemoney

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ServerTest
import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import com.soldalin.episode.cucumber.koinViewModel
import com.soldalin.episode.cucumber.signIn
import com.soldalin.episode.cucumber.startServer
import com.soldalin.episode.cucumber.ui.MainActivity
import com.soldalin.episode.cucumber.ui.makemoney.MakeMoneyFragment
import com.soldalin.episode.cucumber.ui.makemoney.WithDrawRecordsActivity
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import com.soldalin.episode.cucumber.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The earn-money screen, sign-in, account and rewards. */
@RunWith(RobolectricTestRunner::class)
class EarnMoneyTest : ServerTest() {

    @Before
    fun setUp() {
        // Runs before each test, so every request is made as a signed-in user.
        signIn()
    }

    @Test
    fun makeMoneyTabPaysRedPacketsAndBoxCashesOutRefreshesAndOpensRecords() {
        // money earned earlier shows at start
        runBlocking { RemoteDataSource().getTakeDone(mapOf("x" to 1, "ecpm" to "5230")) }
        // The reward is reported through RemoteDataSource before the activity exists, so the first
        // load must already show it: ecpm 5230 gives a balance of 5.23 and a daily task of 1/10.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_make_money).performClick()
        val fragment = main.supportFragmentManager.findFragmentByTag("make_money") as MakeMoneyFragment
        // The fragment's own view model is kept so its LiveData can be checked alongside the
        // views.
        val vm = fragment.mViewModel
        val view = fragment.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Three cash-outs are left today because the server's limit has not been changed yet.
        waitUntil("first load") { text(R.id.tv_withdraw_limit) == "今日剩余提现次数：3" && text(R.id.tv_balance) == "5.23" }
        waitUntil("today's task") { text(R.id.tv_daily_task) == "今日任务：1/10，奖励5.23元" }
        val recy = view.findViewById<RecyclerView>(R.id.recy_red_package)
        fun row(i: Int) = recy.findViewHolderForAdapterPosition(i)!!.itemView

        // the video stand-in reports ecpm 100: 0.10 a reward
        row(0).performClick()
        // A red-packet video reports ecpm 100, which adds 0.10: 5.23 + 0.10 = 5.33.
        waitUntil("red packet reward") { text(R.id.tv_balance) == "5.33" }
        assertEquals("已领取", row(0).findViewById<TextView>(R.id.tv_red_status).text.toString())
        assertEquals("待领取", row(1).findViewById<TextView>(R.id.tv_red_status).text.toString())
        row(0).performClick() // received: no second video
        view.findViewById<View>(R.id.iv_box).performClick()
        // The box pays the same 0.10 again, so 5.33 becomes 5.43.
        waitUntil("box reward") { text(R.id.tv_balance) == "5.43" }

        // 提现 cashes the whole balance out
        view.findViewById<View>(R.id.tv_cash).performClick()
        // Cashing out the whole 5.43 leaves the balance at 0.00 and uses one of the three daily
        // cash-outs, leaving 2.
        waitUntil("cash-out") { text(R.id.tv_balance) == "0.00" && text(R.id.tv_withdraw_limit) == "今日剩余提现次数：2" }
        view.findViewById<View>(R.id.tv_cash).performClick()
        // With a zero balance the cash-out is refused, and its message reaches errorMessage.
        waitUntil("nothing left to cash") { vm.errorMessage.value == "提现金额有误" }
        // The limit is raised to 5 with one cash-out already used, so the refresh should show 4
        // remaining.
        server.dailyWithdrawLimit = 5
        // The current sign info object is kept so the refresh can be shown to replace it; the
        // check below compares by identity.
        val sign = vm.userSignMessage.value
        val smart = view.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        assertTrue(smart.autoRefresh())
        // Pull-to-refresh runs an animation. Idling for three seconds lets it reach loading and
        // fire the reload requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil("refresh") { text(R.id.tv_withdraw_limit) == "今日剩余提现次数：4" }
        // Three rewards were paid today (start, red packet, box), totalling 5.43. The barrage
        // shows the masked user together with that cash-out.
        waitUntil("refresh") { text(R.id.tv_daily_task) == "今日任务：3/10，奖励5.43元" && text(R.id.tv_barrage) == "用** 提现5.43元" }
        waitUntil("sign info again") { vm.userSignMessage.value.let { it != null && it !== sign } }
        // The layout must have left its refreshing state once all the reloads finished.
        assertFalse(smart.isRefreshing)

        view.findViewById<View>(R.id.tv_withdraw_records).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WithDrawRecordsActivity::class.java.name, started.component!!.className)
        val records = Robolectric.buildActivity(WithDrawRecordsActivity::class.java, started).setup().get()
        // The records screen loads from the server and lists the single 5.43 cash-out.
        waitUntil("the record") { records.withDrawDataList.map { it.amount } == listOf("5.43") }
    }

    @Test
    fun signInOncePerDay() {
        // The sign-in state is read straight from the view model, with no screen involved.
        val vm = koinViewModel<MakeMoneyViewModel>()
        vm.getUserSignMessage()
        waitUntil("sign info") { vm.userSignMessage.value != null }
        assertFalse(vm.userSignMessage.value!!.todaySigned)
        // Seven reward entries are expected in the sign-in cycle.
        assertEquals(7, vm.userSignMessage.value!!.rewardList.size)
        vm.doSign(HashMap())
        waitUntil("sign") { vm.doSignResult.value != null }
        // The first sign counts one day and pays 0.10 into an empty balance.
        assertEquals(1, vm.doSignResult.value!!.signDays)
        assertEquals("0.10", vm.doSignResult.value!!.balance)
        vm.getUserSignMessage()
        waitUntil("signed today") { vm.userSignMessage.value!!.todaySigned }
        vm.doSign(HashMap())
        // A second sign on the same day is refused, and the server's message reaches errorMessage.
        waitUntil("second sign refused") { vm.errorMessage.value == "今日已签到" }
    }

    @Test
    fun accountRewardsAndBinds() {
        val vm = koinViewModel<MainViewModel>()
        // An ecpm of 3000 yields a 3.00 reward under the ecpm / 1000 rule.
        vm.requestEcpmRewardAlert("1", "3000", 1)
        waitUntil("reward") { vm.doneTask.value != null }
        assertEquals("3.00", vm.doneTask.value!!.reward)
        vm.getWeChatBind(mapOf("code" to "c1"))
        waitUntil("wx bind") { vm.wxLogin.value != null }
        // The server answers code c1 with openid wx_c1.
        assertEquals("wx_c1", vm.wxLogin.value!!.openid)
        vm.getAlipayBind(mapOf("account" to "a@b.cn", "name" to "N"))
        // Completion of this bind is detected through loadingState turning true.
        waitUntil("alipay bind") { vm.loadingState.value == true }
        vm.getUserAccount()
        waitUntil("account") { vm.userAccount.value != null }
        with(vm.userAccount.value!!) {
            // Only the 3.00 reward was earned in this test, so the balance equals it, and both
            // binds above show as done.
            assertEquals("3.00", balance)
            assertTrue(wxBound && zfbBound)
        }

        // a second WeChat bind is refused with 5003, whose message reaches errorMessage
        vm.getWeChatBind(mapOf("code" to "c2"))
        waitUntil("second bind refused") { vm.errorMessage.value == "该微信已绑定" }
        // The refused bind leaves the first openid in place.
        assertEquals("wx_c1", vm.wxLogin.value!!.openid)

        // The settings items carry fixed ids in this order, and each has an icon.
        assertEquals(listOf(2001, 2002, 2003, 2004), vm.settingItems.map { it.id })
        assertTrue(vm.settingItems.all { it.icon != null })
    }
}
