/*
 * Implements CurrencyDao on a Room database over the currencies table. The constructor prepares
 * three statements against the same database: an upsert adapter, a delete-by-code adapter and a
 * shared delete-all statement. The two reads bind a query once and wrap it in
 * CoroutinesRoom.createFlow, which re-runs the mapping callable whenever the currencies table
 * changes and emits the freshly mapped CurrencyDB values. The two writes go through
 * CoroutinesRoom.execute, which suspends the caller through the passed Continuation while the
 * callable runs its statement inside an explicit transaction.
 */
package currency;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.dalvevio.android.currency.model.CurrencyDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

public final class CurrencyDaoImpl implements CurrencyDao {
    /**
     * Database that every query, adapter, shared statement and transaction in this class is bound
     * to.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT OR REPLACE statement that insertAll runs for each entity in the
     * list.
     */
    private final EntityInsertionAdapter __insertAdapterOfCurrencyDB;
    /**
     * Deletes a single row matched by currencyCode, binding only that key.
     */
    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfCurrencyDB;
    /**
     * Statement reused across deleteAll calls; each acquire must be paired with a release so the
     * next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    @Override
    public Flow getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM currencies", 0);
        // inTransaction is false, and the table list names currencies, so any write to that table
        // makes the flow re-query and emit again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"currencies"}, new Callable<List<? extends CurrencyDB>>() {
            @Override
            public List<? extends CurrencyDB> call() {
                // Runs the query without sorting the cursor and without a cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Column positions are looked up by name once per run, so the mapping does not
                    // depend on the column order that SELECT * returns.
                    final int _columnIndexOfCurrencyCode = CursorUtil.getColumnIndex(_cursor, "currencyCode");
                    final int _columnIndexOfMainUnitSymbol = CursorUtil.getColumnIndex(_cursor, "mainUnitSymbol");
                    final int _columnIndexOfSubUnitSymbol = CursorUtil.getColumnIndex(_cursor, "subUnitSymbol");
                    final int _columnIndexOfMainUnitName = CursorUtil.getColumnIndex(_cursor, "mainUnitName");
                    final int _columnIndexOfSubUnitName = CursorUtil.getColumnIndex(_cursor, "subUnitName");
                    final int _columnIndexOfMainUnitPlural = CursorUtil.getColumnIndex(_cursor, "mainUnitPlural");
                    final int _columnIndexOfSubUnitPlural = CursorUtil.getColumnIndex(_cursor, "subUnitPlural");
                    final int _columnIndexOfUseMainUnitForTariffPrice = CursorUtil.getColumnIndex(_cursor, "useMainUnitForTariffPrice");
                    // The row count presizes the list; an empty table yields an empty list rather
                    // than null.
                    final List<CurrencyDB> _result = new ArrayList<CurrencyDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CurrencyDB _item;
                        final String _tmpCurrencyCode;
                        // Each text column is checked with isNull, so an SQL NULL becomes a null
                        // field on CurrencyDB.
                        if (_cursor.isNull(_columnIndexOfCurrencyCode)) {
                            _tmpCurrencyCode = null;
                        } else {
                            _tmpCurrencyCode = _cursor.getString(_columnIndexOfCurrencyCode);
                        }
                        final String _tmpMainUnitSymbol;
                        if (_cursor.isNull(_columnIndexOfMainUnitSymbol)) {
                            _tmpMainUnitSymbol = null;
                        } else {
                            _tmpMainUnitSymbol = _cursor.getString(_columnIndexOfMainUnitSymbol);
                        }
                        final String _tmpSubUnitSymbol;
                        if (_cursor.isNull(_columnIndexOfSubUnitSymbol)) {
                            _tmpSubUnitSymbol = null;
                        } else {
                            _tmpSubUnitSymbol = _cursor.getString(_columnIndexOfSubUnitSymbol);
                        }
                        final String _tmpMainUnitName;
                        if (_cursor.isNull(_columnIndexOfMainUnitName)) {
                            _tmpMainUnitName = null;
                        } else {
                            _tmpMainUnitName = _cursor.getString(_columnIndexOfMainUnitName);
                        }
                        final String _tmpSubUnitName;
                        if (_cursor.isNull(_columnIndexOfSubUnitName)) {
                            _tmpSubUnitName = null;
                        } else {
                            _tmpSubUnitName = _cursor.getString(_columnIndexOfSubUnitName);
                        }
                        final String _tmpMainUnitPlural;
                        if (_cursor.isNull(_columnIndexOfMainUnitPlural)) {
                            _tmpMainUnitPlural = null;
                        } else {
                            _tmpMainUnitPlural = _cursor.getString(_columnIndexOfMainUnitPlural);
                        }
                        final String _tmpSubUnitPlural;
                        if (_cursor.isNull(_columnIndexOfSubUnitPlural)) {
                            _tmpSubUnitPlural = null;
                        } else {
                            _tmpSubUnitPlural = _cursor.getString(_columnIndexOfSubUnitPlural);
                        }
                        final boolean _tmpUseMainUnitForTariffPrice;
                        final int _tmp;
                        // The boolean is stored as an integer: any nonzero value reads as true, so
                        // 1 gives true and 0 gives false.
                        _tmp = _cursor.getInt(_columnIndexOfUseMainUnitForTariffPrice);
                        _tmpUseMainUnitForTariffPrice = _tmp != 0;
                        _item = new CurrencyDB(_tmpCurrencyCode, _tmpMainUnitSymbol, _tmpSubUnitSymbol, _tmpMainUnitName, _tmpSubUnitName, _tmpMainUnitPlural, _tmpSubUnitPlural, _tmpUseMainUnitForTariffPrice);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Flow get(final String currencyCode) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM currencies WHERE currencyCode = ?", 1);
        int _argIndex = 1;
        if (currencyCode == null) {
            // A null code binds SQL NULL, and "currencyCode = NULL" matches no row, so the flow
            // then emits null.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, currencyCode);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"currencies"}, new Callable<CurrencyDB>() {
            @Override
            public CurrencyDB call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _columnIndexOfCurrencyCode = CursorUtil.getColumnIndex(_cursor, "currencyCode");
                    final int _columnIndexOfMainUnitSymbol = CursorUtil.getColumnIndex(_cursor, "mainUnitSymbol");
                    final int _columnIndexOfSubUnitSymbol = CursorUtil.getColumnIndex(_cursor, "subUnitSymbol");
                    final int _columnIndexOfMainUnitName = CursorUtil.getColumnIndex(_cursor, "mainUnitName");
                    final int _columnIndexOfSubUnitName = CursorUtil.getColumnIndex(_cursor, "subUnitName");
                    final int _columnIndexOfMainUnitPlural = CursorUtil.getColumnIndex(_cursor, "mainUnitPlural");
                    final int _columnIndexOfSubUnitPlural = CursorUtil.getColumnIndex(_cursor, "subUnitPlural");
                    final int _columnIndexOfUseMainUnitForTariffPrice = CursorUtil.getColumnIndex(_cursor, "useMainUnitForTariffPrice");
                    final CurrencyDB _result;
                    // Only the first row is mapped. When no row matches, the emitted value is
                    // null, not an exception.
                    if (_cursor.moveToFirst()) {
                        final String _tmpCurrencyCode;
                        if (_cursor.isNull(_columnIndexOfCurrencyCode)) {
                            _tmpCurrencyCode = null;
                        } else {
                            _tmpCurrencyCode = _cursor.getString(_columnIndexOfCurrencyCode);
                        }
                        final String _tmpMainUnitSymbol;
                        if (_cursor.isNull(_columnIndexOfMainUnitSymbol)) {
                            _tmpMainUnitSymbol = null;
                        } else {
                            _tmpMainUnitSymbol = _cursor.getString(_columnIndexOfMainUnitSymbol);
                        }
                        final String _tmpSubUnitSymbol;
                        if (_cursor.isNull(_columnIndexOfSubUnitSymbol)) {
                            _tmpSubUnitSymbol = null;
                        } else {
                            _tmpSubUnitSymbol = _cursor.getString(_columnIndexOfSubUnitSymbol);
                        }
                        final String _tmpMainUnitName;
                        if (_cursor.isNull(_columnIndexOfMainUnitName)) {
                            _tmpMainUnitName = null;
                        } else {
                            _tmpMainUnitName = _cursor.getString(_columnIndexOfMainUnitName);
                        }
                        final String _tmpSubUnitName;
                        if (_cursor.isNull(_columnIndexOfSubUnitName)) {
                            _tmpSubUnitName = null;
                        } else {
                            _tmpSubUnitName = _cursor.getString(_columnIndexOfSubUnitName);
                        }
                        final String _tmpMainUnitPlural;
                        if (_cursor.isNull(_columnIndexOfMainUnitPlural)) {
                            _tmpMainUnitPlural = null;
                        } else {
                            _tmpMainUnitPlural = _cursor.getString(_columnIndexOfMainUnitPlural);
                        }
                        final String _tmpSubUnitPlural;
                        if (_cursor.isNull(_columnIndexOfSubUnitPlural)) {
                            _tmpSubUnitPlural = null;
                        } else {
                            _tmpSubUnitPlural = _cursor.getString(_columnIndexOfSubUnitPlural);
                        }
                        final boolean _tmpUseMainUnitForTariffPrice;
                        final int _tmp;
                        _tmp = _cursor.getInt(_columnIndexOfUseMainUnitForTariffPrice);
                        _tmpUseMainUnitForTariffPrice = _tmp != 0;
                        _result = new CurrencyDB(_tmpCurrencyCode, _tmpMainUnitSymbol, _tmpSubUnitSymbol, _tmpMainUnitName, _tmpSubUnitName, _tmpMainUnitPlural, _tmpSubUnitPlural, _tmpUseMainUnitForTariffPrice);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Prepares all statement builders against the same database before any DAO method runs.
     */
    public CurrencyDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCurrencyDB = new EntityInsertionAdapter<CurrencyDB>(__db) {
            @Override
            protected String createQuery() {
                // A row that conflicts on a unique key is replaced instead of failing, so
                // inserting a currency that already exists overwrites it.
                return "INSERT OR REPLACE INTO `currencies` (`currencyCode`,`mainUnitSymbol`,`subUnitSymbol`,`mainUnitName`,`subUnitName`,`mainUnitPlural`,`subUnitPlural`,`useMainUnitForTariffPrice`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final CurrencyDB entity) {
                if (entity.getCurrencyCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCurrencyCode());
                }
                if (entity.getMainUnitSymbol() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMainUnitSymbol());
                }
                if (entity.getSubUnitSymbol() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSubUnitSymbol());
                }
                if (entity.getMainUnitName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMainUnitName());
                }
                if (entity.getSubUnitName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSubUnitName());
                }
                if (entity.getMainUnitPlural() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMainUnitPlural());
                }
                if (entity.getSubUnitPlural() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSubUnitPlural());
                }
                // Writes true as 1 and false as 0, matching the nonzero test used when reading.
                statement.bindLong(8, (long) (entity.getUseMainUnitForTariffPrice() ? 1 : 0));
            }
        };
        this.__deleteAdapterOfCurrencyDB = new EntityDeletionOrUpdateAdapter<CurrencyDB>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `currencies` WHERE `currencyCode` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final CurrencyDB entity) {
                // The key is bound the same way as in the read path, so a null code binds SQL
                // NULL.
                if (entity.getCurrencyCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCurrencyCode());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row and needs no bound arguments.
                final String _query = "DELETE FROM currencies";
                return _query;
            }
        };
    }

    /**
     * The DAO uses no type converters, so an empty list is reported.
     */
    public static List getConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List entities,
                            final Continuation continuation) {
        // Passing true for inTransaction lets Room run the callable on its transaction executor;
        // the result is either Unit or a suspension marker for the Continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The explicit transaction makes the whole list atomic: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row.
                __db.beginTransaction();
                try {
                    __insertAdapterOfCurrencyDB.insert(entities);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction begins and released in the
                // outer finally, so it returns to the shared slot even when the delete or the
                // commit fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // The affected-row count is ignored; an already empty table still
                        // completes with Unit.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }
}
