/*
 * Serializable marker with no fields; only its type carries meaning.
 */
package com.soldalin.episode.cucumber.bean;

import java.io.Serializable;

public class CloseDialogEvent implements Serializable {

    public CloseDialogEvent() {
    }

}
