package com.soldalin.episode.cucumber.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One watched drama: what the history screen lists, newest lastPlayTime first. */
@Entity(tableName = "video_record_history")
data class VideoRecordHistoryBean(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var title: String = "",
    var coverImage: String = "",
    var current: Int = 0,
    var lastPlayTime: Long = 0
)
