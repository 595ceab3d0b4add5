/*
 * Stores Record objects in the recording_app table, where update and delete match rows by
 * packageName. Three statement adapters built in the constructor carry the six columns. insert,
 * delete, update and updateAll each run one adapter call inside a database transaction on Room's
 * coroutine executor. findByPackageName reads at most one row as a nullable Record, and observeAll
 * streams the whole table as a Flow that re-queries after each change.
 */
package com.valderex.mojilock.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.valderex.mojilock.model.Record;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingAppDaoImpl implements RecordingAppDao {
  // Shared by every adapter and query. All writes begin and end their transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;

  private final EntityDeletionOrUpdateAdapter<Record> __deletionAdapterOfRecord;

  private final EntityDeletionOrUpdateAdapter<Record> __updateAdapterOfRecord;

  public RecordingAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness clash replace the stored row instead of raising an error,
        // so insert can overwrite a clashing row.
        return "INSERT OR REPLACE INTO `recording_app` (`packageName`,`limitedTime`,`startTime`,`consumedTime`,`lastStartTime`,`alerted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindString(1, value.getPackageName());
        // The four time values are bound as raw longs in the order limitedTime, startTime,
        // consumedTime, lastStartTime, matching the column list. No unit conversion happens here.
        stmt.bindLong(2, value.getLimitedTime());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getConsumedTime());
        stmt.bindLong(5, value.getLastStartTime());
        // alerted binds 1 for true and 0 for false.
        stmt.bindLong(6, value.getAlerted() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // Matches on packageName alone, so only that field of the passed Record matters.
        return "DELETE FROM `recording_app` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindString(1, value.getPackageName());
      }
    };
    this.__updateAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint clash. The thrown exception stops the
        // caller's transaction before it is marked successful.
        return "UPDATE OR ABORT `recording_app` SET `packageName` = ?,`limitedTime` = ?,`startTime` = ?,`consumedTime` = ?,`lastStartTime` = ?,`alerted` = ? WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindString(1, value.getPackageName());
        stmt.bindLong(2, value.getLimitedTime());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getConsumedTime());
        stmt.bindLong(5, value.getLastStartTime());
        stmt.bindLong(6, value.getAlerted() ? 1 : 0);
        // Placeholder 7 is the WHERE key, taken from the same getter as placeholder 1. A Record
        // therefore updates the row with its own packageName and cannot move to a new name.
        stmt.bindString(7, value.getPackageName());
      }
    };
  }

  @Override
  public Object updateAll(final List<Record> records, final Continuation<? super Unit> continuation) {
    // The true flag selects Room's transaction context, and the caller suspends until the callable
    // returns Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All records update in one transaction: if the second of three throws, the first is
          // rolled back too.
          __updateAdapterOfRecord.handleMultiple(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Record record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A Record with no stored row updates zero rows, and that is not an error.
          __updateAdapterOfRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Record record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Any exception skips setTransactionSuccessful, and endTransaction in finally then rolls
          // the insert back.
          __insertionAdapterOfRecord.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Record record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByPackageName(final String packageName, final Continuation<? super Record> continuation) {
    final String _sql = "SELECT * FROM recording_app WHERE packageName = ?";
    // Acquired with one argument slot, which is filled before execution so the callable only
    // reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    // Cancelling the caller's coroutine can cancel the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Record>() {
      @Override
      public Record call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed from SELECT *, and a
          // missing column throws.
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLimitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfConsumedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "consumedTime");
          final int _cursorIndexOfLastStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStartTime");
          final int _cursorIndexOfAlerted = CursorUtil.getColumnIndexOrThrow(_cursor, "alerted");
          final Record _result;
          // Only the first row is read. With no match the result is null, which the suspending
          // caller receives as a null Record.
          if(_cursor.moveToFirst()) {
            _result = new Record(_cursor.getString(_cursorIndexOfPackageName), _cursor.getLong(_cursorIndexOfLimitedTime),
                _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfConsumedTime),
                _cursor.getLong(_cursorIndexOfLastStartTime), _cursor.getInt(_cursorIndexOfAlerted) != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally because this statement is used for a single read.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Record>> observeAll() {
    // The query has no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM recording_app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches recording_app and re-runs the callable after each invalidating write, emitting
    // a fresh list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"recording_app"}, new Callable<List<Record>>() {
      @Override
      public List<Record> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLimitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfConsumedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "consumedTime");
          final int _cursorIndexOfLastStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStartTime");
          final int _cursorIndexOfAlerted = CursorUtil.getColumnIndexOrThrow(_cursor, "alerted");
          // Capacity matches the row count, so the list is not regrown.
          final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Record _item = new Record(_cursor.getString(_cursorIndexOfPackageName), _cursor.getLong(_cursorIndexOfLimitedTime),
                _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfConsumedTime),
                _cursor.getLong(_cursorIndexOfLastStartTime), _cursor.getInt(_cursorIndexOfAlerted) != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is kept for every re-run of the flow and released only when the callable
        // is finalized.
        _statement.release();
      }
    });
  }
}
