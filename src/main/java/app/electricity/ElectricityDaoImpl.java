/*
 * Room storage for electricity suppliers and tariffs behind the TariffSource interface. Two
 * insertion adapters turn entities into INSERT OR REPLACE rows, two shared DELETE statements each
 * clear a whole table, and two flows re-read a table whenever Room reports a write to it. Direct
 * writes go through CoroutinesRoom.execute in their own transaction and resume the caller with
 * Unit, while saveSuppliers and removeTariffs run a TariffSourceHelper call inside
 * withTransaction. Price lists and the tariff definition are kept as text through the two
 * converters in both directions, and absent nullable values map to SQL NULL both ways.
 */
package app.electricity;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.electricity.model.ElectricitySupplierDB;
import io.dalvevio.android.electricity.model.ElectricityTariffDB;
import io.dalvevio.android.electricity.model.ElectricityTariffDefinitionDB;
import io.dalvevio.android.electricity.model.PromoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ElectricityDaoImpl implements TariffSource {

    /**
     * Every adapter, shared statement and query here is bound to this database, and all writes and
     * reads run against it.
     */
    private final RoomDatabase database;
    /**
     * Writes ElectricitySupplierDB rows; a conflict on a unique key replaces the stored row
     * instead of failing.
     */
    private final EntityInsertionAdapter supplierInsertAdapter;
    /**
     * Writes ElectricityTariffDB rows with the same replace-on-conflict rule, across all eighteen
     * columns.
     */
    private final EntityInsertionAdapter tariffInsertAdapter;
    /**
     * Converts the weekday and weekend price lists to text with toCsv on insert and back with
     * fromCsv on read.
     */
    private final io.dalvevio.android.repo.db.DoubleListConverter listConverter;
    /**
     * Converts the tariff definition to JSON text with toJson on insert and back with fromJson on
     * read.
     */
    private final io.dalvevio.android.repo.db.TariffDefinitionConverter definitionConverter;
    /**
     * Shared, argument-free DELETE of all suppliers; each use must acquire it and release it
     * afterwards so Room can hand it out again.
     */
    private final SharedSQLiteStatement deleteSuppliersStatement;
    /**
     * The same acquire-and-release pattern, clearing every row of electricity_tariffs.
     */
    private final SharedSQLiteStatement deleteTariffsStatement;

    /**
     * Wires all adapters and statements to the given database; Room asks each one for its SQL
     * through createQuery only when it first needs the statement.
     */
    public ElectricityDaoImpl(RoomDatabase __db) {
        this.listConverter = new io.dalvevio.android.repo.db.DoubleListConverter();
        this.definitionConverter = new io.dalvevio.android.repo.db.TariffDefinitionConverter();
        this.database = __db;
        this.supplierInsertAdapter = new EntityInsertionAdapter(__db) {

            @Override
            protected String createQuery() {
                // Nine placeholders in the listed column order; bindSupplier fills positions 1 to
                // 9 in that order, so a new column needs both the SQL and the binder changed.
                return "INSERT OR REPLACE INTO `electricity_suppliers` (`id`,`displayName`,`logoUrl`,`promo_id`,`promo_header`,`promo_body`,`promo_cta`,`promo_imageUrl`,`promo_destinationUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object p_collection) {
                this.bindSupplier(statement, (ElectricitySupplierDB) p_collection);
            }

            // Positions are 1-based; each nullable text field is bound as NULL rather than as a
            // string when missing, e.g. a supplier with no logo binds NULL at position 3.
            protected void bindSupplier(SupportSQLiteStatement statement, ElectricitySupplierDB entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }

                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }

                String logoUrl = entity.getLogoUrl();
                if (logoUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, logoUrl);
                }

                // The promo is flattened into six prefixed columns in the same row instead of a
                // separate table.
                PromoDTO promo = entity.getPromo();
                if (promo != null) {
                    // A present promo may still have null fields, each bound as NULL individually.
                    if (promo.getId() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, promo.getId());
                    }

                    if (promo.getHeader() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, promo.getHeader());
                    }

                    if (promo.getBody() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, promo.getBody());
                    }

                    if (promo.getCta() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, promo.getCta());
                    }

                    if (promo.getImageUrl() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, promo.getImageUrl());
                    }

                    if (promo.getDestinationUrl() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, promo.getDestinationUrl());
                    }
                } else {
                    // With no promo all six promo columns are NULL, which supplierFlow later reads
                    // back as a null promo.
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                }

            }
        };
        this.tariffInsertAdapter = new EntityInsertionAdapter(__db) {

            @Override
            protected String createQuery() {
                // Eighteen placeholders; bindTariff uses the same positions, with roomId first and
                // timeDependentPowerId last.
                return "INSERT OR REPLACE INTO `electricity_tariffs` (`roomId`,`id`,`supplierId`,`supplierDisplayName`,`tariffDisplayName`,`tariffDisplayInfo`,`tariffFullName`,`currencyUnit`,`currencyCode`,`logoUrl`,`weekdayTariff`,`weekendTariff`,`periodLengthInMinutes`,`hasSelectableFilters`,`timeZone`,`dualPricedTariff`,`definition`,`timeDependentPowerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object p_collection) {
                // Same per-element cast as the supplier adapter: elements must be
                // ElectricityTariffDB.
                this.bindTariff(statement, (ElectricityTariffDB) p_collection);
            }

            protected void bindTariff(SupportSQLiteStatement statement, ElectricityTariffDB entity) {
                if (entity.getRoomId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer roomId is unboxed and widened to a long; a null roomId binds
                    // NULL.
                    statement.bindLong(1, entity.getRoomId().intValue());
                }

                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }

                if (entity.getSupplierId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSupplierId());
                }

                if (entity.getSupplierDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSupplierDisplayName());
                }

                if (entity.getTariffDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTariffDisplayName());
                }

                if (entity.getTariffDisplayInfo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTariffDisplayInfo());
                }

                // text is reused for each remaining string column, including converter output, so
                // each value is bound before text is overwritten.
                String text = entity.getTariffFullName();
                if (text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, text);
                }

                text = entity.getCurrencyUnit();
                if (text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, text);
                }

                text = entity.getCurrencyCode();
                if (text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, text);
                }

                text = entity.getLogoUrl();
                if (text == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, text);
                }

                // The list becomes text through the converter; when it returns null the column is
                // NULL.
                text = listConverter.toCsv(entity.getWeekdayTariff());
                if (text == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, text);
                }

                text = listConverter.toCsv(entity.getWeekendTariff());
                if (text == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, text);
                }

                // Both fields are primitives and are always bound: the period as a long, the flag
                // as 1 or 0, e.g. true binds 1.
                statement.bindLong(13, entity.getPeriodLengthInMinutes());
                int hasSelectableFilters = entity.getHasSelectableFilters() ? 1 : 0;
                statement.bindLong(14, hasSelectableFilters);
                text = entity.getTimeZone();
                if (text == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, text);
                }

                // A nullable Boolean keeps three states: null binds NULL, true binds 1, false
                // binds 0; tariffFlow maps them back the same way.
                Boolean dualPricedTariff = entity.getDualPricedTariff();
                boolean dualPricedValue;
                Integer dualPricedFlag;
                if (dualPricedTariff == null) {
                    dualPricedFlag = null;
                } else {
                    // Unboxing here is reached only after the null check above.
                    dualPricedValue = dualPricedTariff;
                    int flag;
                    if (dualPricedValue) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }

                    dualPricedFlag = flag;
                }

                if (dualPricedFlag == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, dualPricedFlag);
                }

                // The definition is stored as the converter's JSON text, or NULL when it returns
                // null.
                text = definitionConverter.toJson(entity.getDefinition());
                if (text == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, text);
                }

                text = entity.getTimeDependentPowerId();
                if (text == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, text);
                }

            }
        };
        // No arguments, so one compiled statement is reused for every clear of the supplier table.
        this.deleteSuppliersStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM electricity_suppliers";
            }
        };
        // Same shape as the supplier delete, for electricity_tariffs.
        this.deleteTariffsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM electricity_tariffs";
            }
        };
    }

    /**
     * Returns the shared immutable empty list; calling add on it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Hands this DAO, the suppliers and the continuation to TariffSourceHelper.invoke; only
     * saveSuppliers calls it, from inside withTransaction.
     */
    private Object replaceSuppliersImpl(List suppliers, Continuation continuation) {
        return TariffSource.TariffSourceHelper.INSTANCE.invoke(this, suppliers, continuation);
    }

    /**
     * Hands this DAO and the list to TariffSourceHelper.plus; only removeTariffs calls it, inside
     * withTransaction.
     */
    private Object replaceTariffsImpl(List tariffs, Continuation continuation) {
        return TariffSource.TariffSourceHelper.INSTANCE.plus(this, tariffs, continuation);
    }

    @Override
    public Object deleteStaleTariffs(Continuation continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquiring before the outer try means the finally below always releases exactly
                // the statement that was acquired.
                SupportSQLiteStatement result = deleteTariffsStatement.acquire();
                Unit unit;
                try {
                    // The transaction starts inside the outer try so a failure here still releases
                    // the statement.
                    database.beginTransaction();

                    Unit executed;
                    try {
                        // executeUpdateDelete returns the number of removed rows, which is
                        // discarded here.
                        result.executeUpdateDelete();
                        // Marks the transaction to commit; if executeUpdateDelete throws, this is
                        // skipped and endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        executed = Unit.INSTANCE;
                    } finally {
                        // endTransaction commits only if setTransactionSuccessful ran; otherwise
                        // the delete is rolled back.
                        database.endTransaction();
                    }

                    unit = executed;
                } finally {
                    // Releasing returns the statement for reuse even when the delete or the
                    // transaction fails.
                    deleteTariffsStatement.release(result);
                }

                return unit;
            }
        };
        // true runs the callable as a transaction on Room's background executor; the caller
        // suspends until it returns Unit or throws.
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object saveTariffs(List tariffs, Continuation continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                // The transaction wraps the whole batch, so a failure on any element undoes the
                // rows already inserted.
                database.beginTransaction();
                try {
                    supplierInsertAdapter.insert(tariffs);
                    // Only reached when every insert succeeded, so the batch commits as a whole.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // Same transactional execution as the delete methods; an exception from insert reaches the
        // caller after the rollback.
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Flow tariffFlow() {
        String query = "SELECT * FROM electricity_tariffs";
        // No bind arguments; the acquired query is kept for every re-run of the callable and only
        // released in finalize.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        Callable callable = new Callable<List>() {
            @Override
            public List call() {
                // false and null: the cursor is not copied first and no cancellation signal is
                // passed.
                Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                List tariffs;
                String timeZone;
                String id;
                try {
                    // Indices are found by column name on each run, so SELECT * column order does
                    // not matter, but a missing column throws.
                    int roomIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int supplierIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "supplierId");
                    int supplierDisplayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "supplierDisplayName");
                    int tariffDisplayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffDisplayName");
                    int tariffDisplayInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffDisplayInfo");
                    int tariffFullNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffFullName");
                    int currencyUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "currencyUnit");
                    int currencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode");
                    int logoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int weekdayTariffIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weekdayTariff");
                    int weekendTariffIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "weekendTariff");
                    int periodLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "periodLengthInMinutes");
                    int hasSelectableFiltersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasSelectableFilters");
                    int timeZoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
                    int dualPricedTariffIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dualPricedTariff");
                    int definitionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "definition");
                    int timeDependentPowerIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeDependentPowerId");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    tariffs = new ArrayList(cursor.getCount());

                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }

                        // Each nullable column is checked with isNull first so NULL stays null
                        // instead of becoming a cursor default such as 0.
                        Integer roomId;
                        if (cursor.isNull(roomIdIndex)) {
                            roomId = null;
                        } else {
                            // The getInt result is boxed into the nullable Integer passed as
                            // roomId.
                            roomId = cursor.getInt(roomIdIndex);
                        }

                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = cursor.getString(idIndex);
                        }

                        String supplierId;
                        if (cursor.isNull(supplierIdIndex)) {
                            supplierId = null;
                        } else {
                            supplierId = cursor.getString(supplierIdIndex);
                        }

                        String supplierDisplayName;
                        if (cursor.isNull(supplierDisplayNameIndex)) {
                            supplierDisplayName = null;
                        } else {
                            supplierDisplayName = cursor.getString(supplierDisplayNameIndex);
                        }

                        String tariffDisplayName;
                        if (cursor.isNull(tariffDisplayNameIndex)) {
                            tariffDisplayName = null;
                        } else {
                            tariffDisplayName = cursor.getString(tariffDisplayNameIndex);
                        }

                        String tariffDisplayInfo;
                        if (cursor.isNull(tariffDisplayInfoIndex)) {
                            tariffDisplayInfo = null;
                        } else {
                            tariffDisplayInfo = cursor.getString(tariffDisplayInfoIndex);
                        }

                        String tariffFullName;
                        if (cursor.isNull(tariffFullNameIndex)) {
                            tariffFullName = null;
                        } else {
                            tariffFullName = cursor.getString(tariffFullNameIndex);
                        }

                        String currencyUnit;
                        if (cursor.isNull(currencyUnitIndex)) {
                            currencyUnit = null;
                        } else {
                            currencyUnit = cursor.getString(currencyUnitIndex);
                        }

                        String currencyCode;
                        if (cursor.isNull(currencyCodeIndex)) {
                            currencyCode = null;
                        } else {
                            currencyCode = cursor.getString(currencyCodeIndex);
                        }

                        String logoUrl;
                        if (cursor.isNull(logoUrlIndex)) {
                            logoUrl = null;
                        } else {
                            logoUrl = cursor.getString(logoUrlIndex);
                        }

                        String text;
                        if (cursor.isNull(weekdayTariffIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(weekdayTariffIndex);
                        }

                        // The stored text, or null for a NULL column, goes back through the same
                        // converter that wrote it.
                        List weekdayTariff = listConverter.fromCsv(text);
                        String weekendText;
                        if (cursor.isNull(weekendTariffIndex)) {
                            weekendText = null;
                        } else {
                            weekendText = cursor.getString(weekendTariffIndex);
                        }

                        List weekendTariff = listConverter.fromCsv(weekendText);
                        // Read without an isNull check, matching the always-bound primitives on
                        // insert; any non-zero flag counts as true, e.g. 2 gives true.
                        int periodLength = cursor.getInt(periodLengthIndex);
                        boolean hasSelectableFilters;
                        if (cursor.getInt(hasSelectableFiltersIndex) != 0) {
                            hasSelectableFilters = true;
                        } else {
                            hasSelectableFilters = false;
                        }

                        if (cursor.isNull(timeZoneIndex)) {
                            timeZone = null;
                        } else {
                            timeZone = cursor.getString(timeZoneIndex);
                        }

                        // Three-state read: NULL gives null, 0 gives false, any other integer
                        // gives true.
                        Integer dualPricedFlag;
                        if (cursor.isNull(dualPricedTariffIndex)) {
                            dualPricedFlag = null;
                        } else {
                            dualPricedFlag = cursor.getInt(dualPricedTariffIndex);
                        }

                        Boolean dualPricedTariff;
                        if (dualPricedFlag == null) {
                            dualPricedTariff = null;
                        } else {
                            boolean dualPricedValue;
                            if (dualPricedFlag != 0) {
                                dualPricedValue = true;
                            } else {
                                dualPricedValue = false;
                            }

                            dualPricedTariff = dualPricedValue;
                        }

                        // text now holds the definition JSON; it is converted before text is
                        // reused for timeDependentPowerId.
                        if (cursor.isNull(definitionIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(definitionIndex);
                        }

                        ElectricityTariffDefinitionDB definition = definitionConverter.fromJson(text);
                        if (cursor.isNull(timeDependentPowerIdIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(timeDependentPowerIdIndex);
                        }

                        // Constructor arguments follow the table's column order, ending with the
                        // last text value as timeDependentPowerId.
                        tariffs.add(new ElectricityTariffDB(roomId, id, supplierId, supplierDisplayName, tariffDisplayName, tariffDisplayInfo, tariffFullName, currencyUnit, currencyCode, logoUrl, weekdayTariff, weekendTariff, periodLength, hasSelectableFilters, timeZone, dualPricedTariff, definition, text));
                    }
                } finally {
                    // Closes the cursor even when a read or conversion throws; the exception still
                    // leaves call.
                    cursor.close();
                }

                return tariffs;
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        };
        // Only writes to this table trigger a new emission; writes to electricity_suppliers do
        // not.
        String[] table = new String[]{"electricity_tariffs"};
        // false: each re-query runs outside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, table, callable);
    }

    @Override
    public Object removeTariffs(List tariffs, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, (Function1) (new Function1() {

            public Object invoke(Object p_continuation) {
                return ElectricityDaoImpl.this.replaceTariffsImpl(tariffs, (Continuation) p_continuation);
            }
        }), continuation);
    }

    @Override
    public Object fetchSuppliers(Continuation continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the try so the outer finally releases the same statement
                // instance.
                SupportSQLiteStatement result = deleteSuppliersStatement.acquire();
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        result.executeUpdateDelete();
                        // Skipped if the delete throws, leaving endTransaction to roll back.
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteSuppliersStatement.release(result);
                }

                return unit;
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object saveSuppliers(List suppliers, Continuation continuation) {
        // The lambda receives the continuation that withTransaction supplies for the inner
        // suspending call.
        return androidx.room.RoomDatabaseKt.withTransaction(database, (Function1<Continuation, Object>) continuation1 -> {
            return replaceSuppliersImpl(suppliers, continuation1);
        }, continuation);
    }

    @Override
    public Object replaceTariffs(List tariffs, Continuation continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase runInTransaction = database;
                runInTransaction.beginTransaction();
                try {
                    // Each element is bound through bindTariff, so converter output decides the
                    // text of the list and definition columns.
                    tariffInsertAdapter.insert(tariffs);
                    runInTransaction.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    runInTransaction.endTransaction();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Flow supplierFlow() {
        // Same pooled query lifetime as tariffFlow: released in finalize.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM electricity_suppliers", 0);
        Callable callable = new Callable<List>() {
            @Override
            public List call() {
                // Same direct cursor with no copy and no cancellation signal as tariffFlow.
                Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                List suppliers;
                String displayName;
                String logoUrl;
                try {
                    // Column indices are resolved by name each run; a missing column throws before
                    // any row is read.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int displayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int logoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int promoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_id");
                    int promoHeaderIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_header");
                    int promoBodyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_body");
                    int promoCtaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_cta");
                    int promoImageUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_imageUrl");
                    int promoDestinationUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "promo_destinationUrl");
                    // Sized to the row count; no rows gives an empty list.
                    suppliers = new ArrayList(cursor.getCount());

                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }

                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = cursor.getString(idIndex);
                        }

                        if (cursor.isNull(displayNameIndex)) {
                            displayName = null;
                        } else {
                            displayName = cursor.getString(displayNameIndex);
                        }

                        if (cursor.isNull(logoUrlIndex)) {
                            logoUrl = null;
                        } else {
                            logoUrl = cursor.getString(logoUrlIndex);
                        }

                        // the promo is only present when at least one of its columns is set
                        Object promo;
                        if (cursor.isNull(promoIdIndex) && cursor.isNull(promoHeaderIndex) && cursor.isNull(promoBodyIndex) && cursor.isNull(promoCtaIndex) && cursor.isNull(promoImageUrlIndex) && cursor.isNull(promoDestinationUrlIndex)) {
                            promo = null;
                        } else {
                            String promoId;
                            if (cursor.isNull(promoIdIndex)) {
                                promoId = null;
                            } else {
                                promoId = cursor.getString(promoIdIndex);
                            }

                            String header;
                            if (cursor.isNull(promoHeaderIndex)) {
                                header = null;
                            } else {
                                header = cursor.getString(promoHeaderIndex);
                            }

                            String body;
                            if (cursor.isNull(promoBodyIndex)) {
                                body = null;
                            } else {
                                body = cursor.getString(promoBodyIndex);
                            }

                            String cta;
                            if (cursor.isNull(promoCtaIndex)) {
                                cta = null;
                            } else {
                                cta = cursor.getString(promoCtaIndex);
                            }

                            String imageUrl;
                            if (cursor.isNull(promoImageUrlIndex)) {
                                imageUrl = null;
                            } else {
                                imageUrl = cursor.getString(promoImageUrlIndex);
                            }

                            String destinationUrl;
                            if (cursor.isNull(promoDestinationUrlIndex)) {
                                destinationUrl = null;
                            } else {
                                destinationUrl = cursor.getString(promoDestinationUrlIndex);
                            }

                            // Partial promos survive: e.g. a row with only promo_header set gives
                            // a PromoDTO whose other five fields are null.
                            promo = new PromoDTO(promoId, header, body, cta, imageUrl, destinationUrl);
                        }

                        // The cast holds because promo is either null or the PromoDTO just built.
                        suppliers.add(new ElectricitySupplierDB(id, displayName, logoUrl, (PromoDTO) promo));
                    }
                } finally {
                    cursor.close();
                }

                return suppliers;
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        };
        // Only writes to electricity_suppliers trigger a re-query, which includes the inserts
        // saveTariffs makes through the supplier adapter.
        String[] table = new String[]{"electricity_suppliers"};
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, table, callable);
    }
}
