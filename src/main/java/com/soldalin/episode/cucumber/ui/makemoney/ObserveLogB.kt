package com.soldalin.episode.cucumber.ui.makemoney

import u9dd9u9f98.u8c9cu9b1au9dd9.u8836u9c45u9f15.u7ac8u7229.u8c9cu9b1au9dd9_2

/**
 * Passes the message on unchanged, including null.
 */
object ObserveLogB: (String?)-> Unit {
    override fun invoke(message: String?) {
        u8c9cu9b1au9dd9_2.鬚鬚鷙貜籲(message)
    }
}
