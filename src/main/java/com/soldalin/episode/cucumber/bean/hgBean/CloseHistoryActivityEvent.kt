/*
 * Carries no fields; receiving an instance is the whole message.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class CloseHistoryActivityEvent
