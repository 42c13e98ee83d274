/*
 * Pairs an agreement's type string with the URL of its page.
 */
package com.soldalin.episode.cucumber.bean

class WmAgreementConfig(
    var type: String = "",
    var url: String = ""
)
