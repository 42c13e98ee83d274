/*
 * Holds a nickname and an openid, both plain strings.
 */
package com.soldalin.episode.cucumber.bean

class WxLoginBean(
    var nickname: String = "",
    var openid: String = ""
)
