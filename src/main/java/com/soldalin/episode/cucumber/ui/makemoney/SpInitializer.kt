package com.soldalin.episode.cucumber.ui.makemoney

import u9dd9u9f98.u7c72u8836u9c45u77e1.u8836u9c45u9f15.u8836u9c45u9f15.u9c45u9f47u7675u7c3eu8836

/**
 * The factory call runs again on every invoke. Nothing is cached here.
 */
object SpInitializer : () -> u9c45u9f47u7675u7c3eu8836 {
    override fun invoke(): u9c45u9f47u7675u7c3eu8836 {
        return u9c45u9f47u7675u7c3eu8836.糴蠶竈颱癵籲鼕癵簾()
    }
}
