/*
 * Room access to the limited_app table: a Flow of all rows, newest time first, that emits again
 * whenever the table changes, plus suspend writes and a row count.
 */
package com.valderex.mojilock.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valderex.mojilock.model.LimitedApp
import kotlinx.coroutines.flow.Flow

@Dao
interface LimitedAppDao {

    @Query("SELECT * FROM limited_app ORDER BY time DESC")
    fun observeAll(): Flow<List<LimitedApp>>

    /**
     * REPLACE removes any existing row with the same primary key before inserting, so re-adding an
     * app overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(limited: List<LimitedApp>)

    @Delete
    suspend fun delete(limited: LimitedApp)

    @Update
    suspend fun updateAll(limited: List<LimitedApp>)

    @Update
    suspend fun update(limited: LimitedApp)

    @Query("SELECT COUNT(*) FROM limited_app")
    suspend fun countAll(): Int
}
