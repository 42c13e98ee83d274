/*
 * Converts dp to pixels with the system display metrics; for example, 8 dp at density 2.0 gives 16
 * px.
 */
package com.soldalin.episode.cucumber.util

import android.content.res.Resources
import android.util.TypedValue

object ScreenUtils {

    @JvmStatic
    fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }
}
