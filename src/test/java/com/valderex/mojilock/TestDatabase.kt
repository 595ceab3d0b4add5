package com.valderex.mojilock

import com.valderex.mojilock.data.database.AppDatabase
import com.valderex.mojilock.repo.LimitedAppRepository
import kotlinx.coroutines.Dispatchers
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
    runBlocking(Dispatchers.IO) { db.clearAllTables() }
    return db
}
