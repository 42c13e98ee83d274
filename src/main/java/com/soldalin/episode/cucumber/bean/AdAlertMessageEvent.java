/*
 * Serializable message carrying one boxed flag. The flag may be null, so unboxing getWatch()
 * without a check can throw.
 */
package com.soldalin.episode.cucumber.bean;

import java.io.Serializable;

public class AdAlertMessageEvent implements Serializable {

    private Boolean isWatch;

    public AdAlertMessageEvent(Boolean isWatch) {
        this.isWatch = isWatch;
    }

    public Boolean getWatch() {
        return isWatch;
    }

    public void setWatch(Boolean watch) {
        isWatch = watch;
    }
}
