/*
 * Room entity tracking one package's timed session. startRecord sets a limit in minutes and writes
 * a RecordHistory keyed by the start time, and resetRecording closes that history row, clears the
 * fields and removes the record through LimitedAppRepository.
 */
package com.valderex.mojilock.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valderex.mojilock.repo.LimitedAppRepository

@Entity(tableName = "recording_app")
data class Record(
    @PrimaryKey
    val packageName:String,
    var limitedTime: Long,
    var startTime: Long,
    var consumedTime: Long,
    var lastStartTime:Long,
    var alerted: Boolean){
    fun isOverTime():Boolean{
        return limitedTime>0 && consumedTime<limitedTime
    }

    /**
     * timer is in minutes, so 5 gives 5*60*1000 = 300000 ms; a timer of 1 or less sets alerted at
     * once.
     */
    suspend fun startRecord(timer:Int):Record{
        if (timer <= 1){
            alerted = true
        }
        limitedTime = timer * 60 * 1000L
        consumedTime = 0
        val now = System.currentTimeMillis()
        startTime = now
        lastStartTime = now

        // The history row shares startTime with this record, which is how resetRecording finds it
        // again.
        val history = RecordHistory.create(packageName).apply {
            setTimes(this@Record.limitedTime, now)
        }
        LimitedAppRepository.historyDao.insert(history)

        return this
    }

    suspend fun resetRecording(overTime:Boolean){
        val last = LimitedAppRepository.historyDao.findByPackageAndTime(
            packageName,startTime)
        // The row is updated only when the lookup returns one with the same start time; on null,
        // no history is closed.
        if (last?.startTime == startTime){
            last.endTime = System.currentTimeMillis()
            last.overTime = overTime
            LimitedAppRepository.historyDao.update(last)
        }


        limitedTime = 0
        consumedTime = 0
        lastStartTime = 0
        startTime = 0
        alerted = false
        LimitedAppRepository.removeRecord(this)
    }

    companion object{
        fun create(packageName:String) = Record(packageName, 0,
            0, 0, 0,false)
    }
}
