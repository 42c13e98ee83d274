/*
 * A no-argument callback that calls the fragment's onRefresh when invoked.
 */
package com.soldalin.episode.cucumber.ui.makemoney

class RefreshAction(val fragment: MakeMoneyFragment) : () -> Unit {
    override fun invoke() {
        fragment.onRefresh()
    }
}
