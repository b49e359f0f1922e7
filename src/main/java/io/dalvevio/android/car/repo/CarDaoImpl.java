/*
 * Maps four SQLite tables (cars, car_brands, car_models and cars_info) to their model objects
 * through Room, and exposes whole-table writes, single-row updates, table wipes and live queries
 * as suspend functions and Flows. Writes bind each entity field to a numbered placeholder: nested
 * brand, model, state-of-charge and tech-spec objects are flattened into prefixed columns, and
 * readers rebuild them only when at least one of their columns is non-NULL. One RoomDatabase, four
 * converter instances and a set of reusable compiled statements are shared by every method. Each
 * write runs inside its own transaction. Each Flow re-runs its query whenever Room reports that
 * its single watched table has changed. Three sync methods and saveManagementInfo run the base
 * class's own logic inside one transaction through private helpers.
 */
package io.dalvevio.android.car.repo;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.dalvevio.android.car.model.ApiSupport;
import io.dalvevio.android.car.model.Car;
import io.dalvevio.android.car.model.CarBrand;
import io.dalvevio.android.car.model.CarExtraTechSpecs;
import io.dalvevio.android.car.model.CarManagementInfo;
import io.dalvevio.android.car.model.CarModelDB;
import io.dalvevio.android.car.model.ClimateControlDTO;
import io.dalvevio.android.car.model.PreconditioningSupport;
import io.dalvevio.android.car.model.VehicleStatusDTO;
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO;
import io.dalvevio.android.charge.session.model.PowerLimitsDTO;
import io.dalvevio.android.repo.db.ApiSupportConverter;
import io.dalvevio.android.repo.db.ClimateControlConverter;
import io.dalvevio.android.repo.db.PowerLimitsConverter;
import io.dalvevio.android.repo.db.VehicleStatusConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Overrides the query and write methods of CarRepositoryBase against one RoomDatabase. The base
 * class's own syncCars, syncCarModels, syncBrands and saveManagementInfo bodies are reached only
 * through the private replace helpers. Because several method names differ from the tables they
 * touch, each method comment below names the table it actually reads or writes.
 */
public final class CarDaoImpl extends CarRepositoryBase {
  /**
   * Shared by every adapter, prepared statement and query here. They must all target this one
   * database, so that transactions begun on it cover their statements and Room's invalidation
   * tracking sees their table changes.
   */
  private final RoomDatabase __db;

  /**
   * Turns a car's vehicle status into a single text column and back. The same instance serves the
   * insert binder, the update binder and both cars readers, so toCsv and fromCsv must stay inverse
   * to each other for data to survive a round trip.
   */
  private final VehicleStatusConverter vehicleStatusConverter = new VehicleStatusConverter();

  /**
   * Converts power limits to and from one text column. It is used for the powerLimits column both
   * in cars, where model fields are copied into the car row, and in car_models.
   */
  private final PowerLimitsConverter powerLimitsConverter = new PowerLimitsConverter();

  /**
   * Converts climate-control support with toDbString on write and fromDbString on read, in both
   * the cars and car_models tables.
   */
  private final ClimateControlConverter climateControlConverter = new ClimateControlConverter();

  /**
   * Converts a brand's API support with fromApiSupport on write and toApiSupport on read. It
   * applies to the apiSupport column of car_brands and to the brand_apiSupport column embedded in
   * cars and car_models.
   */
  private final ApiSupportConverter apiSupportConverter = new ApiSupportConverter();

  /**
   * Writes all 45 cars columns with INSERT OR REPLACE. Only storeCarModels uses it.
   */
  private final EntityInsertionAdapter<Car> __insertAdapterOfCar;

  /**
   * Writes the 7 car_brands columns. Only storeCars uses it.
   */
  private final EntityInsertionAdapter<CarBrand> __insertAdapterOfCarBrand;

  /**
   * Writes the 24 car_models columns, including the embedded brand. Only storeBrands uses it.
   */
  private final EntityInsertionAdapter<CarModelDB> __insertAdapterOfCarModelDB;

  /**
   * Writes the 39 cars_info columns, including the 27 embedded tech-spec columns. Only
   * storeManagementInfo uses it.
   */
  private final EntityInsertionAdapter<CarManagementInfo> __insertAdapterOfCarManagementInfo;

  /**
   * Rewrites an existing cars row that matches the entity's id. Only updateCar uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Car> __updateAdapterOfCar;

  /**
   * Reusable DELETE for the cars table. Only fetchCarModels uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCars;

  /**
   * Reusable DELETE for car_brands. Only fetchCars uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarBrands;

  /**
   * Reusable DELETE for car_models. Only fetchBrands uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarModels;

  /**
   * Reusable DELETE for cars_info. Only fetchCarList uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarInfos;

  /**
   * Only supplies SQL text and bind logic here. Each statement is compiled from its text when
   * first acquired, so a misspelled column or table name fails on first use rather than when this
   * object is built.
   */
  public CarDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @Override
      protected String createQuery() {
        // Column order fixes the bind positions: 1–15 hold the car's own fields, 16–32 the copied
        // model, 33–39 the embedded brand and 40–45 the state of charge. Adding a column means
        // adding a placeholder and shifting every later bind index. OR REPLACE makes a row that
        // collides on a key constraint replace the stored one instead of failing.
        return "INSERT OR REPLACE INTO `cars` (`id`,`authId`,`manufacturerId`,`manufacturerUserId`,`vin`,`name`,`userDefined`,`ownerUserId`,`licensePlateId`,`startChargeSupported`,`vehicleStatus`,`userNotes`,`canBeDeleted`,`deleted`,`addedTimestamp`,`modelId`,`make`,`makeName`,`modelName`,`modelYear`,`modelDetailName`,`imageUrl`,`averageWhPerKm`,`powerLimits`,`energyCapacityWh`,`usableCapacityWh`,`specifiedRangeKm`,`providesBatterySoc`,`availableFromYear`,`availableToYear`,`importSourceVersion`,`climateControlSupport`,`brand_id`,`brand_name`,`brand_logoUrl`,`brand_apiSupport`,`brand_requiresPin`,`brand_supportsMfa`,`brand_preconditioningSupport`,`soc_wh`,`soc_rangeKm`,`soc_percent`,`soc_timestamp`,`soc_highPrecision`,`soc_maxRangeKm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Car entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAuthId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthId());
        }
        if (entity.getManufacturerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getManufacturerId());
        }
        if (entity.getManufacturerUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getManufacturerUserId());
        }
        if (entity.getVin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVin());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        // A primitive boolean is never NULL: true stores 1 and false stores 0. Readers turn any
        // non-zero value back into true.
        final int _tmp = entity.getUserDefined() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getOwnerUserId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOwnerUserId());
        }
        if (entity.getLicensePlateId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLicensePlateId());
        }
        // startChargeSupported has three states. null stores NULL, true stores 1 and false stores
        // 0. Readers map NULL back to null rather than false, so all three states survive a round
        // trip.
        final Integer _tmp_1;
        if (entity.getStartChargeSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getStartChargeSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        // The converter receives the status as it is, possibly null. Only its returned text
        // decides whether column 11 is NULL.
        final String _tmp_2 = vehicleStatusConverter.toCsv(entity.getVehicleStatus());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getUserNotes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUserNotes());
        }
        // canBeDeleted and deleted are always 0 or 1. observeCarList keeps only rows where deleted
        // IS 0 unless asked for all, so a car saved with deleted false is listed and one saved
        // with true is hidden by default.
        final int _tmp_3 = entity.getCanBeDeleted() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        // addedTimestamp is a nullable Long, so a missing value stores NULL instead of 0.
        if (entity.getAddedTimestamp() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAddedTimestamp());
        }
        // The model is dereferenced without a null check, so a Car with no model throws
        // NullPointerException. Inside storeCarModels that aborts the batch before
        // setTransactionSuccessful, and the whole list rolls back.
        final CarModelDB _tmpModel = entity.getModel();
        if (_tmpModel.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmpModel.getId());
        }
        if (_tmpModel.getMake() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmpModel.getMake());
        }
        if (_tmpModel.getMakeName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmpModel.getMakeName());
        }
        if (_tmpModel.getModelName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmpModel.getModelName());
        }
        // modelYear is nullable and stored with bindLong. Example: 2021 stores 2021, and null
        // stores NULL.
        if (_tmpModel.getModelYear() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmpModel.getModelYear());
        }
        if (_tmpModel.getModelDetailName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmpModel.getModelDetailName());
        }
        if (_tmpModel.getImageUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmpModel.getImageUrl());
        }
        // averageWhPerKm is a primitive and is always bound, so a model never has a NULL average.
        // Readers likewise read it without a null check.
        statement.bindLong(23, _tmpModel.getAverageWhPerKm());
        // Power limits are flattened to one text column by the shared converter. A null result
        // stores NULL.
        final String _tmp_5 = powerLimitsConverter.toCsv(_tmpModel.getPowerLimits());
        if (_tmp_5 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_5);
        }
        // energyCapacityWh is primitive and always bound, unlike usableCapacityWh just below,
        // which may be NULL.
        statement.bindLong(25, _tmpModel.getEnergyCapacityWh());
        if (_tmpModel.getUsableCapacityWh() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmpModel.getUsableCapacityWh());
        }
        if (_tmpModel.getSpecifiedRangeKm() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmpModel.getSpecifiedRangeKm());
        }
        // providesBatterySoc is a primitive flag stored as 0 or 1.
        final int _tmp_6 = _tmpModel.getProvidesBatterySoc() ? 1 : 0;
        statement.bindLong(28, _tmp_6);
        if (_tmpModel.getAvailableFromYear() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmpModel.getAvailableFromYear());
        }
        if (_tmpModel.getAvailableToYear() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmpModel.getAvailableToYear());
        }
        if (_tmpModel.getImportSourceVersion() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmpModel.getImportSourceVersion());
        }
        // Climate-control support goes through toDbString. Readers reverse it with fromDbString on
        // the same text.
        final String _tmp_7 = climateControlConverter.toDbString(_tmpModel.getClimateControlSupport());
        if (_tmp_7 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_7);
        }
        // The brand is optional. When present it fills positions 33–39; when absent all seven are
        // NULL. Readers rebuild a null brand only when all seven columns are NULL. Because
        // requiresPin and supportsMfa are always bound as 0 or 1 for a present brand, a stored
        // brand always reads back as non-null.
        final CarBrand _tmpBrand = _tmpModel.getBrand();
        if (_tmpBrand != null) {
          if (_tmpBrand.getId() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpBrand.getId());
          }
          if (_tmpBrand.getName() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpBrand.getName());
          }
          if (_tmpBrand.getLogoUrl() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpBrand.getLogoUrl());
          }
          // Uses the same apiSupport conversion as the car_brands adapter, so the embedded copy
          // and the standalone row hold identical text for the same brand.
          final String _tmp_8 = apiSupportConverter.fromApiSupport(_tmpBrand.getApiSupport());
          if (_tmp_8 == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmp_8);
          }
          final int _tmp_9 = _tmpBrand.getRequiresPin() ? 1 : 0;
          statement.bindLong(37, _tmp_9);
          final int _tmp_10 = _tmpBrand.getSupportsMfa() ? 1 : 0;
          statement.bindLong(38, _tmp_10);
          // The null check must come first: preconditioningSupportToString switches on the enum,
          // and a null value would throw NullPointerException instead of storing NULL.
          if (_tmpBrand.getPreconditioningSupport() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, preconditioningSupportToString(_tmpBrand.getPreconditioningSupport()));
          }
        } else {
          // With no brand, all seven brand columns become NULL. This is exactly the all-NULL
          // pattern the readers test for to rebuild a null brand.
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        // The state of charge is optional and fills positions 40–45. Its timestamp is a primitive
        // and is always bound when the object is present. So a stored state of charge always has a
        // non-NULL soc_timestamp and never reads back as null.
        final StateOfChargeDTO _tmpBatterySoc = entity.getBatterySoc();
        if (_tmpBatterySoc != null) {
          if (_tmpBatterySoc.getWh() == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmpBatterySoc.getWh());
          }
          if (_tmpBatterySoc.getRangeKm() == null) {
            statement.bindNull(41);
          } else {
            // A Float widened to double and later read back with getFloat returns the same float
            // exactly. Example: 312.5f stores 312.5 and reads back as 312.5f.
            statement.bindDouble(41, _tmpBatterySoc.getRangeKm());
          }
          if (_tmpBatterySoc.getPercent() == null) {
            statement.bindNull(42);
          } else {
            statement.bindDouble(42, _tmpBatterySoc.getPercent());
          }
          statement.bindLong(43, _tmpBatterySoc.getTimestamp());
          // highPrecision has three states. null stores NULL, true stores 1 and false stores 0,
          // and the readers reverse this mapping the same way.
          final Integer _tmp_11;
          if (_tmpBatterySoc.getHighPrecision() == null) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _tmpBatterySoc.getHighPrecision() ? 1 : 0;
          }
          if (_tmp_11 == null) {
            statement.bindNull(44);
          } else {
            statement.bindLong(44, _tmp_11);
          }
          if (_tmpBatterySoc.getMaxRangeKm() == null) {
            statement.bindNull(45);
          } else {
            statement.bindDouble(45, _tmpBatterySoc.getMaxRangeKm());
          }
        } else {
          // With no state of charge, all six soc columns become NULL, the exact pattern readers
          // treat as a missing value.
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
        }
      }
    };
    // Inserts standalone brand rows. It uses the same field conversions as the embedded brand, but
    // at positions 1–7 instead of 33–39.
    this.__insertAdapterOfCarBrand = new EntityInsertionAdapter<CarBrand>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets a re-sent brand overwrite the stored row that collides on the table's
        // key, instead of aborting the batch.
        return "INSERT OR REPLACE INTO `car_brands` (`id`,`name`,`logoUrl`,`apiSupport`,`requiresPin`,`supportsMfa`,`preconditioningSupport`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CarBrand entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogoUrl());
        }
        final String _tmp = apiSupportConverter.fromApiSupport(entity.getApiSupport());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // requiresPin and supportsMfa are primitives, so they are always 0 or 1 and never NULL in
        // car_brands.
        final int _tmp_1 = entity.getRequiresPin() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getSupportsMfa() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // The value is checked for null before conversion because the enum-to-text helper cannot
        // accept null.
        if (entity.getPreconditioningSupport() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, preconditioningSupportToString(entity.getPreconditioningSupport()));
        }
      }
    };
    // Inserts model rows with their embedded brand into car_models. The fields match the model
    // part of the cars row.
    this.__insertAdapterOfCarModelDB = new EntityInsertionAdapter<CarModelDB>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1–17 hold model fields and 18–24 the brand. Each is 15 lower than its
        // counterpart in the cars insert. Example: modelYear is 5 here and 20 in cars, and
        // brand_id is 18 here and 33 there. The model's id goes to the column named modelId.
        return "INSERT OR REPLACE INTO `car_models` (`modelId`,`make`,`makeName`,`modelName`,`modelYear`,`modelDetailName`,`imageUrl`,`averageWhPerKm`,`powerLimits`,`energyCapacityWh`,`usableCapacityWh`,`specifiedRangeKm`,`providesBatterySoc`,`availableFromYear`,`availableToYear`,`importSourceVersion`,`climateControlSupport`,`brand_id`,`brand_name`,`brand_logoUrl`,`brand_apiSupport`,`brand_requiresPin`,`brand_supportsMfa`,`brand_preconditioningSupport`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CarModelDB entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getMake() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMake());
        }
        if (entity.getMakeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMakeName());
        }
        if (entity.getModelName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModelName());
        }
        // A null modelYear stores NULL. Readers use the same isNull check to return null rather
        // than 0.
        if (entity.getModelYear() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getModelYear());
        }
        if (entity.getModelDetailName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModelDetailName());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getImageUrl());
        }
        // averageWhPerKm and energyCapacityWh are primitives, so they are bound without null
        // checks, unlike the nullable capacity and range fields.
        statement.bindLong(8, entity.getAverageWhPerKm());
        final String _tmp = powerLimitsConverter.toCsv(entity.getPowerLimits());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        statement.bindLong(10, entity.getEnergyCapacityWh());
        if (entity.getUsableCapacityWh() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getUsableCapacityWh());
        }
        if (entity.getSpecifiedRangeKm() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getSpecifiedRangeKm());
        }
        final int _tmp_1 = entity.getProvidesBatterySoc() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        if (entity.getAvailableFromYear() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getAvailableFromYear());
        }
        if (entity.getAvailableToYear() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAvailableToYear());
        }
        if (entity.getImportSourceVersion() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getImportSourceVersion());
        }
        final String _tmp_2 = climateControlConverter.toDbString(entity.getClimateControlSupport());
        if (_tmp_2 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_2);
        }
        // An absent brand stores NULL in all seven brand columns, 18–24. A present brand always
        // has non-NULL flag columns, so it reads back as non-null.
        final CarBrand _tmpBrand = entity.getBrand();
        if (_tmpBrand != null) {
          if (_tmpBrand.getId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpBrand.getId());
          }
          if (_tmpBrand.getName() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpBrand.getName());
          }
          if (_tmpBrand.getLogoUrl() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpBrand.getLogoUrl());
          }
          final String _tmp_3 = apiSupportConverter.fromApiSupport(_tmpBrand.getApiSupport());
          if (_tmp_3 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_3);
          }
          final int _tmp_4 = _tmpBrand.getRequiresPin() ? 1 : 0;
          statement.bindLong(22, _tmp_4);
          final int _tmp_5 = _tmpBrand.getSupportsMfa() ? 1 : 0;
          statement.bindLong(23, _tmp_5);
          if (_tmpBrand.getPreconditioningSupport() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, preconditioningSupportToString(_tmpBrand.getPreconditioningSupport()));
          }
        } else {
          // All seven NULLs mark the brand as absent for observeCarBrand's reader.
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    // Writes one management-info row, flattening the optional extra tech specs into 27 prefixed
    // columns.
    this.__insertAdapterOfCarManagementInfo = new EntityInsertionAdapter<CarManagementInfo>(__db) {
      @Override
      protected String createQuery() {
        // Embedded columns join the prefix tech_specs directly to the field name, for example
        // tech_specsid and tech_specsenergyCapacityWh, with no underscore, unlike the brand_ and
        // soc_ prefixes. Positions 1–12 hold the info fields and 13–39 the tech specs.
        return "INSERT OR REPLACE INTO `cars_info` (`carId`,`make`,`model`,`variant`,`year`,`modelImageUrl`,`makeLogoUrl`,`batterySizeWh`,`usableCapacityWh`,`maxRangeKm`,`maxChargePowerW`,`efficiencyWhPerKm`,`tech_specsid`,`tech_specsspecSource`,`tech_specsspecSourceId`,`tech_specsenergyCapacityWh`,`tech_specsusableCapacityWh`,`tech_specscoldWeatherCityRangeKM`,`tech_specscoldWeatherHighwayRangeKM`,`tech_specscoldWeatherCombinedRangeKM`,`tech_specsmildWeatherCityRangeKM`,`tech_specsmildWeatherHighwayRangeKM`,`tech_specsmildWeatherCombinedRangeKM`,`tech_specsacceleration0To100KMHSeconds`,`tech_specstopSpeedKMH`,`tech_specselectricRangeKM`,`tech_specsdrivetrainPowerW`,`tech_specsdrivetrainTorqueNM`,`tech_specsdrivetrainPropulsion`,`tech_specschargePlug`,`tech_specschargePlugLocation`,`tech_specschargeStandardPowerW`,`tech_specschargeStandardChargeTimeMins`,`tech_specschargeStandardChargeSpeedKMH`,`tech_specsfastchargePlug`,`tech_specsfastchargePlugLocation`,`tech_specsfastchargePowerMaxW`,`tech_specsfastchargeChargeTimeMins`,`tech_specsfastchargeChargeSpeedKMH`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CarManagementInfo entity) {
        if (entity.getCarId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCarId());
        }
        if (entity.getMake() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMake());
        }
        if (entity.getModel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModel());
        }
        if (entity.getVariant() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVariant());
        }
        if (entity.getYear() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getYear());
        }
        if (entity.getModelImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModelImageUrl());
        }
        if (entity.getMakeLogoUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMakeLogoUrl());
        }
        if (entity.getBatterySizeWh() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getBatterySizeWh());
        }
        if (entity.getUsableCapacityWh() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getUsableCapacityWh());
        }
        if (entity.getMaxRangeKm() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getMaxRangeKm());
        }
        if (entity.getMaxChargePowerW() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getMaxChargePowerW());
        }
        // Efficiency is a nullable float stored as REAL and read back with getFloat.
        if (entity.getEfficiencyWhPerKm() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getEfficiencyWhPerKm());
        }
        // With tech specs present, positions 13–39 are filled. With them absent, all 27 are NULL,
        // which is what observeCarByVin's reader checks to rebuild null.
        final CarExtraTechSpecs _tmpExtraTechSpecs = entity.getExtraTechSpecs();
        if (_tmpExtraTechSpecs != null) {
          // The tech-spec id is a primitive and is always bound when specs are present. So stored
          // specs always have a non-NULL tech_specsid and never read back as null.
          statement.bindLong(13, _tmpExtraTechSpecs.getId());
          if (_tmpExtraTechSpecs.getSpecSource() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpExtraTechSpecs.getSpecSource());
          }
          if (_tmpExtraTechSpecs.getSpecSourceId() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpExtraTechSpecs.getSpecSourceId());
          }
          if (_tmpExtraTechSpecs.getEnergyCapacityWh() == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmpExtraTechSpecs.getEnergyCapacityWh());
          }
          if (_tmpExtraTechSpecs.getUsableCapacityWh() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpExtraTechSpecs.getUsableCapacityWh());
          }
          if (_tmpExtraTechSpecs.getColdWeatherCityRangeKM() == null) {
            statement.bindNull(18);
          } else {
            statement.bindDouble(18, _tmpExtraTechSpecs.getColdWeatherCityRangeKM());
          }
          if (_tmpExtraTechSpecs.getColdWeatherHighwayRangeKM() == null) {
            statement.bindNull(19);
          } else {
            statement.bindDouble(19, _tmpExtraTechSpecs.getColdWeatherHighwayRangeKM());
          }
          if (_tmpExtraTechSpecs.getColdWeatherCombinedRangeKM() == null) {
            statement.bindNull(20);
          } else {
            statement.bindDouble(20, _tmpExtraTechSpecs.getColdWeatherCombinedRangeKM());
          }
          if (_tmpExtraTechSpecs.getMildWeatherCityRangeKM() == null) {
            statement.bindNull(21);
          } else {
            statement.bindDouble(21, _tmpExtraTechSpecs.getMildWeatherCityRangeKM());
          }
          if (_tmpExtraTechSpecs.getMildWeatherHighwayRangeKM() == null) {
            statement.bindNull(22);
          } else {
            statement.bindDouble(22, _tmpExtraTechSpecs.getMildWeatherHighwayRangeKM());
          }
          if (_tmpExtraTechSpecs.getMildWeatherCombinedRangeKM() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, _tmpExtraTechSpecs.getMildWeatherCombinedRangeKM());
          }
          // Acceleration, top speed and the range figures are nullable floats bound with
          // bindDouble. A Float round-trips exactly because getFloat narrows back to the same
          // value.
          if (_tmpExtraTechSpecs.getAcceleration0To100KMHSeconds() == null) {
            statement.bindNull(24);
          } else {
            statement.bindDouble(24, _tmpExtraTechSpecs.getAcceleration0To100KMHSeconds());
          }
          if (_tmpExtraTechSpecs.getTopSpeedKMH() == null) {
            statement.bindNull(25);
          } else {
            statement.bindDouble(25, _tmpExtraTechSpecs.getTopSpeedKMH());
          }
          if (_tmpExtraTechSpecs.getElectricRangeKM() == null) {
            statement.bindNull(26);
          } else {
            statement.bindDouble(26, _tmpExtraTechSpecs.getElectricRangeKM());
          }
          // Power and torque are nullable integers stored with bindLong and read back with getInt.
          if (_tmpExtraTechSpecs.getDrivetrainPowerW() == null) {
            statement.bindNull(27);
          } else {
            statement.bindLong(27, _tmpExtraTechSpecs.getDrivetrainPowerW());
          }
          if (_tmpExtraTechSpecs.getDrivetrainTorqueNM() == null) {
            statement.bindNull(28);
          } else {
            statement.bindLong(28, _tmpExtraTechSpecs.getDrivetrainTorqueNM());
          }
          if (_tmpExtraTechSpecs.getDrivetrainPropulsion() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpExtraTechSpecs.getDrivetrainPropulsion());
          }
          if (_tmpExtraTechSpecs.getChargePlug() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpExtraTechSpecs.getChargePlug());
          }
          if (_tmpExtraTechSpecs.getChargePlugLocation() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpExtraTechSpecs.getChargePlugLocation());
          }
          if (_tmpExtraTechSpecs.getChargeStandardPowerW() == null) {
            statement.bindNull(32);
          } else {
            statement.bindLong(32, _tmpExtraTechSpecs.getChargeStandardPowerW());
          }
          if (_tmpExtraTechSpecs.getChargeStandardChargeTimeMins() == null) {
            statement.bindNull(33);
          } else {
            statement.bindDouble(33, _tmpExtraTechSpecs.getChargeStandardChargeTimeMins());
          }
          if (_tmpExtraTechSpecs.getChargeStandardChargeSpeedKMH() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, _tmpExtraTechSpecs.getChargeStandardChargeSpeedKMH());
          }
          if (_tmpExtraTechSpecs.getFastchargePlug() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpExtraTechSpecs.getFastchargePlug());
          }
          if (_tmpExtraTechSpecs.getFastchargePlugLocation() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpExtraTechSpecs.getFastchargePlugLocation());
          }
          if (_tmpExtraTechSpecs.getFastchargePowerMaxW() == null) {
            statement.bindNull(37);
          } else {
            statement.bindLong(37, _tmpExtraTechSpecs.getFastchargePowerMaxW());
          }
          if (_tmpExtraTechSpecs.getFastchargeChargeTimeMins() == null) {
            statement.bindNull(38);
          } else {
            statement.bindDouble(38, _tmpExtraTechSpecs.getFastchargeChargeTimeMins());
          }
          if (_tmpExtraTechSpecs.getFastchargeChargeSpeedKMH() == null) {
            statement.bindNull(39);
          } else {
            statement.bindDouble(39, _tmpExtraTechSpecs.getFastchargeChargeSpeedKMH());
          }
        } else {
          // These 27 NULLs match the reader's all-NULL test across columns 13–39, so missing tech
          // specs come back as null.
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
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
      }
    };
    // Updates an existing cars row in place. It never inserts: a car whose id matches no row
    // leaves the table unchanged.
    this.__updateAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @Override
      protected String createQuery() {
        // Sets all 45 columns, including id itself, then matches on the 46th placeholder. OR ABORT
        // makes a constraint violation throw, which rolls back updateCar's transaction.
        return "UPDATE OR ABORT `cars` SET `id` = ?,`authId` = ?,`manufacturerId` = ?,`manufacturerUserId` = ?,`vin` = ?,`name` = ?,`userDefined` = ?,`ownerUserId` = ?,`licensePlateId` = ?,`startChargeSupported` = ?,`vehicleStatus` = ?,`userNotes` = ?,`canBeDeleted` = ?,`deleted` = ?,`addedTimestamp` = ?,`modelId` = ?,`make` = ?,`makeName` = ?,`modelName` = ?,`modelYear` = ?,`modelDetailName` = ?,`imageUrl` = ?,`averageWhPerKm` = ?,`powerLimits` = ?,`energyCapacityWh` = ?,`usableCapacityWh` = ?,`specifiedRangeKm` = ?,`providesBatterySoc` = ?,`availableFromYear` = ?,`availableToYear` = ?,`importSourceVersion` = ?,`climateControlSupport` = ?,`brand_id` = ?,`brand_name` = ?,`brand_logoUrl` = ?,`brand_apiSupport` = ?,`brand_requiresPin` = ?,`brand_supportsMfa` = ?,`brand_preconditioningSupport` = ?,`soc_wh` = ?,`soc_rangeKm` = ?,`soc_percent` = ?,`soc_timestamp` = ?,`soc_highPrecision` = ?,`soc_maxRangeKm` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Car entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAuthId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthId());
        }
        if (entity.getManufacturerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getManufacturerId());
        }
        if (entity.getManufacturerUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getManufacturerUserId());
        }
        if (entity.getVin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVin());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        final int _tmp = entity.getUserDefined() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getOwnerUserId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOwnerUserId());
        }
        if (entity.getLicensePlateId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLicensePlateId());
        }
        final Integer _tmp_1;
        if (entity.getStartChargeSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getStartChargeSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final String _tmp_2 = vehicleStatusConverter.toCsv(entity.getVehicleStatus());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getUserNotes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUserNotes());
        }
        final int _tmp_3 = entity.getCanBeDeleted() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        if (entity.getAddedTimestamp() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAddedTimestamp());
        }
        final CarModelDB _tmpModel = entity.getModel();
        if (_tmpModel.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmpModel.getId());
        }
        if (_tmpModel.getMake() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmpModel.getMake());
        }
        if (_tmpModel.getMakeName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmpModel.getMakeName());
        }
        if (_tmpModel.getModelName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmpModel.getModelName());
        }
        if (_tmpModel.getModelYear() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmpModel.getModelYear());
        }
        if (_tmpModel.getModelDetailName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmpModel.getModelDetailName());
        }
        if (_tmpModel.getImageUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmpModel.getImageUrl());
        }
        statement.bindLong(23, _tmpModel.getAverageWhPerKm());
        final String _tmp_5 = powerLimitsConverter.toCsv(_tmpModel.getPowerLimits());
        if (_tmp_5 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_5);
        }
        statement.bindLong(25, _tmpModel.getEnergyCapacityWh());
        if (_tmpModel.getUsableCapacityWh() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmpModel.getUsableCapacityWh());
        }
        if (_tmpModel.getSpecifiedRangeKm() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmpModel.getSpecifiedRangeKm());
        }
        final int _tmp_6 = _tmpModel.getProvidesBatterySoc() ? 1 : 0;
        statement.bindLong(28, _tmp_6);
        if (_tmpModel.getAvailableFromYear() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmpModel.getAvailableFromYear());
        }
        if (_tmpModel.getAvailableToYear() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmpModel.getAvailableToYear());
        }
        if (_tmpModel.getImportSourceVersion() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmpModel.getImportSourceVersion());
        }
        final String _tmp_7 = climateControlConverter.toDbString(_tmpModel.getClimateControlSupport());
        if (_tmp_7 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_7);
        }
        final CarBrand _tmpBrand = _tmpModel.getBrand();
        if (_tmpBrand != null) {
          if (_tmpBrand.getId() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpBrand.getId());
          }
          if (_tmpBrand.getName() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpBrand.getName());
          }
          if (_tmpBrand.getLogoUrl() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpBrand.getLogoUrl());
          }
          final String _tmp_8 = apiSupportConverter.fromApiSupport(_tmpBrand.getApiSupport());
          if (_tmp_8 == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmp_8);
          }
          final int _tmp_9 = _tmpBrand.getRequiresPin() ? 1 : 0;
          statement.bindLong(37, _tmp_9);
          final int _tmp_10 = _tmpBrand.getSupportsMfa() ? 1 : 0;
          statement.bindLong(38, _tmp_10);
          if (_tmpBrand.getPreconditioningSupport() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, preconditioningSupportToString(_tmpBrand.getPreconditioningSupport()));
          }
        } else {
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        final StateOfChargeDTO _tmpBatterySoc = entity.getBatterySoc();
        if (_tmpBatterySoc != null) {
          if (_tmpBatterySoc.getWh() == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmpBatterySoc.getWh());
          }
          if (_tmpBatterySoc.getRangeKm() == null) {
            statement.bindNull(41);
          } else {
            statement.bindDouble(41, _tmpBatterySoc.getRangeKm());
          }
          if (_tmpBatterySoc.getPercent() == null) {
            statement.bindNull(42);
          } else {
            statement.bindDouble(42, _tmpBatterySoc.getPercent());
          }
          statement.bindLong(43, _tmpBatterySoc.getTimestamp());
          final Integer _tmp_11;
          if (_tmpBatterySoc.getHighPrecision() == null) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _tmpBatterySoc.getHighPrecision() ? 1 : 0;
          }
          if (_tmp_11 == null) {
            statement.bindNull(44);
          } else {
            statement.bindLong(44, _tmp_11);
          }
          if (_tmpBatterySoc.getMaxRangeKm() == null) {
            statement.bindNull(45);
          } else {
            statement.bindDouble(45, _tmpBatterySoc.getMaxRangeKm());
          }
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
        }
        // The id is bound a second time for the WHERE clause. A null id produces id = NULL, which
        // matches no row, so the update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getId());
        }
      }
    };
    // A DELETE with no WHERE clause removes every row of cars. One compiled copy is reused across
    // calls.
    this.__preparedStmtOfDeleteCars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cars";
        return _query;
      }
    };
    // Removes every row of car_brands. Rows in cars and car_models keep their embedded brand
    // copies, because those columns live in their own tables.
    this.__preparedStmtOfDeleteCarBrands = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car_brands";
        return _query;
      }
    };
    // Removes every row of car_models. Cars keep their own copied model columns and are
    // unaffected.
    this.__preparedStmtOfDeleteCarModels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car_models";
        return _query;
      }
    };
    // Removes every row of cars_info.
    this.__preparedStmtOfDeleteCarInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cars_info";
        return _query;
      }
    };
  }

  /**
   * Stores a preconditioning value as its constant name. Example: SUPPORTED becomes "SUPPORTED".
   * Any value outside the four handled cases throws IllegalArgumentException. A null argument
   * throws NullPointerException from the switch, which is why every caller checks for null first.
   */
  private String preconditioningSupportToString(final PreconditioningSupport _value) {
    switch (_value) {
      case REQUIRES_API:
      return "REQUIRES_API";
      case NON_API_ONLY:
      return "NON_API_ONLY";
      case NOT_SUPPORTED:
      return "NOT_SUPPORTED";
      case SUPPORTED:
      return "SUPPORTED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverses the enum-to-text mapping by exact, case-sensitive match. Example: "NON_API_ONLY"
   * gives NON_API_ONLY, while "supported" throws IllegalArgumentException. Such an exception
   * escapes the query callable and fails the Flow collecting it. A null argument would throw
   * NullPointerException, so readers test isNull first.
   */
  private PreconditioningSupport stringToPreconditioningSupport(final String _value) {
    switch (_value) {
      case "REQUIRES_API":
      return PreconditioningSupport.REQUIRES_API;
      case "NON_API_ONLY":
      return PreconditioningSupport.NON_API_ONLY;
      case "NOT_SUPPORTED":
      return PreconditioningSupport.NOT_SUPPORTED;
      case "SUPPORTED":
      return PreconditioningSupport.SUPPORTED;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Reports no required converter classes. The four converters this class uses are created
   * directly as fields rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Calls the base class's syncCars. The lambda in the overriding syncCars uses this helper
   * because calling syncCars on this object would re-enter the override and recurse without end.
   */
  private Object replaceCarsInternal(final List<Car> cars,
      final Continuation<? super Unit> $completion) {
    return super.syncCars(cars, $completion);
  }

  /**
   * Calls the base class's syncCarModels for the same reason: invoking the overridden method would
   * call itself again.
   */
  private Object replaceCarModelsInternal(final List<CarModelDB> carModels,
      final Continuation<? super Unit> $completion) {
    return super.syncCarModels(carModels, $completion);
  }

  /**
   * Takes a list of brands and hands it to the base class's syncBrands, bypassing the override
   * below.
   */
  private Object replaceCarInfosInternal(final List<CarBrand> carBrands,
      final Continuation<? super Unit> $completion) {
    return super.syncBrands(carBrands, $completion);
  }

  /**
   * Hands one management-info object to the base class's saveManagementInfo, bypassing the
   * override that wraps it in a transaction.
   */
  private Object replaceCarInfoInternal(final CarManagementInfo carInfo,
      final Continuation<? super Unit> $completion) {
    return super.saveManagementInfo(carInfo, $completion);
  }

  /**
   * Deletes every row of car_brands and returns Unit. With inTransaction true,
   * CoroutinesRoom.execute runs the callable inside a transaction and suspends the caller until it
   * finishes. observeCurrentCar then emits an empty list.
   */
  @Override
  public Object fetchCars(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally. So it is returned even if beginTransaction throws, and it is never handed to
        // another caller while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarBrands.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded. Deleting from an empty table is not an error
            // and simply removes nothing.
            _stmt.executeUpdateDelete();
            // Marking success only after the delete means an exception skips this line, and
            // endTransaction then rolls the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returning the statement lets the next call reuse the same compiled DELETE instead of
          // compiling a new one.
          __preparedStmtOfDeleteCarBrands.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row of cars in one transaction. Flows watching cars re-run afterwards:
   * observeCarList emits an empty list and observeCarModel emits null.
   */
  @Override
  public Object fetchCarModels(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the shared cars DELETE. Acquire and release bracket the transaction the same way as
        // in the other wipe methods.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCars.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCars.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row of car_models. observeCarBrand then emits an empty list for any make.
   */
  @Override
  public Object fetchBrands(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the car_models DELETE. The release in the outer finally must stay outside
        // endTransaction so the statement is not returned while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarModels.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCarModels.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row of cars_info. observeCarByVin then emits null for any id.
   */
  @Override
  public Object fetchCarList(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the cars_info DELETE. Transaction handling matches the other three wipe
        // methods.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarInfos.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCarInfos.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow of all car_brands rows in no set order. Room re-runs the query and emits a
   * fresh list each time car_brands changes. An empty table yields an empty list, never null.
   */
  @Override
  public Flow<List<CarBrand>> observeCurrentCar() {
    final String _sql = "SELECT * FROM car_brands";
    // The query has no placeholders, hence 0 arguments. The same query object is reused for every
    // re-run and is returned to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"car_brands"}, new Callable<List<CarBrand>>() {
      @Override
      public List<CarBrand> call() throws Exception {
        // Passing false requests no cursor copy, and the null argument means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the loop. A missing column throws
          // IllegalArgumentException, so renaming a column in the table breaks this reader until
          // the names here change too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfApiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "apiSupport");
          final int _cursorIndexOfRequiresPin = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPin");
          final int _cursorIndexOfSupportsMfa = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsMfa");
          final int _cursorIndexOfPreconditioningSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditioningSupport");
          // The list is pre-sized to the cursor's row count. Example: 12 brands allocate room for
          // 12 entries before any row is read.
          final List<CarBrand> _result = new ArrayList<CarBrand>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarBrand _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final ApiSupport _tmpApiSupport;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfApiSupport)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApiSupport);
            }
            // The converter receives null when the column is NULL and decides what a missing value
            // becomes.
            _tmpApiSupport = apiSupportConverter.toApiSupport(_tmp);
            final boolean _tmpRequiresPin;
            final int _tmp_1;
            // Any non-zero stored value reads as true. Example: 1 gives true and 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresPin);
            _tmpRequiresPin = _tmp_1 != 0;
            final boolean _tmpSupportsMfa;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSupportsMfa);
            _tmpSupportsMfa = _tmp_2 != 0;
            final PreconditioningSupport _tmpPreconditioningSupport;
            // A NULL column yields a null value without calling the decoder. Unknown text throws,
            // and the exception ends this Flow's collection.
            if (_cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
              _tmpPreconditioningSupport = null;
            } else {
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfPreconditioningSupport);
              _tmpPreconditioningSupport = stringToPreconditioningSupport(_tmp_3);
            }
            // Arguments follow CarBrand's constructor order, which here matches the column order.
            _item = new CarBrand(_tmpId,_tmpName,_tmpLogoUrl,_tmpApiSupport,_tmpRequiresPin,_tmpSupportsMfa,_tmpPreconditioningSupport);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a decoder throws partway through the
          // rows.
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
   * Returns a Flow of cars from the cars table only. Model and brand data come from the car row's
   * own copied columns, not from car_models or car_brands.
   */
  @Override
  public Flow<List<Car>> observeCarList(final boolean showDeleted) {
    // The bound flag selects the filter. Example: showDeleted true binds 1, so "1 IS 1" holds for
    // every row. False binds 0, and only rows whose deleted column IS 0 pass.
    final String _sql = "SELECT * FROM cars WHERE (? IS 1 OR deleted IS 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is turned into 1 or 0 to match how the binders store the deleted flag.
    final int _tmp = showDeleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Only the cars table is watched. Changes to car_models or car_brands do not re-emit, and they
    // would not alter these rows anyway.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cars"}, new Callable<List<Car>>() {
      @Override
      public List<Car> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Forty-five column positions are resolved before reading. Suffixes _1 and _2 separate
          // the car's id, the model's id (column modelId) and the brand's id (column brand_id).
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          final int _cursorIndexOfManufacturerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerUserId");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "userDefined");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfLicensePlateId = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlateId");
          final int _cursorIndexOfStartChargeSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "startChargeSupported");
          final int _cursorIndexOfVehicleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleStatus");
          final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
          final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAddedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTimestamp");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfMakeName = CursorUtil.getColumnIndexOrThrow(_cursor, "makeName");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfModelDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelDetailName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfAverageWhPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "averageWhPerKm");
          final int _cursorIndexOfPowerLimits = CursorUtil.getColumnIndexOrThrow(_cursor, "powerLimits");
          final int _cursorIndexOfEnergyCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyCapacityWh");
          final int _cursorIndexOfUsableCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCapacityWh");
          final int _cursorIndexOfSpecifiedRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "specifiedRangeKm");
          final int _cursorIndexOfProvidesBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "providesBatterySoc");
          final int _cursorIndexOfAvailableFromYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFromYear");
          final int _cursorIndexOfAvailableToYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableToYear");
          final int _cursorIndexOfImportSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "importSourceVersion");
          final int _cursorIndexOfClimateControlSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "climateControlSupport");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_logoUrl");
          final int _cursorIndexOfApiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_apiSupport");
          final int _cursorIndexOfRequiresPin = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_requiresPin");
          final int _cursorIndexOfSupportsMfa = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_supportsMfa");
          final int _cursorIndexOfPreconditioningSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_preconditioningSupport");
          final int _cursorIndexOfWh = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_wh");
          final int _cursorIndexOfRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_rangeKm");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_percent");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_timestamp");
          final int _cursorIndexOfHighPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_highPrecision");
          final int _cursorIndexOfMaxRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_maxRangeKm");
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Car _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAuthId;
            if (_cursor.isNull(_cursorIndexOfAuthId)) {
              _tmpAuthId = null;
            } else {
              _tmpAuthId = _cursor.getString(_cursorIndexOfAuthId);
            }
            final String _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getString(_cursorIndexOfManufacturerId);
            }
            final String _tmpManufacturerUserId;
            if (_cursor.isNull(_cursorIndexOfManufacturerUserId)) {
              _tmpManufacturerUserId = null;
            } else {
              _tmpManufacturerUserId = _cursor.getString(_cursorIndexOfManufacturerUserId);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpUserDefined;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUserDefined);
            _tmpUserDefined = _tmp != 0;
            final String _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getString(_cursorIndexOfOwnerUserId);
            }
            final String _tmpLicensePlateId;
            if (_cursor.isNull(_cursorIndexOfLicensePlateId)) {
              _tmpLicensePlateId = null;
            } else {
              _tmpLicensePlateId = _cursor.getString(_cursorIndexOfLicensePlateId);
            }
            // Reads back the three-state flag. NULL gives null, 0 gives false and any other number
            // gives true.
            final Boolean _tmpStartChargeSupported;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartChargeSupported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStartChargeSupported);
            }
            if (_tmp_1 == null) {
              _tmpStartChargeSupported = null;
            } else {
              _tmpStartChargeSupported = _tmp_1 != 0;
            }
            final VehicleStatusDTO _tmpVehicleStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVehicleStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVehicleStatus);
            }
            // The converter is always called, with null when the column is NULL, mirroring toCsv
            // on the write side.
            _tmpVehicleStatus = vehicleStatusConverter.fromCsv(_tmp_2);
            final String _tmpUserNotes;
            if (_cursor.isNull(_cursorIndexOfUserNotes)) {
              _tmpUserNotes = null;
            } else {
              _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
            }
            final boolean _tmpCanBeDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
            _tmpCanBeDeleted = _tmp_3 != 0;
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final Long _tmpAddedTimestamp;
            if (_cursor.isNull(_cursorIndexOfAddedTimestamp)) {
              _tmpAddedTimestamp = null;
            } else {
              _tmpAddedTimestamp = _cursor.getLong(_cursorIndexOfAddedTimestamp);
            }
            // The model is rebuilt from columns 16–32 of the same row. It is always constructed,
            // even when its columns are NULL, matching the writers, which require a non-null
            // model.
            final CarModelDB _tmpModel;
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpMakeName;
            if (_cursor.isNull(_cursorIndexOfMakeName)) {
              _tmpMakeName = null;
            } else {
              _tmpMakeName = _cursor.getString(_cursorIndexOfMakeName);
            }
            final String _tmpModelName;
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _tmpModelName = null;
            } else {
              _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            }
            final Integer _tmpModelYear;
            if (_cursor.isNull(_cursorIndexOfModelYear)) {
              _tmpModelYear = null;
            } else {
              _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
            }
            final String _tmpModelDetailName;
            if (_cursor.isNull(_cursorIndexOfModelDetailName)) {
              _tmpModelDetailName = null;
            } else {
              _tmpModelDetailName = _cursor.getString(_cursorIndexOfModelDetailName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // averageWhPerKm and energyCapacityWh are read without null checks, since the writers
            // always bind them.
            final int _tmpAverageWhPerKm;
            _tmpAverageWhPerKm = _cursor.getInt(_cursorIndexOfAverageWhPerKm);
            final PowerLimitsDTO _tmpPowerLimits;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPowerLimits)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPowerLimits);
            }
            _tmpPowerLimits = powerLimitsConverter.fromCsv(_tmp_5);
            final int _tmpEnergyCapacityWh;
            _tmpEnergyCapacityWh = _cursor.getInt(_cursorIndexOfEnergyCapacityWh);
            final Integer _tmpUsableCapacityWh;
            if (_cursor.isNull(_cursorIndexOfUsableCapacityWh)) {
              _tmpUsableCapacityWh = null;
            } else {
              _tmpUsableCapacityWh = _cursor.getInt(_cursorIndexOfUsableCapacityWh);
            }
            final Integer _tmpSpecifiedRangeKm;
            if (_cursor.isNull(_cursorIndexOfSpecifiedRangeKm)) {
              _tmpSpecifiedRangeKm = null;
            } else {
              _tmpSpecifiedRangeKm = _cursor.getInt(_cursorIndexOfSpecifiedRangeKm);
            }
            final boolean _tmpProvidesBatterySoc;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfProvidesBatterySoc);
            _tmpProvidesBatterySoc = _tmp_6 != 0;
            final Integer _tmpAvailableFromYear;
            if (_cursor.isNull(_cursorIndexOfAvailableFromYear)) {
              _tmpAvailableFromYear = null;
            } else {
              _tmpAvailableFromYear = _cursor.getInt(_cursorIndexOfAvailableFromYear);
            }
            final Integer _tmpAvailableToYear;
            if (_cursor.isNull(_cursorIndexOfAvailableToYear)) {
              _tmpAvailableToYear = null;
            } else {
              _tmpAvailableToYear = _cursor.getInt(_cursorIndexOfAvailableToYear);
            }
            final String _tmpImportSourceVersion;
            if (_cursor.isNull(_cursorIndexOfImportSourceVersion)) {
              _tmpImportSourceVersion = null;
            } else {
              _tmpImportSourceVersion = _cursor.getString(_cursorIndexOfImportSourceVersion);
            }
            final ClimateControlDTO _tmpClimateControlSupport;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfClimateControlSupport)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfClimateControlSupport);
            }
            _tmpClimateControlSupport = climateControlConverter.fromDbString(_tmp_7);
            final CarBrand _tmpBrand;
            // The brand is treated as absent only when all seven brand columns are NULL. Example:
            // a car saved without a brand has seven NULLs and gets null. A car with a brand whose
            // other fields are null still has 0 or 1 in the flag columns and gets a brand object.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfApiSupport) && _cursor.isNull(_cursorIndexOfRequiresPin) && _cursor.isNull(_cursorIndexOfSupportsMfa) && _cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
              _tmpBrand = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpLogoUrl;
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              final ApiSupport _tmpApiSupport;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfApiSupport)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfApiSupport);
              }
              _tmpApiSupport = apiSupportConverter.toApiSupport(_tmp_8);
              final boolean _tmpRequiresPin;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfRequiresPin);
              _tmpRequiresPin = _tmp_9 != 0;
              final boolean _tmpSupportsMfa;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsMfa);
              _tmpSupportsMfa = _tmp_10 != 0;
              final PreconditioningSupport _tmpPreconditioningSupport;
              if (_cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
                _tmpPreconditioningSupport = null;
              } else {
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfPreconditioningSupport);
                _tmpPreconditioningSupport = stringToPreconditioningSupport(_tmp_11);
              }
              _tmpBrand = new CarBrand(_tmpId_2,_tmpName_1,_tmpLogoUrl,_tmpApiSupport,_tmpRequiresPin,_tmpSupportsMfa,_tmpPreconditioningSupport);
            }
            // The model is built with its embedded brand, in CarModelDB's constructor order: the
            // model's id first and the brand last.
            _tmpModel = new CarModelDB(_tmpId_1,_tmpMake,_tmpMakeName,_tmpModelName,_tmpModelYear,_tmpModelDetailName,_tmpImageUrl,_tmpAverageWhPerKm,_tmpPowerLimits,_tmpEnergyCapacityWh,_tmpUsableCapacityWh,_tmpSpecifiedRangeKm,_tmpProvidesBatterySoc,_tmpAvailableFromYear,_tmpAvailableToYear,_tmpImportSourceVersion,_tmpClimateControlSupport,_tmpBrand);
            final StateOfChargeDTO _tmpBatterySoc;
            // The state of charge is absent only when all six soc columns are NULL. One saved with
            // just a timestamp still reads back non-null.
            if (_cursor.isNull(_cursorIndexOfWh) && _cursor.isNull(_cursorIndexOfRangeKm) && _cursor.isNull(_cursorIndexOfPercent) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfHighPrecision) && _cursor.isNull(_cursorIndexOfMaxRangeKm)) {
              _tmpBatterySoc = null;
            } else {
              final Integer _tmpWh;
              if (_cursor.isNull(_cursorIndexOfWh)) {
                _tmpWh = null;
              } else {
                _tmpWh = _cursor.getInt(_cursorIndexOfWh);
              }
              final Float _tmpRangeKm;
              if (_cursor.isNull(_cursorIndexOfRangeKm)) {
                _tmpRangeKm = null;
              } else {
                _tmpRangeKm = _cursor.getFloat(_cursorIndexOfRangeKm);
              }
              final Float _tmpPercent;
              if (_cursor.isNull(_cursorIndexOfPercent)) {
                _tmpPercent = null;
              } else {
                _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
              }
              // The timestamp is read as a primitive without a null check. The outer test already
              // ensures that at least one soc column is set, and the writers always bind the
              // timestamp with the rest.
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final Boolean _tmpHighPrecision;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfHighPrecision)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfHighPrecision);
              }
              if (_tmp_12 == null) {
                _tmpHighPrecision = null;
              } else {
                _tmpHighPrecision = _tmp_12 != 0;
              }
              final Float _tmpMaxRangeKm;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm)) {
                _tmpMaxRangeKm = null;
              } else {
                _tmpMaxRangeKm = _cursor.getFloat(_cursorIndexOfMaxRangeKm);
              }
              _tmpBatterySoc = new StateOfChargeDTO(_tmpWh,_tmpRangeKm,_tmpPercent,_tmpTimestamp,_tmpHighPrecision,_tmpMaxRangeKm);
            }
            // Car's constructor order differs from the column order: model comes 8th, then
            // ownerUserId, batterySoc and licensePlateId. Swapping arguments of the same type
            // would compile and silently mix fields.
            _item = new Car(_tmpId,_tmpAuthId,_tmpManufacturerId,_tmpManufacturerUserId,_tmpVin,_tmpName,_tmpUserDefined,_tmpModel,_tmpOwnerUserId,_tmpBatterySoc,_tmpLicensePlateId,_tmpStartChargeSupported,_tmpVehicleStatus,_tmpUserNotes,_tmpCanBeDeleted,_tmpDeleted,_tmpAddedTimestamp);
            _result.add(_item);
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
   * Returns a Flow of car_models rows whose make equals the argument, re-run whenever car_models
   * changes. No match yields an empty list.
   */
  @Override
  public Flow<List<CarModelDB>> observeCarBrand(final String make) {
    final String _sql = "SELECT * FROM car_models WHERE make = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null make binds NULL, and "make = NULL" is never true in SQL, so the Flow emits empty
    // lists rather than rows with no make.
    if (make == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, make);
    }
    // Only car_models is watched. Brand changes in car_brands do not re-emit, since each model row
    // carries its own brand columns.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"car_models"}, new Callable<List<CarModelDB>>() {
      @Override
      public List<CarModelDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The model's id comes from the column named modelId. The embedded brand's id comes from
          // brand_id, at _cursorIndexOfId_1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfMakeName = CursorUtil.getColumnIndexOrThrow(_cursor, "makeName");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfModelDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelDetailName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfAverageWhPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "averageWhPerKm");
          final int _cursorIndexOfPowerLimits = CursorUtil.getColumnIndexOrThrow(_cursor, "powerLimits");
          final int _cursorIndexOfEnergyCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyCapacityWh");
          final int _cursorIndexOfUsableCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCapacityWh");
          final int _cursorIndexOfSpecifiedRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "specifiedRangeKm");
          final int _cursorIndexOfProvidesBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "providesBatterySoc");
          final int _cursorIndexOfAvailableFromYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFromYear");
          final int _cursorIndexOfAvailableToYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableToYear");
          final int _cursorIndexOfImportSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "importSourceVersion");
          final int _cursorIndexOfClimateControlSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "climateControlSupport");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_logoUrl");
          final int _cursorIndexOfApiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_apiSupport");
          final int _cursorIndexOfRequiresPin = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_requiresPin");
          final int _cursorIndexOfSupportsMfa = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_supportsMfa");
          final int _cursorIndexOfPreconditioningSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_preconditioningSupport");
          final List<CarModelDB> _result = new ArrayList<CarModelDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarModelDB _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpMakeName;
            if (_cursor.isNull(_cursorIndexOfMakeName)) {
              _tmpMakeName = null;
            } else {
              _tmpMakeName = _cursor.getString(_cursorIndexOfMakeName);
            }
            final String _tmpModelName;
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _tmpModelName = null;
            } else {
              _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            }
            final Integer _tmpModelYear;
            if (_cursor.isNull(_cursorIndexOfModelYear)) {
              _tmpModelYear = null;
            } else {
              _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
            }
            final String _tmpModelDetailName;
            if (_cursor.isNull(_cursorIndexOfModelDetailName)) {
              _tmpModelDetailName = null;
            } else {
              _tmpModelDetailName = _cursor.getString(_cursorIndexOfModelDetailName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpAverageWhPerKm;
            // averageWhPerKm and energyCapacityWh are read without null checks because they are
            // always bound on write.
            _tmpAverageWhPerKm = _cursor.getInt(_cursorIndexOfAverageWhPerKm);
            final PowerLimitsDTO _tmpPowerLimits;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPowerLimits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPowerLimits);
            }
            _tmpPowerLimits = powerLimitsConverter.fromCsv(_tmp);
            final int _tmpEnergyCapacityWh;
            _tmpEnergyCapacityWh = _cursor.getInt(_cursorIndexOfEnergyCapacityWh);
            final Integer _tmpUsableCapacityWh;
            if (_cursor.isNull(_cursorIndexOfUsableCapacityWh)) {
              _tmpUsableCapacityWh = null;
            } else {
              _tmpUsableCapacityWh = _cursor.getInt(_cursorIndexOfUsableCapacityWh);
            }
            final Integer _tmpSpecifiedRangeKm;
            if (_cursor.isNull(_cursorIndexOfSpecifiedRangeKm)) {
              _tmpSpecifiedRangeKm = null;
            } else {
              _tmpSpecifiedRangeKm = _cursor.getInt(_cursorIndexOfSpecifiedRangeKm);
            }
            final boolean _tmpProvidesBatterySoc;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProvidesBatterySoc);
            _tmpProvidesBatterySoc = _tmp_1 != 0;
            final Integer _tmpAvailableFromYear;
            if (_cursor.isNull(_cursorIndexOfAvailableFromYear)) {
              _tmpAvailableFromYear = null;
            } else {
              _tmpAvailableFromYear = _cursor.getInt(_cursorIndexOfAvailableFromYear);
            }
            final Integer _tmpAvailableToYear;
            if (_cursor.isNull(_cursorIndexOfAvailableToYear)) {
              _tmpAvailableToYear = null;
            } else {
              _tmpAvailableToYear = _cursor.getInt(_cursorIndexOfAvailableToYear);
            }
            final String _tmpImportSourceVersion;
            if (_cursor.isNull(_cursorIndexOfImportSourceVersion)) {
              _tmpImportSourceVersion = null;
            } else {
              _tmpImportSourceVersion = _cursor.getString(_cursorIndexOfImportSourceVersion);
            }
            final ClimateControlDTO _tmpClimateControlSupport;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClimateControlSupport)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClimateControlSupport);
            }
            _tmpClimateControlSupport = climateControlConverter.fromDbString(_tmp_2);
            final CarBrand _tmpBrand;
            // The same all-NULL rule as the cars reader: seven NULL brand columns give a null
            // brand, and anything else builds one.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfApiSupport) && _cursor.isNull(_cursorIndexOfRequiresPin) && _cursor.isNull(_cursorIndexOfSupportsMfa) && _cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
              _tmpBrand = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpLogoUrl;
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              final ApiSupport _tmpApiSupport;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfApiSupport)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfApiSupport);
              }
              _tmpApiSupport = apiSupportConverter.toApiSupport(_tmp_3);
              final boolean _tmpRequiresPin;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfRequiresPin);
              _tmpRequiresPin = _tmp_4 != 0;
              final boolean _tmpSupportsMfa;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfSupportsMfa);
              _tmpSupportsMfa = _tmp_5 != 0;
              final PreconditioningSupport _tmpPreconditioningSupport;
              if (_cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
                _tmpPreconditioningSupport = null;
              } else {
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfPreconditioningSupport);
                _tmpPreconditioningSupport = stringToPreconditioningSupport(_tmp_6);
              }
              _tmpBrand = new CarBrand(_tmpId_1,_tmpName,_tmpLogoUrl,_tmpApiSupport,_tmpRequiresPin,_tmpSupportsMfa,_tmpPreconditioningSupport);
            }
            // Each row becomes one model with its optional brand. The list keeps the cursor's row
            // order.
            _item = new CarModelDB(_tmpId,_tmpMake,_tmpMakeName,_tmpModelName,_tmpModelYear,_tmpModelDetailName,_tmpImageUrl,_tmpAverageWhPerKm,_tmpPowerLimits,_tmpEnergyCapacityWh,_tmpUsableCapacityWh,_tmpSpecifiedRangeKm,_tmpProvidesBatterySoc,_tmpAvailableFromYear,_tmpAvailableToYear,_tmpImportSourceVersion,_tmpClimateControlSupport,_tmpBrand);
            _result.add(_item);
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
   * Returns a Flow of the cars row whose id matches, re-emitted whenever cars changes. Any change
   * to cars re-runs this query, even one that touches other rows.
   */
  @Override
  public Flow<Car> observeCarModel(final String id) {
    final String _sql = "SELECT * FROM cars WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row under "=", so the Flow emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cars"}, new Callable<Car>() {
      @Override
      public Car call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          final int _cursorIndexOfManufacturerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerUserId");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "userDefined");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfLicensePlateId = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlateId");
          final int _cursorIndexOfStartChargeSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "startChargeSupported");
          final int _cursorIndexOfVehicleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleStatus");
          final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
          final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAddedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTimestamp");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfMakeName = CursorUtil.getColumnIndexOrThrow(_cursor, "makeName");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfModelDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelDetailName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfAverageWhPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "averageWhPerKm");
          final int _cursorIndexOfPowerLimits = CursorUtil.getColumnIndexOrThrow(_cursor, "powerLimits");
          final int _cursorIndexOfEnergyCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyCapacityWh");
          final int _cursorIndexOfUsableCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCapacityWh");
          final int _cursorIndexOfSpecifiedRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "specifiedRangeKm");
          final int _cursorIndexOfProvidesBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "providesBatterySoc");
          final int _cursorIndexOfAvailableFromYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFromYear");
          final int _cursorIndexOfAvailableToYear = CursorUtil.getColumnIndexOrThrow(_cursor, "availableToYear");
          final int _cursorIndexOfImportSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "importSourceVersion");
          final int _cursorIndexOfClimateControlSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "climateControlSupport");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_logoUrl");
          final int _cursorIndexOfApiSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_apiSupport");
          final int _cursorIndexOfRequiresPin = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_requiresPin");
          final int _cursorIndexOfSupportsMfa = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_supportsMfa");
          final int _cursorIndexOfPreconditioningSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_preconditioningSupport");
          final int _cursorIndexOfWh = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_wh");
          final int _cursorIndexOfRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_rangeKm");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_percent");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_timestamp");
          final int _cursorIndexOfHighPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_highPrecision");
          final int _cursorIndexOfMaxRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_maxRangeKm");
          final Car _result;
          // Only the first row is read, and any further rows are ignored. An empty result yields
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAuthId;
            if (_cursor.isNull(_cursorIndexOfAuthId)) {
              _tmpAuthId = null;
            } else {
              _tmpAuthId = _cursor.getString(_cursorIndexOfAuthId);
            }
            final String _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getString(_cursorIndexOfManufacturerId);
            }
            final String _tmpManufacturerUserId;
            if (_cursor.isNull(_cursorIndexOfManufacturerUserId)) {
              _tmpManufacturerUserId = null;
            } else {
              _tmpManufacturerUserId = _cursor.getString(_cursorIndexOfManufacturerUserId);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpUserDefined;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUserDefined);
            _tmpUserDefined = _tmp != 0;
            final String _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getString(_cursorIndexOfOwnerUserId);
            }
            final String _tmpLicensePlateId;
            if (_cursor.isNull(_cursorIndexOfLicensePlateId)) {
              _tmpLicensePlateId = null;
            } else {
              _tmpLicensePlateId = _cursor.getString(_cursorIndexOfLicensePlateId);
            }
            final Boolean _tmpStartChargeSupported;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartChargeSupported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStartChargeSupported);
            }
            if (_tmp_1 == null) {
              _tmpStartChargeSupported = null;
            } else {
              _tmpStartChargeSupported = _tmp_1 != 0;
            }
            final VehicleStatusDTO _tmpVehicleStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVehicleStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVehicleStatus);
            }
            _tmpVehicleStatus = vehicleStatusConverter.fromCsv(_tmp_2);
            final String _tmpUserNotes;
            if (_cursor.isNull(_cursorIndexOfUserNotes)) {
              _tmpUserNotes = null;
            } else {
              _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
            }
            final boolean _tmpCanBeDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
            _tmpCanBeDeleted = _tmp_3 != 0;
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final Long _tmpAddedTimestamp;
            if (_cursor.isNull(_cursorIndexOfAddedTimestamp)) {
              _tmpAddedTimestamp = null;
            } else {
              _tmpAddedTimestamp = _cursor.getLong(_cursorIndexOfAddedTimestamp);
            }
            final CarModelDB _tmpModel;
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpMakeName;
            if (_cursor.isNull(_cursorIndexOfMakeName)) {
              _tmpMakeName = null;
            } else {
              _tmpMakeName = _cursor.getString(_cursorIndexOfMakeName);
            }
            final String _tmpModelName;
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _tmpModelName = null;
            } else {
              _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            }
            final Integer _tmpModelYear;
            if (_cursor.isNull(_cursorIndexOfModelYear)) {
              _tmpModelYear = null;
            } else {
              _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
            }
            final String _tmpModelDetailName;
            if (_cursor.isNull(_cursorIndexOfModelDetailName)) {
              _tmpModelDetailName = null;
            } else {
              _tmpModelDetailName = _cursor.getString(_cursorIndexOfModelDetailName);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpAverageWhPerKm;
            _tmpAverageWhPerKm = _cursor.getInt(_cursorIndexOfAverageWhPerKm);
            final PowerLimitsDTO _tmpPowerLimits;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPowerLimits)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPowerLimits);
            }
            _tmpPowerLimits = powerLimitsConverter.fromCsv(_tmp_5);
            final int _tmpEnergyCapacityWh;
            _tmpEnergyCapacityWh = _cursor.getInt(_cursorIndexOfEnergyCapacityWh);
            final Integer _tmpUsableCapacityWh;
            if (_cursor.isNull(_cursorIndexOfUsableCapacityWh)) {
              _tmpUsableCapacityWh = null;
            } else {
              _tmpUsableCapacityWh = _cursor.getInt(_cursorIndexOfUsableCapacityWh);
            }
            final Integer _tmpSpecifiedRangeKm;
            if (_cursor.isNull(_cursorIndexOfSpecifiedRangeKm)) {
              _tmpSpecifiedRangeKm = null;
            } else {
              _tmpSpecifiedRangeKm = _cursor.getInt(_cursorIndexOfSpecifiedRangeKm);
            }
            final boolean _tmpProvidesBatterySoc;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfProvidesBatterySoc);
            _tmpProvidesBatterySoc = _tmp_6 != 0;
            final Integer _tmpAvailableFromYear;
            if (_cursor.isNull(_cursorIndexOfAvailableFromYear)) {
              _tmpAvailableFromYear = null;
            } else {
              _tmpAvailableFromYear = _cursor.getInt(_cursorIndexOfAvailableFromYear);
            }
            final Integer _tmpAvailableToYear;
            if (_cursor.isNull(_cursorIndexOfAvailableToYear)) {
              _tmpAvailableToYear = null;
            } else {
              _tmpAvailableToYear = _cursor.getInt(_cursorIndexOfAvailableToYear);
            }
            final String _tmpImportSourceVersion;
            if (_cursor.isNull(_cursorIndexOfImportSourceVersion)) {
              _tmpImportSourceVersion = null;
            } else {
              _tmpImportSourceVersion = _cursor.getString(_cursorIndexOfImportSourceVersion);
            }
            final ClimateControlDTO _tmpClimateControlSupport;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfClimateControlSupport)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfClimateControlSupport);
            }
            _tmpClimateControlSupport = climateControlConverter.fromDbString(_tmp_7);
            final CarBrand _tmpBrand;
            // A null brand is rebuilt only when all seven brand columns are NULL, the same rule as
            // in observeCarList.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfApiSupport) && _cursor.isNull(_cursorIndexOfRequiresPin) && _cursor.isNull(_cursorIndexOfSupportsMfa) && _cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
              _tmpBrand = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpLogoUrl;
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              final ApiSupport _tmpApiSupport;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfApiSupport)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfApiSupport);
              }
              _tmpApiSupport = apiSupportConverter.toApiSupport(_tmp_8);
              final boolean _tmpRequiresPin;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfRequiresPin);
              _tmpRequiresPin = _tmp_9 != 0;
              final boolean _tmpSupportsMfa;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsMfa);
              _tmpSupportsMfa = _tmp_10 != 0;
              final PreconditioningSupport _tmpPreconditioningSupport;
              if (_cursor.isNull(_cursorIndexOfPreconditioningSupport)) {
                _tmpPreconditioningSupport = null;
              } else {
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfPreconditioningSupport);
                _tmpPreconditioningSupport = stringToPreconditioningSupport(_tmp_11);
              }
              _tmpBrand = new CarBrand(_tmpId_2,_tmpName_1,_tmpLogoUrl,_tmpApiSupport,_tmpRequiresPin,_tmpSupportsMfa,_tmpPreconditioningSupport);
            }
            _tmpModel = new CarModelDB(_tmpId_1,_tmpMake,_tmpMakeName,_tmpModelName,_tmpModelYear,_tmpModelDetailName,_tmpImageUrl,_tmpAverageWhPerKm,_tmpPowerLimits,_tmpEnergyCapacityWh,_tmpUsableCapacityWh,_tmpSpecifiedRangeKm,_tmpProvidesBatterySoc,_tmpAvailableFromYear,_tmpAvailableToYear,_tmpImportSourceVersion,_tmpClimateControlSupport,_tmpBrand);
            final StateOfChargeDTO _tmpBatterySoc;
            // The state of charge is null only when all six soc columns are NULL.
            if (_cursor.isNull(_cursorIndexOfWh) && _cursor.isNull(_cursorIndexOfRangeKm) && _cursor.isNull(_cursorIndexOfPercent) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfHighPrecision) && _cursor.isNull(_cursorIndexOfMaxRangeKm)) {
              _tmpBatterySoc = null;
            } else {
              final Integer _tmpWh;
              if (_cursor.isNull(_cursorIndexOfWh)) {
                _tmpWh = null;
              } else {
                _tmpWh = _cursor.getInt(_cursorIndexOfWh);
              }
              final Float _tmpRangeKm;
              if (_cursor.isNull(_cursorIndexOfRangeKm)) {
                _tmpRangeKm = null;
              } else {
                _tmpRangeKm = _cursor.getFloat(_cursorIndexOfRangeKm);
              }
              final Float _tmpPercent;
              if (_cursor.isNull(_cursorIndexOfPercent)) {
                _tmpPercent = null;
              } else {
                _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
              }
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final Boolean _tmpHighPrecision;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfHighPrecision)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfHighPrecision);
              }
              if (_tmp_12 == null) {
                _tmpHighPrecision = null;
              } else {
                _tmpHighPrecision = _tmp_12 != 0;
              }
              final Float _tmpMaxRangeKm;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm)) {
                _tmpMaxRangeKm = null;
              } else {
                _tmpMaxRangeKm = _cursor.getFloat(_cursorIndexOfMaxRangeKm);
              }
              _tmpBatterySoc = new StateOfChargeDTO(_tmpWh,_tmpRangeKm,_tmpPercent,_tmpTimestamp,_tmpHighPrecision,_tmpMaxRangeKm);
            }
            // The Car is assembled in its constructor order, which is not the column order: model
            // 8th, batterySoc 10th.
            _result = new Car(_tmpId,_tmpAuthId,_tmpManufacturerId,_tmpManufacturerUserId,_tmpVin,_tmpName,_tmpUserDefined,_tmpModel,_tmpOwnerUserId,_tmpBatterySoc,_tmpLicensePlateId,_tmpStartChargeSupported,_tmpVehicleStatus,_tmpUserNotes,_tmpCanBeDeleted,_tmpDeleted,_tmpAddedTimestamp);
          } else {
            // No matching row, including after fetchCarModels has wiped the table, emits null
            // rather than ending the Flow.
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
   * Returns a Flow of the cars_info row whose carId matches, re-run whenever cars_info changes. It
   * emits null when no row matches.
   */
  @Override
  public Flow<CarManagementInfo> observeCarByVin(final String carId) {
    final String _sql = "SELECT * FROM cars_info WHERE carId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null carId binds NULL, which matches no row, so the Flow emits null.
    if (carId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cars_info"}, new Callable<CarManagementInfo>() {
      @Override
      public CarManagementInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfModelImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "modelImageUrl");
          final int _cursorIndexOfMakeLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "makeLogoUrl");
          final int _cursorIndexOfBatterySizeWh = CursorUtil.getColumnIndexOrThrow(_cursor, "batterySizeWh");
          final int _cursorIndexOfUsableCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCapacityWh");
          final int _cursorIndexOfMaxRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRangeKm");
          final int _cursorIndexOfMaxChargePowerW = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChargePowerW");
          final int _cursorIndexOfEfficiencyWhPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiencyWhPerKm");
          // _cursorIndexOfId is the tech-spec id column. _cursorIndexOfUsableCapacityWh_1 is the
          // embedded tech-spec capacity, distinct from the top-level usableCapacityWh.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsid");
          final int _cursorIndexOfSpecSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsspecSource");
          final int _cursorIndexOfSpecSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsspecSourceId");
          final int _cursorIndexOfEnergyCapacityWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsenergyCapacityWh");
          final int _cursorIndexOfUsableCapacityWh_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsusableCapacityWh");
          final int _cursorIndexOfColdWeatherCityRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specscoldWeatherCityRangeKM");
          final int _cursorIndexOfColdWeatherHighwayRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specscoldWeatherHighwayRangeKM");
          final int _cursorIndexOfColdWeatherCombinedRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specscoldWeatherCombinedRangeKM");
          final int _cursorIndexOfMildWeatherCityRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsmildWeatherCityRangeKM");
          final int _cursorIndexOfMildWeatherHighwayRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsmildWeatherHighwayRangeKM");
          final int _cursorIndexOfMildWeatherCombinedRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsmildWeatherCombinedRangeKM");
          final int _cursorIndexOfAcceleration0To100KMHSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsacceleration0To100KMHSeconds");
          final int _cursorIndexOfTopSpeedKMH = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specstopSpeedKMH");
          final int _cursorIndexOfElectricRangeKM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specselectricRangeKM");
          final int _cursorIndexOfDrivetrainPowerW = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsdrivetrainPowerW");
          final int _cursorIndexOfDrivetrainTorqueNM = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsdrivetrainTorqueNM");
          final int _cursorIndexOfDrivetrainPropulsion = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsdrivetrainPropulsion");
          final int _cursorIndexOfChargePlug = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specschargePlug");
          final int _cursorIndexOfChargePlugLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specschargePlugLocation");
          final int _cursorIndexOfChargeStandardPowerW = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specschargeStandardPowerW");
          final int _cursorIndexOfChargeStandardChargeTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specschargeStandardChargeTimeMins");
          final int _cursorIndexOfChargeStandardChargeSpeedKMH = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specschargeStandardChargeSpeedKMH");
          final int _cursorIndexOfFastchargePlug = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsfastchargePlug");
          final int _cursorIndexOfFastchargePlugLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsfastchargePlugLocation");
          final int _cursorIndexOfFastchargePowerMaxW = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsfastchargePowerMaxW");
          final int _cursorIndexOfFastchargeChargeTimeMins = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsfastchargeChargeTimeMins");
          final int _cursorIndexOfFastchargeChargeSpeedKMH = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_specsfastchargeChargeSpeedKMH");
          final CarManagementInfo _result;
          // Only the first matching row is used.
          if (_cursor.moveToFirst()) {
            final String _tmpCarId;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              _tmpCarId = null;
            } else {
              _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpVariant;
            if (_cursor.isNull(_cursorIndexOfVariant)) {
              _tmpVariant = null;
            } else {
              _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
            }
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpModelImageUrl;
            if (_cursor.isNull(_cursorIndexOfModelImageUrl)) {
              _tmpModelImageUrl = null;
            } else {
              _tmpModelImageUrl = _cursor.getString(_cursorIndexOfModelImageUrl);
            }
            final String _tmpMakeLogoUrl;
            if (_cursor.isNull(_cursorIndexOfMakeLogoUrl)) {
              _tmpMakeLogoUrl = null;
            } else {
              _tmpMakeLogoUrl = _cursor.getString(_cursorIndexOfMakeLogoUrl);
            }
            final Integer _tmpBatterySizeWh;
            if (_cursor.isNull(_cursorIndexOfBatterySizeWh)) {
              _tmpBatterySizeWh = null;
            } else {
              _tmpBatterySizeWh = _cursor.getInt(_cursorIndexOfBatterySizeWh);
            }
            final Integer _tmpUsableCapacityWh;
            if (_cursor.isNull(_cursorIndexOfUsableCapacityWh)) {
              _tmpUsableCapacityWh = null;
            } else {
              _tmpUsableCapacityWh = _cursor.getInt(_cursorIndexOfUsableCapacityWh);
            }
            final Integer _tmpMaxRangeKm;
            if (_cursor.isNull(_cursorIndexOfMaxRangeKm)) {
              _tmpMaxRangeKm = null;
            } else {
              _tmpMaxRangeKm = _cursor.getInt(_cursorIndexOfMaxRangeKm);
            }
            final Integer _tmpMaxChargePowerW;
            if (_cursor.isNull(_cursorIndexOfMaxChargePowerW)) {
              _tmpMaxChargePowerW = null;
            } else {
              _tmpMaxChargePowerW = _cursor.getInt(_cursorIndexOfMaxChargePowerW);
            }
            final Float _tmpEfficiencyWhPerKm;
            if (_cursor.isNull(_cursorIndexOfEfficiencyWhPerKm)) {
              _tmpEfficiencyWhPerKm = null;
            } else {
              _tmpEfficiencyWhPerKm = _cursor.getFloat(_cursorIndexOfEfficiencyWhPerKm);
            }
            final CarExtraTechSpecs _tmpExtraTechSpecs;
            // All 27 tech-spec columns must be NULL for the specs to be absent. Writers store
            // exactly that pattern when the info has no extra specs.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSpecSource) && _cursor.isNull(_cursorIndexOfSpecSourceId) && _cursor.isNull(_cursorIndexOfEnergyCapacityWh) && _cursor.isNull(_cursorIndexOfUsableCapacityWh_1) && _cursor.isNull(_cursorIndexOfColdWeatherCityRangeKM) && _cursor.isNull(_cursorIndexOfColdWeatherHighwayRangeKM) && _cursor.isNull(_cursorIndexOfColdWeatherCombinedRangeKM) && _cursor.isNull(_cursorIndexOfMildWeatherCityRangeKM) && _cursor.isNull(_cursorIndexOfMildWeatherHighwayRangeKM) && _cursor.isNull(_cursorIndexOfMildWeatherCombinedRangeKM) && _cursor.isNull(_cursorIndexOfAcceleration0To100KMHSeconds) && _cursor.isNull(_cursorIndexOfTopSpeedKMH) && _cursor.isNull(_cursorIndexOfElectricRangeKM) && _cursor.isNull(_cursorIndexOfDrivetrainPowerW) && _cursor.isNull(_cursorIndexOfDrivetrainTorqueNM) && _cursor.isNull(_cursorIndexOfDrivetrainPropulsion) && _cursor.isNull(_cursorIndexOfChargePlug) && _cursor.isNull(_cursorIndexOfChargePlugLocation) && _cursor.isNull(_cursorIndexOfChargeStandardPowerW) && _cursor.isNull(_cursorIndexOfChargeStandardChargeTimeMins) && _cursor.isNull(_cursorIndexOfChargeStandardChargeSpeedKMH) && _cursor.isNull(_cursorIndexOfFastchargePlug) && _cursor.isNull(_cursorIndexOfFastchargePlugLocation) && _cursor.isNull(_cursorIndexOfFastchargePowerMaxW) && _cursor.isNull(_cursorIndexOfFastchargeChargeTimeMins) && _cursor.isNull(_cursorIndexOfFastchargeChargeSpeedKMH)) {
              _tmpExtraTechSpecs = null;
            } else {
              final int _tmpId;
              // The id is read without a null check. The writer always binds it when specs are
              // present, so this branch sees a real value.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpSpecSource;
              if (_cursor.isNull(_cursorIndexOfSpecSource)) {
                _tmpSpecSource = null;
              } else {
                _tmpSpecSource = _cursor.getString(_cursorIndexOfSpecSource);
              }
              final String _tmpSpecSourceId;
              if (_cursor.isNull(_cursorIndexOfSpecSourceId)) {
                _tmpSpecSourceId = null;
              } else {
                _tmpSpecSourceId = _cursor.getString(_cursorIndexOfSpecSourceId);
              }
              final Integer _tmpEnergyCapacityWh_1;
              if (_cursor.isNull(_cursorIndexOfEnergyCapacityWh)) {
                _tmpEnergyCapacityWh_1 = null;
              } else {
                _tmpEnergyCapacityWh_1 = _cursor.getInt(_cursorIndexOfEnergyCapacityWh);
              }
              final Integer _tmpUsableCapacityWh_1;
              if (_cursor.isNull(_cursorIndexOfUsableCapacityWh_1)) {
                _tmpUsableCapacityWh_1 = null;
              } else {
                _tmpUsableCapacityWh_1 = _cursor.getInt(_cursorIndexOfUsableCapacityWh_1);
              }
              final Float _tmpColdWeatherCityRangeKM;
              if (_cursor.isNull(_cursorIndexOfColdWeatherCityRangeKM)) {
                _tmpColdWeatherCityRangeKM = null;
              } else {
                _tmpColdWeatherCityRangeKM = _cursor.getFloat(_cursorIndexOfColdWeatherCityRangeKM);
              }
              final Float _tmpColdWeatherHighwayRangeKM;
              if (_cursor.isNull(_cursorIndexOfColdWeatherHighwayRangeKM)) {
                _tmpColdWeatherHighwayRangeKM = null;
              } else {
                _tmpColdWeatherHighwayRangeKM = _cursor.getFloat(_cursorIndexOfColdWeatherHighwayRangeKM);
              }
              final Float _tmpColdWeatherCombinedRangeKM;
              if (_cursor.isNull(_cursorIndexOfColdWeatherCombinedRangeKM)) {
                _tmpColdWeatherCombinedRangeKM = null;
              } else {
                _tmpColdWeatherCombinedRangeKM = _cursor.getFloat(_cursorIndexOfColdWeatherCombinedRangeKM);
              }
              final Float _tmpMildWeatherCityRangeKM;
              if (_cursor.isNull(_cursorIndexOfMildWeatherCityRangeKM)) {
                _tmpMildWeatherCityRangeKM = null;
              } else {
                _tmpMildWeatherCityRangeKM = _cursor.getFloat(_cursorIndexOfMildWeatherCityRangeKM);
              }
              final Float _tmpMildWeatherHighwayRangeKM;
              if (_cursor.isNull(_cursorIndexOfMildWeatherHighwayRangeKM)) {
                _tmpMildWeatherHighwayRangeKM = null;
              } else {
                _tmpMildWeatherHighwayRangeKM = _cursor.getFloat(_cursorIndexOfMildWeatherHighwayRangeKM);
              }
              final Float _tmpMildWeatherCombinedRangeKM;
              if (_cursor.isNull(_cursorIndexOfMildWeatherCombinedRangeKM)) {
                _tmpMildWeatherCombinedRangeKM = null;
              } else {
                _tmpMildWeatherCombinedRangeKM = _cursor.getFloat(_cursorIndexOfMildWeatherCombinedRangeKM);
              }
              final Float _tmpAcceleration0To100KMHSeconds;
              if (_cursor.isNull(_cursorIndexOfAcceleration0To100KMHSeconds)) {
                _tmpAcceleration0To100KMHSeconds = null;
              } else {
                _tmpAcceleration0To100KMHSeconds = _cursor.getFloat(_cursorIndexOfAcceleration0To100KMHSeconds);
              }
              final Float _tmpTopSpeedKMH;
              if (_cursor.isNull(_cursorIndexOfTopSpeedKMH)) {
                _tmpTopSpeedKMH = null;
              } else {
                _tmpTopSpeedKMH = _cursor.getFloat(_cursorIndexOfTopSpeedKMH);
              }
              final Float _tmpElectricRangeKM;
              if (_cursor.isNull(_cursorIndexOfElectricRangeKM)) {
                _tmpElectricRangeKM = null;
              } else {
                _tmpElectricRangeKM = _cursor.getFloat(_cursorIndexOfElectricRangeKM);
              }
              final Integer _tmpDrivetrainPowerW;
              if (_cursor.isNull(_cursorIndexOfDrivetrainPowerW)) {
                _tmpDrivetrainPowerW = null;
              } else {
                _tmpDrivetrainPowerW = _cursor.getInt(_cursorIndexOfDrivetrainPowerW);
              }
              final Integer _tmpDrivetrainTorqueNM;
              if (_cursor.isNull(_cursorIndexOfDrivetrainTorqueNM)) {
                _tmpDrivetrainTorqueNM = null;
              } else {
                _tmpDrivetrainTorqueNM = _cursor.getInt(_cursorIndexOfDrivetrainTorqueNM);
              }
              final String _tmpDrivetrainPropulsion;
              if (_cursor.isNull(_cursorIndexOfDrivetrainPropulsion)) {
                _tmpDrivetrainPropulsion = null;
              } else {
                _tmpDrivetrainPropulsion = _cursor.getString(_cursorIndexOfDrivetrainPropulsion);
              }
              final String _tmpChargePlug;
              if (_cursor.isNull(_cursorIndexOfChargePlug)) {
                _tmpChargePlug = null;
              } else {
                _tmpChargePlug = _cursor.getString(_cursorIndexOfChargePlug);
              }
              final String _tmpChargePlugLocation;
              if (_cursor.isNull(_cursorIndexOfChargePlugLocation)) {
                _tmpChargePlugLocation = null;
              } else {
                _tmpChargePlugLocation = _cursor.getString(_cursorIndexOfChargePlugLocation);
              }
              final Integer _tmpChargeStandardPowerW;
              if (_cursor.isNull(_cursorIndexOfChargeStandardPowerW)) {
                _tmpChargeStandardPowerW = null;
              } else {
                _tmpChargeStandardPowerW = _cursor.getInt(_cursorIndexOfChargeStandardPowerW);
              }
              final Float _tmpChargeStandardChargeTimeMins;
              if (_cursor.isNull(_cursorIndexOfChargeStandardChargeTimeMins)) {
                _tmpChargeStandardChargeTimeMins = null;
              } else {
                _tmpChargeStandardChargeTimeMins = _cursor.getFloat(_cursorIndexOfChargeStandardChargeTimeMins);
              }
              final Float _tmpChargeStandardChargeSpeedKMH;
              if (_cursor.isNull(_cursorIndexOfChargeStandardChargeSpeedKMH)) {
                _tmpChargeStandardChargeSpeedKMH = null;
              } else {
                _tmpChargeStandardChargeSpeedKMH = _cursor.getFloat(_cursorIndexOfChargeStandardChargeSpeedKMH);
              }
              final String _tmpFastchargePlug;
              if (_cursor.isNull(_cursorIndexOfFastchargePlug)) {
                _tmpFastchargePlug = null;
              } else {
                _tmpFastchargePlug = _cursor.getString(_cursorIndexOfFastchargePlug);
              }
              final String _tmpFastchargePlugLocation;
              if (_cursor.isNull(_cursorIndexOfFastchargePlugLocation)) {
                _tmpFastchargePlugLocation = null;
              } else {
                _tmpFastchargePlugLocation = _cursor.getString(_cursorIndexOfFastchargePlugLocation);
              }
              final Integer _tmpFastchargePowerMaxW;
              if (_cursor.isNull(_cursorIndexOfFastchargePowerMaxW)) {
                _tmpFastchargePowerMaxW = null;
              } else {
                _tmpFastchargePowerMaxW = _cursor.getInt(_cursorIndexOfFastchargePowerMaxW);
              }
              final Float _tmpFastchargeChargeTimeMins;
              if (_cursor.isNull(_cursorIndexOfFastchargeChargeTimeMins)) {
                _tmpFastchargeChargeTimeMins = null;
              } else {
                _tmpFastchargeChargeTimeMins = _cursor.getFloat(_cursorIndexOfFastchargeChargeTimeMins);
              }
              final Float _tmpFastchargeChargeSpeedKMH;
              if (_cursor.isNull(_cursorIndexOfFastchargeChargeSpeedKMH)) {
                _tmpFastchargeChargeSpeedKMH = null;
              } else {
                _tmpFastchargeChargeSpeedKMH = _cursor.getFloat(_cursorIndexOfFastchargeChargeSpeedKMH);
              }
              // Arguments follow CarExtraTechSpecs' constructor order, which matches the column
              // order from tech_specsid to tech_specsfastchargeChargeSpeedKMH.
              _tmpExtraTechSpecs = new CarExtraTechSpecs(_tmpId,_tmpSpecSource,_tmpSpecSourceId,_tmpEnergyCapacityWh_1,_tmpUsableCapacityWh_1,_tmpColdWeatherCityRangeKM,_tmpColdWeatherHighwayRangeKM,_tmpColdWeatherCombinedRangeKM,_tmpMildWeatherCityRangeKM,_tmpMildWeatherHighwayRangeKM,_tmpMildWeatherCombinedRangeKM,_tmpAcceleration0To100KMHSeconds,_tmpTopSpeedKMH,_tmpElectricRangeKM,_tmpDrivetrainPowerW,_tmpDrivetrainTorqueNM,_tmpDrivetrainPropulsion,_tmpChargePlug,_tmpChargePlugLocation,_tmpChargeStandardPowerW,_tmpChargeStandardChargeTimeMins,_tmpChargeStandardChargeSpeedKMH,_tmpFastchargePlug,_tmpFastchargePlugLocation,_tmpFastchargePowerMaxW,_tmpFastchargeChargeTimeMins,_tmpFastchargeChargeSpeedKMH);
            }
            // The top-level fields and the optional specs form the result. An absent row was
            // already turned into null above.
            _result = new CarManagementInfo(_tmpCarId,_tmpMake,_tmpModel,_tmpVariant,_tmpYear,_tmpModelImageUrl,_tmpMakeLogoUrl,_tmpBatterySizeWh,_tmpUsableCapacityWh,_tmpMaxRangeKm,_tmpMaxChargePowerW,_tmpEfficiencyWhPerKm,_tmpExtraTechSpecs);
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
   * Runs the base class's syncCars inside one withTransaction block. Its database steps commit
   * only if the block completes without throwing.
   */
  @Override
  public Object syncCars(final List<Car> cars, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return replaceCarsInternal(cars, __cont);
    }, $completion);
  }

  /**
   * Wraps the base class's syncCarModels in a single transaction through its private helper, so
   * its steps commit or roll back together.
   */
  @Override
  public Object syncCarModels(final List<CarModelDB> carModels,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return replaceCarModelsInternal(carModels, __cont);
    }, $completion);
  }

  /**
   * Wraps the base class's syncBrands in a single transaction. The helper's name does not match
   * the brand list it forwards.
   */
  @Override
  public Object syncBrands(final List<CarBrand> carBrands,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return replaceCarInfosInternal(carBrands, __cont);
    }, $completion);
  }

  /**
   * Inserts the given brands into car_brands with INSERT OR REPLACE, all in one transaction. One
   * failing row rolls back the whole list. An empty list writes nothing but still commits an empty
   * transaction.
   */
  @Override
  public Object storeCars(final List<CarBrand> cars, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each brand is bound and executed in list order. A later duplicate key replaces an
          // earlier row from the same list.
          __insertAdapterOfCarBrand.insert(cars);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces one cars_info row in a transaction. observeCarByVin then re-emits the
   * stored row for that carId.
   */
  @Override
  public Object storeManagementInfo(final CarManagementInfo carInfo,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfCarManagementInfo.insert(carInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the given cars into the cars table with INSERT OR REPLACE. A car with a null model
   * throws, and the whole list rolls back.
   */
  @Override
  public Object storeCarModels(final List<Car> cars,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows are written one by one in list order inside the open transaction. Flows watching
          // cars re-run once it commits.
          __insertAdapterOfCar.insert(cars);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the given models into car_models with INSERT OR REPLACE, all in one transaction.
   */
  @Override
  public Object storeBrands(final List<CarModelDB> brands, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfCarModelDB.insert(brands);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates one existing cars row by id in a transaction. A car whose id is not stored, or is
   * null, changes nothing and raises no error.
   */
  @Override
  public Object updateCar(final Car car, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of changed rows that handle returns is not passed back. A missing car and
          // an updated one look the same to the caller.
          __updateAdapterOfCar.handle(car);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the base class's saveManagementInfo inside one withTransaction block. The private helper
   * reaches the base version instead of this override.
   */
  @Override
  public Object saveManagementInfo(final CarManagementInfo carInfo,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return replaceCarInfoInternal(carInfo, __cont);
    }, $completion);
  }
}
