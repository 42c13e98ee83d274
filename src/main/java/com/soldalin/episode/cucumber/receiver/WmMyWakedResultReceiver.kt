/*
 * On a JPush wake callback, runs the base handling and then calls XCM.reqReportActivity with "1".
 */
package com.soldalin.episode.cucumber.receiver

import cn.jpush.android.service.WakedResultReceiver

import com.jljz.base.XCM

class WmMyWakedResultReceiver : WakedResultReceiver() {

    /**
     * 处理 pushService 被拉活回调
     */
    override fun onWake(wakeType: Int) {
        super.onWake(wakeType)
        XCM.reqReportActivity("1")
    }
}
