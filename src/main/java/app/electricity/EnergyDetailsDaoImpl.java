/*
 * Stores and reads back one TariffInfoContainerDB in the Room table energy_details by flattening
 * it into 32 columns: the id, the embedded tariff info (with its nested cheapest period, highest
 * and lowest prices, supplier and promo) and the user-defined daily tariff. Writes go through an
 * insert-or-replace adapter whose bind method puts each nested field at a fixed placeholder
 * position. Reads go through a Flow that re-runs a LIMIT 1 query whenever the table changes and
 * rebuilds the nested objects, treating any embedded group whose columns are all NULL as absent.
 * List-valued fields are kept as JSON text through three converters, two of them fetched lazily
 * from the database. Deleting and upserting each run in their own transaction through
 * CoroutinesRoom.execute.
 */
package app.electricity;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.tariffs.PriceDB;
import app.tariffs.TariffDetails;
import app.tariffs.TariffInfoContainerDB;
import app.tariffs.TariffInfoDB;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.electricity.model.ElectricitySupplierDB;
import io.dalvevio.android.electricity.model.PromoDTO;
import io.dalvevio.android.electricity.model.TariffPeriodDB;
import io.dalvevio.android.repo.db.ArrayListJsonConverter;
import io.dalvevio.android.repo.db.PeriodGroupListConverter;
import io.dalvevio.android.repo.db.TariffFilterListConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class EnergyDetailsDaoImpl extends ElectricityDataSource {
    /**
     * Shared by the adapter, the delete statement, the flow query and both lazy converter getters.
     */
    private final RoomDatabase database;
    /**
     * Writes one entity per insert call using the INSERT OR REPLACE query and the bind positions
     * defined below.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reusable DELETE statement, taken with acquire and returned with release around each use.
     */
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Serialises the user-defined pricing schedule; built directly in the constructor rather than
     * fetched from the database like the other two.
     */
    private final ArrayListJsonConverter pricingScheduleConverter;
    /**
     * Null until getPeriodGroupsConverter first runs; read it only through that getter, never
     * directly.
     */
    private PeriodGroupListConverter periodGroupsConverter;
    /**
     * Null until getFiltersConverter first runs; read it only through that getter.
     */
    private TariffFilterListConverter filtersConverter;

    public EnergyDetailsDaoImpl(final RoomDatabase database) {
        // Created before the adapter, whose bind method reads this field for column 32.
        this.pricingScheduleConverter = new ArrayListJsonConverter();
        this.database = database;
        // Placeholder positions in bind must follow the column order of this query exactly; adding
        // or moving a column means changing both the query and every bindX and bindNull index.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // On a conflict with an existing row the old row is replaced instead of the insert
                // failing, which makes upsertAll an upsert; there are 32 placeholders, one per
                // listed column.
                return "INSERT OR REPLACE INTO `energy_details` (`id`,`tariffdistinctPrices`,`tariffdsrTariff`,`tarifflogoUrl`,`tariffperiodGroups`,`tarifftariffName`,`tarifffilters`,`tariffcheapestcostPerKWHAmount`,`tariffcheapestcurrencyCode`,`tariffcheapestdurationMinutes`,`tariffcheapeststartTime`,`tariffhighestamount`,`tariffhighestcurrencyCode`,`tarifflowestamount`,`tarifflowestcurrencyCode`,`tariffsupplierid`,`tariffsupplierdisplayName`,`tariffsupplierlogoUrl`,`tariffsupplierpromo_id`,`tariffsupplierpromo_header`,`tariffsupplierpromo_body`,`tariffsupplierpromo_cta`,`tariffsupplierpromo_imageUrl`,`tariffsupplierpromo_destinationUrl`,`userDefinedid`,`userDefinedsupplierId`,`userDefinedsupplierDisplayName`,`userDefinedcurrencyCode`,`userDefinedtimeZone`,`userDefineddstSensitive`,`userDefineddefaultPrice`,`userDefinedpricingSchedule`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the entity's columns; a missing embedded object binds NULL for all of its columns
            @Override
            protected void bind(final SupportSQLiteStatement statement, final Object value) {
                // The adapter is untyped, so any value passed in must be a TariffInfoContainerDB
                // or this cast throws ClassCastException.
                final TariffInfoContainerDB entity = (TariffInfoContainerDB) value;
                // The id column takes the int widened to long.
                statement.bindLong(1, (long) entity.getId());
                final TariffInfoDB tariffInfo = entity.getTariffInfo();
                if (tariffInfo != null) {
                    statement.bindLong(2, (long) tariffInfo.getDistinctPrices());
                    // A nullable Boolean is stored as 1 or 0 and a null stays NULL, so true
                    // becomes 1, false becomes 0 and a missing flag stays NULL.
                    final Integer dsrTariff;
                    if (tariffInfo.getDsrTariff() == null) {
                        dsrTariff = null;
                    } else {
                        dsrTariff = tariffInfo.getDsrTariff().booleanValue() ? 1 : 0;
                    }
                    if (dsrTariff == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, (long) dsrTariff.intValue());
                    }
                    if (tariffInfo.getLogoUrl() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, tariffInfo.getLogoUrl());
                    }
                    // The period groups list is stored as JSON text from the lazily fetched
                    // converter; if the converter yields null the column gets NULL.
                    final String periodGroupsJson = EnergyDetailsDaoImpl.this.getPeriodGroupsConverter().toJson(tariffInfo.getPeriodGroups());
                    if (periodGroupsJson == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, periodGroupsJson);
                    }
                    if (tariffInfo.getTariffName() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, tariffInfo.getTariffName());
                    }
                    // The cast needs the filters list to be an ArrayList (or null), or it throws
                    // ClassCastException before any JSON is written.
                    final String filtersJson = EnergyDetailsDaoImpl.this.getFiltersConverter().toJson((java.util.ArrayList) tariffInfo.getFilters());
                    if (filtersJson == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, filtersJson);
                    }
                    // Columns 8 to 11 hold the optional cheapest period; when it is missing all
                    // four are NULL, which is the pattern the reader uses to rebuild it as null.
                    TariffPeriodDB cheapestPeriod = tariffInfo.getCheapestPeriod();
                    if (cheapestPeriod != null) {
                        if (cheapestPeriod.getCostPerKWHAmount() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, cheapestPeriod.getCostPerKWHAmount());
                        }

                        if (cheapestPeriod.getCurrencyCode() == null) {
                            statement.bindNull(9);
                        } else {
                            statement.bindString(9, cheapestPeriod.getCurrencyCode());
                        }

                        // Duration and start time are primitives, so a present period always
                        // writes numbers here, never NULL.
                        statement.bindLong(10, (long) cheapestPeriod.getDurationMinutes());
                        statement.bindLong(11, cheapestPeriod.getStartTime());
                    } else {
                        statement.bindNull(8);
                        statement.bindNull(9);
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }

                    // Highest and lowest prices are read without a null check, so a stored tariff
                    // info must carry both; the reader always rebuilds them as non-null PriceDB
                    // objects.
                    PriceDB highestPrice = tariffInfo.getHighestPrice();
                    if (highestPrice.getAmount() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, highestPrice.getAmount());
                    }

                    if (highestPrice.getCurrencyCode() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, highestPrice.getCurrencyCode());
                    }

                    PriceDB lowestPrice = tariffInfo.getLowestPrice();
                    if (lowestPrice.getAmount() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, lowestPrice.getAmount());
                    }

                    if (lowestPrice.getCurrencyCode() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, lowestPrice.getCurrencyCode());
                    }

                    // Columns 16 to 24 hold the supplier, and 19 to 24 its nested promo; a missing
                    // supplier nulls all nine so no stale promo columns survive.
                    ElectricitySupplierDB supplier = tariffInfo.getSupplier();
                    if (supplier != null) {
                        if (supplier.getId() == null) {
                            statement.bindNull(16);
                        } else {
                            statement.bindString(16, supplier.getId());
                        }

                        if (supplier.getDisplayName() == null) {
                            statement.bindNull(17);
                        } else {
                            statement.bindString(17, supplier.getDisplayName());
                        }

                        if (supplier.getLogoUrl() == null) {
                            statement.bindNull(18);
                        } else {
                            statement.bindString(18, supplier.getLogoUrl());
                        }

                        // A supplier without a promo nulls only 19 to 24, so the reader gets the
                        // supplier back with a null promo.
                        PromoDTO promo = supplier.getPromo();
                        if (promo != null) {
                            if (promo.getId() == null) {
                                statement.bindNull(19);
                            } else {
                                statement.bindString(19, promo.getId());
                            }

                            if (promo.getHeader() == null) {
                                statement.bindNull(20);
                            } else {
                                statement.bindString(20, promo.getHeader());
                            }

                            if (promo.getBody() == null) {
                                statement.bindNull(21);
                            } else {
                                statement.bindString(21, promo.getBody());
                            }

                            if (promo.getCta() == null) {
                                statement.bindNull(22);
                            } else {
                                statement.bindString(22, promo.getCta());
                            }

                            if (promo.getImageUrl() == null) {
                                statement.bindNull(23);
                            } else {
                                statement.bindString(23, promo.getImageUrl());
                            }

                            if (promo.getDestinationUrl() == null) {
                                statement.bindNull(24);
                            } else {
                                statement.bindString(24, promo.getDestinationUrl());
                            }
                        } else {
                            statement.bindNull(19);
                            statement.bindNull(20);
                            statement.bindNull(21);
                            statement.bindNull(22);
                            statement.bindNull(23);
                            statement.bindNull(24);
                        }
                    } else {
                        statement.bindNull(16);
                        statement.bindNull(17);
                        statement.bindNull(18);
                        statement.bindNull(19);
                        statement.bindNull(20);
                        statement.bindNull(21);
                        statement.bindNull(22);
                        statement.bindNull(23);
                        statement.bindNull(24);
                    }
                } else {
                    // With no tariff info, every column from 2 to 24 is NULL; the reader sees all
                    // 23 NULLs and rebuilds tariffInfo as null.
                    statement.bindNull(2);
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }

                // Columns 25 to 32 hold the optional user-defined daily tariff, bound
                // independently of the tariff info above.
                TariffDetails userDefinedDailyTariff = entity.getUserDefinedDailyTariff();
                if (userDefinedDailyTariff != null) {
                    if (userDefinedDailyTariff.getId() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, userDefinedDailyTariff.getId());
                    }

                    if (userDefinedDailyTariff.getSupplierId() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, userDefinedDailyTariff.getSupplierId());
                    }

                    if (userDefinedDailyTariff.getSupplierDisplayName() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, userDefinedDailyTariff.getSupplierDisplayName());
                    }

                    if (userDefinedDailyTariff.getCurrencyCode() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, userDefinedDailyTariff.getCurrencyCode());
                    }

                    if (userDefinedDailyTariff.getTimeZone() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, userDefinedDailyTariff.getTimeZone());
                    }

                    // The primitive flag is stored as 1 or 0 and the float price is widened to
                    // double; NULL appears in these two columns only when the whole user-defined
                    // tariff is missing.
                    statement.bindLong(30, userDefinedDailyTariff.getDstSensitive() ? 1L : 0L);
                    statement.bindDouble(31, (double) userDefinedDailyTariff.getDefaultPrice());
                    // The pricing schedule is written as JSON through the converter built in the
                    // constructor.
                    final String pricingScheduleJson = EnergyDetailsDaoImpl.this.pricingScheduleConverter.toJson(userDefinedDailyTariff.getPricingSchedule());
                    if (pricingScheduleJson == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, pricingScheduleJson);
                    }
                } else {
                    // All eight columns are NULL, so the reader rebuilds the user-defined tariff
                    // as null.
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                }

            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row, not a filtered subset.
                return "DELETE FROM energy_details";
            }
        };
    }

    // Type converters are fetched lazily from the database
    private final synchronized PeriodGroupListConverter getPeriodGroupsConverter() {
        // Synchronized so concurrent first calls fetch once; after that the cached instance is
        // returned and the database is not asked again.
        if (this.periodGroupsConverter == null) {
            this.periodGroupsConverter = (PeriodGroupListConverter) this.database.getTypeConverter(PeriodGroupListConverter.class);
        }

        return this.periodGroupsConverter;
    }

    private final synchronized TariffFilterListConverter getFiltersConverter() {
        // Same caching rule as the period groups converter, guarded by the same object lock.
        if (this.filtersConverter == null) {
            this.filtersConverter = (TariffFilterListConverter) this.database.getTypeConverter(TariffFilterListConverter.class);
        }

        return this.filtersConverter;
    }

    /**
     * Names the two converter classes this DAO fetches from the database; the pricing schedule
     * converter is built here directly and is not listed.
     */
    public static List<Class<?>> getConverterClasses() {
        return Arrays.<Class<?>>asList(PeriodGroupListConverter.class, TariffFilterListConverter.class);
    }

    /**
     * Empties the whole energy_details table as a suspending call that completes with Unit; the
     * true flag runs it as a transaction.
     */
    @Override
    public Object deleteStaleTariffs(Continuation $completion) {

        return androidx.room.CoroutinesRoom.execute(this.database,
                true,
                (Callable<Unit>) (new Callable<Unit>() {
                    @Override
                    public Unit call() {

                            // Acquired before the transaction starts and released in the outer
                            // finally, so the shared statement goes back even if the delete or the
                            // transaction throws.
                            final SupportSQLiteStatement statement = deleteStatement.acquire();

                            Unit result;
                            try {
                                database.beginTransaction();

                                try {

                                    statement.executeUpdateDelete();
                                    // Marked successful only after the delete returns; if
                                    // executeUpdateDelete throws, endTransaction runs without this
                                    // mark and the delete rolls back.
                                    database.setTransactionSuccessful();
                                    result = Unit.INSTANCE;

                                } finally {
                                    database.endTransaction();
                                }
                            } finally {
                                deleteStatement.release(statement);
                            }

                            return result;
                    }
                }
        ), $completion);
    }

    /**
     * Emits the first row of the table as a TariffInfoContainerDB, or null when the table is
     * empty, and emits again after each change to energy_details.
     */
    @Override
    public Flow observeAll() {

        // The query has no bind arguments (count 0) and is acquired once per Flow, so every re-run
        // reuses it until finalize releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM energy_details LIMIT 1", 0);

        // False means each read is not wrapped in a transaction; the table name array is what Room
        // watches to decide when to re-run the callable.
        return androidx.room.CoroutinesRoom.createFlow(
                this.database,
                false,
                new String[]{"energy_details"},
                new Callable<TariffInfoContainerDB>() {

                    @Override
                    public TariffInfoContainerDB call()  {

                            // The cursor is opened fresh on each run and closed in the finally
                            // below.
                            final Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);


                            try {
                                // Indices are looked up by name because the query uses SELECT *; a
                                // column missing from the table makes getColumnIndexOrThrow throw
                                // instead of reading a wrong column.
                                final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                                final int distinctPricesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor,
                                        "tariffdistinctPrices");
                                final int dsrTariffIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffdsrTariff");
                                final int logoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tarifflogoUrl");
                                final int periodGroupsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor
                                        , "tariffperiodGroups");
                                final int tariffNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tarifftariffName");
                                final int filtersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tarifffilters");
                                final int cheapestCostPerKwhIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffcheapestcostPerKWHAmount");
                                final int cheapestCurrencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor
                                        , "tariffcheapestcurrencyCode");
                                final int cheapestDurationMinutesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffcheapestdurationMinutes");
                                final int cheapestStartTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor
                                        , "tariffcheapeststartTime");
                                final int highestAmountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffhighestamount");
                                final int highestCurrencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffhighestcurrencyCode");
                                final int lowestAmountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tarifflowestamount");
                                final int lowestCurrencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tarifflowestcurrencyCode");
                                final int supplierIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierid");
                                final int supplierDisplayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierdisplayName");
                                final int supplierLogoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierlogoUrl");
                                final int promoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_id");
                                final int promoHeaderIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_header");
                                final int promoBodyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_body");
                                final int promoCtaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_cta");
                                final int promoImageUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_imageUrl");
                                final int promoDestinationUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tariffsupplierpromo_destinationUrl");
                                final int userDefinedIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedid");
                                final int userDefinedSupplierIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedsupplierId");
                                final int userDefinedSupplierDisplayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedsupplierDisplayName");
                                final int userDefinedCurrencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedcurrencyCode");
                                final int userDefinedTimeZoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedtimeZone");
                                final int userDefinedDstSensitiveIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefineddstSensitive");
                                final int userDefinedDefaultPriceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefineddefaultPrice");
                                final int userDefinedPricingScheduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedpricingSchedule");

                                // Stays null when the table has no rows, which the Flow emits as
                                // is.
                                TariffInfoContainerDB result = null;
                                
                                // Only the first row is read, matching LIMIT 1.
                                if (cursor.moveToFirst()) {
                                    final int id = cursor.getInt(idIndex);
                                    TariffInfoDB tariffInfo = null;
                                    
                                    // The tariff info is rebuilt only when at least one of its 23
                                    // columns (2 to 24) is non-NULL; a row written with a null
                                    // tariff info has all of them NULL and yields null here.
                                    if (!(cursor.isNull(distinctPricesIndex)
                                            && cursor.isNull(dsrTariffIndex)
                                            && cursor.isNull(logoUrlIndex)
                                            && cursor.isNull(periodGroupsIndex)
                                            && cursor.isNull(tariffNameIndex)
                                            && cursor.isNull(filtersIndex)
                                            && cursor.isNull(cheapestCostPerKwhIndex)
                                            && cursor.isNull(cheapestCurrencyCodeIndex)
                                            && cursor.isNull(cheapestDurationMinutesIndex)
                                            && cursor.isNull(cheapestStartTimeIndex)
                                            && cursor.isNull(highestAmountIndex)
                                            && cursor.isNull(highestCurrencyCodeIndex)
                                            && cursor.isNull(lowestAmountIndex)
                                            && cursor.isNull(lowestCurrencyCodeIndex)
                                            && cursor.isNull(supplierIdIndex)
                                            && cursor.isNull(supplierDisplayNameIndex)
                                            && cursor.isNull(supplierLogoUrlIndex)
                                            && cursor.isNull(promoIdIndex)
                                            && cursor.isNull(promoHeaderIndex)
                                            && cursor.isNull(promoBodyIndex)
                                            && cursor.isNull(promoCtaIndex)
                                            && cursor.isNull(promoImageUrlIndex)
                                            && cursor.isNull(promoDestinationUrlIndex))) {

                                        // Read as a primitive with no null check, since the binder
                                        // always writes a number here when the tariff info is
                                        // present.
                                        final int distinctPrices = cursor.getInt(distinctPricesIndex);
                                        // Turns stored 1, 0 or NULL back into true, false or null;
                                        // any non-zero value also reads as true.
                                        final Integer tmp = !cursor.isNull(dsrTariffIndex) ? (cursor.getInt(dsrTariffIndex)) : null;
                                        final Boolean dsrTariff = (tmp != null ? tmp != 0 : null);

                                        final String logoUrl = !cursor.isNull(logoUrlIndex) ? (cursor.getString(logoUrlIndex)) : null;
                                        final String periodGroupsJson = !cursor.isNull(periodGroupsIndex) ? (cursor.getString(periodGroupsIndex)) : null;

                                        // The raw JSON, null when the column is NULL, goes to the
                                        // same converter the binder used.
                                        final ArrayList periodGroups = getPeriodGroupsConverter().fromJson(periodGroupsJson);

                                        final String tariffName = !cursor.isNull(tariffNameIndex) ? (cursor.getString(tariffNameIndex)) : null;

                                        final String filtersJson = !cursor.isNull(filtersIndex) ? (cursor.getString(filtersIndex)) : null;

                                        // Filters come back through the lazily fetched filter
                                        // converter, the counterpart of the write in bind.
                                        final ArrayList filters = getFiltersConverter().fromJson(filtersJson);

                                        final TariffPeriodDB cheapestPeriod;
                                        // The cheapest period is rebuilt if any of its four
                                        // columns is non-NULL, the inverse of the binder writing
                                        // four NULLs for a missing period.
                                        if (!(cursor.isNull(cheapestCostPerKwhIndex)
                                                && cursor.isNull(cheapestCurrencyCodeIndex)
                                                && cursor.isNull(cheapestDurationMinutesIndex)
                                                && cursor.isNull(cheapestStartTimeIndex))) {
                                            final String costPerKWHAmount = !cursor.isNull(cheapestCostPerKwhIndex) ? (cursor.getString(cheapestCostPerKwhIndex)) : null;
                                            final String currencyCode = !cursor.isNull(cheapestCurrencyCodeIndex) ? (cursor.getString(cheapestCurrencyCodeIndex)) : null;


                                            // Duration and start time are read as primitives
                                            // without a null check, matching the binder, which
                                            // always writes numbers for a present period.
                                            final int durationMinutes = cursor.getInt(cheapestDurationMinutesIndex);
                                            final long startTime = cursor.getLong(cheapestStartTimeIndex);

                                            cheapestPeriod = new TariffPeriodDB(costPerKWHAmount, currencyCode, durationMinutes, startTime);

                                        } else {
                                            cheapestPeriod = null;
                                        }

                                        final String highestAmount = !cursor.isNull(highestAmountIndex) ? (cursor.getString(highestAmountIndex)) : null;
                                        final String highestCurrencyCode = !cursor.isNull(highestCurrencyCodeIndex) ? (cursor.getString(highestCurrencyCodeIndex)) : null;

                                        // Both price objects are always created, even when their
                                        // columns are NULL, so the rebuilt tariff info always has
                                        // non-null prices as the binder requires.
                                        final PriceDB highestPrice = new PriceDB(highestAmount, highestCurrencyCode);

                                        final String lowestAmount = !cursor.isNull(lowestAmountIndex) ? (cursor.getString(lowestAmountIndex)) : null;
                                        final String lowestCurrencyCode = !cursor.isNull(lowestCurrencyCodeIndex) ? (cursor.getString(lowestCurrencyCodeIndex)) : null;

                                        final PriceDB lowestPrice = new PriceDB(lowestAmount, lowestCurrencyCode);
                                        final ElectricitySupplierDB supplier;
                                        // The supplier check also covers the six promo columns, so
                                        // a row with only promo data still yields a supplier whose
                                        // own fields are null.
                                        if (!(cursor.isNull(supplierIdIndex)
                                                && cursor.isNull(supplierDisplayNameIndex)
                                                && cursor.isNull(supplierLogoUrlIndex)
                                                && cursor.isNull(promoIdIndex)
                                                && cursor.isNull(promoHeaderIndex)
                                                && cursor.isNull(promoBodyIndex)
                                                && cursor.isNull(promoCtaIndex)
                                                && cursor.isNull(promoImageUrlIndex)
                                                && cursor.isNull(promoDestinationUrlIndex))) {

                                            final String supplierId = !cursor.isNull(supplierIdIndex) ? (cursor.getString(supplierIdIndex)) : null;
                                            final String supplierDisplayName = !cursor.isNull(supplierDisplayNameIndex) ? (cursor.getString(supplierDisplayNameIndex)) : null;

                                            final String supplierLogoUrl = !cursor.isNull(supplierLogoUrlIndex) ? (cursor.getString(supplierLogoUrlIndex)) : null;

                                            final PromoDTO promo;
                                            // The promo is rebuilt only when at least one of its
                                            // six columns is non-NULL; otherwise the supplier gets
                                            // a null promo.
                                            if (!(cursor.isNull(promoIdIndex) && cursor.isNull(promoHeaderIndex) && cursor.isNull(promoBodyIndex) && cursor.isNull(promoCtaIndex) && cursor.isNull(promoImageUrlIndex) && cursor.isNull(promoDestinationUrlIndex))) {

                                                final String promoId = !cursor.isNull(promoIdIndex) ? (cursor.getString(promoIdIndex)) : null;
                                                final String promoHeader = !cursor.isNull(promoHeaderIndex) ? (cursor.getString(promoHeaderIndex)) : null;
                                                final String promoBody = !cursor.isNull(promoBodyIndex) ? (cursor.getString(promoBodyIndex)) : null;
                                                final String promoCta = !cursor.isNull(promoCtaIndex) ? (cursor.getString(promoCtaIndex)) : null;
                                                final String promoImageUrl = !cursor.isNull(promoImageUrlIndex) ? (cursor.getString(promoImageUrlIndex)) : null;
                                                final String promoDestinationUrl = !cursor.isNull(promoDestinationUrlIndex) ? (cursor.getString(promoDestinationUrlIndex)) : null;

                                                promo = new PromoDTO(promoId, promoHeader, promoBody, promoCta, promoImageUrl, promoDestinationUrl);

                                            } else {
                                                promo = null;
                                            }

                                            supplier = new ElectricitySupplierDB(supplierId, supplierDisplayName, supplierLogoUrl, promo);
                                        } else {
                                            supplier = null;
                                        }

                                        // Constructor arguments follow the TariffInfoDB parameter
                                        // order, not the column order, so check it against the
                                        // constructor when fields change.
                                        tariffInfo = new TariffInfoDB(cheapestPeriod, distinctPrices, dsrTariff, highestPrice, logoUrl, lowestPrice, periodGroups, tariffName, supplier, filters);
                                    }
                                    
                                    final TariffDetails userDefinedDailyTariff;
                                    // The user-defined tariff is rebuilt if any of columns 25 to
                                    // 32 is non-NULL, independently of whether tariffInfo was
                                    // built.
                                    if (!(cursor.isNull(userDefinedIdIndex)
                                            && cursor.isNull(userDefinedSupplierIdIndex)
                                            && cursor.isNull(userDefinedSupplierDisplayNameIndex)
                                            && cursor.isNull(userDefinedCurrencyCodeIndex)
                                            && cursor.isNull(userDefinedTimeZoneIndex)
                                            && cursor.isNull(userDefinedDstSensitiveIndex)
                                            && cursor.isNull(userDefinedDefaultPriceIndex)
                                            && cursor.isNull(userDefinedPricingScheduleIndex))) {

                                        final String userDefinedId = !cursor.isNull(userDefinedIdIndex) ? (cursor.getString(userDefinedIdIndex)) : null;
                                        final String supplierId = !cursor.isNull(userDefinedSupplierIdIndex) ? (cursor.getString(userDefinedSupplierIdIndex)) : null;
                                        final String supplierDisplayName = !cursor.isNull(userDefinedSupplierDisplayNameIndex) ? (cursor.getString(userDefinedSupplierDisplayNameIndex)) : null;
                                        final String currencyCode = !cursor.isNull(userDefinedCurrencyCodeIndex) ? (cursor.getString(userDefinedCurrencyCodeIndex)) : null;

                                        final String timeZone = !cursor.isNull(userDefinedTimeZoneIndex) ? (cursor.getString(userDefinedTimeZoneIndex)) : null;

                                        // Stored as 1 or 0; any non-zero value reads as true.
                                        final boolean dstSensitive = cursor.getInt(userDefinedDstSensitiveIndex) != 0;

                                        // Stored as double by the binder and narrowed to float
                                        // here.
                                        final float defaultPrice = cursor.getFloat(userDefinedDefaultPriceIndex);

                                        final String pricingScheduleJson = !cursor.isNull(userDefinedPricingScheduleIndex) ? (cursor.getString(userDefinedPricingScheduleIndex)) : null;

                                        // Uses the eagerly built converter, the counterpart of the
                                        // write for column 32.
                                        final ArrayList pricingSchedule = pricingScheduleConverter.fromJson(pricingScheduleJson);

                                        userDefinedDailyTariff = new TariffDetails(userDefinedId, supplierId, supplierDisplayName, currencyCode, timeZone, dstSensitive, defaultPrice, pricingSchedule);

                                    } else {
                                        userDefinedDailyTariff = null;
                                    }

                                    // A container is built for every row found, even when both
                                    // embedded parts came back null.
                                    result = new TariffInfoContainerDB(id, tariffInfo, userDefinedDailyTariff);

                                }

                                return result;
                            } finally {
                                // Closing in finally releases the cursor even when a column lookup
                                // or a converter throws.
                                cursor.close();
                            }

                    }

                    // Runs when the callable is garbage collected and returns the shared query to
                    // Room's pool; the query must stay valid for every re-run until then.
                    @Override
                    protected void finalize() {
                        query.release();
                    }
                });
    }

    /**
     * Despite the name, it writes one entity; with INSERT OR REPLACE a conflicting row is replaced
     * instead of the write failing.
     */
    @Override
    public Object upsertAll(final TariffInfoContainerDB energyDetails, Continuation $completion) {

        return androidx.room.CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>() {
                    @Override
                    public Unit call()  {
                            // The insert is wrapped in its own transaction, so a failing bind or
                            // insert leaves the table as it was.
                            database.beginTransaction();

                            Unit result = Unit.INSTANCE;

                            try {
                                insertionAdapter.insert(energyDetails);
                                database.setTransactionSuccessful();
                                // The return value is computed before the finally runs, so the
                                // transaction is ended, and committed only because
                                // setTransactionSuccessful was reached, before the result leaves
                                // the call.
                                return result;
                            } finally {
                                database.endTransaction();
                            }

                    }
                },

                $completion
        );
    }
}
