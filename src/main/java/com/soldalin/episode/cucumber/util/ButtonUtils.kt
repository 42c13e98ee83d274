/*
 * Suppresses repeated taps by remembering one id and one time, shared by every caller in the
 * process.
 */
package com.soldalin.episode.cucumber.util

/**
 * Guards against repeated taps on one view.
 */
object ButtonUtils {

    private var lastClickTime = 0L
    private var lastButtonId = -1

    /**
     * True when the same id was clicked less than diff ms ago; such a click does not restart the
     * interval.
     */
    @JvmStatic
    fun isFastDoubleClick(buttonId: Int, diff: Long): Boolean {
        val time = System.currentTimeMillis()
        // Example with diff 500: id 1 at 1000 passes, at 1300 is blocked, and at 1600 passes
        // again. A different id always passes and becomes the remembered one.
        if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < diff) {
            return true
        }
        lastClickTime = time
        lastButtonId = buttonId
        return false
    }
}
