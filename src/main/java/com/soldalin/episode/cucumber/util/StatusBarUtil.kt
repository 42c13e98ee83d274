/*
 * Helps screens draw under the status bar. It measures the bar, pushes a header's content below
 * it, and switches the bar's icons to dark.
 */
package com.soldalin.episode.cucumber.util

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtil {

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed,
     * so its content sits below a status bar drawn over it. A null view is ignored.
     */
    @JvmStatic
    fun setPaddingSmart(activity: Activity, view: View?) {
        if (view == null) return
        val statusBarHeight = getStatusBarHeight(activity)
        val lp = view.layoutParams
        // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed heights grow. For example, a
        // 56 px header under a 24 px bar becomes 80 px with 24 px more top padding. A second call
        // adds the height again.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /**
     * Dark status bar icons (light status bar), from API 23.
     */
    @JvmStatic
    fun darkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            // OR keeps the flags that are already set.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no such dimension, which leaves the padding unchanged.
        return if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
    }
}
