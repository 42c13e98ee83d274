// Stand-in for the ad SDK (com.jljz): the reward video. request() plays it at once:
// onPlaying, onRewardVerify(ecpm price text), onClose; onError when there is no activity.
package com.jljz.gd.video

import android.app.Activity
import com.jljz.base.PositionDetailBean
import com.jljz.gd.listener.XCallBack

class XV(
    private val activity: Activity?,
    private val bean: PositionDetailBean?,
    private val isShow: Boolean,
    private val callback: XCallBack
) {
    fun request() {
        if (activity == null) {
            callback.onError()
            return
        }
        callback.onPlaying()
        callback.onRewardVerify(ecpm)
        callback.onClose()
    }

    companion object {
        /** The price (ecpm) text a played video reports; a run or a test can change it. */
        @JvmStatic
        var ecpm: String = "100"
    }
}
