/*
 * Event object pairing an optional message with a required type string.
 */
package com.soldalin.episode.cucumber.bean

class MessageEvent(val message: String?, val type: String)
