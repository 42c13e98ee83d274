package com.soldalin.episode.cucumber.bean.base

/**
 * Result of a remote call. Not sealed: callers use non-exhaustive `when` statements over it.
 */
abstract class WmResultData<out T> {
    data class Success<out T>(val data: T) : WmResultData<T>()
    data class Error(val exception: Exception) : WmResultData<Nothing>()
    data class ErrorMessage(val message: String) : WmResultData<Nothing>()
    data class IsSuccess(val success: Boolean) : WmResultData<Nothing>()
}
