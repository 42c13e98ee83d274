/*
 * Wraps a suspend remote call so callers get a WmResultData instead of an exception.
 */
package com.soldalin.episode.cucumber.util

import com.soldalin.episode.cucumber.bean.base.WmResultData

/**
 * Runs a remote call; a thrown exception (network, parsing, WmApiException) becomes Error.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> WmResultData<T>): WmResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        WmResultData.Error(e)
    }
}
