/*
 * Stores LimitedApp objects in the limited_app table, where delete and update match rows by name.
 * The constructor builds one insert, one delete and one update statement adapter over the shared
 * database. Each write method runs its adapter inside a database transaction on Room's coroutine
 * executor and returns Unit. observeAll re-reads the table whenever Room reports it changed, while
 * countAll is a one-shot read.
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
import com.valderex.mojilock.model.LimitedApp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LimitedAppDaoImpl implements LimitedAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LimitedApp> __insertionAdapterOfLimitedApp;

  private final EntityDeletionOrUpdateAdapter<LimitedApp> __deletionAdapterOfLimitedApp;

  private final EntityDeletionOrUpdateAdapter<LimitedApp> __updateAdapterOfLimitedApp;

  public LimitedAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLimitedApp = new EntityInsertionAdapter<LimitedApp>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that breaks a uniqueness constraint remove the clashing row
        // and store the new one instead of failing.
        return "INSERT OR REPLACE INTO `limited_app` (`name`,`enable`,`forceExit`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LimitedApp value) {
        stmt.bindString(1, value.getName());
        // Placeholders follow the column list in the query. enable and forceExit become 1 for true
        // and 0 for false, so a disabled app with forced exit binds 0 and 1.
        stmt.bindLong(2, value.getEnable() ? 1 : 0);
        stmt.bindLong(3, value.getForceExit() ? 1 : 0);
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfLimitedApp = new EntityDeletionOrUpdateAdapter<LimitedApp>(__db) {
      @Override
      public String createQuery() {
        // Only the name is bound, so a LimitedApp whose other fields differ from the stored row
        // still deletes it.
        return "DELETE FROM `limited_app` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LimitedApp value) {
        stmt.bindString(1, value.getName());
      }
    };
    this.__updateAdapterOfLimitedApp = new EntityDeletionOrUpdateAdapter<LimitedApp>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement. The exception then leaves the
        // transaction unmarked, so it rolls back.
        return "UPDATE OR ABORT `limited_app` SET `name` = ?,`enable` = ?,`forceExit` = ?,`time` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LimitedApp value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getEnable() ? 1 : 0);
        stmt.bindLong(3, value.getForceExit() ? 1 : 0);
        stmt.bindLong(4, value.getTime());
        // The WHERE key comes from the same getName() as the SET value, so an update can never
        // rename a row. An object whose name has no row changes nothing.
        stmt.bindString(5, value.getName());
      }
    };
  }

  @Override
  public Object insertAll(final List<LimitedApp> limited, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context, and the method suspends until
    // it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, endTransaction in finally runs without setTransactionSuccessful, so
        // none of the list is kept. For three apps where the third fails, the first two are rolled
        // back as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLimitedApp.insert(limited);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final LimitedApp limited, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLimitedApp.handle(limited);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAll(final List<LimitedApp> limited, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is updated by its own name under the one transaction, so a failure on any
          // element undoes the updates before it.
          __updateAdapterOfLimitedApp.handleMultiple(limited);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final LimitedApp limited, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLimitedApp.handle(limited);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<LimitedApp>> observeAll() {
    // Rows come newest first by time, so a row with time 200 lists before one with time 100.
    final String _sql = "SELECT * FROM limited_app ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the read outside a transaction. Room re-runs the callable and emits a
    // new list whenever a write invalidates limited_app.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"limited_app"}, new Callable<List<LimitedApp>>() {
      @Override
      public List<LimitedApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfForceExit = CursorUtil.getColumnIndexOrThrow(_cursor, "forceExit");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<LimitedApp> _result = new ArrayList<LimitedApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // The int columns are decoded with != 0, the inverse of the 1/0 binding used on write.
            final LimitedApp _item = new LimitedApp(_cursor.getString(_cursorIndexOfName),
                _cursor.getInt(_cursorIndexOfEnable) != 0, _cursor.getInt(_cursorIndexOfForceExit) != 0,
                _cursor.getLong(_cursorIndexOfTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement serves every re-run of the flow's query, so it is released only when
        // the callable itself is finalized, not after each read.
        _statement.release();
      }
    });
  }

  @Override
  public Object countAll(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM limited_app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // COUNT(*) yields one row holding a number, so an empty table gives 0. A NULL cell or
            // an absent row would map to null.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the statement in observeAll, this one runs once, so it is released together
          // with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }
}
