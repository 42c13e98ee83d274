package com.soldalin.episode.cucumber.bean.video

import com.soldalin.episode.cucumber.db.VideoRecordHistoryBean

/**
 * One day of watch history: the day label and the records of that day.
 */
class VideoHistoryItemBean(
    var time: String = "",
    var videoRecordHistoryBeanList: MutableList<VideoRecordHistoryBean> = arrayListOf()
)
