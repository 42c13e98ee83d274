/*
 * A (String)->Unit callback that passes its price string to requestBoxReward.
 */
package com.soldalin.episode.cucumber.ui.makemoney

class BoxRewardAction(val fragment: MakeMoneyFragment): (String)->Unit {
    override fun invoke(price: String) {
        fragment.requestBoxReward(price)
    }
}
