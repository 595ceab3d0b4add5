/*
 * Covers the home list of limited apps and the permission prompts, and its companion holds helpers
 * that the other screen tests import. The helpers install launcher apps in the shadow package
 * manager, set usage-access and overlay permission, and poll the main looper. Others read the
 * database, lay out the RecyclerView to get its rows, read the latest dialog, and build
 * MainActivity after restartApps(true). setUp installs Alpha and Beta with both permissions
 * granted, and each test stores LimitedApps before opening the home screen. The list fills in
 * asynchronously, so tests wait with until before reading rows.
 */
package com.valderex.mojilock.ui.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valderex.mojilock.R
import com.valderex.mojilock.data.database.AppDatabase
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.model.RecordHistory
import com.valderex.mojilock.restartApps
import com.valderex.mojilock.sharedDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val a = LimitedApp("com.a", true, false, 2)

    @Before
    fun setUp() {
        sharedDatabase()
        install("com.a", "Alpha"); install("com.b", "Beta")
        grant(usage = true, overlay = true)
    }

    /**
     * Resource the row's switch drawable was built from: btn_open_s for an enabled app and
     * btn_open_n for a disabled one, as the assertions in this file show.
     */
    private fun switchRes(row: View) = shadowOf(row.findViewById<ImageView>(R.id.iv_switch).drawable).createdFromResId

    @Test
    fun appsWithLabelAndSwitchThenEmptyState() {
        store(a, LimitedApp("com.b", false, false, 1))
        val main = home()
        val root = main.findViewById<View>(R.id.fragment_home)
        until { rows(main).map { it.findViewById<TextView>(R.id.tv_name).text.toString() } == listOf("Alpha", "Beta") }
        // Alpha is enabled and Beta is not, so the switches show on and then off.
        assertEquals(listOf(R.drawable.btn_open_s, R.drawable.btn_open_n), rows(main).map(::switchRes))
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_empty).visibility)
        // The background is white while apps are listed and turns light grey once the list is
        // empty.
        assertEquals(0xFFFFFFFF.toInt(), (root.background as ColorDrawable).color)
        // Clearing the tables from outside the UI is enough for the home list to switch to its
        // empty state.
        runBlocking(Dispatchers.IO) { db().clearAllTables() }
        until { main.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE && rows(main).isEmpty() }
        assertEquals(View.GONE, main.findViewById<View>(R.id.cl_apps).visibility)
        assertEquals(0xFFF5F5F5.toInt(), (root.background as ColorDrawable).color)
    }

    @Test
    fun usageAccessDialogCancelFinishesConfirmOpensSettings() {
        // With usage access denied, the home screen opens a dialog as soon as it starts.
        grant(usage = false, overlay = true)
        val controller = start()
        dialogText(R.id.tv_confirm).performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        // Returning from settings with access still denied brings back the dialog, whose cancel
        // then finishes the activity.
        controller.pause().resume()
        dialogText(R.id.tv_cancel).performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun missingOverlayDisablesAllAndAsks() {
        store(a, LimitedApp("com.b", true, false, 1))
        val controller = start()
        until { rows(controller.get()).size == 2 }
        // Overlay permission is withdrawn after the list has loaded, and resume rechecks it.
        grant(usage = true, overlay = false)
        controller.pause().resume()
        // Every stored app gets disabled, and the overlay-permission dialog is shown.
        until { apps().none { it.enable } && ShadowDialog.getLatestDialog() != null }
        assertEquals("请开启悬浮窗权限", dialogText(R.id.tv_title).text.toString())
        until { rows(controller.get()).map(::switchRes) == listOf(R.drawable.btn_open_n, R.drawable.btn_open_n) }
    }

    @Test
    fun switchNeedsOverlayThenFlipsAndEndsTheRunningWindow() {
        store(a)
        // Seeds a running window for com.a: a record and a history row that starts at 5 with end
        // 0, meaning still open.
        runBlocking(Dispatchers.IO) {
            db().recordingAppDao().insert(Record("com.a", 60000, 5, 1000, 5, false))
            db().recordingHistoryDao().insert(RecordHistory(5, "com.a", 60000, 0, false))
        }
        val main = home()
        until { rows(main).size == 1 }
        val switch = rows(main)[0].findViewById<ImageView>(R.id.iv_switch)
        // Without overlay permission a tap only brings up the permission dialog; the stored app
        // stays enabled.
        ShadowSettings.setCanDrawOverlays(false)
        switch.performClick()
        assertEquals(R.drawable.btn_open_n, shadowOf(switch.drawable).createdFromResId)
        assertEquals("请开启悬浮窗权限", dialogText(R.id.tv_title).text.toString())
        assertTrue(apps()[0].enable)

        // With permission, the tap disables the app, closes the open history row and resets the
        // record's limit to 0.
        ShadowSettings.setCanDrawOverlays(true)
        switch.performClick()
        assertEquals(R.drawable.btn_open_n, shadowOf(switch.drawable).createdFromResId)
        until { !apps()[0].enable }
        runBlocking(Dispatchers.IO) {
            assertTrue(db().recordingHistoryDao().findByPackageAndTime("com.a", 5).endTime > 0)
            assertEquals(0L, db().recordingAppDao().findByPackageName("com.a").limitedTime)
        }
        // A further tap turns the app back on, both on screen and in the database.
        switch.performClick()
        assertEquals(R.drawable.btn_open_s, shadowOf(switch.drawable).createdFromResId)
        until { apps()[0].enable }
    }

    companion object {
        /**
         * A getter, so each call reads the current test's application.
         */
        private val app get() = RuntimeEnvironment.getApplication()

        /** Installs a launcher app with the given label. */
        fun install(pkg: String, label: String) = shadowOf(app.packageManager).run {
            // nonLocalizedLabel supplies the label, and the MAIN/LAUNCHER resolve entry lets
            // launcher queries list the package.
            installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label } })
            addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "Main" } })
        }

        fun grant(usage: Boolean, overlay: Boolean) {
            // The usage-stats app-op is set for this process's uid and package, ALLOWED or
            // IGNORED; overlay permission is set separately through ShadowSettings.
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.packageName, if (usage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
            ShadowSettings.setCanDrawOverlays(overlay)
        }

        /**
         * Up to 300 rounds of check, idle (without moving the clock) and a 10 ms sleep; the final
         * assertTrue reports the timeout as an assertion failure.
         */
        fun until(cond: () -> Boolean) {
            repeat(300) { if (cond()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertTrue(cond())
        }

        fun db() = AppDatabase.getDatabase()

        /**
         * Takes only the first value the flow emits, i.e. a snapshot of the table right now.
         */
        fun apps() = runBlocking(Dispatchers.IO) { db().limitedAppDao().observeAll().first() }

        fun store(vararg l: LimitedApp) = runBlocking(Dispatchers.IO) { db().limitedAppDao().insertAll(l.toList()) }

        /**
         * Measures and lays the list out at 1080×1920 so the RecyclerView creates its children,
         * and returns only the rows laid out at that size.
         */
        fun rows(a: Activity): List<View> = a.findViewById<RecyclerView>(R.id.rvApps).run {
            measure(1080, 1920); layout(0, 0, 1080, 1920); (0 until childCount).map(::getChildAt)
        }

        fun dialogText(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById(id)

        fun home(): MainActivity = start().get()

        /**
         * Calls restartApps(true) first, then returns the controller so tests can pause and resume
         * the activity.
         */
        fun start() = restartApps(true).let { Robolectric.buildActivity(MainActivity::class.java).setup() }
    }
}
