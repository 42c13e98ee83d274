/*
 * Because T is out and the failure cases use Nothing, an Error or ErrorMessage fits any
 * WmResultData<T>, for example WmResultData<UserAccountBean>.
 */
package com.soldalin.episode.cucumber.bean.base

/**
 * Result of a remote call. Not sealed: callers use non-exhaustive `when` statements over it.
 * Error's exception is transient so that Gson().toJson(result), which callers log, does not fail on
 * the JDK's Throwable fields.
 */
abstract class WmResultData<out T> {
    data class Success<out T>(val data: T) : WmResultData<T>()
    data class Error(@Transient val exception: Exception) : WmResultData<Nothing>()
    data class ErrorMessage(val message: String) : WmResultData<Nothing>()
    /**
     * IsSuccess carries only a flag, for calls whose answer has no data.
     */
    data class IsSuccess(val success: Boolean) : WmResultData<Nothing>()
}
