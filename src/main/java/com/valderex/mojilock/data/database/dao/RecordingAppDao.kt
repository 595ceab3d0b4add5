/*
 * Room access to the recording_app table: lookup of one record by package name, an observable list
 * of all records, and suspend writes that match rows by primary key.
 */
package com.valderex.mojilock.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valderex.mojilock.model.Record
import kotlinx.coroutines.flow.Flow

@Dao
interface RecordingAppDao {

    @Query("SELECT * FROM recording_app WHERE packageName = :packageName")
    suspend fun findByPackageName(packageName: String): Record

    @Query("SELECT * FROM recording_app")
    fun observeAll(): Flow<List<Record>>

    @Update
    suspend fun updateAll(records: List<Record>)

    @Update
    suspend fun update(record: Record)

    /**
     * REPLACE overwrites a row with the same primary key, so this also serves as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: Record)

    @Delete
    suspend fun delete(record: Record)
}
