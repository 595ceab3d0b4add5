/*
 * Room entity for one past session, keyed by its start time; create builds a zeroed row for a
 * package, and setTimes fills in the limit and start before it is inserted.
 */
package com.valderex.mojilock.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recording_history")
data class RecordHistory(
    @PrimaryKey
    var startTime: Long,
    val packageName:String,
    var limitedTime: Long,
    var endTime:Long,
    var overTime:Boolean){

    fun setTimes(limitedTime:Long, startTime:Long){
        this.limitedTime = limitedTime
        this.startTime = startTime
    }

    companion object{
        fun create(packageName:String) = RecordHistory(
                    0,
                    packageName, 0,
                    0,false)
    }
}
