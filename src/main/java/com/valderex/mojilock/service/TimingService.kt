/*
 * Polls usage events from a main-thread coroutine and charges foreground time to per-app records
 * held by LimitedAppRepository. Each tick finds the front package, settles the record in watched,
 * then for an enabled app keeps timing it, asks for a limit, or offers to continue. Opening a
 * dialog sets showing, which pauses the loop, and each dialog answer goes through done, which runs
 * the repository work on the same scope before clearing it. front, watched and showing are written
 * only from coroutines on that scope.
 */
package com.valderex.mojilock.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.toast.ToastUtils
import com.valderex.mojilock.ui.overlay.OverlayDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Foreground service holding the notification; the refresh action re-posts it with the stored text.
 * Once a second it looks at the app in front and limits the enabled ones with the overlays.
 */
class TimingService : Service() {

    companion object {
        private const val CHANNEL_ID = "timing_service"
        private const val NOTIFICATION_ID = 1

        fun getRefreshAction() = "com.valderex.mojilock.action.REFRESH"
    }

    /**
     * SupervisorJob keeps the polling loop alive when a dialog callback's coroutine fails;
     * Dispatchers.Main puts every coroutine here on one thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Ignores the list; observing forever keeps the repository's apps LiveData active for as long
     * as the service lives.
     */
    private val appsObserver = Observer<List<LimitedApp>> {}
    /**
     * Last package seen moving to the foreground; kept between ticks, so a minute with no such
     * event leaves it unchanged.
     */
    private var front: String? = null
    private var watched: Record? = null
    private var showing = false

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        startForeground(NOTIFICATION_ID, buildNotification())
        LimitedAppRepository.apps.observeForever(appsObserver)
        scope.launch {
            while (isActive) {
                if (!showing && LimitedAppRepository.currentRecords != null) tick()
                delay(1000)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        LimitedAppRepository.apps.removeObserver(appsObserver)
        super.onDestroy()
    }

    private fun foregroundApp(): String? {
        val now = System.currentTimeMillis()
        // Events from the last minute arrive oldest first, so the loop keeps the latest move to
        // the foreground: with A at -40 s and B at -5 s, front becomes B.
        val events = (getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager).queryEvents(now - 60_000, now)
        val event = UsageEvents.Event()
        while (events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) front = event.packageName
        }
        return front
    }

    private suspend fun tick() {
        val pkg = foregroundApp()
        // If the watched app is still in front and enabled, it is charged and the tick ends.
        // Otherwise watching stops, and an app that is still enabled has its time saved; for
        // example, when the user switches from p to q, p is saved up to now and q is handled
        // below.
        watched?.let {
            if (it.packageName == pkg && LimitedAppRepository.isAppEnabled(pkg)) return consume(it)
            watched = null
            if (LimitedAppRepository.isAppEnabled(it.packageName)) LimitedAppRepository.updateRecords(listOf(count(it)))
        }
        if (pkg == null || !LimitedAppRepository.isAppEnabled(pkg)) return
        val record = LimitedAppRepository.getRecordOrAdd(pkg)
        when {
            // A limitedTime of 0 means no window is running, so a limit is asked for first.
            record.limitedTime == 0L -> pickTime(record, false)
            record.isOverTime() -> {
                showing = true
                // Minutes left round down: 900_000 limited and 330_000 consumed leave 570_000 ms,
                // shown as 9. Continuing restarts the clock at the answer, so the time the dialog
                // stood open is not charged.
                OverlayDialogs.showLimitTimeContinueDialog(this, ((record.limitedTime - record.consumedTime) / 60_000).toInt(),
                    { done { record.lastStartTime = System.currentTimeMillis(); watched = record } }) {
                    scope.launch {
                        // The other answer resets the recording and asks for a new limit, which
                        // relies on findRecord still returning a record for pkg.
                        LimitedAppRepository.resetRecording(pkg)
                        pickTime(LimitedAppRepository.findRecord(pkg)!!, false)
                    }
                }
            }
            else -> {
                watched = record
                consume(record)
            }
        }
    }

    private fun count(record: Record): Record {
        val now = System.currentTimeMillis()
        // With lastStartTime 10_000 and now 13_000, 3_000 is added; moving lastStartTime to now
        // keeps the next call from counting that span again.
        record.consumedTime += now - record.lastStartTime
        record.lastStartTime = now
        return record
    }

    private suspend fun consume(record: Record) {
        count(record)
        // Once the limit is reached the user must act: apps marked forceExit in currentApps get
        // the time-out dialog and are sent home; the rest, including any that currentApps does not
        // list, get the limit dialog with its subtitle.
        if (record.consumedTime >= record.limitedTime) {
            watched = null
            record.resetRecording(true)
            vibrate()
            if (LimitedAppRepository.currentApps?.find { it.name == record.packageName }?.forceExit == true) {
                showing = true
                OverlayDialogs.showLimitTimeOutDialog(this) { done { goHome() } }
            } else {
                pickTime(record, true)
            }
            return
        }
        // Warns once per record: 300_000 limited and 250_000 consumed leave 50_000, so it fires
        // and sets alerted, which is saved with the record for later ticks.
        if (record.limitedTime - record.consumedTime <= 60_000 && !record.alerted) {
            record.alerted = true
            ToastUtils.showToast("限额时间剩余不足 1 分钟", this)
            vibrate()
        }
        LimitedAppRepository.updateRecord(record)
    }

    private fun pickTime(record: Record, showSubTitle: Boolean) {
        showing = true
        OverlayDialogs.showLimitSettingDialog(this, showSubTitle, { done { goHome() } }) { minutes ->
            done {
                LimitedAppRepository.startRecord(record, minutes)
                watched = record
            }
        }
    }

    private fun done(block: suspend () -> Unit) {
        // showing is cleared only after block finishes, so no tick sees a record midway through an
        // update.
        scope.launch {
            block()
            showing = false
        }
    }

    private fun goHome() {
        startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun vibrate() {
        if (AppSettings.isVibrate()) (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }

    /**
     * The text is read from AppSettings when the notification is built, so a changed text appears
     * only after the refresh action re-posts it.
     */
    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(AppSettings.notificationText)
            .setOngoing(true)
            .build()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == getRefreshAction()) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification())
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
