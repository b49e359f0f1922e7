/*
 * Implements ChargeStatsDao as a Room-style DAO over the charge_stats table. insertSummary
 * flattens a ChargeStatsInfo into eleven columns: its stats list becomes JSON text and its
 * CombinedStats totals fill five columns. observeSummary rebuilds one ChargeStatsInfo from those
 * columns and re-emits it whenever the table changes. Writes and existsSummary run once through
 * CoroutinesRoom.execute, which resumes the caller's continuation with the result. Both writes
 * wrap their statement in an explicit transaction that commits only after the statement succeeds.
 */
package app.fake.sessions;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.dalvevio.android.repo.db.ArrayListConverter;

import app.stats.ChargeStatsInfo;
import app.stats.CombinedStats;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChargeStatsDaoImpl implements ChargeStatsDao {
    /**
     * Shared by the write and read paths: toJson turns the stats list into the text stored in
     * column 6, and fromJson turns that text back into an ArrayList.
     */
    private final ArrayListConverter __arrayListConverter = new ArrayListConverter();

    private final RoomDatabase __db;
    /**
     * Compiled once and pooled, so each use must pair acquire with release.
     */
    private final SharedSQLiteStatement __deleteAdapterOfChargeStatsInfo;
    private final EntityInsertionAdapter<ChargeStatsInfo> __insertAdapterOfChargeStatsInfo;

    public ChargeStatsDaoImpl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE means a row that conflicts with an existing one under the table's
        // constraints replaces it, so re-inserting a summary overwrites rather than fails.
        this.__insertAdapterOfChargeStatsInfo = new EntityInsertionAdapter<ChargeStatsInfo>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `charge_stats` (`carId`,`year`,`month`,`day`,`range`,`stats`,`energyChargedTotalWh`,`solarEnergyChargedWh`,`activeChargeMs`,`currencyCode`,`moneyCostTotal`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            protected void bindEntity(SupportSQLiteStatement statement, ChargeStatsInfo entity) {
                bind(statement, entity);
            }

            // Bind positions 1 to 11 must follow the column order in createQuery exactly;
            // reordering either side silently stores values in the wrong columns.
            protected void bind(SupportSQLiteStatement statement, ChargeStatsInfo entity) {
                if (entity.getCarId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCarId());
                }
                statement.bindLong(2, entity.getYear());
                statement.bindLong(3, entity.getMonth());
                statement.bindLong(4, entity.getDay());
                if (entity.getRange() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getRange());
                }
                // A null JSON result from the converter is stored as SQL NULL, and on read that
                // NULL is handed back to fromJson as null.
                String statsJson = ChargeStatsDaoImpl.this.__arrayListConverter.toJson(entity.getStats());
                if (statsJson == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, statsJson);
                }
                // getTotalStats() is dereferenced without a check, so every inserted entity must
                // carry totals; its five fields become columns 7 to 11.
                CombinedStats totalStats = entity.getTotalStats();
                statement.bindLong(7, totalStats.getEnergyChargedTotalWh());
                statement.bindLong(8, totalStats.getSolarEnergyChargedWh());
                statement.bindLong(9, totalStats.getActiveChargeMs());
                if (totalStats.getCurrencyCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, totalStats.getCurrencyCode());
                }
                if (totalStats.getMoneyCostTotal() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, totalStats.getMoneyCostTotal());
                }
            }
        };
        this.__deleteAdapterOfChargeStatsInfo = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM charge_stats";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertSummary(final ChargeStatsInfo chargeStatsInfo, Continuation<Unit> continuation) {
        // The second argument runs the callable as a write inside Room's transaction handling; the
        // Object returned follows the suspend convention and completes with Unit.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only if insert returns normally; if insert
                // throws, endTransaction in the finally block rolls the write back.
                ChargeStatsDaoImpl.this.__db.beginTransaction();
                try {
                    ChargeStatsDaoImpl.this.__insertAdapterOfChargeStatsInfo.insert(chargeStatsInfo);
                    ChargeStatsDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChargeStatsDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The pooled statement is released in the outer finally even when the delete
                // throws, so the next deleteAll can reuse it.
                SupportSQLiteStatement statement = ChargeStatsDaoImpl.this.__deleteAdapterOfChargeStatsInfo.acquire();
                try {
                    ChargeStatsDaoImpl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ChargeStatsDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ChargeStatsDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ChargeStatsDaoImpl.this.__deleteAdapterOfChargeStatsInfo.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeSummary(int day, int month, int year, String range, String carId) {
        // The five placeholders are bound in the order day, month, year, range, carId, matching
        // the WHERE clause left to right.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM charge_stats WHERE day = ? AND month = ? AND year = ? AND range = ? AND carId = ?", 5);
        query.bindLong(1, day);
        query.bindLong(2, month);
        query.bindLong(3, year);
        // A null range or carId binds NULL, and in SQL "range = NULL" is never true, so a null
        // argument matches no row and the flow emits null.
        if (range == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, range);
        }
        if (carId == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, carId);
        }
        // Room re-runs the callable each time charge_stats is invalidated, so every insert or
        // deleteAll produces a fresh emission of the current row.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"charge_stats"}, new Callable<ChargeStatsInfo>() {
            @Override
            public ChargeStatsInfo call() {
                Cursor cursor = DBUtil.query(ChargeStatsDaoImpl.this.__db, query, false, null);
                try {
                    // Column positions are looked up by name on every emission; a missing column
                    // throws instead of reading a wrong index.
                    int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
                    int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "month");
                    int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int rangeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "range");
                    int statsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stats");
                    int energyChargedTotalWhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "energyChargedTotalWh");
                    int solarEnergyChargedWhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "solarEnergyChargedWh");
                    int activeChargeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeChargeMs");
                    int currencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode");
                    int moneyCostTotalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moneyCostTotal");
                    ChargeStatsInfo info = null;
                    // Only the first matching row is read; with no match, info stays null and null
                    // is emitted, and extra matches are ignored.
                    if (cursor.moveToFirst()) {
                        String rowCarId = cursor.isNull(carIdIndex) ? null : cursor.getString(carIdIndex);
                        int rowYear = cursor.getInt(yearIndex);
                        int rowMonth = cursor.getInt(monthIndex);
                        int rowDay = cursor.getInt(dayIndex);
                        String rowRange = cursor.isNull(rangeIndex) ? null : cursor.getString(rangeIndex);
                        String statsJson = cursor.isNull(statsIndex) ? null : cursor.getString(statsIndex);
                        ArrayList stats = ChargeStatsDaoImpl.this.__arrayListConverter.fromJson(statsJson);
                        long energyChargedTotalWh = cursor.getLong(energyChargedTotalWhIndex);
                        long solarEnergyChargedWh = cursor.getLong(solarEnergyChargedWhIndex);
                        long activeChargeMs = cursor.getLong(activeChargeMsIndex);
                        String currencyCode = cursor.isNull(currencyCodeIndex) ? null : cursor.getString(currencyCodeIndex);
                        String moneyCostTotal = cursor.isNull(moneyCostTotalIndex) ? null : cursor.getString(moneyCostTotalIndex);
                        // Reassembles the totals from the same five columns insertSummary wrote,
                        // in the argument order of CombinedStats.
                        CombinedStats totalStats = new CombinedStats(energyChargedTotalWh, solarEnergyChargedWh, activeChargeMs, currencyCode, moneyCostTotal);
                        info = new ChargeStatsInfo(rowCarId, rowYear, rowMonth, rowDay, rowRange, totalStats, stats);
                    }
                    return info;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused by every emission, so it is only released with the callable
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object existsSummary(int day, int month, int year, String range, String carId, Continuation<Boolean> continuation) {
        // EXISTS yields a single row holding 0 or 1, so no table row is materialised.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM charge_stats WHERE day = ? AND month = ? AND year = ? AND range = ? AND carId = ?)", 5);
        query.bindLong(1, day);
        query.bindLong(2, month);
        query.bindLong(3, year);
        if (range == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, range);
        }
        if (carId == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, carId);
        }
        // This is a one-shot read outside a transaction, and the cancellation signal lets a
        // cancelled coroutine abort the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Boolean exists = null;
                Cursor cursor = DBUtil.query(ChargeStatsDaoImpl.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        // A stored 1 becomes TRUE and 0 becomes FALSE; exists stays null only if
                        // the cursor has no row or a NULL value.
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            exists = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    return exists;
                } finally {
                    cursor.close();
                    // Unlike observeSummary, the query is used for a single read and is released
                    // as soon as that read finishes.
                    query.release();
                }
            }
        }, continuation);
    }
}
