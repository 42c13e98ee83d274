package com.soldalin.episode.cucumber.bean.hgBean

/**
 * number: withdrawals left today after this one.
 */
class DoCashBean(
    var amount: String = "",
    var balance: String = "",
    var number: Int = 0
)
