/*
 * Episode-group label and selection flag; isSelect is a read-only view of select.
 */
package com.soldalin.episode.cucumber.bean.video

import java.io.Serializable

class VideoGatherBean(
    var indexName: String = "",
    var select: Boolean = false
) : Serializable {
    val isSelect: Boolean
        get() = select
}
