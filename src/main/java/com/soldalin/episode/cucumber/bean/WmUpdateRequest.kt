/*
 * Update query; CkMineFragment sets versionCode from the installed package, channel stays default.
 */
package com.soldalin.episode.cucumber.bean

class WmUpdateRequest(
    var versionCode: Int = 0,
    var channel: String = ""
)
