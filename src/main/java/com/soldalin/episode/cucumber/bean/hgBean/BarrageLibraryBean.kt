/*
 * Wraps withdrawal-success users; the list starts empty rather than null.
 */
package com.soldalin.episode.cucumber.bean.hgBean

import com.soldalin.episode.cucumber.bean.WithdrawSuccessUserBean

class BarrageLibraryBean(
    var dataList: List<WithdrawSuccessUserBean> = emptyList()
)
