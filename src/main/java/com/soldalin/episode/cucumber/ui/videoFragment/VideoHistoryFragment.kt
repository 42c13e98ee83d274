/*
 * Loads an ad into the top_title_withdraw container when both XCM checks pass and does nothing
 * else. The observe and data hooks are empty, and the MakeMoneyViewModel is obtained through
 * Koin's getViewModel.
 */
package com.soldalin.episode.cucumber.ui.videoFragment

import android.widget.FrameLayout

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ui.base.BaseVMFragment
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import com.jljz.base.XCM
import com.jljz.gd.flow.XN

import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoHistoryFragment : BaseVMFragment<MakeMoneyViewModel>() {

    private val TAG: String = "VideoHistoryFragment"

    override fun setLayoutResId(): Int {
        return R.layout.activity_video_history
    }

    override fun startObserve() {}

    override fun initView() {

        if (XCM.getIsShow() && XCM.isTagApp()) {
            // Must run while the fragment is attached and its view exists, because activity!! and
            // requireView() throw otherwise.
            XN(
                activity!!,
                requireView().findViewById<FrameLayout>(R.id.top_title_withdraw),
                XCM.getPositionDetailBean(XCM.decode("")),
                false
            ).request();
        }

    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun initVM(): MakeMoneyViewModel {
        return getViewModel<MakeMoneyViewModel>()
    }

}
