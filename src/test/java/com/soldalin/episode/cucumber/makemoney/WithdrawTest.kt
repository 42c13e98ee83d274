/*
 * Exercises cash-out and the withdrawal records screen against the test server through
 * MakeMoneyViewModel. Money comes in through earn, which reports an ecpm and waits for the
 * balance. cash requests a withdrawal, and settle idles the main looper so refresh and load-more
 * animations finish. The server's dailyWithdrawLimit is set before cashing out so the remaining
 * count can be predicted. The records screen is then paged ten rows at a time, refreshed with the
 * server down, and checked for each status label.
 */
package com.soldalin.episode.cucumber.makemoney

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ServerTest
import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.koinViewModel
import com.soldalin.episode.cucumber.screenTexts
import com.soldalin.episode.cucumber.signIn
import com.soldalin.episode.cucumber.startServer
import com.soldalin.episode.cucumber.ui.makemoney.WithDrawRecordsActivity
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** The withdrawal records screen, the limit and cash-out. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest : ServerTest() {
    /**
     * Set in setUp after signIn, so every request runs for the signed-in user.
     */
    private lateinit var vm: MakeMoneyViewModel

    @Before
    fun setUp() {
        signIn()
        vm = koinViewModel()
    }

    /** Earns money through the app's reward path: ecpm 1000 pays 1.00. */
    private fun earn(ecpm: Int, balance: String) {
        // Waiting on the exact balance string ties each call to its own reward: 5000 must show
        // 5.00, and 100000 must show 100.00.
        vm.reportEcpm(mapOf("x" to 1, "ecpm" to "$ecpm"))
        waitUntil("balance $balance") { vm.balance.value == balance }
    }

    /**
     * Does not wait; callers wait on doCashResult or errorMessage themselves.
     */
    private fun cash(amount: String) = vm.doCash(mapOf("amount" to amount))

    /** Lets the pull/load animations and delayed finishes run out. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun cashOutsFillTheRecordsScreenPageByPage() {
        val screen = Robolectric.buildActivity(WithDrawRecordsActivity::class.java).setup().get()
        val smart = screen.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // No cash-outs exist yet, so the first page is empty and the empty_list text shows.
        waitUntil("empty first page") { screen.getString(R.string.empty_list) in screenTexts(screen) }
        settle()
        // An empty first page leaves load-more off, so autoLoadMore returns false.
        assertFalse(smart.autoLoadMore())

        earn(100_000, "100.00")
        server.dailyWithdrawLimit = 12
        vm.getWithdrawNumberOfLimit()
        // The view model reads the limit back from the server before any cash-out.
        waitUntil("limit") { vm.withdrawLimit.value?.number == 12 }
        for (i in 1..11) {
            cash("$i")
            // Each cash-out returns the count still remaining, 12 - i, so one is left after the
            // eleventh.
            waitUntil("cash-out $i") { vm.doCashResult.value?.number == 12 - i }
        }
        assertEquals("11.00", vm.doCashResult.value!!.amount)
        // Cash-outs of 1 through 11 total 66, leaving 100 - 66 = 34.00; the last result carries
        // amount 11.00.
        assertEquals("34.00", vm.doCashResult.value!!.balance)

        assertTrue(smart.autoRefresh())
        settle()
        // Pages hold ten rows, so the first refresh shows ten of the eleven records.
        waitUntil("page 1") { screen.withDrawDataList.size == 10 }
        settle()
        assertFalse(smart.isRefreshing)
        val texts = screenTexts(screen)
        assertTrue(texts.toString(), "11.00" in texts && "提现中" in texts)
        // Each row shows its creation time, which starts with today's ISO yyyy-MM-dd date.
        assertTrue(texts.any { it.startsWith(LocalDate.now().toString()) })
        assertFalse(screen.getString(R.string.empty_list) in texts)

        assertTrue(smart.autoLoadMore())
        settle()
        // The second page brings in the eleventh record. Amounts run newest first, from 11.00 down
        // to 1.00.
        waitUntil("page 2") { screen.withDrawDataList.size == 11 }
        assertEquals((11 downTo 1).map { "$it.00" }, screen.withDrawDataList.map { it.amount })
        assertEquals(11, screen.findViewById<RecyclerView>(R.id.recy_list).adapter!!.itemCount)
        settle()
        assertTrue(smart.autoLoadMore())
        settle()
        waitUntil("page 3") { !smart.isLoading }
        settle()
        assertFalse("an empty page turns loading more off", smart.autoLoadMore())
        // The empty third page added no rows.
        assertEquals(11, screen.withDrawDataList.size)

        // each status 0-4 shows its text
        screen.withDrawDataList.clear()
        // Rows are replaced directly with statuses 0 to 4, so each label can be checked without
        // server data.
        screen.withDrawDataList.addAll((0..4).map { WithDrawRecordsBean("1.00", "", it) })
        val list = screen.findViewById<RecyclerView>(R.id.recy_list)
        list.adapter!!.notifyDataSetChanged()
        // A tall, exact layout makes all five rows children at once so each one can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        assertEquals(listOf("提现中", "提现成功", "提现失败", "审核不通过", "审核通过"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_status).text.toString() })

        // The back arrow finishes the screen.
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cashOutPastBalanceOrLimitReachesErrorMessage() {
        // Nothing has been earned yet, so even 1 exceeds the balance, and the server's refusal
        // reaches errorMessage.
        cash("1")
        waitUntil("5003 balance") { vm.errorMessage.value == "余额不足" }
        earn(5_000, "5.00")
        server.dailyWithdrawLimit = 1
        cash("1")
        // With a limit of 1, the first cash-out of 1 leaves 5.00 - 1 = 4.00.
        waitUntil("cash-out") { vm.doCashResult.value?.balance == "4.00" }
        cash("1")
        waitUntil("5003 limit") { vm.errorMessage.value == "今日提现次数已用完" }
        vm.getWithdrawNumberOfLimit()
        // After the refusal, the limit endpoint reports none left.
        waitUntil("limit 0") { vm.withdrawLimit.value?.number == 0 }
    }

    @Test
    fun refreshWithTheServerDownEmptiesTheRecordsWithoutACrash() {
        earn(3_000, "3.00")
        // The default daily limit is three, so three cash-outs count the remaining number down to
        // zero.
        for (i in 1..3) {
            cash("1")
            waitUntil("cash-out $i") { vm.doCashResult.value?.number == 3 - i }
        }
        val screen = Robolectric.buildActivity(WithDrawRecordsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recy_list)
        waitUntil("three rows") { list.childCount == 3 }
        settle()
        // Stopping the server after the rows have loaded makes the refresh request fail.
        server.stop()
        assertTrue(screen.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh())
        settle()
        // The failed refresh clears the list instead of keeping the old rows.
        waitUntil("an empty list") { screen.withDrawDataList.isEmpty() }
        settle()
        // Scrolling the now empty list must not bring back any old rows.
        list.scrollBy(0, 100)
        val texts = screenTexts(screen)
        assertTrue(texts.toString(), screen.getString(R.string.empty_list) in texts && "1.00" !in texts)
    }
}
