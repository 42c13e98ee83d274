/*
 * Room DAO for watch history; Room throws if these blocking calls run on the main thread.
 */
package com.soldalin.episode.cucumber.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoRecordHistoryDao {
    /**
     * An id of 0 lets Room assign a new row; an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: VideoRecordHistoryBean): Long

    @Query("SELECT * FROM video_record_history ORDER BY lastPlayTime DESC LIMIT :limit")
    fun queryRecent(limit: Int): List<VideoRecordHistoryBean>
}
