/*
 * Empty serializable signal; instances are told apart by class alone.
 */
package com.soldalin.episode.cucumber.bean;

import java.io.Serializable;

public class RefreshUserEvent implements Serializable {

    public RefreshUserEvent() {
    }

}
