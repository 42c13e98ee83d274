/*
 * Unwraps a nullable-data envelope. Non-200 codes throw WmApiException. Code 200 returns data,
 * which may be null.
 */
package com.soldalin.episode.cucumber.api

data class WmApiResult<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        if (code != 200) {
            throw WmApiException(code, message)
        } else {
            data?.let {
                return it
            }
            return null

        }
    }
}
