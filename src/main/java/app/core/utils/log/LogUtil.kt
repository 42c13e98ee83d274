/*
 * Sends debug and error lines to Logcat under one fixed tag; JvmStatic gives Java callers
 * LogUtil.d directly.
 */
package app.core.utils.log

import android.util.Log

/**
 * The app's log helper; a null message is logged as "null".
 */
object LogUtil {

    private const val TAG = "LogUtil"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
