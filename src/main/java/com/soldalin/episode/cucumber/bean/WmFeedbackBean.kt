/*
 * Holds a feedback text together with the sender's contact string.
 */
package com.soldalin.episode.cucumber.bean

class WmFeedbackBean(
    var content: String = "",
    var contact: String = ""
)
