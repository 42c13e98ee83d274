/*
 * BusEvent carrying one success flag, set by its constructor, for listeners to read.
 */
package com.soldalin.episode.cucumber.util.bus.event;

import com.soldalin.episode.cucumber.util.bus.BusEvent;

public class DPLiveInitEvent extends BusEvent {
    public boolean isSuccess;

    public DPLiveInitEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
