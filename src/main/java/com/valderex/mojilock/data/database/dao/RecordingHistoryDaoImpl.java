/*
 * Stores RecordHistory objects in the recording_history table, where the update statement matches
 * rows by startTime alone. Insert and update run in database transactions on Room's coroutine
 * executor. findByPackageAndTime is a suspending single-row lookup. findByPackageAndTimeRange is a
 * blocking read that returns a list directly on the calling thread. overTime is stored as 1 or 0
 * and read back as true for any nonzero value.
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
import com.valderex.mojilock.model.RecordHistory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingHistoryDaoImpl implements RecordingHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordHistory> __insertionAdapterOfRecordHistory;

  private final EntityDeletionOrUpdateAdapter<RecordHistory> __updateAdapterOfRecordHistory;

  public RecordingHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordHistory = new EntityInsertionAdapter<RecordHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness clash replace the stored row rather than fail the insert.
        return "INSERT OR REPLACE INTO `recording_history` (`startTime`,`packageName`,`limitedTime`,`endTime`,`overTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordHistory value) {
        stmt.bindLong(1, value.getStartTime());
        stmt.bindString(2, value.getPackageName());
        stmt.bindLong(3, value.getLimitedTime());
        stmt.bindLong(4, value.getEndTime());
        // overTime binds 1 for true and 0 for false.
        stmt.bindLong(5, value.getOverTime() ? 1 : 0);
      }
    };
    this.__updateAdapterOfRecordHistory = new EntityDeletionOrUpdateAdapter<RecordHistory>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause checks startTime only, so the row changed is the one with this
        // startTime, whatever its packageName.
        return "UPDATE OR ABORT `recording_history` SET `startTime` = ?,`packageName` = ?,`limitedTime` = ?,`endTime` = ?,`overTime` = ? WHERE `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordHistory value) {
        stmt.bindLong(1, value.getStartTime());
        stmt.bindString(2, value.getPackageName());
        stmt.bindLong(3, value.getLimitedTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getOverTime() ? 1 : 0);
        // Placeholder 6 repeats getStartTime(), so update cannot change a row's startTime. Only
        // the other four columns take new values.
        stmt.bindLong(6, value.getStartTime());
      }
    };
  }

  @Override
  public Object insert(final RecordHistory history, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context and suspends the caller until
    // it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert
          // back.
          __insertionAdapterOfRecordHistory.insert(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RecordHistory history, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row has this startTime, zero rows change and no error is raised.
          __updateAdapterOfRecordHistory.handle(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByPackageAndTime(final String packageName, final long timeMills, final Continuation<? super RecordHistory> continuation) {
    // Both the package and the exact startTime must match, so a time off by 1 finds nothing.
    final String _sql = "SELECT * FROM recording_history WHERE packageName = ? AND startTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    // Placeholders are bound in SQL order: packageName first, then the time.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeMills);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RecordHistory>() {
      @Override
      public RecordHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLimitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfOverTime = CursorUtil.getColumnIndexOrThrow(_cursor, "overTime");
          final RecordHistory _result;
          // Reads only the first matching row and returns null when there is none.
          if(_cursor.moveToFirst()) {
            _result = new RecordHistory(_cursor.getLong(_cursorIndexOfStartTime), _cursor.getString(_cursorIndexOfPackageName),
                _cursor.getLong(_cursorIndexOfLimitedTime), _cursor.getLong(_cursorIndexOfEndTime),
                _cursor.getInt(_cursorIndexOfOverTime) != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally since this statement serves a single read.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<RecordHistory> findByPackageAndTimeRange(final String packageName, final long startTimeMills, final long endTimeMills) {
    // Both bounds are inclusive. With 1000 and 2000, rows starting at 1000 and at 2000 are
    // returned, and a row at 2001 is not.
    final String _sql = "SELECT * FROM recording_history WHERE packageName = ? AND startTime >= ? AND startTime<= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimeMills);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimeMills);
    // Room checks that this blocking read is not crossing into a suspending transaction from
    // another coroutine context, and throws if it is.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, so the caller picks the thread; the method does not
    // switch.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfLimitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfOverTime = CursorUtil.getColumnIndexOrThrow(_cursor, "overTime");
      // An empty range gives an empty list, never null.
      final List<RecordHistory> _result = new ArrayList<RecordHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordHistory _item = new RecordHistory(_cursor.getLong(_cursorIndexOfStartTime), _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getLong(_cursorIndexOfLimitedTime), _cursor.getLong(_cursorIndexOfEndTime),
            _cursor.getInt(_cursorIndexOfOverTime) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are both freed once the list is built, even when reading throws.
      _statement.release();
    }
  }
}
