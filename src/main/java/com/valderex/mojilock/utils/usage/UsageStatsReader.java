/*
 * Keeps a lazily created shared instance and reads a UsageStats object's launch count through
 * reflection on its mLaunchCount field.
 */
package com.valderex.mojilock.utils.usage;

import android.app.usage.UsageStats;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UsageStatsReader {
    private static UsageStatsReader instance = null;
    private Context context;

    List<UsageStats> mUsageTimeComparator = new ArrayList<>();
    List<UsageStats> mLaunchCountComparator = new ArrayList<>();

    public UsageStatsReader(Context context) {
        this.context=context;
    }
    /**
     * The first call's context is kept; later calls return that same instance and ignore their
     * argument.
     */
    public static UsageStatsReader getInstance(Context context) {
        if(null==instance){
            instance =new UsageStatsReader(context);
        }
        return instance;
    }


    /**
     * Reads UsageStats' declared field mLaunchCount by reflection. A missing field or an access
     * failure reaches the caller as IllegalAccessException.
     */
    public int getLaunchCount(UsageStats stats) throws IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Class<?> statsClass = stats.getClass();
        Field launchCountField;
        try {
            launchCountField = statsClass.getDeclaredField("mLaunchCount");
        } catch (NoSuchFieldException e) {
            throw new IllegalAccessException(e.toString());
        }
        // Field.get returns the int boxed as an Integer, and the cast unboxes it.
        return (int) launchCountField.get(stats);
    }


}
