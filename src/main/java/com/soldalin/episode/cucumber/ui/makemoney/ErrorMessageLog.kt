/*
 * Function object that sends a message to LogUtil.d, usable like a lambda.
 */
package com.soldalin.episode.cucumber.ui.makemoney

import app.core.utils.log.LogUtil

/**
 * Passes the message on unchanged, including null.
 */
object ErrorMessageLog: (String?)-> Unit {
    override fun invoke(message: String?) {
        LogUtil.d(message)
    }
}
