/*
 * Room access to per-package usage history rows keyed by start time, with exact-time lookup, an
 * inclusive time-range query, and insert or update.
 */
package com.valderex.mojilock.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valderex.mojilock.model.RecordHistory

@Dao
interface RecordingHistoryDao {

    @Query("SELECT * FROM recording_history WHERE packageName = :packageName AND startTime = :timeMills")
    suspend fun findByPackageAndTime(packageName: String, timeMills: Long): RecordHistory

    /**
     * Both bounds are inclusive, so a range of 1000 to 2000 returns rows starting at exactly 1000
     * and 2000. This is not a suspend function and runs on the calling thread, so callers must
     * stay off the main thread, where Room rejects queries by default.
     */
    @Query("SELECT * FROM recording_history WHERE packageName = :packageName AND startTime >= :startTimeMills AND startTime<= :endTimeMills")
    fun findByPackageAndTimeRange(
        packageName: String,
        startTimeMills: Long,
        endTimeMills: Long
    ): List<RecordHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: RecordHistory)

    @Update
    suspend fun update(history: RecordHistory)
}
