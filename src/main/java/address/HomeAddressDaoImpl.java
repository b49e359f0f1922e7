/*
 * Stores the home address in the address table through Room and reads it back as a Flow. Writes go
 * through an INSERT OR REPLACE adapter that binds seven string fields in column order, or through
 * a shared DELETE that clears the table. Each write runs in its own transaction. The read side
 * selects at most one row and reruns whenever the address table changes, so clearing the table
 * makes the Flow emit null.
 */
package address;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.address.model.HomeAddressDB;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HomeAddressDaoImpl implements HomeAddressDao {
  private final RoomDatabase database;

  /**
   * Holds the insert statement and its binding; insert passes a single address to it.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Reusable DELETE of every address row, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement deleteStatement;

  public HomeAddressDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means an address whose key matches a stored row replaces that row.
        // Bind indexes 1 to 7 follow this column list, from id through state.
        return "INSERT OR REPLACE INTO `address` (`id`,`country`,`line1`,`line2`,`city`,`postCode`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      // Every field is nullable text bound as NULL or as a string. For example, an address without
      // line2 stores NULL at index 4, not an empty string.
      protected void bind(SupportSQLiteStatement statement, HomeAddressDB entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountry());
        }
        if (entity.getLine1() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLine1());
        }
        if (entity.getLine2() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLine2());
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getPostCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPostCode());
        }
        if (entity.getState() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getState());
        }
      }

      // The adapter calls this untyped overload; the cast forwards to the typed bind and throws
      // ClassCastException for anything that is not a HomeAddressDB.
      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (HomeAddressDB) entity);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM address";
      }
    };
  }

  public static List getConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one address in a transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back.
   */
  public Object insert(final HomeAddressDB address, final Continuation continuation) {
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable() {
      public Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(address);
          database.setTransactionSuccessful();
          Unit unit = Unit.INSTANCE;
          return unit;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes every address row. The Flow from get then reruns, finds no row and emits null.
   */
  public Object deleteAll(final Continuation continuation) {
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable() {
      public Unit call() {
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        Unit unit;
        try {
          database.beginTransaction();
          try {
            _stmt.execute();
            database.setTransactionSuccessful();
            unit = Unit.INSTANCE;
            return unit;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement goes back to its pool even if
          // execute or the transaction throws.
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  public Flow get() {
    // With LIMIT 1 and no ORDER BY, if the table ever holds several addresses, which one is
    // emitted depends on SQLite's row order.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM address LIMIT 1", 0);
    // Watching the address table means any insert or delete through this DAO makes the callable
    // run again and emit the current row.
    return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[] {"address"}, new Callable() {
      public HomeAddressDB call() {
        HomeAddressDB _result;
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          int _cursorIndexOfLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "line1");
          int _cursorIndexOfLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "line2");
          int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postCode");
          int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // An empty table skips this branch, so the Flow emits null rather than throwing.
          if (_cursor.moveToFirst()) {
            String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            String _tmpLine1;
            if (_cursor.isNull(_cursorIndexOfLine1)) {
              _tmpLine1 = null;
            } else {
              _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
            }
            String _tmpLine2;
            if (_cursor.isNull(_cursorIndexOfLine2)) {
              _tmpLine2 = null;
            } else {
              _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
            }
            String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            String _tmpPostCode;
            if (_cursor.isNull(_cursorIndexOfPostCode)) {
              _tmpPostCode = null;
            } else {
              _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
            }
            String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _result = new HomeAddressDB(_tmpId, _tmpCountry, _tmpLine1, _tmpLine2, _tmpCity, _tmpPostCode, _tmpState);
          } else {
            _result = null;
          }
          // Returning inside try still runs the finally, so the cursor is closed on both the found
          // and the empty path.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused by every rerun and is released only when this callable is
      // finalized.
      protected void finalize() {
        statement.release();
      }
    });
  }
}
