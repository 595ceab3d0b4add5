/*
 * Drives TimingService under Robolectric with the main looper's clock under test control:
 * foreground events are added to the shadow UsageStatsManager, virtual time is moved with pass,
 * and results are read from the overlay windows, toasts, vibrator, the repository record and the
 * stored history rows. Each test calls start first, which creates the service and saves a single
 * limited app, then marks that app foreground and picks a limit through pick. Results settle on
 * other threads after the looper moves, so every check goes through waitFor rather than asserting
 * at once. setUp grants overlay permission before any service is built.
 */
package com.valderex.mojilock.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.RecordHistory
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.sharedDatabase
import com.valderex.mojilock.ui.home.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** App code reads System.currentTimeMillis, which follows the paused looper's clock only in instrumented classes. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.valderex.mojilock.service", "com.valderex.mojilock.model"])
class TimingServiceTest {
    private val pkg = "com.example.game"
    /**
     * Kept for history(), which queries the history DAO directly rather than going through
     * LimitedAppRepository.
     */
    private val db = sharedDatabase()
    /**
     * Assigned only in start, so a test that never calls start makes tearDown throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ServiceController<TimingService>
    /**
     * A getter, so it is read from the controller on each use and is only valid after start.
     */
    private val service get() = controller.get()

    @Before
    fun setUp() {
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    /**
     * Builds and creates the service, optionally from a given intent, then saves one enabled app
     * with the chosen forceExit flag. waitFor(0) polls without moving the clock until the
     * repository reports exactly that app. Toasts are reset last, so counts such as the 3 in
     * customTimeIsCheckedBeforeTheWindowStarts cover only what the test itself causes.
     */
    private fun start(forceExit: Boolean = false, intent: Intent? = null) {
        controller = Robolectric.buildService(TimingService::class.java, intent).create()
        val app = LimitedApp(pkg, true, forceExit, 1)
        runBlocking { LimitedAppRepository.saveApps(listOf(app)) }
        waitFor(0) { LimitedAppRepository.currentApps == listOf(app) }
        ShadowToast.reset()
    }

    /**
     * Adds a MOVE_TO_FOREGROUND event for name, stamped with the current virtual time, so it is
     * the newest foreground event.
     */
    private fun front(name: String) = shadowOf(service.getSystemService(UsageStatsManager::class.java))
        .addEvent(name, ShadowSystem.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)

    /**
     * Makes up to 300 rounds. Each round checks, then moves the main looper forward by stepMs and
     * sleeps 10 ms of real time so background work can post back. With the default 1000 ms step
     * that allows about 300 s of virtual time, and a step of 0 only runs tasks already due. When
     * all rounds are used up the test fails with "timed out".
     */
    private fun waitFor(stepMs: Long = 1000, check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Converts minutes to milliseconds, e.g. 0.5 gives 30_000 and 3.9 gives 234_000, and runs
     * every task that falls due in that span.
     */
    private fun pass(minutes: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((minutes * 60_000).toLong()))

    /**
     * Views currently added through the service's WindowManager; the list is empty when no overlay
     * shows.
     */
    private fun overlays() = (shadowOf(service.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views
    /**
     * Null when there is no overlay or more than one, so waits on the title keep polling while
     * overlays are stacked.
     */
    private fun title() = overlays().singleOrNull()?.findViewById<TextView>(R.id.tv_title)?.text?.toString()
    /**
     * single() throws unless exactly one overlay is showing.
     */
    private fun click(id: Int) = overlays().single().findViewById<View>(id).performClick()
    /**
     * Null until the repository holds a record for pkg, which is why pick reads it with ?.
     */
    private fun record() = runBlocking { LimitedAppRepository.findRecord(pkg) }
    /**
     * Runs on Dispatchers.IO, and the range from 0 to Long.MAX_VALUE returns every row stored for
     * pkg.
     */
    private fun history(): List<RecordHistory> = runBlocking(Dispatchers.IO) {
        db.recordingHistoryDao().findByPackageAndTimeRange(pkg, 0, Long.MAX_VALUE)
    }

    /**
     * Waits in 1 s steps for the picker title, taps a limit button, then polls without moving the
     * clock until the record's limit equals minutes in milliseconds (5 gives 300_000) and the
     * picker is gone.
     */
    private fun pick(button: Int, minutes: Int) {
        waitFor { title() == "请选择限额时间" }
        click(button)
        waitFor(0) { record()?.limitedTime == minutes * 60_000L && overlays().isEmpty() }
    }

    @Test
    fun pickedTimeRunsOutAndForceExitLeavesForHome() {
        // The service is built from the intent MainActivity starts, not from a bare one.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        start(forceExit = true, intent = shadowOf(main).nextStartedService)
        front(pkg)
        pick(R.id.btn_5_minutes, 5)
        val startTime = record()!!.startTime
        // Five minutes is exactly the 300_000 ms limit picked above.
        pass(5.0)
        waitFor { title() == "限额时间已到，请退出应用" }
        // endTime is taken from the stored row because it depends on polling steps; the start,
        // limit and overtime flag must match exactly, and there must be only one row.
        assertEquals(listOf(RecordHistory(startTime, pkg, 300_000, history().single().endTime, true)), history())
        assertTrue(history().single().endTime >= startTime + 300_000)
        // This test never enables vibration, so the vibrator must be idle at time-up.
        assertFalse(shadowOf(service.getSystemService(Vibrator::class.java)).isVibrating)
        click(R.id.tv_close)
        assertTrue(overlays().isEmpty())
        // Runs the work the close click posted, so the home intent has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Both conditions must hold: the started activity carries CATEGORY_HOME and has
        // FLAG_ACTIVITY_NEW_TASK set.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun leftWindowContinuesWithoutTheTimeAwayOrResets() {
        start()
        front(pkg)
        pick(R.id.btn_5_minutes, 5)
        // Two minutes inside the app, then another app comes to the foreground.
        pass(2.0)
        front("com.example.other")
        // At least 120_000 ms must be stored as consumed before the ten minutes away begin.
        waitFor { record()!!.consumedTime >= 120_000 }
        pass(10.0)
        front(pkg)
        // The ten minutes away are not counted: the prompt still offers what is left of the
        // five-minute limit.
        waitFor { title() == "上次限额剩余时间 2 分钟，是否继续使用?" }
        click(R.id.tv_confirm)
        pass(1.0)
        // One more minute brings consumption to at least 180_000. The bound below shows the
        // 600_000 ms spent away was never added.
        waitFor { record()!!.consumedTime >= 180_000 }
        assertTrue(record()!!.consumedTime < 200_000)

        // A 30-second trip away: the prompt on return now offers 1 minute.
        front("com.example.other")
        pass(0.5)
        front(pkg)
        waitFor { title()?.startsWith("上次限额剩余时间 1 分钟") == true }
        // Closing ends the window: the picker comes back, the stored limit is 0, and the single
        // history row is closed without overtime.
        click(R.id.tv_close)
        waitFor(0) { title() == "请选择限额时间" }
        assertEquals(0L, record()!!.limitedTime)
        assertFalse(history().single().overTime)
        assertTrue(history().single().endTime > 0)
    }

    @Test
    fun customTimeIsCheckedBeforeTheWindowStarts() {
        start()
        front(pkg)
        waitFor { title() == "请选择限额时间" }
        val minutes = overlays().single().findViewById<EditText>(R.id.et_minute)
        // Empty text, 0 and 361 are each rejected with a toast; 361 is one above the 360 that is
        // accepted below.
        for ((input, toast) in listOf("" to "请手动输入或选择一个时间", "0" to "请手动输入或选择一个时间", "361" to "最长不可超过 6 小时")) {
            minutes.setText(input)
            click(R.id.btn_custom_time)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // One toast per rejected input, and the stored limit stays 0, so no window started.
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals(0L, record()!!.limitedTime)
        minutes.setText("360")
        click(R.id.btn_custom_time)
        // 360 minutes is 21_600_000 ms, and a history row with that limit is written.
        waitFor(0) { record()?.limitedTime == 360 * 60_000L && overlays().isEmpty() }
        assertEquals(360 * 60_000L, history().single().limitedTime)
    }

    @Test
    fun lastMinuteIsAlertedOnceAndTimeUpOffersMoreTime() {
        // Vibration is enabled before the service is created.
        AppSettings.setVibrate(true)
        start()
        front(pkg)
        pick(R.id.btn_5_minutes, 5)
        val vibrator = shadowOf(service.getSystemService(Vibrator::class.java))
        // About 234_000 ms used leaves roughly 66_000 of the 300_000, more than a minute, so no
        // toast yet.
        pass(3.9)
        waitFor { record()!!.consumedTime >= 230_000 }
        assertEquals(0, ShadowToast.shownToastCount())
        // Another 12_000 ms makes about 246_000 used, leaving under 60_000, which sets alerted,
        // shows the toast and starts vibration.
        pass(0.2)
        waitFor { record()!!.alerted }
        assertEquals("限额时间剩余不足 1 分钟", ShadowToast.getTextOfLatestToast())
        assertTrue(vibrator.isVibrating)
        // Still one toast at 260_000 ms, so the last-minute alert fires only once per window.
        waitFor { record()!!.consumedTime >= 260_000 }
        assertEquals(1, ShadowToast.shownToastCount())

        // A further 42_000 ms pushes use past 300_000; the time-up overlay shows its subtitle and
        // the history row is marked overtime.
        pass(0.7)
        waitFor { title() == "限额时间已到" }
        assertEquals(View.VISIBLE, overlays().single().findViewById<View>(R.id.tv_sub_title).visibility)
        assertTrue(history().single().overTime)
        // Choosing 15 minutes from the time-up overlay starts a new window of 900_000 ms. It adds
        // a second history row without overtime and clears alerted.
        click(R.id.btn_15_minutes)
        waitFor(0) { record()?.limitedTime == 15 * 60_000L && overlays().isEmpty() }
        assertEquals(listOf(true, false), history().sortedBy { it.startTime }.map { it.overTime })
        assertFalse(record()!!.alerted)
    }
}
