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

/**
 * Room-style data access for the energy_details table. Each row holds one TariffInfoContainerDB
 * whose nested objects are flattened into columns with name prefixes: tariff, tariffcheapest,
 * tariffhighest, tarifflowest, tariffsupplier, tariffsupplierpromo_ and userDefined.
 */
public final class EnergyDetailsDaoImpl extends ElectricityDataSource {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;
    private final ArrayListJsonConverter pricingScheduleConverter;
    private PeriodGroupListConverter periodGroupsConverter;
    private TariffFilterListConverter filtersConverter;

    public EnergyDetailsDaoImpl(final RoomDatabase database) {
        this.pricingScheduleConverter = new ArrayListJsonConverter();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String e() {
                // The 32 placeholders follow this column list, and the bind indices 1 to 32 in i()
                // must match it one for one. OR REPLACE makes a conflicting insert overwrite the
                // existing row instead of failing.
                return "INSERT OR REPLACE INTO `energy_details` (`id`,`tariffdistinctPrices`,`tariffdsrTariff`,`tarifflogoUrl`,`tariffperiodGroups`,`tarifftariffName`,`tarifffilters`,`tariffcheapestcostPerKWHAmount`,`tariffcheapestcurrencyCode`,`tariffcheapestdurationMinutes`,`tariffcheapeststartTime`,`tariffhighestamount`,`tariffhighestcurrencyCode`,`tarifflowestamount`,`tarifflowestcurrencyCode`,`tariffsupplierid`,`tariffsupplierdisplayName`,`tariffsupplierlogoUrl`,`tariffsupplierpromo_id`,`tariffsupplierpromo_header`,`tariffsupplierpromo_body`,`tariffsupplierpromo_cta`,`tariffsupplierpromo_imageUrl`,`tariffsupplierpromo_destinationUrl`,`userDefinedid`,`userDefinedsupplierId`,`userDefinedsupplierDisplayName`,`userDefinedcurrencyCode`,`userDefinedtimeZone`,`userDefineddstSensitive`,`userDefineddefaultPrice`,`userDefinedpricingSchedule`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the entity's columns; a missing embedded object binds NULL for all of its columns
            @Override
            protected void i(final SupportSQLiteStatement statement, final Object value) {
                final TariffInfoContainerDB entity = (TariffInfoContainerDB) value;
                // The id is a primitive and is always bound, even when both nested objects are
                // null.
                statement.F0(1, (long) entity.getId());
                final TariffInfoDB tariffInfo = entity.getTariffInfo();
                if (tariffInfo != null) {
                    // distinctPrices is a primitive, so column 2 is never NULL while tariffInfo
                    // exists. This is why the read side's all-NULL test never drops a stored
                    // tariffInfo.
                    statement.F0(2, (long) tariffInfo.getDistinctPrices());
                    final Integer dsrTariff;
                    // The Boolean is stored as 1, 0 or NULL so that all three states survive. The
                    // read side maps any nonzero value back to true.
                    if (tariffInfo.getDsrTariff() == null) {
                        dsrTariff = null;
                    } else {
                        dsrTariff = tariffInfo.getDsrTariff().booleanValue() ? 1 : 0;
                    }
                    if (dsrTariff == null) {
                        statement.Z0(3);
                    } else {
                        statement.F0(3, (long) dsrTariff.intValue());
                    }
                    if (tariffInfo.getLogoUrl() == null) {
                        statement.Z0(4);
                    } else {
                        statement.r0(4, tariffInfo.getLogoUrl());
                    }
                    // A null result from the converter binds NULL rather than an empty string.
                    final String periodGroupsJson = EnergyDetailsDaoImpl.this.getPeriodGroupsConverter().toJson(tariffInfo.getPeriodGroups());
                    if (periodGroupsJson == null) {
                        statement.Z0(5);
                    } else {
                        statement.r0(5, periodGroupsJson);
                    }
                    if (tariffInfo.getTariffName() == null) {
                        statement.Z0(6);
                    } else {
                        statement.r0(6, tariffInfo.getTariffName());
                    }
                    final String filtersJson = EnergyDetailsDaoImpl.this.getFiltersConverter().toJson(tariffInfo.getFilters());
                    if (filtersJson == null) {
                        statement.Z0(7);
                    } else {
                        statement.r0(7, filtersJson);
                    }
                    // A missing cheapest period writes NULL into columns 8 to 11. Duration and
                    // start time are primitives, so a present period always binds non-NULL values
                    // there and is rebuilt on read.
                    TariffPeriodDB cheapestPeriod = tariffInfo.getCheapestPeriod();
                    if (cheapestPeriod != null) {
                        if (cheapestPeriod.getCostPerKWHAmount() == null) {
                            statement.Z0(8);
                        } else {
                            statement.r0(8, cheapestPeriod.getCostPerKWHAmount());
                        }

                        if (cheapestPeriod.getCurrencyCode() == null) {
                            statement.Z0(9);
                        } else {
                            statement.r0(9, cheapestPeriod.getCurrencyCode());
                        }

                        // The int duration is widened to long. The start time is already a long.
                        statement.F0(10, (long) cheapestPeriod.getDurationMinutes());
                        statement.F0(11, cheapestPeriod.getStartTime());
                    } else {
                        statement.Z0(8);
                        statement.Z0(9);
                        statement.Z0(10);
                        statement.Z0(11);
                    }

                    // The highest and lowest prices have no null branch. Columns 12 to 15 are
                    // always bound from these objects, and the read side always rebuilds both,
                    // even from two NULL columns.
                    PriceDB highestPrice = tariffInfo.getHighestPrice();
                    if (highestPrice.getAmount() == null) {
                        statement.Z0(12);
                    } else {
                        statement.r0(12, highestPrice.getAmount());
                    }

                    if (highestPrice.getCurrencyCode() == null) {
                        statement.Z0(13);
                    } else {
                        statement.r0(13, highestPrice.getCurrencyCode());
                    }

                    PriceDB lowestPrice = tariffInfo.getLowestPrice();
                    if (lowestPrice.getAmount() == null) {
                        statement.Z0(14);
                    } else {
                        statement.r0(14, lowestPrice.getAmount());
                    }

                    if (lowestPrice.getCurrencyCode() == null) {
                        statement.Z0(15);
                    } else {
                        statement.r0(15, lowestPrice.getCurrencyCode());
                    }

                    // The promo is nested inside the supplier, so a missing supplier also clears
                    // the promo columns 19 to 24.
                    ElectricitySupplierDB supplier = tariffInfo.getSupplier();
                    if (supplier != null) {
                        if (supplier.getId() == null) {
                            statement.Z0(16);
                        } else {
                            statement.r0(16, supplier.getId());
                        }

                        if (supplier.getDisplayName() == null) {
                            statement.Z0(17);
                        } else {
                            statement.r0(17, supplier.getDisplayName());
                        }

                        if (supplier.getLogoUrl() == null) {
                            statement.Z0(18);
                        } else {
                            statement.r0(18, supplier.getLogoUrl());
                        }

                        // A promo whose six fields are all null reads back as a null promo, not as
                        // an empty PromoDTO.
                        PromoDTO promo = supplier.getPromo();
                        if (promo != null) {
                            if (promo.getId() == null) {
                                statement.Z0(19);
                            } else {
                                statement.r0(19, promo.getId());
                            }

                            if (promo.getHeader() == null) {
                                statement.Z0(20);
                            } else {
                                statement.r0(20, promo.getHeader());
                            }

                            if (promo.getBody() == null) {
                                statement.Z0(21);
                            } else {
                                statement.r0(21, promo.getBody());
                            }

                            if (promo.getCta() == null) {
                                statement.Z0(22);
                            } else {
                                statement.r0(22, promo.getCta());
                            }

                            if (promo.getImageUrl() == null) {
                                statement.Z0(23);
                            } else {
                                statement.r0(23, promo.getImageUrl());
                            }

                            if (promo.getDestinationUrl() == null) {
                                statement.Z0(24);
                            } else {
                                statement.r0(24, promo.getDestinationUrl());
                            }
                        } else {
                            statement.Z0(19);
                            statement.Z0(20);
                            statement.Z0(21);
                            statement.Z0(22);
                            statement.Z0(23);
                            statement.Z0(24);
                        }
                    } else {
                        statement.Z0(16);
                        statement.Z0(17);
                        statement.Z0(18);
                        statement.Z0(19);
                        statement.Z0(20);
                        statement.Z0(21);
                        statement.Z0(22);
                        statement.Z0(23);
                        statement.Z0(24);
                    }
                } else {
                    // A null tariffInfo clears all 23 tariff columns, 2 to 24. Reading turns
                    // exactly this all-NULL state back into a null tariffInfo.
                    statement.Z0(2);
                    statement.Z0(3);
                    statement.Z0(4);
                    statement.Z0(5);
                    statement.Z0(6);
                    statement.Z0(7);
                    statement.Z0(8);
                    statement.Z0(9);
                    statement.Z0(10);
                    statement.Z0(11);
                    statement.Z0(12);
                    statement.Z0(13);
                    statement.Z0(14);
                    statement.Z0(15);
                    statement.Z0(16);
                    statement.Z0(17);
                    statement.Z0(18);
                    statement.Z0(19);
                    statement.Z0(20);
                    statement.Z0(21);
                    statement.Z0(22);
                    statement.Z0(23);
                    statement.Z0(24);
                }

                // The user-defined tariff takes columns 25 to 32. dstSensitive and defaultPrice
                // are primitives, so a present tariff always leaves columns 30 and 31 non-NULL.
                TariffDetails userDefinedDailyTariff = entity.getUserDefinedDailyTariff();
                if (userDefinedDailyTariff != null) {
                    if (userDefinedDailyTariff.getId() == null) {
                        statement.Z0(25);
                    } else {
                        statement.r0(25, userDefinedDailyTariff.getId());
                    }

                    if (userDefinedDailyTariff.getSupplierId() == null) {
                        statement.Z0(26);
                    } else {
                        statement.r0(26, userDefinedDailyTariff.getSupplierId());
                    }

                    if (userDefinedDailyTariff.getSupplierDisplayName() == null) {
                        statement.Z0(27);
                    } else {
                        statement.r0(27, userDefinedDailyTariff.getSupplierDisplayName());
                    }

                    if (userDefinedDailyTariff.getCurrencyCode() == null) {
                        statement.Z0(28);
                    } else {
                        statement.r0(28, userDefinedDailyTariff.getCurrencyCode());
                    }

                    if (userDefinedDailyTariff.getTimeZone() == null) {
                        statement.Z0(29);
                    } else {
                        statement.r0(29, userDefinedDailyTariff.getTimeZone());
                    }

                    // The boolean is stored as 1 or 0. It is read back as true for any nonzero
                    // value.
                    statement.F0(30, userDefinedDailyTariff.getDstSensitive() ? 1L : 0L);
                    // Widening the float to double is exact, and the read side uses getFloat. A
                    // value such as 0.1f therefore reads back as the same float.
                    statement.t(31, (double) userDefinedDailyTariff.getDefaultPrice());
                    // This converter is built in the constructor, unlike the other two, which are
                    // fetched lazily.
                    final String pricingScheduleJson = EnergyDetailsDaoImpl.this.pricingScheduleConverter.toJson(userDefinedDailyTariff.getPricingSchedule());
                    if (pricingScheduleJson == null) {
                        statement.Z0(32);
                    } else {
                        statement.r0(32, pricingScheduleJson);
                    }
                } else {
                    statement.Z0(25);
                    statement.Z0(26);
                    statement.Z0(27);
                    statement.Z0(28);
                    statement.Z0(29);
                    statement.Z0(30);
                    statement.Z0(31);
                    statement.Z0(32);
                }

            }
        };
        // The statement has no WHERE clause, so it removes every row, not a subset.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String e() {
                return "DELETE FROM energy_details";
            }
        };
    }

    // Type converters are fetched lazily from the database
    private final synchronized PeriodGroupListConverter getPeriodGroupsConverter() {
        // synchronized keeps the null check and the assignment together when the binding path and
        // the mapping path first ask for the converter at the same time.
        if (this.periodGroupsConverter == null) {
            this.periodGroupsConverter = (PeriodGroupListConverter) this.database.t(PeriodGroupListConverter.class);
        }

        return this.periodGroupsConverter;
    }

    private final synchronized TariffFilterListConverter getFiltersConverter() {
        if (this.filtersConverter == null) {
            this.filtersConverter = (TariffFilterListConverter) this.database.t(TariffFilterListConverter.class);
        }

        return this.filtersConverter;
    }

    /**
     * Lists only the two converters taken from the database. ArrayListJsonConverter is constructed
     * directly and is not listed.
     */
    public static List<Class> getConverterClasses() {
        return Arrays.asList(PeriodGroupListConverter.class, TariffFilterListConverter.class);
    }

    @Override
    public Object deleteStaleTariffs(Continuation $completion) {

        // Deletes every row in energy_details.
        return androidx.room.a_2.c(this.database,
                true,
                (Callable<Unit>) (new Callable<Unit>() {
                    @Override
                    public Unit call() {

                            // The statement comes from deleteStatement. h(statement) sits in the
                            // outer finally, so it runs even when q(), F() or i() throws.
                            final SupportSQLiteStatement statement = deleteStatement.b();

                            Unit result;
                            try {
                                database.e();

                                try {

                                    statement.q();
                                    // F() is reached only when q() returns normally. i() runs in
                                    // the finally either way.
                                    database.F();
                                    result = Unit.INSTANCE;

                                } finally {
                                    database.i();
                                }
                            } finally {
                                deleteStatement.h(statement);
                            }

                            return result;
                    }
                }
        ), $completion);
    }

    @Override
    public Flow observeAll() {

        // LIMIT 1 yields at most one row. The callable returns null when the table is empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery
                .f("SELECT * FROM energy_details LIMIT 1", 0);

        return androidx.room.a_2.a(
                this.database,
                false,
                new String[]{"energy_details"},
                new Callable<TariffInfoContainerDB>() {

                    @Override
                    public TariffInfoContainerDB call()  {

                            final Cursor cursor = c3.b_2.c(database, query, false, null);


                            try {
                                final int idIndex = c3.a_2.d(cursor, "id");
                                final int distinctPricesIndex = c3.a_2.d(cursor,
                                        "tariffdistinctPrices");
                                final int dsrTariffIndex = c3.a_2.d(cursor, "tariffdsrTariff");
                                final int logoUrlIndex = c3.a_2.d(cursor, "tarifflogoUrl");
                                final int periodGroupsIndex = c3.a_2.d(cursor
                                        , "tariffperiodGroups");
                                final int tariffNameIndex = c3.a_2.d(cursor, "tarifftariffName");
                                final int filtersIndex = c3.a_2.d(cursor, "tarifffilters");
                                final int cheapestCostPerKwhIndex = c3.a_2
                                        .d(cursor, "tariffcheapestcostPerKWHAmount");
                                final int cheapestCurrencyCodeIndex = c3.a_2.d(cursor
                                        , "tariffcheapestcurrencyCode");
                                final int cheapestDurationMinutesIndex = c3.a_2
                                        .d(cursor, "tariffcheapestdurationMinutes");
                                final int cheapestStartTimeIndex = c3.a_2.d(cursor
                                        , "tariffcheapeststartTime");
                                final int highestAmountIndex = c3.a_2.d(cursor, "tariffhighestamount");
                                final int highestCurrencyCodeIndex = c3.a_2.d(cursor, "tariffhighestcurrencyCode");
                                final int lowestAmountIndex = c3.a_2.d(cursor, "tarifflowestamount");
                                final int lowestCurrencyCodeIndex = c3.a_2.d(cursor, "tarifflowestcurrencyCode");
                                final int supplierIdIndex = c3.a_2.d(cursor, "tariffsupplierid");
                                final int supplierDisplayNameIndex = c3.a_2.d(cursor, "tariffsupplierdisplayName");
                                final int supplierLogoUrlIndex = c3.a_2.d(cursor, "tariffsupplierlogoUrl");
                                final int promoIdIndex = c3.a_2.d(cursor, "tariffsupplierpromo_id");
                                final int promoHeaderIndex = c3.a_2.d(cursor, "tariffsupplierpromo_header");
                                final int promoBodyIndex = c3.a_2.d(cursor, "tariffsupplierpromo_body");
                                final int promoCtaIndex = c3.a_2.d(cursor, "tariffsupplierpromo_cta");
                                final int promoImageUrlIndex = c3.a_2.d(cursor, "tariffsupplierpromo_imageUrl");
                                final int promoDestinationUrlIndex = c3.a_2.d(cursor, "tariffsupplierpromo_destinationUrl");
                                final int userDefinedIdIndex = c3.a_2.d(cursor, "userDefinedid");
                                final int userDefinedSupplierIdIndex = c3.a_2.d(cursor, "userDefinedsupplierId");
                                final int userDefinedSupplierDisplayNameIndex = c3.a_2.d(cursor, "userDefinedsupplierDisplayName");
                                final int userDefinedCurrencyCodeIndex = c3.a_2.d(cursor, "userDefinedcurrencyCode");
                                final int userDefinedTimeZoneIndex = c3.a_2.d(cursor, "userDefinedtimeZone");
                                final int userDefinedDstSensitiveIndex = c3.a_2.d(cursor, "userDefineddstSensitive");
                                final int userDefinedDefaultPriceIndex = c3.a_2.d(cursor, "userDefineddefaultPrice");
                                final int userDefinedPricingScheduleIndex = c3.a_2.d(cursor, "userDefinedpricingSchedule");

                                // Stays null when moveToFirst() finds no row.
                                TariffInfoContainerDB result = null;
                                
                                if (cursor.moveToFirst()) {
                                    final int id = cursor.getInt(idIndex);
                                    TariffInfoDB tariffInfo = null;
                                    
                                    // tariffInfo is built only if at least one of the 23 tariff
                                    // columns is non-NULL. Column 2 is always bound for a present
                                    // tariffInfo, so this test is false only for rows written with
                                    // a null tariffInfo.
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

                                        // getInt turns a NULL into 0. Column 2 is non-NULL in
                                        // every row this branch sees, because tariffInfo exists.
                                        final int distinctPrices = cursor.getInt(distinctPricesIndex);
                                        final Integer tmp = !cursor.isNull(dsrTariffIndex) ? (cursor.getInt(dsrTariffIndex)) : null;
                                        final Boolean dsrTariff = (tmp != null ? tmp != 0 : null);

                                        final String logoUrl = !cursor.isNull(logoUrlIndex) ? (cursor.getString(logoUrlIndex)) : null;
                                        final String periodGroupsJson = !cursor.isNull(periodGroupsIndex) ? (cursor.getString(periodGroupsIndex)) : null;

                                        // periodGroupsJson is passed to the converter as null when
                                        // the column is NULL.
                                        final ArrayList periodGroups = getPeriodGroupsConverter().fromJson(periodGroupsJson);

                                        final String tariffName = !cursor.isNull(tariffNameIndex) ? (cursor.getString(tariffNameIndex)) : null;

                                        final String filtersJson = !cursor.isNull(filtersIndex) ? (cursor.getString(filtersIndex)) : null;

                                        final ArrayList filters = getFiltersConverter().fromJson(filtersJson);

                                        final TariffPeriodDB cheapestPeriod;
                                        // The period is rebuilt if any of its four columns is
                                        // non-NULL. The read of duration and start time uses
                                        // getInt and getLong, so a NULL in either would read as 0.
                                        if (!(cursor.isNull(cheapestCostPerKwhIndex)
                                                && cursor.isNull(cheapestCurrencyCodeIndex)
                                                && cursor.isNull(cheapestDurationMinutesIndex)
                                                && cursor.isNull(cheapestStartTimeIndex))) {
                                            final String costPerKWHAmount = !cursor.isNull(cheapestCostPerKwhIndex) ? (cursor.getString(cheapestCostPerKwhIndex)) : null;
                                            final String currencyCode = !cursor.isNull(cheapestCurrencyCodeIndex) ? (cursor.getString(cheapestCurrencyCodeIndex)) : null;


                                            final int durationMinutes = cursor.getInt(cheapestDurationMinutesIndex);
                                            final long startTime = cursor.getLong(cheapestStartTimeIndex);

                                            cheapestPeriod = new TariffPeriodDB(costPerKWHAmount, currencyCode, durationMinutes, startTime);

                                        } else {
                                            cheapestPeriod = null;
                                        }

                                        final String highestAmount = !cursor.isNull(highestAmountIndex) ? (cursor.getString(highestAmountIndex)) : null;
                                        final String highestCurrencyCode = !cursor.isNull(highestCurrencyCodeIndex) ? (cursor.getString(highestCurrencyCodeIndex)) : null;

                                        // Always constructed, even when both amount and currency
                                        // are NULL. It is never null inside a rebuilt tariffInfo.
                                        final PriceDB highestPrice = new PriceDB(highestAmount, highestCurrencyCode);

                                        final String lowestAmount = !cursor.isNull(lowestAmountIndex) ? (cursor.getString(lowestAmountIndex)) : null;
                                        final String lowestCurrencyCode = !cursor.isNull(lowestCurrencyCodeIndex) ? (cursor.getString(lowestCurrencyCodeIndex)) : null;

                                        final PriceDB lowestPrice = new PriceDB(lowestAmount, lowestCurrencyCode);
                                        final ElectricitySupplierDB supplier;
                                        // The test covers the promo columns too, so a supplier
                                        // with only promo data is still rebuilt, with null id,
                                        // name and logo.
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
                                            // For example, a promo with only a header set is
                                            // rebuilt with the other five fields null. All six
                                            // NULL gives a null promo.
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

                                        tariffInfo = new TariffInfoDB(cheapestPeriod, distinctPrices, dsrTariff, highestPrice, logoUrl, lowestPrice, periodGroups, tariffName, supplier, filters);
                                    }
                                    
                                    final TariffDetails userDefinedDailyTariff;
                                    // dstSensitive and defaultPrice are never NULL for a stored
                                    // user tariff, so this branch is taken whenever one was
                                    // written.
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

                                        // Any nonzero value reads as true, matching the 1 or 0
                                        // that the binding path writes.
                                        final boolean dstSensitive = cursor.getInt(userDefinedDstSensitiveIndex) != 0;

                                        final float defaultPrice = cursor.getFloat(userDefinedDefaultPriceIndex);

                                        final String pricingScheduleJson = !cursor.isNull(userDefinedPricingScheduleIndex) ? (cursor.getString(userDefinedPricingScheduleIndex)) : null;

                                        // The converter receives null when the column is NULL.
                                        final ArrayList pricingSchedule = pricingScheduleConverter.fromJson(pricingScheduleJson);

                                        userDefinedDailyTariff = new TariffDetails(userDefinedId, supplierId, supplierDisplayName, currencyCode, timeZone, dstSensitive, defaultPrice, pricingSchedule);

                                    } else {
                                        userDefinedDailyTariff = null;
                                    }

                                    // The id is taken even when both nested objects are null.
                                    result = new TariffInfoContainerDB(id, tariffInfo, userDefinedDailyTariff);

                                }

                                return result;
                            } finally {
                                // The cursor is closed even if building the objects or a converter
                                // throws.
                                cursor.close();
                            }

                    }

                    @Override
                    protected void finalize() {
                        // The query is released only when this callable is finalized, so it lives
                        // as long as the observation holds the callable.
                        query.release();
                    }
                });
    }

    @Override
    public Object upsertAll(final TariffInfoContainerDB energyDetails, Continuation $completion) {

        // Writes one container. A conflicting row is replaced because the insert SQL uses INSERT
        // OR REPLACE.
        return androidx.room.a_2.c(
                this.database,
                true,
                new Callable<Unit>() {
                    @Override
                    public Unit call()  {
                            database.e();

                            Unit result = Unit.INSTANCE;

                            try {
                                insertionAdapter.k(energyDetails);
                                // F() is reached only when the insertion returns normally. i() in
                                // the finally runs either way.
                                database.F();
                                return result;
                            } finally {
                                database.i();
                            }

                    }
                },

                $completion
        );
    }
}
