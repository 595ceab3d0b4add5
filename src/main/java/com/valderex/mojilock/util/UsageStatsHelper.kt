package com.valderex.mojilock.util

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context

object UsageStatsHelper {
    /**
     * The package's stats summed over [from, to]; null when it has none there.
     */
    fun getAppStat(context: Context, packageName: String, from: Long, to: Long): UsageStats? {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        return manager.queryAndAggregateUsageStats(from, to)[packageName]
    }
}
