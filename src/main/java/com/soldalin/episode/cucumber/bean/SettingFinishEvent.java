/*
 * Fieldless serializable event, so every instance is interchangeable.
 */
package com.soldalin.episode.cucumber.bean;

import java.io.Serializable;

public class SettingFinishEvent implements Serializable {

    public SettingFinishEvent() {
    }

}
