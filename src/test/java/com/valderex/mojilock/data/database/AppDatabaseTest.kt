/*
 * Exercises the limited-app, record and history DAOs and one repository call, reading rows back
 * through the first emission of observeAll or through the find queries.
 */
package com.valderex.mojilock.data.database

import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.model.Record
import com.valderex.mojilock.model.RecordHistory
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.sharedDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

/** The three DAOs through the hand-written AppDatabase_Impl, on the app's own database. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from empty tables.
     */
    private val db = sharedDatabase()

    // A home screen left open by an earlier test disables every app while overlays are not allowed.
    @Before
    fun allowOverlays() = ShadowSettings.setCanDrawOverlays(true)

    @Test
    fun limitedAppsAreStoredNewestFirstAndObserved() = runBlocking {
        val dao = db.limitedAppDao()
        dao.insertAll(listOf(LimitedApp("a", true, false, 1), LimitedApp("b", true, false, 2)))
        // The expected orders follow the fourth constructor value in descending order: 2 before 1
        // here, and 3 before 2 below.
        assertEquals(listOf("b", "a"), dao.observeAll().first().map { it.name })
        // Inserting an existing name replaces that row rather than adding a second one, as the
        // final count of one after deleting a confirms.
        dao.insertAll(listOf(LimitedApp("a", false, true, 3)))
        dao.update(LimitedApp("b", false, true, 2))
        assertEquals(listOf(LimitedApp("a", false, true, 3), LimitedApp("b", false, true, 2)), dao.observeAll().first())
        dao.updateAll(listOf(LimitedApp("b", true, false, 2)))
        dao.delete(LimitedApp("a", false, true, 3))
        assertEquals(listOf(LimitedApp("b", true, false, 2)), dao.observeAll().first())
        assertEquals(1, dao.countAll())
    }

    @Test
    fun recordsAndHistory() = runBlocking {
        val records = db.recordingAppDao()
        records.insert(Record("p", 60_000, 1000, 0, 1000, false))
        records.update(Record("p", 60_000, 1000, 5000, 2000, true))
        // Updating a row that does not exist adds nothing, so q never shows up in observeAll.
        records.updateAll(listOf(Record("q", 1, 1, 1, 1, false)))
        assertEquals(listOf(Record("p", 60_000, 1000, 5000, 2000, true)), records.observeAll().first())
        assertEquals(5000, records.findByPackageName("p").consumedTime)
        // Deletion matches on the package name alone, since the other fields of Record.create("p")
        // differ from the stored row.
        records.delete(Record.create("p"))
        // A missing row comes back as null; the cast gives the result a nullable type to check.
        assertNull(records.findByPackageName("p") as Record?)

        val history = db.recordingHistoryDao()
        history.insert(RecordHistory(1000, "p", 60_000, 0, false))
        history.insert(RecordHistory(5000, "p", 60_000, 0, false))
        history.insert(RecordHistory(3000, "other", 60_000, 0, false))
        // The row to update is matched by package and start time together.
        history.update(RecordHistory(1000, "p", 60_000, 9000, true))
        assertTrue(history.findByPackageAndTime("p", 1000).overTime)
        withContext(Dispatchers.IO) {
            // Both bounds are inclusive: 1000 to 5000 returns both p rows, starting at 1001 drops
            // the one at 1000, and the other package's row never appears.
            assertEquals(listOf(1000L, 5000L), history.findByPackageAndTimeRange("p", 1000, 5000).map { it.startTime })
            assertEquals(listOf(5000L), history.findByPackageAndTimeRange("p", 1001, 9000).map { it.startTime })
        }
    }

    @Test
    fun switchingOffEndsTheRunningWindowInOneTransaction() = runBlocking {
        val app = LimitedApp("p", true, false, 1)
        LimitedAppRepository.saveApps(listOf(app))
        val record = Record.create("p")
        // startRecord sets the record's startTime, which is the key used to read the history row
        // back below.
        LimitedAppRepository.startRecord(record, 5)
        LimitedAppRepository.switchEnable(app)
        assertFalse(db.limitedAppDao().observeAll().first().single().enable)
        // A limitedTime of 0 is the state in which TimingService asks for a new limit.
        assertEquals(0L, LimitedAppRepository.findRecord("p")!!.limitedTime)
        val row = db.recordingHistoryDao().findByPackageAndTime("p", record.startTime)
        // The history row is closed with an end time and is not marked overtime.
        assertTrue(row.endTime > 0)
        assertFalse(row.overTime)
    }
}
