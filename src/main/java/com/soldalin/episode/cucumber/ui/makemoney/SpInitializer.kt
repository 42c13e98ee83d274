/*
 * Singleton supplier that returns SPUtils.getInstance() on each call.
 */
package com.soldalin.episode.cucumber.ui.makemoney

import com.blankj.utilcode.util.SPUtils

object SpInitializer : () -> SPUtils {
    override fun invoke(): SPUtils {
        return SPUtils.getInstance()
    }
}
