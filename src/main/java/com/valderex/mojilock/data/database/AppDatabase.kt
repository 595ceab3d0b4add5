/*
 * Declares the Room database over the limited-app, record and record-history tables and keeps one
 * instance in a companion field. init must run before getDatabase, because reading the lateinit
 * field first throws UninitializedPropertyAccessException.
 */
package com.valderex.mojilock.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.model.RecordHistory
import com.valderex.mojilock.data.database.dao.LimitedAppDao
import com.valderex.mojilock.data.database.dao.RecordingAppDao
import com.valderex.mojilock.data.database.dao.RecordingHistoryDao

@Database(entities = [LimitedApp::class, Record::class, RecordHistory::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun limitedAppDao(): LimitedAppDao
    abstract fun recordingHistoryDao(): RecordingHistoryDao
    abstract fun recordingAppDao(): RecordingAppDao

    companion object {
        private lateinit var INSTANCE: AppDatabase

        fun init(context: Context) {
            INSTANCE =
                Room.databaseBuilder(context, AppDatabase::class.java, "timering.db")
                    .addMigrations()
                    .fallbackToDestructiveMigration()
                    .build()
        }

        fun getDatabase(): AppDatabase {
            return INSTANCE
        }
    }
}
