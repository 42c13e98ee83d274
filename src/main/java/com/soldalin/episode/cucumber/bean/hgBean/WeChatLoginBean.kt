/*
 * Pairs a token with a nickname for a WeChat login.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class WeChatLoginBean(
    var token: String = "",
    var nickname: String = ""
)
