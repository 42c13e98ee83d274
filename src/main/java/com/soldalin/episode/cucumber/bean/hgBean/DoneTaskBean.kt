/*
 * Task result; MakeMoneyFragment sends its reward text to TaskRewardLog.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class DoneTaskBean(
    var reward: String = "",
    var balance: String = ""
)
