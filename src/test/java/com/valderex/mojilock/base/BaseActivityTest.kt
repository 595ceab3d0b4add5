/*
 * Requires the analytics SDK to report itself initialised before any activity exists, then drives
 * MainActivity through create, pause, resume, pause, stop and destroy. The test fails on any log
 * entry at ERROR or above.
 */
package com.valderex.mojilock.base

import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.valderex.mojilock.sharedDatabase
import com.valderex.mojilock.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun pagesAndSessionsReachTheAnalyticsSdk() {
        // Points AppDatabase at the repository's database and empties it before the activity reads
        // from it.
        sharedDatabase()
        assertTrue(UMConfigure.getInitStatus())
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume().pause().stop().destroy()
        // MainActivity (a BaseActivity) hosts HomeFragment (a BaseFragment); the SDK logs its failures
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.type >= Log.ERROR }.map { it.msg })
    }
}
