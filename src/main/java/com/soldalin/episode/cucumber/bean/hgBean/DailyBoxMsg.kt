/*
 * Holds one price string for the daily box.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class DailyBoxMsg(
    var price: String = ""
)
