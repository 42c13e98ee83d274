/*
 * BusEvent that carries a single success flag, given to the constructor.
 */
package com.soldalin.episode.cucumber.util.bus.event;

import com.soldalin.episode.cucumber.util.bus.BusEvent;

public class DPInitEvent extends BusEvent {
    public boolean isSuccess;

    public DPInitEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
