/*
 * Turns millisecond timestamps into display strings.
 */
package com.soldalin.episode.cucumber.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * Formats a millisecond timestamp with the given pattern in the default time zone.
     */
    @JvmStatic
    fun timeStamp2Date(time: Long, format: String): String {
        // A new formatter per call means no SimpleDateFormat is shared between threads. A
        // malformed pattern throws IllegalArgumentException.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
    }
}
