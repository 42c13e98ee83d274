/*
 * Formats text with printf-style patterns.
 */
package com.soldalin.episode.cucumber.util

object TextFormatter {

    /**
     * String.format with the default locale.
     */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String {
        // Numbers follow the device locale: "%.1f" of 1.5 prints "1,5" wherever the comma is the
        // decimal mark.
        return String.format(format, *args)
    }
}
