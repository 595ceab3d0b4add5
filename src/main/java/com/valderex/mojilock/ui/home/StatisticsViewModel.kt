/*
 * Computes usage statistics for one limited app over a range chosen by page position, and
 * publishes them as LiveData. initData must be called first. It reads the position and app from
 * the arguments. Then, on the IO dispatcher, it combines stored limit histories and system usage
 * stats for the current range and compares them with the range before it. Both range builders read
 * position: 0 gives daily ranges, and any other value gives seven-day ranges. Every result is sent
 * with postValue from the background coroutine, so observers receive it on a later main-thread
 * pass.
 */
package com.valderex.mojilock.ui.home

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valderex.mojilock.base.BaseViewModel
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.util.AppIconHelper
import com.valderex.mojilock.util.UsageStatsHelper
import com.valderex.mojilock.utils.usage.DateTransUtils
import com.valderex.mojilock.utils.usage.UsageStatsReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatisticsViewModel : BaseViewModel() {

    val overtimeCount = MutableLiveData<Int>()
    val overtimeRate = MutableLiveData<Int>()
    val launchCount = MutableLiveData<Int>()
    val foregroundMinutes = MutableLiveData<Long>()
    val averageMinutes = MutableLiveData<Long>()
    val minutesPerLaunch = MutableLiveData<Long>()
    val previousCountPercent = MutableLiveData<Int>()
    val previousPercent = MutableLiveData<Int>()

    /**
     * Stays -1 until initData reads it, and -1 also selects the seven-day ranges because only 0
     * means daily.
     */
    var position: Int = -1
        private set
    /**
     * Set only from the arguments; a Bundle without an app leaves any earlier value in place.
     */
    private lateinit var mApp: LimitedApp

    /**
     * Counters start at zero so observers get a value before loading ends; over-time and average
     * values stay null until records are found.
     */
    init {
        launchCount.value = 0
        foregroundMinutes.value = 0L
        previousCountPercent.value = 0
        previousPercent.value = 0
    }

    /**
     * Returns [start, end] in epoch milliseconds; position 0 covers today from its daily start up
     * to now.
     */
    private fun buildCurrentRange(): Array<Long> {
        val r = Array(2) { 0L }
        val now = System.currentTimeMillis()
        if (position != 0) {
            // Start of the day six days ago, so the range covers the last seven days
            r[0] = DateTransUtils.getDailyStartTime(now - 6 * 86400000L)
            r[1] = now
            Log.d("TimingService", DateTransUtils.formatTime(r[0]))
        } else {
            r[0] = DateTransUtils.getDailyStartTime(now)
            r[1] = now
        }
        return r
    }

    /**
     * For a non-zero position, the seven days before the current range: from the start of the day
     * 13 days back to the start of the day 6 days back. Position 0 gives all of yesterday.
     */
    private fun buildPreviousRange(): Array<Long> {
        val result = Array(2) { 0L }
        val now = System.currentTimeMillis()
        if (position != 0) {
            result[0] = DateTransUtils.getDailyStartTime(now - 13 * 86400000L)
            result[1] = DateTransUtils.getDailyStartTime(now - 6 * 86400000L)
            Log.d("TimingService", DateTransUtils.formatTime(result[0]) + "---" + DateTransUtils.formatTime(result[1]))
        } else {
            // All of yesterday, from its daily start to its daily end as DateTransUtils defines
            // them.
            result[0] = DateTransUtils.getDailyStartTime(now - 86400000L)
            result[1] = DateTransUtils.getDailyEndTime(now - 86400000L)
        }
        return result
    }

    fun initData(args: Bundle?) {
        if (args != null) {
            position = args.getInt("position")
            val app = args.getParcelable<LimitedApp>("limited_app")
            if (app != null) {
                this.mApp = app
            }
            val packageName = this.mApp.name
            AppIconHelper.loadIcon(application, packageName)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val record = LimitedAppRepository.findRecord(mApp.name)
            applyRecord(record)

            // Usage stats are read only on API 22 or higher; older devices get just the record
            // lookup and the initial zeros.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val reader = UsageStatsReader.getInstance(application)
                val range = buildCurrentRange()
                val currentStat = UsageStatsHelper.getAppStat(application, mApp.name, range[0], range[1])
                val histories = LimitedAppRepository.historyDao.findByPackageAndTimeRange(mApp.name, range[0], range[1])
                if (histories != null) {
                    val historyCount = histories.size
                    val totalDuration = histories.sumOf { it.limitedTime }
                    // Total limitedTime divided by the count and then by 60000, truncating at each
                    // step: a total of 540000 over 3 histories gives 180000, then 3.
                    val averageMinutesValue = if (historyCount <= 0) 0L else totalDuration / historyCount / 60000L
                    averageMinutes.postValue(averageMinutesValue)
                    val overtimeHistories = histories.filter { it.overTime }
                    val overtimeCountValue = overtimeHistories.size
                    overtimeCount.postValue(overtimeCountValue)
                    // Whole percent of histories marked overTime: 2 of 3 gives 66 after
                    // truncation, and an empty list gives 0 instead of dividing by zero.
                    val overtimeRateValue = if (overtimeCountValue <= 0 || histories.size == 0) {
                        0
                    } else {
                        (overtimeCountValue.toFloat() / histories.size * 100).toInt()
                    }
                    overtimeRate.postValue(overtimeRateValue)
                }

                val previousRange = buildPreviousRange()
                val previousStat = UsageStatsHelper.getAppStat(application, mApp.name, previousRange[0], previousRange[1])
                // Launch, foreground and comparison values are posted only when the current range
                // has a stat; otherwise they keep the zeros set in init.
                if (currentStat != null) {
                    val launchCountValue = reader.getLaunchCount(currentStat)
                    launchCount.postValue(launchCountValue)
                    val foregroundTime = currentStat.totalTimeInForeground
                    val foregroundMinutesValue = foregroundTime / 60000L
                    // A missing previous stat counts as zero time, which makes the comparison
                    // percentage below 0.
                    val previousForegroundTime = if (previousStat == null) 0L else previousStat.totalTimeInForeground
                    foregroundMinutes.postValue(foregroundMinutesValue)
                    // Divides the already truncated minutes, so 5 minutes over 2 launches gives 2.
                    minutesPerLaunch.postValue(if (launchCountValue <= 0) 0L else foregroundMinutesValue / launchCountValue)
                    // Current foreground time as a percent of the previous range's time: 90
                    // minutes against 60 gives 150.
                    val previousPercentValue = if (previousForegroundTime <= 0L) 0 else ((foregroundTime.toFloat() / previousForegroundTime) * 100).toInt()
                    previousPercent.postValue(previousPercentValue)
                    val previousLaunchCount = if (previousStat == null) 0 else reader.getLaunchCount(previousStat)
                    // Same comparison for launches: 3 launches against 4 before gives 75, and no
                    // earlier launches gives 0.
                    previousCountPercent.postValue(if (previousLaunchCount <= 0) 0 else (launchCountValue.toFloat() / previousLaunchCount * 100).toInt())
                }
            }
        }
    }

    /**
     * Receives the repository record for the app on the IO dispatcher, before any usage stats are
     * read.
     */
    fun applyRecord(record: Record?) {}
}
