package com.soldalin.episode.cucumber.ui.videoFragment

import android.widget.FrameLayout

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ui.base.BaseVMFragment
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import com.jljz.base.XCM
import com.jljz.gd.flow.XN

import u9f15u7229u7c3e.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u9c45u9f15.鬚鬚鷙貜籲

class VideoHistoryFragment : BaseVMFragment<MakeMoneyViewModel>() {

    private val TAG: String = "VideoHistoryFragment"

    override fun setLayoutResId(): Int {
        return R.layout.activity_video_history
    }

    override fun startObserve() {}

    override fun initView() {

        if (XCM.getIsShow() && XCM.isTagApp()) {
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
        return 鬚鬚鷙貜籲(MakeMoneyViewModel::class, null, null)
    }

}
