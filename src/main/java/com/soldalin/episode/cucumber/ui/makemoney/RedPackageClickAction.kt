/*
 * A (String)->Unit callback for one red-package slot: it receives that slot through the view
 * model, reports the given string as ecpm, then replaces the slot's adapter item and redraws only
 * that row.
 */
package com.soldalin.episode.cucumber.ui.makemoney

import com.soldalin.episode.cucumber.adapter.RedPackageAdapter
import com.soldalin.episode.cucumber.adapter.RedPackageBean

class RedPackageClickAction(val fragment: MakeMoneyFragment, val position: Int, val adapter: RedPackageAdapter) :
    (String) -> Unit {
    override fun invoke(ecmp: String) {
        fragment.mViewModel.receiveRedPackage(position)
        val map = HashMap<String, Any>()
        map["x"] = 1
        map["ecpm"] = ecmp
        fragment.mViewModel.reportEcpm(map)
        adapter.setRedPackageData(position, RedPackageBean(position + 1, true))
        adapter.notifyItemChanged(position)
    }
}
