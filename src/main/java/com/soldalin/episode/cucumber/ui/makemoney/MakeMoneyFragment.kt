/*
 * initView wires the taps, startObserve binds view-model results to views, and initData runs
 * onRefresh to load the page. Balance has three sources, account refresh, sign-in and cash-out,
 * which all write mViewModel.balance; one observer draws it, and whichever result arrives last
 * wins. Reward taps go through playVideo, and the reward callbacks hand off to the action classes.
 */
package com.soldalin.episode.cucumber.ui.makemoney

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jljz.base.XCM
import com.jljz.gd.listener.XCallBack
import com.jljz.gd.video.XV
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.adapter.RedPackageAdapter
import com.soldalin.episode.cucumber.bean.hgBean.WithDrawLimitBean
import com.soldalin.episode.cucumber.ui.base.BaseVMFragment
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 赚钱：余额与提现、红包、宝箱（看激励视频得奖励）、签到、每日任务、提现记录与弹幕
 */
class MakeMoneyFragment : BaseVMFragment<MakeMoneyViewModel>() {

    private lateinit var redPackageAdapter: RedPackageAdapter

    /** Holds the user's account, whose balance this page shows. */
    private val mainViewModel by lazy { getViewModel<MainViewModel>() }

    override fun initVM(): MakeMoneyViewModel {
        return getViewModel<MakeMoneyViewModel>()
    }

    override fun setLayoutResId(): Int {
        return R.layout.ck_fragment_make_money
    }

    override fun initView() {
        val view = requireView()
        val recyRedPackage = view.findViewById<RecyclerView>(R.id.recy_red_package)
        // Four columns, so eight packages fill two rows.
        recyRedPackage.layoutManager = GridLayoutManager(requireContext(), 4)
        // The grid leaves scrolling to the enclosing layout instead of scrolling inside it.
        recyRedPackage.isNestedScrollingEnabled = false
        // The adapter holds the view model's beans, so received marks show in both.
        redPackageAdapter = RedPackageAdapter(mViewModel.redPackages.toMutableList())
        recyRedPackage.adapter = redPackageAdapter
        // Taps on received packages do nothing; e.g. a tap at position 2 with received false
        // starts a video for position 2.
        redPackageAdapter.setOnItemClickListener { _, _, position ->
            if (!redPackageAdapter.data[position].received) {
                playRedPackageVideo(position)
            }
        }
        view.findViewById<View>(R.id.iv_box).setOnClickListener {
            playVideo(object : XCallBack {
                override fun onRewardVerify(value: String?) {
                    // A null reward value becomes "0" before it reaches BoxRewardAction.
                    BoxRewardAction(this@MakeMoneyFragment)(value ?: "0")
                }
            })
        }
        // The pull hands the fragment to RefreshAction; initData calls onRefresh directly instead.
        view.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            RefreshAction(this)()
        }
        view.findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            mViewModel.doSign(HashMap())
        }
        // withdraws the whole balance shown
        view.findViewById<TextView>(R.id.tv_cash).setOnClickListener {
            // Before any balance is posted the value is null, so the request asks for "0".
            mViewModel.doCash(mapOf("amount" to (mViewModel.balance.value ?: "0")))
        }
        view.findViewById<TextView>(R.id.tv_withdraw_records).setOnClickListener {
            startActivity(Intent(requireContext(), WithDrawRecordsActivity::class.java))
        }
    }

    override fun startObserve() {
        // Every balance source funnels into this one observer.
        mViewModel.balance.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_balance).text = it
        }
        mViewModel.withdrawLimit.observe(viewLifecycleOwner) {
            // Example: number 3 shows as "今日剩余提现次数：3".
            requireView().findViewById<TextView>(R.id.tv_withdraw_limit).text = "今日剩余提现次数：${it.number}"
        }
        mViewModel.userSignMessage.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_sign_days).text = "已连续签到${it.signDays}天"
        }
        mViewModel.doSignResult.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_sign_days).text = "已连续签到${it.signDays}天"
            // A blank balance in the result leaves the shown balance as it is.
            if (it.balance.isNotEmpty()) {
                mViewModel.balance.value = it.balance
            }
        }
        mainViewModel.userAccount.observe(viewLifecycleOwner) {
            // Account refreshes overwrite the balance, including one from a sign-in or cash-out
            // that arrived earlier.
            mViewModel.balance.value = it.balance
        }
        mViewModel.doCashResult.observe(viewLifecycleOwner) {
            // The cash result's number is wrapped as a WithDrawLimitBean so the withdrawLimit
            // observer redraws the count; number 2 shows as "今日剩余提现次数：2".
            mViewModel.balance.value = it.balance
            mViewModel.withdrawLimit.value = WithDrawLimitBean(it.number)
        }
        mViewModel.dailyTask.observe(viewLifecycleOwner) {
            // Example: doneCount 1, totalCount 3, reward "0.5" show as "今日任务：1/3，奖励0.5元".
            requireView().findViewById<TextView>(R.id.tv_daily_task).text =
                "今日任务：${it.doneCount}/${it.totalCount}，奖励${it.reward}元"
        }
        // One line per user; an empty list clears the text.
        mViewModel.withdrawSuccessUsers.observe(viewLifecycleOwner) { users ->
            requireView().findViewById<TextView>(R.id.tv_barrage).text =
                users.joinToString("\n") { "${it.nickname} 提现${it.amount}元" }
        }
        mViewModel.doneTask.observe(viewLifecycleOwner) {
            TaskRewardLog(it.reward)
        }
        mViewModel.errorMessage.observe(viewLifecycleOwner) {
            // errorMessage values, null included, go only to the debug log; nothing is shown on
            // screen.
            ErrorMessageLog(it)
        }
    }

    override fun initData() {
        // The first view loads every section through the same path as a pull-to-refresh.
        onRefresh()
    }

    fun onRefresh() {
        // Starts five independent requests; each result reaches the page only through the
        // observers above, in any order.
        mainViewModel.getUserAccount()
        mViewModel.getDailyTask()
        mViewModel.getUserSignMessage()
        mViewModel.getWithdrawNumberOfLimit()
        mViewModel.getBarrageLibrary(HashMap())
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
    }

    fun requestBoxReward(price: String) {
        // Sends price as ecpm to reportEcpm alongside a fixed x entry; nothing here reads a reply.
        val map = HashMap<String, Any>()
        map["x"] = 2
        map["ecpm"] = price
        mViewModel.reportEcpm(map)
    }

    private fun playRedPackageVideo(position: Int) {
        playVideo(object : XCallBack {
            override fun onRewardVerify(value: String?) {
                // The action gets the tapped position and the adapter, with "0" when the callback
                // value is null.
                RedPackageClickAction(this@MakeMoneyFragment, position, redPackageAdapter)(value ?: "0")
            }
        })
    }

    /**
     * Plays a reward video; the reward arrives in the callback's onRewardVerify with the ecpm text.
     */
    private fun playVideo(callBack: XCallBack) {
        XV(requireActivity(), XCM.getPositionDetailBean(XCM.decode("")), true, callBack).request()
    }
}
