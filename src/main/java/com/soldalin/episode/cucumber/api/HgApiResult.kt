/*
 * Unwraps the user service's response envelope. Code 200 returns data. Any other code throws
 * WmApiException with the server's code and message. Code 501 first opens the splash screen. The
 * success flag plays no part.
 */
package com.soldalin.episode.cucumber.api

import android.content.Intent

import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.ui.splash.SplashActivity

import com.blankj.utilcode.util.ActivityUtils

data class HgApiResult<T>(
    val code: Int,
    val data: T,
    val message: String,
    val success: Boolean,
) {
    fun apiData(): T {
        when (code) {
            200 -> {
                return data
            }

            // 501: go back to the splash screen, then fail
            501 -> {
                ActivityUtils.startActivity(
                    Intent(
                        CkMyApplication.getCkApplication(),
                        SplashActivity::class.java
                    )
                )
                // The throw comes after the launch, so the caller still fails even though the
                // screen has changed.
                throw WmApiException(code, message)
            }

            else -> {
                throw WmApiException(code, message)
            }
        }
    }
}
