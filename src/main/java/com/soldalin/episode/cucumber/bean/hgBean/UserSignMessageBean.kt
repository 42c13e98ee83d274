/*
 * Sign-in status; MakeMoneyFragment shows signDays as the consecutive-day count.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class UserSignMessageBean(
    var signDays: Int = 0,
    var todaySigned: Boolean = false,
    var rewardList: List<String> = emptyList()
)
