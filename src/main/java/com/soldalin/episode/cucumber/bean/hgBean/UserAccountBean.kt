/*
 * Account state; MakeMoneyFragment copies balance, which starts as the string "0".
 */
package com.soldalin.episode.cucumber.bean.hgBean

class UserAccountBean(
    var balance: String = "0",
    var nickname: String = "",
    var wxBound: Boolean = false,
    var zfbBound: Boolean = false
)
