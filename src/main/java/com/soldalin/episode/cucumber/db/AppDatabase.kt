/*
 * Room database of the watch-history table only; NAME is its file. Changing the entity needs a
 * higher version plus a migration, or Room throws on open.
 */
package com.soldalin.episode.cucumber.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.converter.Converters

@Database(entities = [VideoRecordHistoryBean::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun videoRecordHistoryDao(): VideoRecordHistoryDao

    companion object {
        const val NAME = "cucumber.db"
    }
}
