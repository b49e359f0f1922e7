/*
 * Implements PreviousChargeDao as a Room-style DAO over the charges_previous table, which stores
 * one ChargingSessionDB per row across twenty columns. insertAll writes a batch synchronously in
 * one transaction with replace-on-conflict. pagingSource returns a LimitOffsetPagingSource over
 * sessions overlapping a time window, newest finish first and optionally limited to one car.
 * deleteAll clears the table as a suspend call. The write binder and the row reader are mirror
 * images: DateConverter turns dates into Long timestamps, Booleans become 0/1 integers, and
 * pagingKey is stored last and set on the entity after construction.
 */
package app.fake.sessions;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.room.paging.LimitOffsetPagingSource;

import io.dalvevio.android.repo.db.DateConverter;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import io.dalvevio.android.sessions.model.ChargingSessionDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PreviousChargeDaoImpl implements PreviousChargeDao {
    /**
     * Used in both directions: toTimestamp when binding startTime and finishTime, and toDate when
     * reading them back.
     */
    private final DateConverter __dateConverter = new DateConverter();

    private final RoomDatabase __db;
    /**
     * Pooled DELETE statement; each use pairs acquire with release.
     */
    private final SharedSQLiteStatement __deleteAdapterOfChargingSessionDB;
    private final EntityInsertionAdapter<ChargingSessionDB> __insertAdapterOfChargingSessionDB;

    public PreviousChargeDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfChargingSessionDB = new EntityInsertionAdapter<ChargingSessionDB>(database) {
            @Override
            protected String createQuery() {
                // Twenty columns, with pagingKey last; the bind positions in bind() and the reads
                // in convertRows must stay aligned with this list.
                return "INSERT OR REPLACE INTO `charges_previous` (`sessionId`,`productId`,`startTime`,`finishTime`,`currencyCode`,`totalCost`,`pluginFee`,`energyChargedWh`,`activeChargeMs`,`energyChargedGridWh`,`energyChargedSolarWh`,`moneyCostSolarSavings`,`isPreconditioning`,`preconditionDurationInSeconds`,`moneyCostTotalSavingsVsRegularCable`,`carbonSavedVsRegularCableGrams`,`carId`,`carMakeModel`,`carName`,`pagingKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            protected void bindEntity(SupportSQLiteStatement statement, ChargingSessionDB entity) {
                bind(statement, entity);
            }

            protected void bind(SupportSQLiteStatement statement, ChargingSessionDB entity) {
                if (entity.getSessionId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSessionId());
                }
                if (entity.getProductId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProductId());
                }
                // Whatever toTimestamp returns is stored; a null result becomes SQL NULL, and
                // pagingSource then never matches that row because its comparisons with NULL are
                // not true.
                Long startTimestamp = PreviousChargeDaoImpl.this.__dateConverter.toTimestamp(entity.getStartTime());
                if (startTimestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, startTimestamp.longValue());
                }
                Long finishTimestamp = PreviousChargeDaoImpl.this.__dateConverter.toTimestamp(entity.getFinishTime());
                if (finishTimestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, finishTimestamp.longValue());
                }
                if (entity.getCurrencyCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCurrencyCode());
                }
                if (entity.getTotalCost() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTotalCost());
                }
                if (entity.getPluginFee() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPluginFee());
                }
                if (entity.getEnergyChargedWh() == null) {
                    statement.bindNull(8);
                } else {
                    // Float values are widened with floatValue into bindDouble and stored as REAL;
                    // the widening is exact, so getFloat on read returns the same float, for
                    // example 12.5f.
                    statement.bindDouble(8, entity.getEnergyChargedWh().floatValue());
                }
                if (entity.getActiveChargeMs() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getActiveChargeMs().longValue());
                }
                if (entity.getEnergyChargedGridWh() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, entity.getEnergyChargedGridWh().floatValue());
                }
                if (entity.getEnergyChargedSolarWh() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, entity.getEnergyChargedSolarWh().floatValue());
                }
                if (entity.getMoneyCostSolarSavings() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getMoneyCostSolarSavings());
                }
                // Booleans are stored as 0/1 integers
                Integer preconditioning = entity.isPreconditioning() == null ? null : Integer.valueOf(entity.isPreconditioning().booleanValue() ? 1 : 0);
                if (preconditioning == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, preconditioning.intValue());
                }
                if (entity.getPreconditionDurationInSeconds() == null) {
                    statement.bindNull(14);
                } else {
                    // Integer durations and carbon grams are stored through bindLong from their
                    // int value.
                    statement.bindLong(14, entity.getPreconditionDurationInSeconds().intValue());
                }
                if (entity.getMoneyCostTotalSavingsVsRegularCable() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getMoneyCostTotalSavingsVsRegularCable().floatValue());
                }
                if (entity.getCarbonSavedVsRegularCableGrams() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getCarbonSavedVsRegularCableGrams().intValue());
                }
                if (entity.getCarId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getCarId());
                }
                if (entity.getCarMakeModel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getCarMakeModel());
                }
                if (entity.getCarName() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCarName());
                }
                // pagingKey is nullable and is not part of the constructor on read; convertRows
                // restores it separately with setPagingKey.
                if (entity.getPagingKey() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getPagingKey().longValue());
                }
            }
        };
        this.__deleteAdapterOfChargingSessionDB = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM charges_previous";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public PagingSource pagingSource(long since, long until, String carId) {
        // Selects sessions overlapping the open window (since, until). With since=100 and
        // until=200, a session from 50 to 150 matches, one from 200 to 250 does not (200 is not <
        // 200), and one from 20 to 100 does not (100 is not > 100). since and until must use the
        // same scale that DateConverter.toTimestamp writes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM charges_previous WHERE finishTime > ? AND startTime < ? AND (? IS NULL OR carId = ?) ORDER BY finishTime DESC", 4);
        query.bindLong(1, since);
        query.bindLong(2, until);
        // carId fills both placeholders. When it is null, ? IS NULL is true and the car filter
        // is off; otherwise it is matched against the carId column.
        if (carId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, carId);
        }
        if (carId == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, carId);
        }
        // Room's LimitOffsetPagingSource applies LIMIT/OFFSET to this query for each page and
        // invalidates itself when charges_previous changes, so each load sees the current rows in
        // the ORDER BY order.
        return new LimitOffsetPagingSource(query, this.__db, "charges_previous") {
            @Override
            protected List convertRows(Cursor cursor) {
                int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int finishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishTime");
                int currencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode");
                int totalCostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalCost");
                int pluginFeeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pluginFee");
                int energyChargedWhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "energyChargedWh");
                int activeChargeMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeChargeMs");
                int energyChargedGridWhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "energyChargedGridWh");
                int energyChargedSolarWhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "energyChargedSolarWh");
                int moneyCostSolarSavingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moneyCostSolarSavings");
                int isPreconditioningIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPreconditioning");
                int preconditionDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preconditionDurationInSeconds");
                int moneyCostSavingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moneyCostTotalSavingsVsRegularCable");
                int carbonSavedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carbonSavedVsRegularCableGrams");
                int carIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carId");
                int carMakeModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carMakeModel");
                int carNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carName");
                int pagingKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pagingKey");
                // Presized to the page's row count, so the list usually does not need to grow
                // while rows are read.
                ArrayList sessions = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                    String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                    Long startTimestamp = cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex));
                    Date startTime = PreviousChargeDaoImpl.this.__dateConverter.toDate(startTimestamp);
                    Long finishTimestamp = cursor.isNull(finishTimeIndex) ? null : Long.valueOf(cursor.getLong(finishTimeIndex));
                    Date finishTime = PreviousChargeDaoImpl.this.__dateConverter.toDate(finishTimestamp);
                    String currencyCode = cursor.isNull(currencyCodeIndex) ? null : cursor.getString(currencyCodeIndex);
                    String totalCost = cursor.isNull(totalCostIndex) ? null : cursor.getString(totalCostIndex);
                    String pluginFee = cursor.isNull(pluginFeeIndex) ? null : cursor.getString(pluginFeeIndex);
                    Float energyChargedWh = cursor.isNull(energyChargedWhIndex) ? null : Float.valueOf(cursor.getFloat(energyChargedWhIndex));
                    Long activeChargeMs = cursor.isNull(activeChargeMsIndex) ? null : Long.valueOf(cursor.getLong(activeChargeMsIndex));
                    Float energyChargedGridWh = cursor.isNull(energyChargedGridWhIndex) ? null : Float.valueOf(cursor.getFloat(energyChargedGridWhIndex));
                    Float energyChargedSolarWh = cursor.isNull(energyChargedSolarWhIndex) ? null : Float.valueOf(cursor.getFloat(energyChargedSolarWhIndex));
                    String moneyCostSolarSavings = cursor.isNull(moneyCostSolarSavingsIndex) ? null : cursor.getString(moneyCostSolarSavingsIndex);
                    Integer preconditioningValue = cursor.isNull(isPreconditioningIndex) ? null : Integer.valueOf(cursor.getInt(isPreconditioningIndex));
                    // Non-zero reads back as TRUE, 0 as FALSE and NULL as null, reversing the 0/1
                    // encoding used in bind().
                    Boolean isPreconditioning = preconditioningValue == null ? null : Boolean.valueOf(preconditioningValue.intValue() != 0);
                    Integer preconditionDuration = cursor.isNull(preconditionDurationIndex) ? null : Integer.valueOf(cursor.getInt(preconditionDurationIndex));
                    Float moneyCostSavings = cursor.isNull(moneyCostSavingsIndex) ? null : Float.valueOf(cursor.getFloat(moneyCostSavingsIndex));
                    Integer carbonSaved = cursor.isNull(carbonSavedIndex) ? null : Integer.valueOf(cursor.getInt(carbonSavedIndex));
                    String carId = cursor.isNull(carIdIndex) ? null : cursor.getString(carIdIndex);
                    String carMakeModel = cursor.isNull(carMakeModelIndex) ? null : cursor.getString(carMakeModelIndex);
                    String carName = cursor.isNull(carNameIndex) ? null : cursor.getString(carNameIndex);
                    // The constructor takes nineteen fields; pagingKey, the twentieth column, is
                    // applied on the next line.
                    ChargingSessionDB chargingSessionDB = new ChargingSessionDB(sessionId, productId, startTime, finishTime, currencyCode, totalCost, pluginFee, energyChargedWh, activeChargeMs, energyChargedGridWh, energyChargedSolarWh, moneyCostSolarSavings, isPreconditioning, preconditionDuration, moneyCostSavings, carbonSaved, carId, carMakeModel, carName);
                    chargingSessionDB.setPagingKey(cursor.isNull(pagingKeyIndex) ? null : Long.valueOf(cursor.getLong(pagingKeyIndex)));
                    sessions.add(chargingSessionDB);
                }
                return sessions;
            }
        };
    }

    @Override
    public void insertAll(List<? extends ChargingSessionDB> sessions) {
        // This blocking method opens its own transaction on the calling thread, so it first checks
        // that it is not running inside a suspending Room transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in under one transaction: an exception on any element rolls back
            // every row of the batch, and a later element that conflicts with an earlier one
            // replaces it.
            this.__insertAdapterOfChargingSessionDB.insert(sessions);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object deleteAll(Continuation<Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same shape as the insert path: the pooled statement is released in the outer
                // finally, and the delete commits only if executeUpdateDelete returns normally.
                SupportSQLiteStatement statement = PreviousChargeDaoImpl.this.__deleteAdapterOfChargingSessionDB.acquire();
                try {
                    PreviousChargeDaoImpl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        PreviousChargeDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PreviousChargeDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    PreviousChargeDaoImpl.this.__deleteAdapterOfChargingSessionDB.release(statement);
                }
            }
        }, continuation);
    }
}
