// Stand-in for the ad SDK (com.jljz): the SDK's central object, with only the members the app calls.
package com.jljz.base

import android.util.Log
import com.blankj.utilcode.util.Utils
import java.util.Collections

object XCM {
    private const val TAG = "XCM"

    /** Whether ads show; a run or a test can change it. */
    var isShow: Boolean = true

    /** Every value given to [reqReportActivity], oldest first. */
    val reports: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun getIsShow(): Boolean = isShow

    fun isTagApp(): Boolean = true

    /** Returns its input unchanged: no decoding is done here. */
    fun decode(s: String): String = s

    fun getPositionDetailBean(s: String): PositionDetailBean? = PositionDetailBean(s)

    /** Records an activity report (e.g. a wake of the push service). */
    fun reqReportActivity(type: String) {
        reports.add(type)
        Log.i(TAG, "reqReportActivity: $type")
    }

    /** The application's package name. */
    fun getPackage(): String = Utils.getApp().packageName
}
