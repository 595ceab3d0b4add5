/*
 * Seeds history rows and shadow UsageStats for one package, opens UsageDetailActivity for it, and
 * reads nine text views from each StatisticsFragment tab. The first test derives every expected
 * value from the seeded data, and the second checks that no data at all yields zeros. History rows
 * drive the limit, overtime count and overtime-rate fields, and UsageStats drive the usage time,
 * launch count and comparison fields.
 */
package com.valderex.mojilock.ui.home

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.RecordHistory
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.sharedDatabase
import com.valderex.mojilock.utils.usage.DateTransUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    private val pkg = "com.example.game"
    private val day = 86400000L
    private val min = 60000L
    /**
     * Captured once per test instance, so every timestamp in a test is measured from the same now.
     */
    private val now = System.currentTimeMillis()
    /**
     * Start of the current day as DateTransUtils computes it.
     */
    private val today = DateTransUtils.getDailyStartTime(now)

    @Before
    fun setUp() {
        sharedDatabase()
    }

    /**
     * Builds a UsageStats entry covering from to to with minutes of foreground time. The launch
     * count is written straight into the private mLaunchCount field by reflection, and the entry
     * is registered under INTERVAL_BEST.
     */
    private fun stat(from: Long, to: Long, minutes: Long, launches: Int) {
        val stats = UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(from)
            .setLastTimeStamp(to).setTotalTimeInForeground(minutes * min).build()
        stats.javaClass.getDeclaredField("mLaunchCount").setInt(stats, launches)
        val manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java)
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats)
    }

    /**
     * Stores a closed history row: limit given in minutes, end one millisecond after start, and
     * the overtime flag.
     */
    private fun row(start: Long, limitMinutes: Long, over: Boolean) = runBlocking {
        LimitedAppRepository.historyDao.insert(RecordHistory(start, pkg, limitMinutes * min, start + 1, over))
    }

    /** Texts of both tabs, polled until [expected] shows or 5 s pass. */
    private fun tabs(expected: List<List<String>>): List<List<String>> {
        // The activity receives the LimitedApp under the "limited_app" extra.
        val intent = Intent().putExtra("limited_app", LimitedApp(pkg, true, false, now))
        val activity = Robolectric.buildActivity(UsageDetailActivity::class.java, intent).setup().get()
        val ids = listOf(R.id.tv_time_label, R.id.tv_time, R.id.tv_compare, R.id.tv_count, R.id.tv_count_compare,
            R.id.tv_avg_use_time, R.id.tv_limit_time, R.id.tv_overtime, R.id.tv_overtime_rate)
        val read = {
            activity.supportFragmentManager.fragments.filterIsInstance<StatisticsFragment>()
                .sortedBy { it.requireArguments().getInt("position") }
                .map { f -> ids.map { f.requireView().findViewById<TextView>(it).text.toString() } }
        }
        val end = System.currentTimeMillis() + 5000
        while (read() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Reads once more after the loop, so on timeout the assertion shows the last text actually
        // on screen.
        return read()
    }

    @Test
    fun tabsShowTodayAndWeekFromHistoryAndUsage() {
        // Today has limits of 10 and 20 minutes, one of them overtime: average limit 15, 1
        // overtime, 50%.
        row(today + 1, 10, true)
        row(today + 2, 20, false)
        // Two days back is inside the week and nine days back is not. The week therefore holds
        // limits 10, 20 and 60, averaging 30, with 2 of 3 overtime shown as 66%.
        row(today - 2 * day, 60, true)
        row(today - 9 * day, 5, true)
        // Today: 90 minutes over 3 launches gives an average of 30. Nothing is seeded for
        // yesterday, so both today comparisons read 0%.
        stat(today, now, 90, 3)
        // The week tab compares the last seven days, from six days back, with the seven before.
        val weekStart = DateTransUtils.getDailyStartTime(now - 6 * day)
        // Both entries fall in the seven days before weekStart: 60 minutes and 4 launches in
        // total. That gives 90/60 = 150% and 3/4 = 75%.
        stat(weekStart - day + 3600000L, weekStart - day + 7200000L, 30, 2)
        stat(weekStart - 7 * day + 3600000L, weekStart - 7 * day + 7200000L, 30, 2)
        val expected = listOf(
            listOf("今日使用时长", "90", "0%与昨日相比", "3", "0%与昨日相比", "30分钟", "15分钟", "1次", "50%"),
            listOf("本周使用时长", "90", "150%与上周相比", "3", "75%与上周相比", "30分钟", "30分钟", "2次", "66%"))
        assertEquals(expected, tabs(expected))
    }

    @Test
    fun noHistoryNoUsageShowsZeros() {
        // With no data, the comparisons read 0% rather than failing on a zero previous value.
        val expected = listOf(
            listOf("今日使用时长", "0", "0%与昨日相比", "0", "0%与昨日相比", "0", "0分钟", "0次", "0%"),
            listOf("本周使用时长", "0", "0%与上周相比", "0", "0%与上周相比", "0", "0分钟", "0次", "0%"))
        assertEquals(expected, tabs(expected))
    }
}
