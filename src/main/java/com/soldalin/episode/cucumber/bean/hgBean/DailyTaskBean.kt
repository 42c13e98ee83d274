/*
 * MakeMoneyFragment shows it as done/total tasks, e.g. 1/3, plus reward.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class DailyTaskBean(
    var doneCount: Int = 0,
    var totalCount: Int = 0,
    var reward: String = ""
)
