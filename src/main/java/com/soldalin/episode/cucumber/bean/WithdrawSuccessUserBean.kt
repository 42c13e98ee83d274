/*
 * MakeMoneyFragment shows each as nickname, "提现", amount and "元" in the barrage.
 */
package com.soldalin.episode.cucumber.bean

class WithdrawSuccessUserBean(
    var nickname: String = "",
    var amount: String = ""
)
