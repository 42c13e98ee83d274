/*
 * Update info; CkMineFragment shows versionName after its new-version text.
 */
package com.soldalin.episode.cucumber.bean

class WmUpdateBean(
    var versionCode: Int = 0,
    var versionName: String = "",
    var url: String = "",
    var content: String = ""
)
