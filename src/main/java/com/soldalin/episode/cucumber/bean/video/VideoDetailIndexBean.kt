/*
 * One episode's number, cover, title and flags; Serializable so it fits Bundle extras.
 */
package com.soldalin.episode.cucumber.bean.video

import java.io.Serializable

class VideoDetailIndexBean(
    var current: Int = 0,
    var coverImage: String = "",
    var isUnlock: Boolean = false,
    var isPlay: Boolean = false,
    var title: String = ""
) : Serializable
