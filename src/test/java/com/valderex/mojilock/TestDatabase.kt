package com.valderex.mojilock

import com.valderex.mojilock.data.database.AppDatabase
import com.valderex.mojilock.repo.LimitedAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

/**
 * LimitedAppRepository keeps the database it first saw for the whole JVM, while every Robolectric
 * test starts a new TimeRingApp that opens another one. Points AppDatabase at the repository's
 * database, as in one app process, and empties it.
 */
fun sharedDatabase(): AppDatabase {
    val db = LimitedAppRepository::class.java.getDeclaredField("database")
        .apply { isAccessible = true }.get(LimitedAppRepository) as AppDatabase
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
    restartApps(false)
    runBlocking(Dispatchers.IO) { db.clearAllTables() }
    return db
}

/**
 * Robolectric drops the main-looper messages a test leaves, which can leave the repository's app
 * list waiting forever on a delivery to the main thread, while earlier tests' screens keep it
 * observed. Stops its collection, and starts it again when [run].
 */
fun restartApps(run: Boolean) {
    val apps = LimitedAppRepository.apps
    val runner = apps.javaClass.getDeclaredField("blockRunner").apply { isAccessible = true }.get(apps)
    runner.javaClass.getDeclaredField("runningJob").apply { isAccessible = true }.run { (get(runner) as Job?)?.cancel(); set(runner, null) }
    if (run) runner.javaClass.getDeclaredMethod("maybeRun").invoke(runner)
}
