package com.soldalin.episode.cucumber.bean.hgBean

/**
 * number: withdrawals left today.
 */
class WithDrawLimitBean(
    var number: Int = 0
)
