/*
 * initView builds the settings list from MainViewModel, wires history and setting taps and decides
 * whether the ad slot is shown; startObserve turns update and agreement results into UI. Agreement
 * taps only ask the view model for a URL, and the observer hands it to ACTION_VIEW, so the tap and
 * the navigation are decoupled.
 */
package com.soldalin.episode.cucumber.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.pm.PackageInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jljz.base.XCM
import com.jljz.gd.flow.XN
import com.jljz.gd.listener.XCallBack
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.adapter.SettingItemAdapter
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.ui.base.BaseVMFragment
import com.soldalin.episode.cucumber.ui.videoFragment.VideoHistoryActivity
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.soldalin.episode.cucumber.vm.MineViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 我的：设置列表（客服反馈、隐私政策、用户协议、版本检查）、观看历史、信息流广告
 */
class CkMineFragment : BaseVMFragment<MineViewModel>() {

    override fun initVM(): MineViewModel {
        return getViewModel<MineViewModel>()
    }

    override fun setLayoutResId(): Int {
        return R.layout.ck_fragment_mine
    }

    override fun initView() {
        val view = requireView()
        // Used here only for the settingItems list; Koin scopes it to this fragment.
        val mainViewModel = getViewModel<MainViewModel>()
        val recySetting = view.findViewById<RecyclerView>(R.id.recy_setting)
        recySetting.layoutManager = LinearLayoutManager(requireContext())
        // toMutableList copies the list, so changes to the adapter's list stay out of the view
        // model's.
        val settingAdapter = SettingItemAdapter(mainViewModel.settingItems.toMutableList())
        recySetting.adapter = settingAdapter
        // Actions are chosen by item id, not position, so reordering settingItems keeps each
        // action and unknown ids do nothing; e.g. id 2003 asks for the "agreement" URL.
        settingAdapter.setOnItemClickListener { _, _, position ->
            when (settingAdapter.data[position].id) {
                // 联系客服
                2001 -> startActivity(Intent(requireContext(), FeedbackActivity::class.java))
                // 隐私政策, 用户协议
                2002 -> mViewModel.getAgreement("privacy")
                2003 -> mViewModel.getAgreement("agreement")
                // 版本信息
                2004 -> mViewModel.getMainUpdate(WmUpdateRequest(versionCode = appVersionCode()))
            }
        }
        view.findViewById<TextView>(R.id.tv_history).setOnClickListener {
            startActivity(Intent(requireContext(), VideoHistoryActivity::class.java))
        }
        val adContainer = view.findViewById<FrameLayout>(R.id.fl_ad_container)
        // Both XCM checks must be true for the ad; otherwise the slot is GONE and takes no space.
        if (XCM.getIsShow() && XCM.isTagApp()) {
            showAd(requireActivity(), adContainer)
        } else {
            adContainer.visibility = View.GONE
        }
    }

    override fun startObserve() {
        mViewModel.updateLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_version).text = "发现新版本 " + it.versionName
        }
        mViewModel.agreementUrl.observe(viewLifecycleOwner) {
            if (it != null) {
                // Clearing the value before navigating makes the URL open once: the null it posts
                // is skipped here, and a recreated view receives null, not the old URL.
                mViewModel.agreementUrl.value = null
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
    }

    override fun initData() {

    }

    /**
     * This app's versionCode, or 1 when it can't be read.
     */
    private fun appVersionCode(): Int {
        return try {
            // getPackageInfo throws NameNotFoundException when the package can't be found, which
            // the catch turns into 1.
            val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: Exception) {
            1
        }
    }

    companion object {
        /**
         * Requests a native ad into the container, which is made visible once the ad is in.
         */
        @JvmStatic
        fun showAd(activity: Activity, container: FrameLayout) {
            // JvmStatic lets Java call CkMineFragment.showAd; the container turns VISIBLE only in
            // onSuccess, and otherwise keeps the visibility it had.
            XN(activity, container, XCM.getPositionDetailBean(XCM.decode("")), true, object : XCallBack {
                override fun onSuccess(value: String?) {
                    container.visibility = View.VISIBLE
                }
            }).request()
        }
    }
}
