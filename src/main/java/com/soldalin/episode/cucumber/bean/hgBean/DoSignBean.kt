/*
 * Sign-in result; MakeMoneyFragment shows signDays and applies balance only if non-empty.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class DoSignBean(
    var reward: String = "",
    var signDays: Int = 0,
    var balance: String = ""
)
