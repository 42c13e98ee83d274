/*
 * Immutable one-string holder. getInstance returns a fresh object on each call, and a null message
 * is kept as null.
 */
package com.soldalin.episode.cucumber.bean;

public class WmMessageWrap {
    public final String message;

    private WmMessageWrap(String message) {
        this.message = message;
    }

    public static WmMessageWrap getInstance(String message) {
        return new WmMessageWrap(message);
    }
}
