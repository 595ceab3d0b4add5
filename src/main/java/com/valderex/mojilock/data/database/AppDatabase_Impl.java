/*
 * Opens and checks the SQLite database behind three Room tables: limited_app, recording_app and
 * recording_history. createOpenHelper gives Room a delegate that creates, drops and validates
 * those tables, and wraps it in an open helper from the configured factory.
 * createInvalidationTracker registers the same three tables for change tracking, and
 * clearAllTables empties them. Each DAO accessor builds its DAO on first call and returns that
 * same instance afterward. onOpen stores the opened handle and starts the invalidation tracker
 * before any registered callbacks run.
 */
package com.valderex.mojilock.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valderex.mojilock.data.database.dao.LimitedAppDao;
import com.valderex.mojilock.data.database.dao.LimitedAppDaoImpl;
import com.valderex.mojilock.data.database.dao.RecordingAppDao;
import com.valderex.mojilock.data.database.dao.RecordingAppDaoImpl;
import com.valderex.mojilock.data.database.dao.RecordingHistoryDao;
import com.valderex.mojilock.data.database.dao.RecordingHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a thread taking the unlocked fast path in the accessor sees a fully built
   * DAO, not a half-published reference.
   */
  private volatile LimitedAppDao _limitedAppDao;

  private volatile RecordingHistoryDao _recordingHistoryDao;

  private volatile RecordingAppDao _recordingAppDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 1, and the first string passed after it must equal the
    // value that createAllTables writes into room_master_table, because the helper compares the
    // stored identity with it when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and each table has a one-column primary key: name, packageName
        // and startTime. Two history rows with the same startTime would therefore collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `limited_app` (`name` TEXT NOT NULL, `enable` INTEGER NOT NULL, `forceExit` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recording_app` (`packageName` TEXT NOT NULL, `limitedTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `consumedTime` INTEGER NOT NULL, `lastStartTime` INTEGER NOT NULL, `alerted` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recording_history` (`startTime` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `limitedTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `overTime` INTEGER NOT NULL, PRIMARY KEY(`startTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at one row however often
        // this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de61dcca5191c33c8eee56b9d6a3870f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays. Callbacks are then
        // told that data was destroyed.
        _db.execSQL("DROP TABLE IF EXISTS `limited_app`");
        _db.execSQL("DROP TABLE IF EXISTS `recording_app`");
        _db.execSQL("DROP TABLE IF EXISTS `recording_history`");
        // mCallbacks is null when no callbacks were registered, so each notification loop checks
        // it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialised before user callbacks, so a callback
        // that queries sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked in turn by building the expected TableInfo and comparing it with
        // what TableInfo.read finds in the file. The arguments are name, type, not-null,
        // primary-key position (1 for the key, 0 otherwise) and no default. The first mismatch
        // returns a failure whose text shows both shapes.
        final HashMap<String, TableInfo.Column> _columnsLimitedApp = new HashMap<String, TableInfo.Column>(4);
        _columnsLimitedApp.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitedApp.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitedApp.put("forceExit", new TableInfo.Column("forceExit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitedApp.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitedApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitedApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitedApp = new TableInfo("limited_app", _columnsLimitedApp, _foreignKeysLimitedApp, _indicesLimitedApp);
        final TableInfo _existingLimitedApp = TableInfo.read(_db, "limited_app");
        if (! _infoLimitedApp.equals(_existingLimitedApp)) {
          return new RoomOpenHelper.ValidationResult(false, "limited_app(com.valderex.mojilock.model.LimitedApp).\n"
                  + " Expected:\n" + _infoLimitedApp + "\n"
                  + " Found:\n" + _existingLimitedApp);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordingApp = new HashMap<String, TableInfo.Column>(6);
        _columnsRecordingApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingApp.put("limitedTime", new TableInfo.Column("limitedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingApp.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingApp.put("consumedTime", new TableInfo.Column("consumedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingApp.put("lastStartTime", new TableInfo.Column("lastStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingApp.put("alerted", new TableInfo.Column("alerted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordingApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingApp = new TableInfo("recording_app", _columnsRecordingApp, _foreignKeysRecordingApp, _indicesRecordingApp);
        final TableInfo _existingRecordingApp = TableInfo.read(_db, "recording_app");
        if (! _infoRecordingApp.equals(_existingRecordingApp)) {
          return new RoomOpenHelper.ValidationResult(false, "recording_app(com.valderex.mojilock.model.Record).\n"
                  + " Expected:\n" + _infoRecordingApp + "\n"
                  + " Found:\n" + _existingRecordingApp);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordingHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsRecordingHistory.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingHistory.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingHistory.put("limitedTime", new TableInfo.Column("limitedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingHistory.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingHistory.put("overTime", new TableInfo.Column("overTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingHistory = new TableInfo("recording_history", _columnsRecordingHistory, _foreignKeysRecordingHistory, _indicesRecordingHistory);
        final TableInfo _existingRecordingHistory = TableInfo.read(_db, "recording_history");
        if (! _infoRecordingHistory.equals(_existingRecordingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "recording_history(com.valderex.mojilock.model.RecordHistory).\n"
                  + " Expected:\n" + _infoRecordingHistory + "\n"
                  + " Found:\n" + _existingRecordingHistory);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de61dcca5191c33c8eee56b9d6a3870f", "ebf06b66df2f1c87cfb3367bf9afc439");
    // The helper uses the configured database name and this callback, so creation, migration and
    // validation all run through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the tables have no full-text shadow tables and the database has
    // no views; only the three named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "limited_app","recording_app","recording_history");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `limited_app`");
      _db.execSQL("DELETE FROM `recording_app`");
      _db.execSQL("DELETE FROM `recording_history`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, even after a failed delete.
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the main file; the returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it runs only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the recheck inside
   * synchronized stops two threads that both saw null from creating two DAOs. The other two
   * accessors follow the same pattern.
   */
  @Override
  public LimitedAppDao limitedAppDao() {
    if (_limitedAppDao != null) {
      return _limitedAppDao;
    } else {
      synchronized(this) {
        if(_limitedAppDao == null) {
          _limitedAppDao = new LimitedAppDaoImpl(this);
        }
        return _limitedAppDao;
      }
    }
  }

  @Override
  public RecordingHistoryDao recordingHistoryDao() {
    if (_recordingHistoryDao != null) {
      return _recordingHistoryDao;
    } else {
      synchronized(this) {
        if(_recordingHistoryDao == null) {
          _recordingHistoryDao = new RecordingHistoryDaoImpl(this);
        }
        return _recordingHistoryDao;
      }
    }
  }

  @Override
  public RecordingAppDao recordingAppDao() {
    if (_recordingAppDao != null) {
      return _recordingAppDao;
    } else {
      synchronized(this) {
        if(_recordingAppDao == null) {
          _recordingAppDao = new RecordingAppDaoImpl(this);
        }
        return _recordingAppDao;
      }
    }
  }
}
