/*
 * Wraps a single token string in an object.
 */
package com.soldalin.episode.cucumber.bean.hgBean

class TokenBean(
    var token: String = ""
)
