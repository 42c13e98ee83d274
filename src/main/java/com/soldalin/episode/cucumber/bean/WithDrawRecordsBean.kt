package com.soldalin.episode.cucumber.bean

/**
 * status: 0 in progress, 1 succeeded, 2 failed, 3 rejected, 4 approved.
 */
class WithDrawRecordsBean(
    var amount: String = "",
    var applyTime: String = "",
    var status: Int = 0
)
