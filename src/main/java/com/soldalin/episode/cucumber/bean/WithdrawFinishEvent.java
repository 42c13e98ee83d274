/*
 * Holds no state; any instance carries the same signal as another.
 */
package com.soldalin.episode.cucumber.bean;

import java.io.Serializable;

public class WithdrawFinishEvent implements Serializable {

    public WithdrawFinishEvent() {
    }

}
