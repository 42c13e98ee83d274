// Stand-in for the ad SDK (com.jljz): the native (feed) ad. request() puts a plain view into the
// container, then reports onSuccess("native").
package com.jljz.gd.flow

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.jljz.base.PositionDetailBean
import com.jljz.gd.listener.XCallBack

class XN @JvmOverloads constructor(
    private val activity: Activity,
    private val container: ViewGroup,
    private val bean: PositionDetailBean?,
    private val isShow: Boolean,
    private val callback: XCallBack? = null
) {
    fun request() {
        container.removeAllViews()
        val ad = TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        container.addView(
            ad,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        callback?.onSuccess("native")
    }
}
