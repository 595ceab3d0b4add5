/*
 * Singleton repository over the Room DAOs for limited apps and their usage records. App rows
 * arrive as LiveData built from the DAO flow on the IO dispatcher. Record rows are pushed into a
 * MutableLiveData by a collector that starts when the object is first used. The current snapshot
 * getters read those LiveData values, so they are only as fresh as the last emission.
 */
package com.valderex.mojilock.repo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.room.withTransaction
import com.valderex.mojilock.base.TimeRingApp
import com.valderex.mojilock.data.database.AppDatabase
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.lock.core.window.LockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

object LimitedAppRepository {

    private val database = AppDatabase.getDatabase()

    private val recordDao = database.recordingAppDao()
    val appDao = database.limitedAppDao()
    val historyDao = database.recordingHistoryDao()

    /**
     * Filled only by the collector in loadRecord through postValue, so a write is visible here
     * only after the DAO re-emits.
     */
    val records = MutableLiveData<List<Record>>()

    /**
     * asLiveData collects only while apps has an active observer, so this stays null until then
     * and isAppEnabled returns false.
     */
    val currentApps get() = apps.value
    val currentRecords get() = records.value

    // Without the lock permission every enabled app is switched off before being emitted
    val apps = appDao.observeAll().map { value ->
        if (!LockManager.isFloatingPermissionGranted(TimeRingApp.app)) {
            // apply mutates the same objects held in value, so the list returned below already
            // shows enable = false.
            val enabledApps = value.filter { it.enable }.map { it.apply { enable = false } }
            if (enabledApps.isNotEmpty()) {
                // Writing back makes observeAll emit again; that pass finds no enabled app and
                // skips the update.
                appDao.updateAll(enabledApps)
            }
        }

        value
    }.asLiveData(Dispatchers.IO)

    suspend fun addApp(limitedApp: LimitedApp) = appDao.insertAll(listOf(limitedApp))

    suspend fun findRecord(packageName: String): Record? = recordDao.findByPackageName(packageName)

    /**
     * Inserts a new record when the cached list lacks the package or has not loaded yet.
     */
    suspend fun getRecordOrAdd(packageName: String): Record {
        return currentRecords?.find { it.packageName == packageName }
            ?: Record.create(packageName).run {
                recordDao.insert(this)
                this
            }

    }

    suspend fun saveApps(limitedApps: List<LimitedApp>) = database.limitedAppDao().insertAll(limitedApps)

    fun isAppEnabled(packageName: String) =
        currentApps?.find { it.name == packageName }?.enable == true

    suspend fun resetRecording(packageName: String) {
        // Does nothing without a stored record, and resets only records that are over time.
        val record = findRecord(packageName) ?: return
        if (record.isOverTime()) {
            record.resetRecording(false)
            recordDao.insert(record)
        }
    }

    suspend fun startRecord(record: Record, duration: Int) {
        record.startRecord(duration).apply { recordDao.insert(this) }
    }

    suspend fun switchEnable(limitedApp: LimitedApp) {
        val enabled = limitedApp.enable
        limitedApp.enable = !limitedApp.enable
        // Running both steps in one transaction means neither the update nor the reset is kept if
        // the other throws.
        database.withTransaction {
            appDao.update(limitedApp)

            // an app that was enabled before the switch gets its recording reset
            if (enabled) resetRecording(limitedApp.name)
        }
    }

    suspend fun updateRecords(records: List<Record>) = recordDao.updateAll(records)

    suspend fun updateApp(limitedApp: LimitedApp) = appDao.update(limitedApp)

    suspend fun updateRecord(record: Record) = recordDao.insert(record)

    suspend fun removeApp(app: LimitedApp) = appDao.delete(app)

    suspend fun removeRecord(record: Record) = recordDao.delete(record)

    init {
        loadRecord()
    }

    fun loadRecord() {
        // An error is printed and ends collection, leaving records at its last value.
        recordDao.observeAll()
            .onEach { records.postValue(it) }
            .catch { it.printStackTrace() }
            .launchIn(CoroutineScope(Dispatchers.Default))
    }
}
