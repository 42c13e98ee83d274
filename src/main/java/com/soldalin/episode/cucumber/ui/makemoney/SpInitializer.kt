package com.soldalin.episode.cucumber.ui.makemoney

import com.blankj.utilcode.util.SPUtils as u9c45u9f47u7675u7c3eu8836

/**
 * The factory call runs again on every invoke. Nothing is cached here.
 */
object SpInitializer : () -> u9c45u9f47u7675u7c3eu8836 {
    override fun invoke(): u9c45u9f47u7675u7c3eu8836 {
        return u9c45u9f47u7675u7c3eu8836.getInstance()
    }
}
