/*
 * Defines the Room database implementation for 19 tables that hold car, charger, charging-session,
 * tariff, user and reference data. Opening the database goes through createOpenHelper, whose
 * delegate creates every table on a new file and drops them all on a destructive rebuild. After
 * migrations, the same delegate compares each live table with the expected column layout and stops
 * at the first difference. Each table name appears in five lists that must stay in step: the
 * CREATE statements, the DROP statements, the schema check, the invalidation tracker and
 * clearAllTables. Fourteen accessor objects are built lazily, one per database object, behind
 * volatile fields guarded by a double-checked lock on this object.
 */
package io.dalvevio.android.repo.db;

import app.fake.sessions.ChargeStatsDao;
import app.fake.sessions.ChargeStatsDaoImpl;
import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.calrolor.CalroLorRepository2;
import app.calrolor.CalroLorRoomDao;
import app.charge3.ChargeStatusDaoImpl;
import app.charge3.ChargeSync;
import app.fenrania.FenraNiaDaoImpl;
import app.fenrania.FenraNiaGateway;
import address.CountryDao;
import address.CountryDaoImpl;
import app.electricity.ElectricityDaoImpl;
import app.calrolor.NextSessionDao;
import electricity.NextSessionDaoImpl;
import app.electricity.TariffSource;
import io.dalvevio.android.car.repo.CarDaoImpl;
import io.dalvevio.android.car.repo.CarRepositoryBase;
import app.legal.data.LegalDocumentDao;
import app.legal.data.LegalDocumentDaoImpl;
import currency.CurrencyDao;
import currency.CurrencyDaoImpl;
import app.electricity.ElectricityDataSource;
import app.electricity.EnergyDetailsDaoImpl;
import app.fake.sessions.PreviousChargeDao;
import app.fake.sessions.PreviousChargeDaoImpl;
import address.HomeAddressDao;
import address.HomeAddressDaoImpl;
import user.UserDao;
import user.UserDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends AppDatabase, whose abstract accessors are implemented at the end of the class.
 * RoomDatabase supplies mCallbacks, mDatabase, the transaction methods and the open helper that
 * the code below drives. Unchecked and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached PreviousChargeDaoImpl returned by previousChargeDao(), null until the first call. The
  // field is volatile so that the unlocked fast-path read sees a fully built object once another
  // thread has published it inside the synchronized block.
  private volatile PreviousChargeDao previousChargeDao;

  // Holds the ElectricityDaoImpl behind tariffSource(). It is assigned once under the lock and
  // never cleared, so every later call returns this same object.
  private volatile TariffSource tariffSource;

  // Lazily created HomeAddressDaoImpl for homeAddressDao(). It stays null until that accessor is
  // first called.
  private volatile HomeAddressDao homeAddressDao;

  // The field name differs from its accessor: carDao() fills it with a CarDaoImpl typed as
  // CarRepositoryBase. getRequiredTypeConverters keys that implementation's converter list by the
  // same CarRepositoryBase type.
  private volatile CarRepositoryBase carRepository;

  // Cached ChargeStatsDaoImpl for chargeStatsDao(). Like every cached field here, it is written
  // only inside synchronized(this).
  private volatile ChargeStatsDao chargeStatsDao;

  // Cached CountryDaoImpl for countryDao(). It is null until the first request and then fixed for
  // the life of this database object.
  private volatile CountryDao countryDao;

  // Cached CurrencyDaoImpl for currencyDao(). It is built on first use with this database object
  // as its constructor argument.
  private volatile CurrencyDao currencyDao;

  // Backs chargeDao(), not a method named after the field. It holds a ChargeStatusDaoImpl typed as
  // ChargeSync.
  private volatile ChargeSync chargeSync;

  // Filled by nextSessionDao() with a NextSessionDaoImpl. The field is named nextSession, so
  // search for that name rather than nextSessionDao when tracing where it is set.
  private volatile NextSessionDao nextSession;

  // Holds the single FenraNiaDaoImpl instance. The volatile write inside the lock is what makes
  // the unlocked read in fenraNiaDao() see a complete object.
  private volatile FenraNiaGateway fenraNiaGateway;

  // Cached LegalDocumentDaoImpl for legalDocumentDao(). It is null until the first call.
  private volatile LegalDocumentDao legalDocumentDao;

  // Cached UserDaoImpl for userDao(). It is created on first use and reused afterwards.
  private volatile UserDao userDao;

  // Despite the Dao suffix, its type is CalroLorRepository2. calroLorDao() stores a
  // CalroLorRoomDao here.
  private volatile CalroLorRepository2 calroLorDao;

  // Named energyDetailsDao but exposed through electricityDataSource(). That method stores an
  // EnergyDetailsDaoImpl typed as ElectricityDataSource.
  private volatile ElectricityDataSource energyDetailsDao;

  // RoomDatabase calls this during initialization to obtain its SupportSQLiteOpenHelper. The
  // RoomOpenHelper callback built below decides on each open whether to create, migrate or rebuild
  // the file. It decides using the version given to the delegate and the two hashes passed after
  // it. The helper itself comes from the configuration's factory, so the SQLite backend is chosen
  // by whoever built that configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper is the SQLite callback. On a new file it runs createAllTables and then
    // onCreate. On a version change it runs onPreMigrate, the configured migrations, onPostMigrate
    // and then onValidateSchema. When no migration path exists and destructive fallback is
    // allowed, it runs dropAllTables followed by createAllTables. The integer argument is the
    // schema version handed to the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(128) {
      // Runs only when RoomOpenHelper sees a brand-new file or has just dropped everything. Each
      // statement uses IF NOT EXISTS, so a table that survives is left as it is instead of failing
      // the create. No table declares a foreign key, so the order of the 19 statements carries no
      // dependency between them.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // charge_rules is keyed by the TEXT id. targetPercent is REAL, and targetTime, repeatDow
        // and preset are NOT NULL, so a rule row cannot be stored without all three. The same 14
        // columns reappear with a rule_ prefix in next_session_info and with applied_rule and
        // suspended_rule prefixes in charge_status.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_rules` (`id` TEXT NOT NULL, `name` TEXT, `enabled` INTEGER NOT NULL, `maxPwrW` INTEGER, `isMaxCharge` INTEGER NOT NULL, `targetPercent` REAL NOT NULL, `targetTime` INTEGER NOT NULL, `repeatDow` TEXT NOT NULL, `settings` TEXT, `preconditioningEnabled` INTEGER NOT NULL, `preconditionLengthMins` INTEGER, `preconditionTemperature` INTEGER, `ruleNameDisplay` TEXT, `preset` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // cars holds 45 columns: 15 of its own, then the 24 car_models columns from modelId
        // through brand_preconditioningSupport with identical types and nullability, then six soc_
        // columns. modelId is NOT NULL, but with no foreign key, no car_models row has to exist
        // for it. The brand_ copies are nullable even where car_brands marks the same fields NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cars` (`id` TEXT NOT NULL, `authId` TEXT, `manufacturerId` TEXT NOT NULL, `manufacturerUserId` TEXT, `vin` TEXT, `name` TEXT, `userDefined` INTEGER NOT NULL, `ownerUserId` TEXT, `licensePlateId` TEXT, `startChargeSupported` INTEGER, `vehicleStatus` TEXT NOT NULL, `userNotes` TEXT, `canBeDeleted` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `addedTimestamp` INTEGER, `modelId` TEXT NOT NULL, `make` TEXT NOT NULL, `makeName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelYear` INTEGER, `modelDetailName` TEXT, `imageUrl` TEXT, `averageWhPerKm` INTEGER NOT NULL, `powerLimits` TEXT NOT NULL, `energyCapacityWh` INTEGER NOT NULL, `usableCapacityWh` INTEGER, `specifiedRangeKm` INTEGER, `providesBatterySoc` INTEGER NOT NULL, `availableFromYear` INTEGER, `availableToYear` INTEGER, `importSourceVersion` TEXT, `climateControlSupport` TEXT, `brand_id` TEXT, `brand_name` TEXT, `brand_logoUrl` TEXT, `brand_apiSupport` TEXT, `brand_requiresPin` INTEGER, `brand_supportsMfa` INTEGER, `brand_preconditioningSupport` TEXT, `soc_wh` INTEGER, `soc_rangeKm` REAL, `soc_percent` REAL, `soc_timestamp` INTEGER, `soc_highPrecision` INTEGER, `soc_maxRangeKm` REAL, PRIMARY KEY(`id`))");
        // car_brands is keyed by id, and every column except preconditioningSupport is NOT NULL.
        // Adding or changing a field here does not touch the brand_ copies in cars and car_models;
        // those must be edited separately, along with their checks below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `car_brands` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `apiSupport` TEXT NOT NULL, `requiresPin` INTEGER NOT NULL, `supportsMfa` INTEGER NOT NULL, `preconditioningSupport` TEXT, PRIMARY KEY(`id`))");
        // car_models is keyed by modelId rather than id. Its brand_ group mirrors car_brands
        // column for column but with every column nullable, so a model row can exist without any
        // brand data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `car_models` (`modelId` TEXT NOT NULL, `make` TEXT NOT NULL, `makeName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelYear` INTEGER, `modelDetailName` TEXT, `imageUrl` TEXT, `averageWhPerKm` INTEGER NOT NULL, `powerLimits` TEXT NOT NULL, `energyCapacityWh` INTEGER NOT NULL, `usableCapacityWh` INTEGER, `specifiedRangeKm` INTEGER, `providesBatterySoc` INTEGER NOT NULL, `availableFromYear` INTEGER, `availableToYear` INTEGER, `importSourceVersion` TEXT, `climateControlSupport` TEXT, `brand_id` TEXT, `brand_name` TEXT, `brand_logoUrl` TEXT, `brand_apiSupport` TEXT, `brand_requiresPin` INTEGER, `brand_supportsMfa` INTEGER, `brand_preconditioningSupport` TEXT, PRIMARY KEY(`modelId`))");
        // cars_info has one row per carId, and no column besides the key is NOT NULL, so partial
        // specifications are allowed. The tech_specs columns have no separator after the prefix
        // (tech_specsid, tech_specsspecSource). Any rename must keep that exact spelling in the
        // schema check, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cars_info` (`carId` TEXT NOT NULL, `make` TEXT, `model` TEXT, `variant` TEXT, `year` INTEGER, `modelImageUrl` TEXT, `makeLogoUrl` TEXT, `batterySizeWh` INTEGER, `usableCapacityWh` INTEGER, `maxRangeKm` INTEGER, `maxChargePowerW` INTEGER, `efficiencyWhPerKm` REAL, `tech_specsid` INTEGER, `tech_specsspecSource` TEXT, `tech_specsspecSourceId` TEXT, `tech_specsenergyCapacityWh` INTEGER, `tech_specsusableCapacityWh` INTEGER, `tech_specscoldWeatherCityRangeKM` REAL, `tech_specscoldWeatherHighwayRangeKM` REAL, `tech_specscoldWeatherCombinedRangeKM` REAL, `tech_specsmildWeatherCityRangeKM` REAL, `tech_specsmildWeatherHighwayRangeKM` REAL, `tech_specsmildWeatherCombinedRangeKM` REAL, `tech_specsacceleration0To100KMHSeconds` REAL, `tech_specstopSpeedKMH` REAL, `tech_specselectricRangeKM` REAL, `tech_specsdrivetrainPowerW` INTEGER, `tech_specsdrivetrainTorqueNM` INTEGER, `tech_specsdrivetrainPropulsion` TEXT, `tech_specschargePlug` TEXT, `tech_specschargePlugLocation` TEXT, `tech_specschargeStandardPowerW` INTEGER, `tech_specschargeStandardChargeTimeMins` REAL, `tech_specschargeStandardChargeSpeedKMH` REAL, `tech_specsfastchargePlug` TEXT, `tech_specsfastchargePlugLocation` TEXT, `tech_specsfastchargePowerMaxW` INTEGER, `tech_specsfastchargeChargeTimeMins` REAL, `tech_specsfastchargeChargeSpeedKMH` REAL, PRIMARY KEY(`carId`))");
        // charge_devices is keyed by a TEXT id and has 46 columns, all nullable apart from the
        // key. Groups prefixed modelCapabilities_, location_, address_, optionalSettings_ and
        // maxAmpsConfig_ sit in the same row. The address_ group has the same eight field names as
        // the homeAddress_ group in users.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_devices` (`id` TEXT NOT NULL, `name` TEXT, `confirmedMaxAmpOverride` INTEGER, `maxAmpOverride` INTEGER, `firmwareVersion` INTEGER, `firmwareVersionLabel` TEXT, `modelType` TEXT, `modelTypeDisplayName` TEXT, `virtualChargerForCarId` TEXT, `externalId` TEXT, `groupIds` TEXT, `paygProductId` TEXT, `solarLearnMoreUrl` TEXT, `wifiSsid` TEXT, `modelCapabilities_stealth` INTEGER, `modelCapabilities_buttonsLockable` INTEGER, `modelCapabilities_pluginsRequireApprovalMode` INTEGER, `modelCapabilities_peakChargingAvoidable` INTEGER, `modelCapabilities_advancedSettingsReadable` INTEGER, `modelCapabilities_remotelyServiceable` INTEGER, `modelCapabilities_solarModes` TEXT, `modelCapabilities_defaultSolarMode` TEXT, `modelCapabilities_wifiSupport` INTEGER, `modelCapabilities_wifiType` TEXT, `location_lat` REAL, `location_accuracy` REAL, `address_streetNumber` TEXT, `address_streetName` TEXT, `address_city` TEXT, `address_postCode` TEXT, `address_wholeAddress` TEXT, `address_state` TEXT, `address_country` TEXT, `address_countryCode` TEXT, `optionalSettings_buttonsLocked` INTEGER, `optionalSettings_stealthEnabled` INTEGER, `optionalSettings_pluginsRequireApproval` INTEGER, `optionalSettings_avoidPeakCharging` INTEGER, `optionalSettings_allowInstallerMode` INTEGER, `optionalSettings_allSucceeded` INTEGER, `optionalSettings_solarMode` TEXT, `optionalSettings_userDefinedMaxAmps` INTEGER, `maxAmpsConfig_currentValue` INTEGER, `maxAmpsConfig_min` INTEGER, `maxAmpsConfig_max` INTEGER, `maxAmpsConfig_ampsToWattsMultiplier` INTEGER, PRIMARY KEY(`id`))");
        // Here roomId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ascending ids that
        // are not reused after deletes and records the highest one in sqlite_sequence. Because the
        // column is not declared NOT NULL, the schema check expects notNull false for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_advanced_settings` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT, `online` INTEGER NOT NULL, `lastConnectDisconnect` INTEGER, `mainMaxAmps` INTEGER, `clampAmps` REAL, `loadBalancingEnabled` INTEGER, `loadBalancingMaxAmps` INTEGER)");
        // charges_previous is keyed by sessionId, so storing the same session twice hits the key
        // constraint. totalCost, pluginFee and moneyCostSolarSavings are TEXT here, while
        // charge_status stores moneyCostSolarSavings as REAL, so values moved between the two
        // tables need converting. carId and carMakeModel are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charges_previous` (`sessionId` TEXT NOT NULL, `productId` TEXT, `startTime` INTEGER NOT NULL, `finishTime` INTEGER, `currencyCode` TEXT, `totalCost` TEXT, `pluginFee` TEXT, `energyChargedWh` REAL, `activeChargeMs` INTEGER, `energyChargedGridWh` REAL, `energyChargedSolarWh` REAL, `moneyCostSolarSavings` TEXT, `isPreconditioning` INTEGER, `preconditionDurationInSeconds` INTEGER, `moneyCostTotalSavingsVsRegularCable` REAL, `carbonSavedVsRegularCableGrams` INTEGER, `carId` TEXT NOT NULL, `carMakeModel` TEXT NOT NULL, `carName` TEXT, `pagingKey` INTEGER, PRIMARY KEY(`sessionId`))");
        // In electricity_suppliers, id, displayName and logoUrl are required and the six promo_
        // columns are nullable. A supplier without promotion data therefore stores NULL in each
        // promo_ column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `electricity_suppliers` (`id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `promo_id` TEXT, `promo_header` TEXT, `promo_body` TEXT, `promo_cta` TEXT, `promo_imageUrl` TEXT, `promo_destinationUrl` TEXT, PRIMARY KEY(`id`))");
        // electricity_tariffs uses an autoincrement roomId as its key and keeps id as a plain
        // nullable TEXT column. With no unique index, two rows may share the same id or both hold
        // NULL there. weekdayTariff, weekendTariff, periodLengthInMinutes, currencyUnit and
        // currencyCode are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `electricity_tariffs` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `supplierId` TEXT NOT NULL, `supplierDisplayName` TEXT NOT NULL, `tariffDisplayName` TEXT NOT NULL, `tariffDisplayInfo` TEXT, `tariffFullName` TEXT, `currencyUnit` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `logoUrl` TEXT, `weekdayTariff` TEXT NOT NULL, `weekendTariff` TEXT NOT NULL, `periodLengthInMinutes` INTEGER NOT NULL, `hasSelectableFilters` INTEGER NOT NULL, `timeZone` TEXT, `dualPricedTariff` INTEGER, `definition` TEXT, `timeDependentPowerId` TEXT)");
        // countries is keyed by countryCode. currencyCode is required but is not a foreign key
        // into currencies, so a country can name a currency that has no row there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`countryCode` TEXT NOT NULL, `countryName` TEXT NOT NULL, `countryContinent` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `unitSystem` TEXT NOT NULL, `flagUrl` TEXT NOT NULL, `timeDependentPowerId` TEXT, `showMainUnitForTariffPrices` INTEGER NOT NULL, `helpCentreUrl` TEXT, `offlineHelpUrl` TEXT, `solarInfoUrl` TEXT, PRIMARY KEY(`countryCode`))");
        // currencies is keyed by currencyCode. The main-unit symbol, name and plural are required,
        // while the sub-unit trio is nullable, which allows a currency with no sub-unit.
        db.execSQL("CREATE TABLE IF NOT EXISTS `currencies` (`currencyCode` TEXT NOT NULL, `mainUnitSymbol` TEXT NOT NULL, `subUnitSymbol` TEXT, `mainUnitName` TEXT NOT NULL, `subUnitName` TEXT, `mainUnitPlural` TEXT NOT NULL, `subUnitPlural` TEXT, `useMainUnitForTariffPrice` INTEGER NOT NULL, PRIMARY KEY(`currencyCode`))");
        // legal_documents is keyed by documentType alone, so only one row per document type can
        // exist. countryCode and localeCode are stored but are not part of the key, so a second
        // locale's copy of the same type collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `legal_documents` (`documentType` TEXT NOT NULL, `documentUrl` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `localeCode` TEXT NOT NULL, `fallbackDescription` TEXT NOT NULL, PRIMARY KEY(`documentType`))");
        // users is keyed by id. deviceKey, privateKey and accountCreatedInEpochMillis are NOT
        // NULL, so a user row cannot be written without all three. The dob_ and homeAddress_
        // groups are nullable, and groupIds is a single TEXT column, as it is in charge_devices.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `paymentCustomerId` TEXT, `defaultPaymentMethodId` TEXT, `email` TEXT, `phoneNumber` TEXT, `firstName` TEXT, `lastName` TEXT, `imageUrl` TEXT, `driverLicenseId` TEXT, `fuelCardId` TEXT, `primaryHome` TEXT, `beta` INTEGER, `groupIds` TEXT, `deviceKey` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `accountCreatedInEpochMillis` INTEGER NOT NULL, `dob_day` INTEGER, `dob_month` INTEGER, `dob_year` INTEGER, `homeAddress_streetNumber` TEXT, `homeAddress_streetName` TEXT, `homeAddress_city` TEXT, `homeAddress_postCode` TEXT, `homeAddress_wholeAddress` TEXT, `homeAddress_state` TEXT, `homeAddress_country` TEXT, `homeAddress_countryCode` TEXT, PRIMARY KEY(`id`))");
        // address is a separate table keyed by a TEXT id with line1 and line2 fields. Its shape
        // differs from the homeAddress_ columns inside users, so the two cannot be copied into
        // each other column for column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` TEXT NOT NULL, `country` TEXT, `line1` TEXT, `line2` TEXT, `city` TEXT, `postCode` TEXT, `state` TEXT, PRIMARY KEY(`id`))");
        // next_session_info is keyed by an INTEGER id without AUTOINCREMENT, so the writer
        // supplies the id value. Its rule_ columns copy the charge_rules NOT NULL flags. A row
        // therefore cannot be written without rule_id, rule_enabled, rule_isMaxCharge,
        // rule_targetPercent, rule_targetTime, rule_repeatDow, rule_preconditioningEnabled and
        // rule_preset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `next_session_info` (`id` INTEGER NOT NULL, `incrementRangeKm` REAL NOT NULL, `incrementEnergyWh` INTEGER NOT NULL, `peakPeriods` TEXT, `rule_id` TEXT NOT NULL, `rule_name` TEXT, `rule_enabled` INTEGER NOT NULL, `rule_maxPwrW` INTEGER, `rule_isMaxCharge` INTEGER NOT NULL, `rule_targetPercent` REAL NOT NULL, `rule_targetTime` INTEGER NOT NULL, `rule_repeatDow` TEXT NOT NULL, `rule_settings` TEXT, `rule_preconditioningEnabled` INTEGER NOT NULL, `rule_preconditionLengthMins` INTEGER, `rule_preconditionTemperature` INTEGER, `rule_ruleNameDisplay` TEXT, `rule_preset` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // energy_details is keyed by an INTEGER id, and every other column is nullable. The
        // prefixes tariff, tariffcheapest, tariffhighest, tarifflowest, tariffsupplier and
        // userDefined are joined to field names without a separator; only tariffsupplierpromo_ has
        // one. The tariffsupplier group mirrors electricity_suppliers but without its NOT NULL
        // constraints.
        db.execSQL("CREATE TABLE IF NOT EXISTS `energy_details` (`id` INTEGER NOT NULL, `tariffdistinctPrices` INTEGER, `tariffdsrTariff` INTEGER, `tarifflogoUrl` TEXT, `tariffperiodGroups` TEXT, `tarifftariffName` TEXT, `tarifffilters` TEXT, `tariffcheapestcostPerKWHAmount` TEXT, `tariffcheapestcurrencyCode` TEXT, `tariffcheapestdurationMinutes` INTEGER, `tariffcheapeststartTime` INTEGER, `tariffhighestamount` TEXT, `tariffhighestcurrencyCode` TEXT, `tarifflowestamount` TEXT, `tarifflowestcurrencyCode` TEXT, `tariffsupplierid` TEXT, `tariffsupplierdisplayName` TEXT, `tariffsupplierlogoUrl` TEXT, `tariffsupplierpromo_id` TEXT, `tariffsupplierpromo_header` TEXT, `tariffsupplierpromo_body` TEXT, `tariffsupplierpromo_cta` TEXT, `tariffsupplierpromo_imageUrl` TEXT, `tariffsupplierpromo_destinationUrl` TEXT, `userDefinedid` TEXT, `userDefinedsupplierId` TEXT, `userDefinedsupplierDisplayName` TEXT, `userDefinedcurrencyCode` TEXT, `userDefinedtimeZone` TEXT, `userDefineddstSensitive` INTEGER, `userDefineddefaultPrice` REAL, `userDefinedpricingSchedule` TEXT, PRIMARY KEY(`id`))");
        // charge_status has 92 columns keyed by roomId. Only roomId, sessionId, mode, targetTime
        // and startTime are NOT NULL. The applied_rule and suspended_rule groups copy the
        // charge_rules fields but are all nullable, so a status row can carry neither rule.
        // battery_soc and battery_soc_before each mirror the six soc_ columns of cars.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_status` (`roomId` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `mode` TEXT NOT NULL, `targetTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `finishTime` INTEGER, `solarCharging` INTEGER, `nextChargeTime` INTEGER, `nextSessionStartTime` INTEGER, `peakPeriods` TEXT, `upcomingSessionSlots` TEXT, `allSessionSlots` TEXT, `currentTimeMs` INTEGER, `applied_ruleid` TEXT, `applied_rulename` TEXT, `applied_ruleenabled` INTEGER, `applied_rulemaxPwrW` INTEGER, `applied_ruleisMaxCharge` INTEGER, `applied_ruletargetPercent` REAL, `applied_ruletargetTime` INTEGER, `applied_rulerepeatDow` TEXT, `applied_rulesettings` TEXT, `applied_rulepreconditioningEnabled` INTEGER, `applied_rulepreconditionLengthMins` INTEGER, `applied_rulepreconditionTemperature` INTEGER, `applied_ruleruleNameDisplay` TEXT, `applied_rulepreset` TEXT, `suspended_ruleid` TEXT, `suspended_rulename` TEXT, `suspended_ruleenabled` INTEGER, `suspended_rulemaxPwrW` INTEGER, `suspended_ruleisMaxCharge` INTEGER, `suspended_ruletargetPercent` REAL, `suspended_ruletargetTime` INTEGER, `suspended_rulerepeatDow` TEXT, `suspended_rulesettings` TEXT, `suspended_rulepreconditioningEnabled` INTEGER, `suspended_rulepreconditionLengthMins` INTEGER, `suspended_rulepreconditionTemperature` INTEGER, `suspended_ruleruleNameDisplay` TEXT, `suspended_rulepreset` TEXT, `battery_socwh` INTEGER, `battery_socrangeKm` REAL, `battery_socpercent` REAL, `battery_soctimestamp` INTEGER, `battery_sochighPrecision` INTEGER, `battery_socmaxRangeKm` REAL, `battery_soc_beforewh` INTEGER, `battery_soc_beforerangeKm` REAL, `battery_soc_beforepercent` REAL, `battery_soc_beforetimestamp` INTEGER, `battery_soc_beforehighPrecision` INTEGER, `battery_soc_beforemaxRangeKm` REAL, `watt` INTEGER, `volt` INTEGER, `amp` REAL, `rangeKmh` INTEGER, `mainsWatt` INTEGER, `solarWatt` INTEGER, `currency` TEXT, `currencyCode` TEXT, `moneyCostTotal` REAL, `moneyCostRegularCableTotal` REAL, `moneyCostPerKm` REAL, `carbonReleasedGreenScore` REAL, `carbonReleasedPerKmGrams` INTEGER, `carbonReleasedGrams` INTEGER, `carbonReleasedRegularCableGrams` INTEGER, `carbonReleasedGasCarGrams` INTEGER, `comparedGasCarLabel` TEXT, `batteryScore` REAL, `batteryCycleUsePercent` INTEGER, `energyChargedTotalWh` INTEGER, `rangeAddedKm` REAL, `activeChargeMs` INTEGER, `energyChargedMainsWh` INTEGER, `energyChargedSolarWh` INTEGER, `moneyCostSolarSavings` REAL, `chargeSpeedKmhCurrent` REAL, `moneyCostTotalSavingsVsRegularCable` REAL, `carbonSavedVsRegularCableGrams` INTEGER, `lat` REAL, `accuracy` REAL, `cost` REAL, `odometer` INTEGER, `wh` INTEGER, `notes` TEXT, `currentlyPreconditioning` INTEGER, `preconStart` INTEGER, `preconEnd` INTEGER, `online` INTEGER, `lastConnectDisconnect` INTEGER, PRIMARY KEY(`roomId`))");
        // charge_stats has a five-part key declared as year, month, day, range, carId. Two rows
        // for the same day and range but different cars can coexist, while a second row with all
        // five values equal conflicts. stats and moneyCostTotal are TEXT, and every column is NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_stats` (`carId` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `range` TEXT NOT NULL, `stats` TEXT NOT NULL, `energyChargedTotalWh` INTEGER NOT NULL, `solarEnergyChargedWh` INTEGER NOT NULL, `activeChargeMs` INTEGER NOT NULL, `currencyCode` TEXT NOT NULL, `moneyCostTotal` TEXT NOT NULL, PRIMARY KEY(`year`, `month`, `day`, `range`, `carId`))");
        // room_master_table holds the identity hash Room reads on each open to decide whether the
        // file matches this schema. It is created together with the user tables so that a fresh
        // file is marked immediately.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 leaves a single row with that id. The stored string
        // equals the first hash passed to RoomOpenHelper below. If the two disagree, Room refuses
        // to open the file as belonging to this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42464aff3b7dd67a356233a0d39ad6b6')");
      }

      // Used by the destructive rebuild path. Every table is dropped with IF EXISTS, so a
      // half-built or older file does not make the rebuild fail. room_master_table is not dropped
      // here; the following createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `charge_rules`");
        db.execSQL("DROP TABLE IF EXISTS `cars`");
        db.execSQL("DROP TABLE IF EXISTS `car_brands`");
        db.execSQL("DROP TABLE IF EXISTS `car_models`");
        db.execSQL("DROP TABLE IF EXISTS `cars_info`");
        db.execSQL("DROP TABLE IF EXISTS `charge_devices`");
        db.execSQL("DROP TABLE IF EXISTS `charger_advanced_settings`");
        db.execSQL("DROP TABLE IF EXISTS `charges_previous`");
        db.execSQL("DROP TABLE IF EXISTS `electricity_suppliers`");
        db.execSQL("DROP TABLE IF EXISTS `electricity_tariffs`");
        db.execSQL("DROP TABLE IF EXISTS `countries`");
        db.execSQL("DROP TABLE IF EXISTS `currencies`");
        db.execSQL("DROP TABLE IF EXISTS `legal_documents`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `address`");
        db.execSQL("DROP TABLE IF EXISTS `next_session_info`");
        db.execSQL("DROP TABLE IF EXISTS `energy_details`");
        db.execSQL("DROP TABLE IF EXISTS `charge_status`");
        db.execSQL("DROP TABLE IF EXISTS `charge_stats`");
        // mCallbacks is RoomDatabase's list of builder callbacks and is null when none were added,
        // hence the guard. Each callback gets onDestructiveMigration only after all 19 tables are
        // gone. The list size is read once before the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once, directly after createAllTables on a new file. It only forwards the event to
      // builder callbacks, which see every table present and empty.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every successful open, after any create, migrate or validation step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in RoomDatabase's mDatabase field first, so it is in place
        // before the tracker and the callbacks run.
        mDatabase = db;
        // Sets up change tracking on this connection so that the InvalidationTracker from
        // createInvalidationTracker can notify observers of the 19 listed tables.
        internalInitInvalidationTracker(db);
        // Builder callbacks receive onOpen last, once the connection and tracker are ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs to happen before migrations here. RoomOpenHelper calls this hook and then
      // runs the migrations in order.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // After all migrations, DBUtil.dropFtsSyncTriggers removes any FTS synchronisation triggers
      // left in the file. None of the tables created above is an FTS table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called after migrations to prove the migrated file matches what createAllTables would
      // build. For each table it builds the expected TableInfo, reads the live table with
      // TableInfo.read and compares the two. The first mismatch returns a failed result naming the
      // table and both layouts, and later tables are not checked. Only a full pass reaches the
      // success result at the end.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The TableInfo.Column arguments are name, declared type, notNull, primary-key position
        // (1-based, 0 for non-key columns), default value and a created-from marker. The map
        // capacity equals the column count, 14 here.
        final HashMap<String, TableInfo.Column> _columnsChargeRules = new HashMap<String, TableInfo.Column>(14);
        // id is the only key column, so its position is 1; every other charge_rules column uses 0,
        // and no column has a default value.
        _columnsChargeRules.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChargeRules.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChargeRules.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsChargeRules.put("maxPwrW", new TableInfo.Column("maxPwrW", "INTEGER", false, 0, null, 1));
        _columnsChargeRules.put("isMaxCharge", new TableInfo.Column("isMaxCharge", "INTEGER", true, 0, null, 1));
        _columnsChargeRules.put("targetPercent", new TableInfo.Column("targetPercent", "REAL", true, 0, null, 1));
        _columnsChargeRules.put("targetTime", new TableInfo.Column("targetTime", "INTEGER", true, 0, null, 1));
        _columnsChargeRules.put("repeatDow", new TableInfo.Column("repeatDow", "TEXT", true, 0, null, 1));
        _columnsChargeRules.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, 1));
        _columnsChargeRules.put("preconditioningEnabled", new TableInfo.Column("preconditioningEnabled", "INTEGER", true, 0, null, 1));
        _columnsChargeRules.put("preconditionLengthMins", new TableInfo.Column("preconditionLengthMins", "INTEGER", false, 0, null, 1));
        _columnsChargeRules.put("preconditionTemperature", new TableInfo.Column("preconditionTemperature", "INTEGER", false, 0, null, 1));
        _columnsChargeRules.put("ruleNameDisplay", new TableInfo.Column("ruleNameDisplay", "TEXT", false, 0, null, 1));
        _columnsChargeRules.put("preset", new TableInfo.Column("preset", "TEXT", true, 0, null, 1));
        // The empty foreign-key and index sets are part of the comparison. An index or foreign key
        // added to charge_rules by a migration would therefore make the tables unequal and fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargeRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargeRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargeRules = new TableInfo("charge_rules", _columnsChargeRules, _foreignKeysChargeRules, _indicesChargeRules);
        // TableInfo.read queries the live table's columns, foreign keys and indices. If the table
        // is missing, the result has no columns, so the comparison below fails instead of passing.
        final TableInfo _existingChargeRules = TableInfo.read(db, "charge_rules");
        // On mismatch, the message places the expected and found layouts side by side. Room turns
        // this failed result into an exception during open, so the app cannot continue with a
        // table that has drifted.
        if (!_infoChargeRules.equals(_existingChargeRules)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_rules(io.dalvevio.android.charge.rule.model.CalroLorDB).\n"
                  + " Expected:\n" + _infoChargeRules + "\n"
                  + " Found:\n" + _existingChargeRules);
        }
        // cars expects 45 columns. The order of the put calls does not matter, because columns are
        // matched by name through the map, not by position in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCars = new HashMap<String, TableInfo.Column>(45);
        _columnsCars.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCars.put("authId", new TableInfo.Column("authId", "TEXT", false, 0, null, 1));
        _columnsCars.put("manufacturerId", new TableInfo.Column("manufacturerId", "TEXT", true, 0, null, 1));
        _columnsCars.put("manufacturerUserId", new TableInfo.Column("manufacturerUserId", "TEXT", false, 0, null, 1));
        _columnsCars.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, 1));
        _columnsCars.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCars.put("userDefined", new TableInfo.Column("userDefined", "INTEGER", true, 0, null, 1));
        _columnsCars.put("ownerUserId", new TableInfo.Column("ownerUserId", "TEXT", false, 0, null, 1));
        _columnsCars.put("licensePlateId", new TableInfo.Column("licensePlateId", "TEXT", false, 0, null, 1));
        _columnsCars.put("startChargeSupported", new TableInfo.Column("startChargeSupported", "INTEGER", false, 0, null, 1));
        _columnsCars.put("vehicleStatus", new TableInfo.Column("vehicleStatus", "TEXT", true, 0, null, 1));
        _columnsCars.put("userNotes", new TableInfo.Column("userNotes", "TEXT", false, 0, null, 1));
        _columnsCars.put("canBeDeleted", new TableInfo.Column("canBeDeleted", "INTEGER", true, 0, null, 1));
        _columnsCars.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsCars.put("addedTimestamp", new TableInfo.Column("addedTimestamp", "INTEGER", false, 0, null, 1));
        // modelId, make, makeName and modelName are required here just as in car_models. Every
        // brand_ and soc_ entry below is notNull false, matching the CREATE statement.
        _columnsCars.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, 1));
        _columnsCars.put("make", new TableInfo.Column("make", "TEXT", true, 0, null, 1));
        _columnsCars.put("makeName", new TableInfo.Column("makeName", "TEXT", true, 0, null, 1));
        _columnsCars.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
        _columnsCars.put("modelYear", new TableInfo.Column("modelYear", "INTEGER", false, 0, null, 1));
        _columnsCars.put("modelDetailName", new TableInfo.Column("modelDetailName", "TEXT", false, 0, null, 1));
        _columnsCars.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsCars.put("averageWhPerKm", new TableInfo.Column("averageWhPerKm", "INTEGER", true, 0, null, 1));
        _columnsCars.put("powerLimits", new TableInfo.Column("powerLimits", "TEXT", true, 0, null, 1));
        _columnsCars.put("energyCapacityWh", new TableInfo.Column("energyCapacityWh", "INTEGER", true, 0, null, 1));
        _columnsCars.put("usableCapacityWh", new TableInfo.Column("usableCapacityWh", "INTEGER", false, 0, null, 1));
        _columnsCars.put("specifiedRangeKm", new TableInfo.Column("specifiedRangeKm", "INTEGER", false, 0, null, 1));
        _columnsCars.put("providesBatterySoc", new TableInfo.Column("providesBatterySoc", "INTEGER", true, 0, null, 1));
        _columnsCars.put("availableFromYear", new TableInfo.Column("availableFromYear", "INTEGER", false, 0, null, 1));
        _columnsCars.put("availableToYear", new TableInfo.Column("availableToYear", "INTEGER", false, 0, null, 1));
        _columnsCars.put("importSourceVersion", new TableInfo.Column("importSourceVersion", "TEXT", false, 0, null, 1));
        _columnsCars.put("climateControlSupport", new TableInfo.Column("climateControlSupport", "TEXT", false, 0, null, 1));
        _columnsCars.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, 1));
        _columnsCars.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, 1));
        _columnsCars.put("brand_logoUrl", new TableInfo.Column("brand_logoUrl", "TEXT", false, 0, null, 1));
        _columnsCars.put("brand_apiSupport", new TableInfo.Column("brand_apiSupport", "TEXT", false, 0, null, 1));
        _columnsCars.put("brand_requiresPin", new TableInfo.Column("brand_requiresPin", "INTEGER", false, 0, null, 1));
        _columnsCars.put("brand_supportsMfa", new TableInfo.Column("brand_supportsMfa", "INTEGER", false, 0, null, 1));
        _columnsCars.put("brand_preconditioningSupport", new TableInfo.Column("brand_preconditioningSupport", "TEXT", false, 0, null, 1));
        // The soc_ entries are all nullable, so a car row without any battery reading still
        // validates.
        _columnsCars.put("soc_wh", new TableInfo.Column("soc_wh", "INTEGER", false, 0, null, 1));
        _columnsCars.put("soc_rangeKm", new TableInfo.Column("soc_rangeKm", "REAL", false, 0, null, 1));
        _columnsCars.put("soc_percent", new TableInfo.Column("soc_percent", "REAL", false, 0, null, 1));
        _columnsCars.put("soc_timestamp", new TableInfo.Column("soc_timestamp", "INTEGER", false, 0, null, 1));
        _columnsCars.put("soc_highPrecision", new TableInfo.Column("soc_highPrecision", "INTEGER", false, 0, null, 1));
        _columnsCars.put("soc_maxRangeKm", new TableInfo.Column("soc_maxRangeKm", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCars = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCars = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCars = new TableInfo("cars", _columnsCars, _foreignKeysCars, _indicesCars);
        final TableInfo _existingCars = TableInfo.read(db, "cars");
        if (!_infoCars.equals(_existingCars)) {
          return new RoomOpenHelper.ValidationResult(false, "cars(io.dalvevio.android.car.model.Car).\n"
                  + " Expected:\n" + _infoCars + "\n"
                  + " Found:\n" + _existingCars);
        }
        // car_brands expects seven columns. Only preconditioningSupport is notNull false, the
        // reverse of the brand_ copies in cars and car_models.
        final HashMap<String, TableInfo.Column> _columnsCarBrands = new HashMap<String, TableInfo.Column>(7);
        _columnsCarBrands.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCarBrands.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCarBrands.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsCarBrands.put("apiSupport", new TableInfo.Column("apiSupport", "TEXT", true, 0, null, 1));
        _columnsCarBrands.put("requiresPin", new TableInfo.Column("requiresPin", "INTEGER", true, 0, null, 1));
        _columnsCarBrands.put("supportsMfa", new TableInfo.Column("supportsMfa", "INTEGER", true, 0, null, 1));
        _columnsCarBrands.put("preconditioningSupport", new TableInfo.Column("preconditioningSupport", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarBrands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarBrands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarBrands = new TableInfo("car_brands", _columnsCarBrands, _foreignKeysCarBrands, _indicesCarBrands);
        final TableInfo _existingCarBrands = TableInfo.read(db, "car_brands");
        if (!_infoCarBrands.equals(_existingCarBrands)) {
          return new RoomOpenHelper.ValidationResult(false, "car_brands(io.dalvevio.android.car.model.CarBrand).\n"
                  + " Expected:\n" + _infoCarBrands + "\n"
                  + " Found:\n" + _existingCarBrands);
        }
        // The key column here is modelId at position 1. The block mirrors the car_models CREATE
        // statement entry for entry, including the 24-column count.
        final HashMap<String, TableInfo.Column> _columnsCarModels = new HashMap<String, TableInfo.Column>(24);
        _columnsCarModels.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 1, null, 1));
        _columnsCarModels.put("make", new TableInfo.Column("make", "TEXT", true, 0, null, 1));
        _columnsCarModels.put("makeName", new TableInfo.Column("makeName", "TEXT", true, 0, null, 1));
        _columnsCarModels.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
        _columnsCarModels.put("modelYear", new TableInfo.Column("modelYear", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("modelDetailName", new TableInfo.Column("modelDetailName", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("averageWhPerKm", new TableInfo.Column("averageWhPerKm", "INTEGER", true, 0, null, 1));
        _columnsCarModels.put("powerLimits", new TableInfo.Column("powerLimits", "TEXT", true, 0, null, 1));
        _columnsCarModels.put("energyCapacityWh", new TableInfo.Column("energyCapacityWh", "INTEGER", true, 0, null, 1));
        _columnsCarModels.put("usableCapacityWh", new TableInfo.Column("usableCapacityWh", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("specifiedRangeKm", new TableInfo.Column("specifiedRangeKm", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("providesBatterySoc", new TableInfo.Column("providesBatterySoc", "INTEGER", true, 0, null, 1));
        _columnsCarModels.put("availableFromYear", new TableInfo.Column("availableFromYear", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("availableToYear", new TableInfo.Column("availableToYear", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("importSourceVersion", new TableInfo.Column("importSourceVersion", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("climateControlSupport", new TableInfo.Column("climateControlSupport", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("brand_logoUrl", new TableInfo.Column("brand_logoUrl", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("brand_apiSupport", new TableInfo.Column("brand_apiSupport", "TEXT", false, 0, null, 1));
        _columnsCarModels.put("brand_requiresPin", new TableInfo.Column("brand_requiresPin", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("brand_supportsMfa", new TableInfo.Column("brand_supportsMfa", "INTEGER", false, 0, null, 1));
        _columnsCarModels.put("brand_preconditioningSupport", new TableInfo.Column("brand_preconditioningSupport", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarModels = new TableInfo("car_models", _columnsCarModels, _foreignKeysCarModels, _indicesCarModels);
        final TableInfo _existingCarModels = TableInfo.read(db, "car_models");
        if (!_infoCarModels.equals(_existingCarModels)) {
          return new RoomOpenHelper.ValidationResult(false, "car_models(io.dalvevio.android.car.model.CarModelDB).\n"
                  + " Expected:\n" + _infoCarModels + "\n"
                  + " Found:\n" + _existingCarModels);
        }
        // cars_info expects 39 columns, with carId as the only required one.
        final HashMap<String, TableInfo.Column> _columnsCarsInfo = new HashMap<String, TableInfo.Column>(39);
        _columnsCarsInfo.put("carId", new TableInfo.Column("carId", "TEXT", true, 1, null, 1));
        _columnsCarsInfo.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("variant", new TableInfo.Column("variant", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("modelImageUrl", new TableInfo.Column("modelImageUrl", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("makeLogoUrl", new TableInfo.Column("makeLogoUrl", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("batterySizeWh", new TableInfo.Column("batterySizeWh", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("usableCapacityWh", new TableInfo.Column("usableCapacityWh", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("maxRangeKm", new TableInfo.Column("maxRangeKm", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("maxChargePowerW", new TableInfo.Column("maxChargePowerW", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("efficiencyWhPerKm", new TableInfo.Column("efficiencyWhPerKm", "REAL", false, 0, null, 1));
        // tech_specsid is a nullable INTEGER with no uniqueness. The row key remains carId, so two
        // cars can hold the same tech_specsid.
        _columnsCarsInfo.put("tech_specsid", new TableInfo.Column("tech_specsid", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsspecSource", new TableInfo.Column("tech_specsspecSource", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsspecSourceId", new TableInfo.Column("tech_specsspecSourceId", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsenergyCapacityWh", new TableInfo.Column("tech_specsenergyCapacityWh", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsusableCapacityWh", new TableInfo.Column("tech_specsusableCapacityWh", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specscoldWeatherCityRangeKM", new TableInfo.Column("tech_specscoldWeatherCityRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specscoldWeatherHighwayRangeKM", new TableInfo.Column("tech_specscoldWeatherHighwayRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specscoldWeatherCombinedRangeKM", new TableInfo.Column("tech_specscoldWeatherCombinedRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsmildWeatherCityRangeKM", new TableInfo.Column("tech_specsmildWeatherCityRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsmildWeatherHighwayRangeKM", new TableInfo.Column("tech_specsmildWeatherHighwayRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsmildWeatherCombinedRangeKM", new TableInfo.Column("tech_specsmildWeatherCombinedRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsacceleration0To100KMHSeconds", new TableInfo.Column("tech_specsacceleration0To100KMHSeconds", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specstopSpeedKMH", new TableInfo.Column("tech_specstopSpeedKMH", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specselectricRangeKM", new TableInfo.Column("tech_specselectricRangeKM", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsdrivetrainPowerW", new TableInfo.Column("tech_specsdrivetrainPowerW", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsdrivetrainTorqueNM", new TableInfo.Column("tech_specsdrivetrainTorqueNM", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsdrivetrainPropulsion", new TableInfo.Column("tech_specsdrivetrainPropulsion", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specschargePlug", new TableInfo.Column("tech_specschargePlug", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specschargePlugLocation", new TableInfo.Column("tech_specschargePlugLocation", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specschargeStandardPowerW", new TableInfo.Column("tech_specschargeStandardPowerW", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specschargeStandardChargeTimeMins", new TableInfo.Column("tech_specschargeStandardChargeTimeMins", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specschargeStandardChargeSpeedKMH", new TableInfo.Column("tech_specschargeStandardChargeSpeedKMH", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsfastchargePlug", new TableInfo.Column("tech_specsfastchargePlug", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsfastchargePlugLocation", new TableInfo.Column("tech_specsfastchargePlugLocation", "TEXT", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsfastchargePowerMaxW", new TableInfo.Column("tech_specsfastchargePowerMaxW", "INTEGER", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsfastchargeChargeTimeMins", new TableInfo.Column("tech_specsfastchargeChargeTimeMins", "REAL", false, 0, null, 1));
        _columnsCarsInfo.put("tech_specsfastchargeChargeSpeedKMH", new TableInfo.Column("tech_specsfastchargeChargeSpeedKMH", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarsInfo = new TableInfo("cars_info", _columnsCarsInfo, _foreignKeysCarsInfo, _indicesCarsInfo);
        final TableInfo _existingCarsInfo = TableInfo.read(db, "cars_info");
        if (!_infoCarsInfo.equals(_existingCarsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "cars_info(io.dalvevio.android.car.model.CarManagementInfo).\n"
                  + " Expected:\n" + _infoCarsInfo + "\n"
                  + " Found:\n" + _existingCarsInfo);
        }
        // charge_devices expects 46 columns. Any column added to its CREATE statement must get a
        // matching put here, or every file reaching this check would fail.
        final HashMap<String, TableInfo.Column> _columnsChargeDevices = new HashMap<String, TableInfo.Column>(46);
        _columnsChargeDevices.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChargeDevices.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("confirmedMaxAmpOverride", new TableInfo.Column("confirmedMaxAmpOverride", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("maxAmpOverride", new TableInfo.Column("maxAmpOverride", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("firmwareVersionLabel", new TableInfo.Column("firmwareVersionLabel", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("modelType", new TableInfo.Column("modelType", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("modelTypeDisplayName", new TableInfo.Column("modelTypeDisplayName", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("virtualChargerForCarId", new TableInfo.Column("virtualChargerForCarId", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("groupIds", new TableInfo.Column("groupIds", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("paygProductId", new TableInfo.Column("paygProductId", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("solarLearnMoreUrl", new TableInfo.Column("solarLearnMoreUrl", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("wifiSsid", new TableInfo.Column("wifiSsid", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_stealth", new TableInfo.Column("modelCapabilities_stealth", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_buttonsLockable", new TableInfo.Column("modelCapabilities_buttonsLockable", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_pluginsRequireApprovalMode", new TableInfo.Column("modelCapabilities_pluginsRequireApprovalMode", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_peakChargingAvoidable", new TableInfo.Column("modelCapabilities_peakChargingAvoidable", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_advancedSettingsReadable", new TableInfo.Column("modelCapabilities_advancedSettingsReadable", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_remotelyServiceable", new TableInfo.Column("modelCapabilities_remotelyServiceable", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_solarModes", new TableInfo.Column("modelCapabilities_solarModes", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_defaultSolarMode", new TableInfo.Column("modelCapabilities_defaultSolarMode", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_wifiSupport", new TableInfo.Column("modelCapabilities_wifiSupport", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("modelCapabilities_wifiType", new TableInfo.Column("modelCapabilities_wifiType", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("location_lat", new TableInfo.Column("location_lat", "REAL", false, 0, null, 1));
        _columnsChargeDevices.put("location_accuracy", new TableInfo.Column("location_accuracy", "REAL", false, 0, null, 1));
        _columnsChargeDevices.put("address_streetNumber", new TableInfo.Column("address_streetNumber", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_streetName", new TableInfo.Column("address_streetName", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_city", new TableInfo.Column("address_city", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_postCode", new TableInfo.Column("address_postCode", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_wholeAddress", new TableInfo.Column("address_wholeAddress", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_state", new TableInfo.Column("address_state", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("address_countryCode", new TableInfo.Column("address_countryCode", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_buttonsLocked", new TableInfo.Column("optionalSettings_buttonsLocked", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_stealthEnabled", new TableInfo.Column("optionalSettings_stealthEnabled", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_pluginsRequireApproval", new TableInfo.Column("optionalSettings_pluginsRequireApproval", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_avoidPeakCharging", new TableInfo.Column("optionalSettings_avoidPeakCharging", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_allowInstallerMode", new TableInfo.Column("optionalSettings_allowInstallerMode", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_allSucceeded", new TableInfo.Column("optionalSettings_allSucceeded", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_solarMode", new TableInfo.Column("optionalSettings_solarMode", "TEXT", false, 0, null, 1));
        _columnsChargeDevices.put("optionalSettings_userDefinedMaxAmps", new TableInfo.Column("optionalSettings_userDefinedMaxAmps", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("maxAmpsConfig_currentValue", new TableInfo.Column("maxAmpsConfig_currentValue", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("maxAmpsConfig_min", new TableInfo.Column("maxAmpsConfig_min", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("maxAmpsConfig_max", new TableInfo.Column("maxAmpsConfig_max", "INTEGER", false, 0, null, 1));
        _columnsChargeDevices.put("maxAmpsConfig_ampsToWattsMultiplier", new TableInfo.Column("maxAmpsConfig_ampsToWattsMultiplier", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargeDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargeDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargeDevices = new TableInfo("charge_devices", _columnsChargeDevices, _foreignKeysChargeDevices, _indicesChargeDevices);
        final TableInfo _existingChargeDevices = TableInfo.read(db, "charge_devices");
        if (!_infoChargeDevices.equals(_existingChargeDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_devices(io.dalvevio.android.charge.device.model.FenraNiaDB).\n"
                  + " Expected:\n" + _infoChargeDevices + "\n"
                  + " Found:\n" + _existingChargeDevices);
        }
        // roomId is checked with notNull false at key position 1. This matches the CREATE
        // statement, where AUTOINCREMENT is given without NOT NULL; setting it true here alone
        // would fail every migrated file.
        final HashMap<String, TableInfo.Column> _columnsChargerAdvancedSettings = new HashMap<String, TableInfo.Column>(7);
        _columnsChargerAdvancedSettings.put("roomId", new TableInfo.Column("roomId", "INTEGER", false, 1, null, 1));
        _columnsChargerAdvancedSettings.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
        _columnsChargerAdvancedSettings.put("lastConnectDisconnect", new TableInfo.Column("lastConnectDisconnect", "INTEGER", false, 0, null, 1));
        _columnsChargerAdvancedSettings.put("mainMaxAmps", new TableInfo.Column("mainMaxAmps", "INTEGER", false, 0, null, 1));
        _columnsChargerAdvancedSettings.put("clampAmps", new TableInfo.Column("clampAmps", "REAL", false, 0, null, 1));
        _columnsChargerAdvancedSettings.put("loadBalancingEnabled", new TableInfo.Column("loadBalancingEnabled", "INTEGER", false, 0, null, 1));
        _columnsChargerAdvancedSettings.put("loadBalancingMaxAmps", new TableInfo.Column("loadBalancingMaxAmps", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerAdvancedSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargerAdvancedSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargerAdvancedSettings = new TableInfo("charger_advanced_settings", _columnsChargerAdvancedSettings, _foreignKeysChargerAdvancedSettings, _indicesChargerAdvancedSettings);
        final TableInfo _existingChargerAdvancedSettings = TableInfo.read(db, "charger_advanced_settings");
        if (!_infoChargerAdvancedSettings.equals(_existingChargerAdvancedSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_advanced_settings(io.dalvevio.android.charge.device.model.ChargerAdvancedSettingsDB).\n"
                  + " Expected:\n" + _infoChargerAdvancedSettings + "\n"
                  + " Found:\n" + _existingChargerAdvancedSettings);
        }
        // charges_previous expects 20 columns keyed by sessionId.
        final HashMap<String, TableInfo.Column> _columnsChargesPrevious = new HashMap<String, TableInfo.Column>(20);
        _columnsChargesPrevious.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, 1));
        _columnsChargesPrevious.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsChargesPrevious.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", false, 0, null, 1));
        _columnsChargesPrevious.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("totalCost", new TableInfo.Column("totalCost", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("pluginFee", new TableInfo.Column("pluginFee", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("energyChargedWh", new TableInfo.Column("energyChargedWh", "REAL", false, 0, null, 1));
        _columnsChargesPrevious.put("activeChargeMs", new TableInfo.Column("activeChargeMs", "INTEGER", false, 0, null, 1));
        _columnsChargesPrevious.put("energyChargedGridWh", new TableInfo.Column("energyChargedGridWh", "REAL", false, 0, null, 1));
        _columnsChargesPrevious.put("energyChargedSolarWh", new TableInfo.Column("energyChargedSolarWh", "REAL", false, 0, null, 1));
        _columnsChargesPrevious.put("moneyCostSolarSavings", new TableInfo.Column("moneyCostSolarSavings", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("isPreconditioning", new TableInfo.Column("isPreconditioning", "INTEGER", false, 0, null, 1));
        _columnsChargesPrevious.put("preconditionDurationInSeconds", new TableInfo.Column("preconditionDurationInSeconds", "INTEGER", false, 0, null, 1));
        _columnsChargesPrevious.put("moneyCostTotalSavingsVsRegularCable", new TableInfo.Column("moneyCostTotalSavingsVsRegularCable", "REAL", false, 0, null, 1));
        _columnsChargesPrevious.put("carbonSavedVsRegularCableGrams", new TableInfo.Column("carbonSavedVsRegularCableGrams", "INTEGER", false, 0, null, 1));
        // carId and carMakeModel are the only required columns here besides sessionId and
        // startTime.
        _columnsChargesPrevious.put("carId", new TableInfo.Column("carId", "TEXT", true, 0, null, 1));
        _columnsChargesPrevious.put("carMakeModel", new TableInfo.Column("carMakeModel", "TEXT", true, 0, null, 1));
        _columnsChargesPrevious.put("carName", new TableInfo.Column("carName", "TEXT", false, 0, null, 1));
        _columnsChargesPrevious.put("pagingKey", new TableInfo.Column("pagingKey", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargesPrevious = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargesPrevious = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargesPrevious = new TableInfo("charges_previous", _columnsChargesPrevious, _foreignKeysChargesPrevious, _indicesChargesPrevious);
        final TableInfo _existingChargesPrevious = TableInfo.read(db, "charges_previous");
        if (!_infoChargesPrevious.equals(_existingChargesPrevious)) {
          return new RoomOpenHelper.ValidationResult(false, "charges_previous(io.dalvevio.android.sessions.model.ChargingSessionDB).\n"
                  + " Expected:\n" + _infoChargesPrevious + "\n"
                  + " Found:\n" + _existingChargesPrevious);
        }
        // electricity_suppliers expects nine columns. The promo_ entries are nullable, as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsElectricitySuppliers = new HashMap<String, TableInfo.Column>(9);
        _columnsElectricitySuppliers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsElectricitySuppliers.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        _columnsElectricitySuppliers.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_id", new TableInfo.Column("promo_id", "TEXT", false, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_header", new TableInfo.Column("promo_header", "TEXT", false, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_body", new TableInfo.Column("promo_body", "TEXT", false, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_cta", new TableInfo.Column("promo_cta", "TEXT", false, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_imageUrl", new TableInfo.Column("promo_imageUrl", "TEXT", false, 0, null, 1));
        _columnsElectricitySuppliers.put("promo_destinationUrl", new TableInfo.Column("promo_destinationUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElectricitySuppliers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElectricitySuppliers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElectricitySuppliers = new TableInfo("electricity_suppliers", _columnsElectricitySuppliers, _foreignKeysElectricitySuppliers, _indicesElectricitySuppliers);
        final TableInfo _existingElectricitySuppliers = TableInfo.read(db, "electricity_suppliers");
        if (!_infoElectricitySuppliers.equals(_existingElectricitySuppliers)) {
          return new RoomOpenHelper.ValidationResult(false, "electricity_suppliers(io.dalvevio.android.electricity.model.ElectricitySupplierDB).\n"
                  + " Expected:\n" + _infoElectricitySuppliers + "\n"
                  + " Found:\n" + _existingElectricitySuppliers);
        }
        // As in charger_advanced_settings, the autoincrement roomId is checked as a nullable key
        // column at position 1, and id is an ordinary nullable column.
        final HashMap<String, TableInfo.Column> _columnsElectricityTariffs = new HashMap<String, TableInfo.Column>(18);
        _columnsElectricityTariffs.put("roomId", new TableInfo.Column("roomId", "INTEGER", false, 1, null, 1));
        _columnsElectricityTariffs.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("supplierId", new TableInfo.Column("supplierId", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("supplierDisplayName", new TableInfo.Column("supplierDisplayName", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("tariffDisplayName", new TableInfo.Column("tariffDisplayName", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("tariffDisplayInfo", new TableInfo.Column("tariffDisplayInfo", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("tariffFullName", new TableInfo.Column("tariffFullName", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("currencyUnit", new TableInfo.Column("currencyUnit", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("weekdayTariff", new TableInfo.Column("weekdayTariff", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("weekendTariff", new TableInfo.Column("weekendTariff", "TEXT", true, 0, null, 1));
        _columnsElectricityTariffs.put("periodLengthInMinutes", new TableInfo.Column("periodLengthInMinutes", "INTEGER", true, 0, null, 1));
        _columnsElectricityTariffs.put("hasSelectableFilters", new TableInfo.Column("hasSelectableFilters", "INTEGER", true, 0, null, 1));
        _columnsElectricityTariffs.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("dualPricedTariff", new TableInfo.Column("dualPricedTariff", "INTEGER", false, 0, null, 1));
        _columnsElectricityTariffs.put("definition", new TableInfo.Column("definition", "TEXT", false, 0, null, 1));
        _columnsElectricityTariffs.put("timeDependentPowerId", new TableInfo.Column("timeDependentPowerId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElectricityTariffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElectricityTariffs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElectricityTariffs = new TableInfo("electricity_tariffs", _columnsElectricityTariffs, _foreignKeysElectricityTariffs, _indicesElectricityTariffs);
        final TableInfo _existingElectricityTariffs = TableInfo.read(db, "electricity_tariffs");
        if (!_infoElectricityTariffs.equals(_existingElectricityTariffs)) {
          return new RoomOpenHelper.ValidationResult(false, "electricity_tariffs(io.dalvevio.android.electricity.model.ElectricityTariffDB).\n"
                  + " Expected:\n" + _infoElectricityTariffs + "\n"
                  + " Found:\n" + _existingElectricityTariffs);
        }
        // countries expects 11 columns keyed by countryCode, with the three URL columns nullable.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(11);
        _columnsCountries.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, 1));
        _columnsCountries.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, 1));
        _columnsCountries.put("countryContinent", new TableInfo.Column("countryContinent", "TEXT", true, 0, null, 1));
        _columnsCountries.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsCountries.put("unitSystem", new TableInfo.Column("unitSystem", "TEXT", true, 0, null, 1));
        _columnsCountries.put("flagUrl", new TableInfo.Column("flagUrl", "TEXT", true, 0, null, 1));
        _columnsCountries.put("timeDependentPowerId", new TableInfo.Column("timeDependentPowerId", "TEXT", false, 0, null, 1));
        // showMainUnitForTariffPrices is a required INTEGER. currencies carries a similar required
        // column spelled useMainUnitForTariffPrice, in the singular, so the two names are not
        // interchangeable.
        _columnsCountries.put("showMainUnitForTariffPrices", new TableInfo.Column("showMainUnitForTariffPrices", "INTEGER", true, 0, null, 1));
        _columnsCountries.put("helpCentreUrl", new TableInfo.Column("helpCentreUrl", "TEXT", false, 0, null, 1));
        _columnsCountries.put("offlineHelpUrl", new TableInfo.Column("offlineHelpUrl", "TEXT", false, 0, null, 1));
        _columnsCountries.put("solarInfoUrl", new TableInfo.Column("solarInfoUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(db, "countries");
        if (!_infoCountries.equals(_existingCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "countries(io.dalvevio.android.address.model.Country).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        // currencies expects eight columns keyed by currencyCode, and only the sub-unit fields are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsCurrencies = new HashMap<String, TableInfo.Column>(8);
        _columnsCurrencies.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 1, null, 1));
        _columnsCurrencies.put("mainUnitSymbol", new TableInfo.Column("mainUnitSymbol", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("subUnitSymbol", new TableInfo.Column("subUnitSymbol", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("mainUnitName", new TableInfo.Column("mainUnitName", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("subUnitName", new TableInfo.Column("subUnitName", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("mainUnitPlural", new TableInfo.Column("mainUnitPlural", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("subUnitPlural", new TableInfo.Column("subUnitPlural", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("useMainUnitForTariffPrice", new TableInfo.Column("useMainUnitForTariffPrice", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencies = new TableInfo("currencies", _columnsCurrencies, _foreignKeysCurrencies, _indicesCurrencies);
        final TableInfo _existingCurrencies = TableInfo.read(db, "currencies");
        if (!_infoCurrencies.equals(_existingCurrencies)) {
          return new RoomOpenHelper.ValidationResult(false, "currencies(io.dalvevio.android.currency.model.CurrencyDB).\n"
                  + " Expected:\n" + _infoCurrencies + "\n"
                  + " Found:\n" + _existingCurrencies);
        }
        // legal_documents has five required TEXT columns, with documentType alone as key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsLegalDocuments = new HashMap<String, TableInfo.Column>(5);
        _columnsLegalDocuments.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 1, null, 1));
        _columnsLegalDocuments.put("documentUrl", new TableInfo.Column("documentUrl", "TEXT", true, 0, null, 1));
        _columnsLegalDocuments.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsLegalDocuments.put("localeCode", new TableInfo.Column("localeCode", "TEXT", true, 0, null, 1));
        _columnsLegalDocuments.put("fallbackDescription", new TableInfo.Column("fallbackDescription", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLegalDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLegalDocuments = new TableInfo("legal_documents", _columnsLegalDocuments, _foreignKeysLegalDocuments, _indicesLegalDocuments);
        final TableInfo _existingLegalDocuments = TableInfo.read(db, "legal_documents");
        if (!_infoLegalDocuments.equals(_existingLegalDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "legal_documents(io.dalvevio.android.user.model.LegalDocumentDB).\n"
                  + " Expected:\n" + _infoLegalDocuments + "\n"
                  + " Found:\n" + _existingLegalDocuments);
        }
        // users expects 27 columns, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(27);
        _columnsUsers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUsers.put("paymentCustomerId", new TableInfo.Column("paymentCustomerId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("defaultPaymentMethodId", new TableInfo.Column("defaultPaymentMethodId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsUsers.put("driverLicenseId", new TableInfo.Column("driverLicenseId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("fuelCardId", new TableInfo.Column("fuelCardId", "TEXT", false, 0, null, 1));
        _columnsUsers.put("primaryHome", new TableInfo.Column("primaryHome", "TEXT", false, 0, null, 1));
        _columnsUsers.put("beta", new TableInfo.Column("beta", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("groupIds", new TableInfo.Column("groupIds", "TEXT", false, 0, null, 1));
        // deviceKey and privateKey are checked as NOT NULL. Relaxing either in the CREATE
        // statement requires the same change on these lines.
        _columnsUsers.put("deviceKey", new TableInfo.Column("deviceKey", "TEXT", true, 0, null, 1));
        _columnsUsers.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
        _columnsUsers.put("accountCreatedInEpochMillis", new TableInfo.Column("accountCreatedInEpochMillis", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("dob_day", new TableInfo.Column("dob_day", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("dob_month", new TableInfo.Column("dob_month", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("dob_year", new TableInfo.Column("dob_year", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("homeAddress_streetNumber", new TableInfo.Column("homeAddress_streetNumber", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_streetName", new TableInfo.Column("homeAddress_streetName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_city", new TableInfo.Column("homeAddress_city", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_postCode", new TableInfo.Column("homeAddress_postCode", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_wholeAddress", new TableInfo.Column("homeAddress_wholeAddress", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_state", new TableInfo.Column("homeAddress_state", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_country", new TableInfo.Column("homeAddress_country", "TEXT", false, 0, null, 1));
        _columnsUsers.put("homeAddress_countryCode", new TableInfo.Column("homeAddress_countryCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(io.dalvevio.android.user.model.UserDB).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // address expects seven columns, all nullable except the TEXT id key.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(7);
        _columnsAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsAddress.put("line1", new TableInfo.Column("line1", "TEXT", false, 0, null, 1));
        _columnsAddress.put("line2", new TableInfo.Column("line2", "TEXT", false, 0, null, 1));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsAddress.put("postCode", new TableInfo.Column("postCode", "TEXT", false, 0, null, 1));
        _columnsAddress.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(db, "address");
        if (!_infoAddress.equals(_existingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "address(io.dalvevio.android.address.model.HomeAddressDB).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // next_session_info expects 18 columns: four of its own plus the 14 rule_ copies of
        // charge_rules.
        final HashMap<String, TableInfo.Column> _columnsNextSessionInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsNextSessionInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNextSessionInfo.put("incrementRangeKm", new TableInfo.Column("incrementRangeKm", "REAL", true, 0, null, 1));
        _columnsNextSessionInfo.put("incrementEnergyWh", new TableInfo.Column("incrementEnergyWh", "INTEGER", true, 0, null, 1));
        _columnsNextSessionInfo.put("peakPeriods", new TableInfo.Column("peakPeriods", "TEXT", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_id", new TableInfo.Column("rule_id", "TEXT", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_name", new TableInfo.Column("rule_name", "TEXT", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_enabled", new TableInfo.Column("rule_enabled", "INTEGER", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_maxPwrW", new TableInfo.Column("rule_maxPwrW", "INTEGER", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_isMaxCharge", new TableInfo.Column("rule_isMaxCharge", "INTEGER", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_targetPercent", new TableInfo.Column("rule_targetPercent", "REAL", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_targetTime", new TableInfo.Column("rule_targetTime", "INTEGER", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_repeatDow", new TableInfo.Column("rule_repeatDow", "TEXT", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_settings", new TableInfo.Column("rule_settings", "TEXT", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_preconditioningEnabled", new TableInfo.Column("rule_preconditioningEnabled", "INTEGER", true, 0, null, 1));
        _columnsNextSessionInfo.put("rule_preconditionLengthMins", new TableInfo.Column("rule_preconditionLengthMins", "INTEGER", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_preconditionTemperature", new TableInfo.Column("rule_preconditionTemperature", "INTEGER", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_ruleNameDisplay", new TableInfo.Column("rule_ruleNameDisplay", "TEXT", false, 0, null, 1));
        _columnsNextSessionInfo.put("rule_preset", new TableInfo.Column("rule_preset", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextSessionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNextSessionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNextSessionInfo = new TableInfo("next_session_info", _columnsNextSessionInfo, _foreignKeysNextSessionInfo, _indicesNextSessionInfo);
        final TableInfo _existingNextSessionInfo = TableInfo.read(db, "next_session_info");
        if (!_infoNextSessionInfo.equals(_existingNextSessionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "next_session_info(io.dalvevio.android.charge.rule.model.NextSessionInfoDB).\n"
                  + " Expected:\n" + _infoNextSessionInfo + "\n"
                  + " Found:\n" + _existingNextSessionInfo);
        }
        // energy_details expects 32 columns. Apart from the INTEGER id key, every entry is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsEnergyDetails = new HashMap<String, TableInfo.Column>(32);
        _columnsEnergyDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEnergyDetails.put("tariffdistinctPrices", new TableInfo.Column("tariffdistinctPrices", "INTEGER", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffdsrTariff", new TableInfo.Column("tariffdsrTariff", "INTEGER", false, 0, null, 1));
        _columnsEnergyDetails.put("tarifflogoUrl", new TableInfo.Column("tarifflogoUrl", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffperiodGroups", new TableInfo.Column("tariffperiodGroups", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tarifftariffName", new TableInfo.Column("tarifftariffName", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tarifffilters", new TableInfo.Column("tarifffilters", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffcheapestcostPerKWHAmount", new TableInfo.Column("tariffcheapestcostPerKWHAmount", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffcheapestcurrencyCode", new TableInfo.Column("tariffcheapestcurrencyCode", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffcheapestdurationMinutes", new TableInfo.Column("tariffcheapestdurationMinutes", "INTEGER", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffcheapeststartTime", new TableInfo.Column("tariffcheapeststartTime", "INTEGER", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffhighestamount", new TableInfo.Column("tariffhighestamount", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffhighestcurrencyCode", new TableInfo.Column("tariffhighestcurrencyCode", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tarifflowestamount", new TableInfo.Column("tarifflowestamount", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tarifflowestcurrencyCode", new TableInfo.Column("tarifflowestcurrencyCode", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierid", new TableInfo.Column("tariffsupplierid", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierdisplayName", new TableInfo.Column("tariffsupplierdisplayName", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierlogoUrl", new TableInfo.Column("tariffsupplierlogoUrl", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_id", new TableInfo.Column("tariffsupplierpromo_id", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_header", new TableInfo.Column("tariffsupplierpromo_header", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_body", new TableInfo.Column("tariffsupplierpromo_body", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_cta", new TableInfo.Column("tariffsupplierpromo_cta", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_imageUrl", new TableInfo.Column("tariffsupplierpromo_imageUrl", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("tariffsupplierpromo_destinationUrl", new TableInfo.Column("tariffsupplierpromo_destinationUrl", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedid", new TableInfo.Column("userDefinedid", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedsupplierId", new TableInfo.Column("userDefinedsupplierId", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedsupplierDisplayName", new TableInfo.Column("userDefinedsupplierDisplayName", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedcurrencyCode", new TableInfo.Column("userDefinedcurrencyCode", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedtimeZone", new TableInfo.Column("userDefinedtimeZone", "TEXT", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefineddstSensitive", new TableInfo.Column("userDefineddstSensitive", "INTEGER", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefineddefaultPrice", new TableInfo.Column("userDefineddefaultPrice", "REAL", false, 0, null, 1));
        _columnsEnergyDetails.put("userDefinedpricingSchedule", new TableInfo.Column("userDefinedpricingSchedule", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnergyDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnergyDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnergyDetails = new TableInfo("energy_details", _columnsEnergyDetails, _foreignKeysEnergyDetails, _indicesEnergyDetails);
        final TableInfo _existingEnergyDetails = TableInfo.read(db, "energy_details");
        if (!_infoEnergyDetails.equals(_existingEnergyDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "energy_details(io.dalvevio.android.electricity.model.TariffInfoContainerDB).\n"
                  + " Expected:\n" + _infoEnergyDetails + "\n"
                  + " Found:\n" + _existingEnergyDetails);
        }
        // charge_status expects 92 columns, the largest table in the schema.
        final HashMap<String, TableInfo.Column> _columnsChargeStatus = new HashMap<String, TableInfo.Column>(92);
        _columnsChargeStatus.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, 1));
        // sessionId is NOT NULL but not part of the key. Since only roomId is unique, more than
        // one status row can carry the same sessionId.
        _columnsChargeStatus.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsChargeStatus.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
        _columnsChargeStatus.put("targetTime", new TableInfo.Column("targetTime", "INTEGER", true, 0, null, 1));
        _columnsChargeStatus.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsChargeStatus.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("solarCharging", new TableInfo.Column("solarCharging", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("nextChargeTime", new TableInfo.Column("nextChargeTime", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("nextSessionStartTime", new TableInfo.Column("nextSessionStartTime", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("peakPeriods", new TableInfo.Column("peakPeriods", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("upcomingSessionSlots", new TableInfo.Column("upcomingSessionSlots", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("allSessionSlots", new TableInfo.Column("allSessionSlots", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("currentTimeMs", new TableInfo.Column("currentTimeMs", "INTEGER", false, 0, null, 1));
        // Every applied_rule and suspended_rule entry is notNull false, unlike the charge_rules
        // fields they mirror.
        _columnsChargeStatus.put("applied_ruleid", new TableInfo.Column("applied_ruleid", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulename", new TableInfo.Column("applied_rulename", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("applied_ruleenabled", new TableInfo.Column("applied_ruleenabled", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulemaxPwrW", new TableInfo.Column("applied_rulemaxPwrW", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_ruleisMaxCharge", new TableInfo.Column("applied_ruleisMaxCharge", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_ruletargetPercent", new TableInfo.Column("applied_ruletargetPercent", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("applied_ruletargetTime", new TableInfo.Column("applied_ruletargetTime", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulerepeatDow", new TableInfo.Column("applied_rulerepeatDow", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulesettings", new TableInfo.Column("applied_rulesettings", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulepreconditioningEnabled", new TableInfo.Column("applied_rulepreconditioningEnabled", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulepreconditionLengthMins", new TableInfo.Column("applied_rulepreconditionLengthMins", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulepreconditionTemperature", new TableInfo.Column("applied_rulepreconditionTemperature", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("applied_ruleruleNameDisplay", new TableInfo.Column("applied_ruleruleNameDisplay", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("applied_rulepreset", new TableInfo.Column("applied_rulepreset", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruleid", new TableInfo.Column("suspended_ruleid", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulename", new TableInfo.Column("suspended_rulename", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruleenabled", new TableInfo.Column("suspended_ruleenabled", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulemaxPwrW", new TableInfo.Column("suspended_rulemaxPwrW", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruleisMaxCharge", new TableInfo.Column("suspended_ruleisMaxCharge", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruletargetPercent", new TableInfo.Column("suspended_ruletargetPercent", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruletargetTime", new TableInfo.Column("suspended_ruletargetTime", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulerepeatDow", new TableInfo.Column("suspended_rulerepeatDow", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulesettings", new TableInfo.Column("suspended_rulesettings", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulepreconditioningEnabled", new TableInfo.Column("suspended_rulepreconditioningEnabled", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulepreconditionLengthMins", new TableInfo.Column("suspended_rulepreconditionLengthMins", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulepreconditionTemperature", new TableInfo.Column("suspended_rulepreconditionTemperature", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_ruleruleNameDisplay", new TableInfo.Column("suspended_ruleruleNameDisplay", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("suspended_rulepreset", new TableInfo.Column("suspended_rulepreset", "TEXT", false, 0, null, 1));
        // The battery_soc and battery_soc_before groups have the same six fields and types as the
        // soc_ columns of cars.
        _columnsChargeStatus.put("battery_socwh", new TableInfo.Column("battery_socwh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_socrangeKm", new TableInfo.Column("battery_socrangeKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("battery_socpercent", new TableInfo.Column("battery_socpercent", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soctimestamp", new TableInfo.Column("battery_soctimestamp", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_sochighPrecision", new TableInfo.Column("battery_sochighPrecision", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_socmaxRangeKm", new TableInfo.Column("battery_socmaxRangeKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforewh", new TableInfo.Column("battery_soc_beforewh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforerangeKm", new TableInfo.Column("battery_soc_beforerangeKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforepercent", new TableInfo.Column("battery_soc_beforepercent", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforetimestamp", new TableInfo.Column("battery_soc_beforetimestamp", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforehighPrecision", new TableInfo.Column("battery_soc_beforehighPrecision", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("battery_soc_beforemaxRangeKm", new TableInfo.Column("battery_soc_beforemaxRangeKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("watt", new TableInfo.Column("watt", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("volt", new TableInfo.Column("volt", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("amp", new TableInfo.Column("amp", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("rangeKmh", new TableInfo.Column("rangeKmh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("mainsWatt", new TableInfo.Column("mainsWatt", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("solarWatt", new TableInfo.Column("solarWatt", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("moneyCostTotal", new TableInfo.Column("moneyCostTotal", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("moneyCostRegularCableTotal", new TableInfo.Column("moneyCostRegularCableTotal", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("moneyCostPerKm", new TableInfo.Column("moneyCostPerKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("carbonReleasedGreenScore", new TableInfo.Column("carbonReleasedGreenScore", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("carbonReleasedPerKmGrams", new TableInfo.Column("carbonReleasedPerKmGrams", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("carbonReleasedGrams", new TableInfo.Column("carbonReleasedGrams", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("carbonReleasedRegularCableGrams", new TableInfo.Column("carbonReleasedRegularCableGrams", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("carbonReleasedGasCarGrams", new TableInfo.Column("carbonReleasedGasCarGrams", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("comparedGasCarLabel", new TableInfo.Column("comparedGasCarLabel", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("batteryScore", new TableInfo.Column("batteryScore", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("batteryCycleUsePercent", new TableInfo.Column("batteryCycleUsePercent", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("energyChargedTotalWh", new TableInfo.Column("energyChargedTotalWh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("rangeAddedKm", new TableInfo.Column("rangeAddedKm", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("activeChargeMs", new TableInfo.Column("activeChargeMs", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("energyChargedMainsWh", new TableInfo.Column("energyChargedMainsWh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("energyChargedSolarWh", new TableInfo.Column("energyChargedSolarWh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("moneyCostSolarSavings", new TableInfo.Column("moneyCostSolarSavings", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("chargeSpeedKmhCurrent", new TableInfo.Column("chargeSpeedKmhCurrent", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("moneyCostTotalSavingsVsRegularCable", new TableInfo.Column("moneyCostTotalSavingsVsRegularCable", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("carbonSavedVsRegularCableGrams", new TableInfo.Column("carbonSavedVsRegularCableGrams", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("cost", new TableInfo.Column("cost", "REAL", false, 0, null, 1));
        _columnsChargeStatus.put("odometer", new TableInfo.Column("odometer", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("wh", new TableInfo.Column("wh", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsChargeStatus.put("currentlyPreconditioning", new TableInfo.Column("currentlyPreconditioning", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("preconStart", new TableInfo.Column("preconStart", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("preconEnd", new TableInfo.Column("preconEnd", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, 1));
        _columnsChargeStatus.put("lastConnectDisconnect", new TableInfo.Column("lastConnectDisconnect", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargeStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargeStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargeStatus = new TableInfo("charge_status", _columnsChargeStatus, _foreignKeysChargeStatus, _indicesChargeStatus);
        final TableInfo _existingChargeStatus = TableInfo.read(db, "charge_status");
        if (!_infoChargeStatus.equals(_existingChargeStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_status(io.dalvevio.android.charge.session.model.ChargeStatusDB).\n"
                  + " Expected:\n" + _infoChargeStatus + "\n"
                  + " Found:\n" + _existingChargeStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsChargeStats = new HashMap<String, TableInfo.Column>(11);
        // Key positions follow the PRIMARY KEY clause, not the put order: year 1, month 2, day 3,
        // range 4, carId 5. This holds even though carId is declared first in the CREATE
        // statement. Reordering the clause changes these positions, so both places must be edited
        // together.
        _columnsChargeStats.put("carId", new TableInfo.Column("carId", "TEXT", true, 5, null, 1));
        _columnsChargeStats.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, 1));
        _columnsChargeStats.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, 1));
        _columnsChargeStats.put("day", new TableInfo.Column("day", "INTEGER", true, 3, null, 1));
        _columnsChargeStats.put("range", new TableInfo.Column("range", "TEXT", true, 4, null, 1));
        _columnsChargeStats.put("stats", new TableInfo.Column("stats", "TEXT", true, 0, null, 1));
        _columnsChargeStats.put("energyChargedTotalWh", new TableInfo.Column("energyChargedTotalWh", "INTEGER", true, 0, null, 1));
        _columnsChargeStats.put("solarEnergyChargedWh", new TableInfo.Column("solarEnergyChargedWh", "INTEGER", true, 0, null, 1));
        _columnsChargeStats.put("activeChargeMs", new TableInfo.Column("activeChargeMs", "INTEGER", true, 0, null, 1));
        _columnsChargeStats.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsChargeStats.put("moneyCostTotal", new TableInfo.Column("moneyCostTotal", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargeStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargeStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargeStats = new TableInfo("charge_stats", _columnsChargeStats, _foreignKeysChargeStats, _indicesChargeStats);
        final TableInfo _existingChargeStats = TableInfo.read(db, "charge_stats");
        if (!_infoChargeStats.equals(_existingChargeStats)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_stats(io.dalvevio.android.sessions.model.ChargeStatsInfoDB).\n"
                  + " Expected:\n" + _infoChargeStats + "\n"
                  + " Found:\n" + _existingChargeStats);
        }
        // Reached only when all 19 tables matched. A valid result needs no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "42464aff3b7dd67a356233a0d39ad6b6", "7a82f798227f80a25f9dd9c24732680c");
    // The configuration carries the context, the file name from the Room configuration and the
    // callback above. In SupportSQLite, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory decides which SQLite implementation backs the helper. Nothing is
    // opened here; the file is first touched when a readable or writable database is requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the 19 table names that observers may watch. With no shadow tables and no views,
  // both maps stay empty. A table left out of this list would never trigger invalidation for
  // queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "charge_rules","cars","car_brands","car_models","cars_info","charge_devices","charger_advanced_settings","charges_previous","electricity_suppliers","electricity_tariffs","countries","currencies","legal_documents","users","address","next_session_info","energy_details","charge_status","charge_stats");
  }

  // Deletes every row from all 19 tables inside one transaction, then compacts the file. The
  // tables and room_master_table remain, so the schema and identity survive.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built. This guards the deletes, the checkpoint and the VACUUM below, which can
    // all take time.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not already open. That can run the create or
    // migrate callbacks before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through RoomDatabase rather than on _db so that Room's
      // invalidation tracking is synced first. Observers of the cleared tables are then refreshed
      // when it ends.
      super.beginTransaction();
      // No foreign keys exist, so the delete order has no effect. If any delete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back all the deletes.
      _db.execSQL("DELETE FROM `charge_rules`");
      _db.execSQL("DELETE FROM `cars`");
      _db.execSQL("DELETE FROM `car_brands`");
      _db.execSQL("DELETE FROM `car_models`");
      _db.execSQL("DELETE FROM `cars_info`");
      _db.execSQL("DELETE FROM `charge_devices`");
      _db.execSQL("DELETE FROM `charger_advanced_settings`");
      _db.execSQL("DELETE FROM `charges_previous`");
      _db.execSQL("DELETE FROM `electricity_suppliers`");
      _db.execSQL("DELETE FROM `electricity_tariffs`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `currencies`");
      _db.execSQL("DELETE FROM `legal_documents`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `next_session_info`");
      _db.execSQL("DELETE FROM `energy_details`");
      _db.execSQL("DELETE FROM `charge_status`");
      _db.execSQL("DELETE FROM `charge_stats`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits when the success flag was set and rolls back otherwise. The steps
      // after it run in both cases, before any exception from the deletes continues to the caller.
      super.endTransaction();
      // A FULL WAL checkpoint copies logged pages into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already holds an outer
      // transaction, compaction is skipped and the deletes take effect only when that outer
      // transaction commits.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that pages freed by the deletes are released and the file
        // can shrink.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns a new empty list, so Room gets no migrations from this method. Any version step must
  // be covered elsewhere in the configuration or by the destructive path through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Returns an empty set, matching the empty auto-migration list, so no AutoMigrationSpec
  // instances have to be supplied.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Double-checked lazy creation. The unlocked read of the volatile field returns the cached
  // CarDaoImpl on the common path. The lock and the second null test ensure that two threads
  // racing on first use still share one instance.
  @Override
  public CarRepositoryBase carDao() {
    if (carRepository != null) {
      return carRepository;
    } else {
      // Locking on this database object serialises first creation with every other accessor, since
      // all of them use the same monitor.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the instance between
        // the first test and entering the block.
        if(carRepository == null) {
          carRepository = new CarDaoImpl(this);
        }
        return carRepository;
      }
    }
  }

  // Tells Room which type-converter classes each accessor implementation needs, keyed by the
  // accessor type declared on AppDatabase. Room checks this map against converter instances
  // supplied when the database was built. Each value comes from a static method of the
  // implementation class that the matching accessor instantiates.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PreviousChargeDao.class, PreviousChargeDaoImpl.emptyList());
    _typeConvertersMap.put(TariffSource.class, ElectricityDaoImpl.emptyList());
    _typeConvertersMap.put(HomeAddressDao.class, HomeAddressDaoImpl.getConverters());
    // CarRepositoryBase is paired with CarDaoImpl's list, the same class carDao() builds. Each key
    // and value pair must name the class its accessor actually creates.
    _typeConvertersMap.put(CarRepositoryBase.class, CarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChargeStatsDao.class, ChargeStatsDaoImpl.emptyList());
    _typeConvertersMap.put(CountryDao.class, CountryDaoImpl.getConverters());
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDaoImpl.getConverters());
    // ChargeSync is paired with ChargeStatusDaoImpl, the class chargeDao() instantiates, not with
    // a class named after ChargeSync.
    _typeConvertersMap.put(ChargeSync.class, ChargeStatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NextSessionDao.class, NextSessionDaoImpl.getRequiredConverters());
    // FenraNiaGateway takes its list from FenraNiaDaoImpl.emptyDeviceList, a method name that
    // differs from those used for the other implementations.
    _typeConvertersMap.put(FenraNiaGateway.class, FenraNiaDaoImpl.emptyDeviceList());
    _typeConvertersMap.put(LegalDocumentDao.class, LegalDocumentDaoImpl.emptyList());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    // CalroLorRepository2 maps to CalroLorRoomDao, the only implementation here without an Impl
    // suffix.
    _typeConvertersMap.put(CalroLorRepository2.class, CalroLorRoomDao.getRequiredConverters());
    // ElectricityDataSource is served by EnergyDetailsDaoImpl, matching electricityDataSource().
    // TariffSource is mapped separately to ElectricityDaoImpl.
    _typeConvertersMap.put(ElectricityDataSource.class, EnergyDetailsDaoImpl.getConverterClasses());
    return _typeConvertersMap;
  }

  // After the first call, returns the same PreviousChargeDaoImpl every time; it is built with this
  // database object as its argument.
  @Override
  public PreviousChargeDao previousChargeDao() {
    if (previousChargeDao != null) {
      return previousChargeDao;
    } else {
      synchronized(this) {
        if(previousChargeDao == null) {
          previousChargeDao = new PreviousChargeDaoImpl(this);
        }
        return previousChargeDao;
      }
    }
  }

  // Same double-checked pattern. The first caller pays for construction under the lock, and later
  // callers return from the unlocked volatile read.
  @Override
  public ChargeStatsDao chargeStatsDao() {
    if (chargeStatsDao != null) {
      return chargeStatsDao;
    } else {
      synchronized(this) {
        if(chargeStatsDao == null) {
          chargeStatsDao = new ChargeStatsDaoImpl(this);
        }
        return chargeStatsDao;
      }
    }
  }

  // Returns the cached CountryDaoImpl. Concurrent first calls block on this object until one of
  // them has created it.
  @Override
  public CountryDao countryDao() {
    if (countryDao != null) {
      return countryDao;
    } else {
      synchronized(this) {
        if(countryDao == null) {
          countryDao = new CountryDaoImpl(this);
        }
        return countryDao;
      }
    }
  }

  // Caches a NextSessionDaoImpl in the field nextSession and returns it on every later call.
  @Override
  public NextSessionDao nextSessionDao() {
    if (nextSession != null) {
      return nextSession;
    } else {
      synchronized(this) {
        if(nextSession == null) {
          nextSession = new NextSessionDaoImpl(this);
        }
        return nextSession;
      }
    }
  }

  // The TariffSource returned here is an ElectricityDaoImpl. tariffSource() and
  // electricityDataSource() create different objects of different classes.
  @Override
  public TariffSource tariffSource() {
    if (tariffSource != null) {
      return tariffSource;
    } else {
      synchronized(this) {
        if(tariffSource == null) {
          tariffSource = new ElectricityDaoImpl(this);
        }
        return tariffSource;
      }
    }
  }

  // Returns the single HomeAddressDaoImpl, creating it under the lock on first use.
  @Override
  public HomeAddressDao homeAddressDao() {
    if (homeAddressDao != null) {
      return homeAddressDao;
    } else {
      synchronized(this) {
        if(homeAddressDao == null) {
          homeAddressDao = new HomeAddressDaoImpl(this);
        }
        return homeAddressDao;
      }
    }
  }

  // Returns the cached CurrencyDaoImpl, built once with this database object.
  @Override
  public CurrencyDao currencyDao() {
    if (currencyDao != null) {
      return currencyDao;
    } else {
      synchronized(this) {
        if(currencyDao == null) {
          currencyDao = new CurrencyDaoImpl(this);
        }
        return currencyDao;
      }
    }
  }

  // Hands back a ChargeStatusDaoImpl typed as ChargeSync, stored in the chargeSync field.
  @Override
  public ChargeSync chargeDao() {
    if (chargeSync != null) {
      return chargeSync;
    } else {
      synchronized(this) {
        if(chargeSync == null) {
          chargeSync = new ChargeStatusDaoImpl(this);
        }
        return chargeSync;
      }
    }
  }

  // Served by FenraNiaDaoImpl under the FenraNiaGateway type.
  @Override
  public FenraNiaGateway fenraNiaDao() {
    // Double-checked creation as in the other accessors. A second thread arriving during first use
    // waits on this object's monitor and then finds the field already set.
    if (fenraNiaGateway != null) {
      return fenraNiaGateway;
    } else {
      synchronized(this) {
        if(fenraNiaGateway == null) {
          fenraNiaGateway = new FenraNiaDaoImpl(this);
        }
        return fenraNiaGateway;
      }
    }
  }

  // Returns the cached LegalDocumentDaoImpl, creating it on first use under the shared lock.
  @Override
  public LegalDocumentDao legalDocumentDao() {
    if (legalDocumentDao != null) {
      return legalDocumentDao;
    } else {
      synchronized(this) {
        if(legalDocumentDao == null) {
          legalDocumentDao = new LegalDocumentDaoImpl(this);
        }
        return legalDocumentDao;
      }
    }
  }

  // Returns the cached UserDaoImpl. The volatile field guarantees the fast path never sees a
  // partly constructed object.
  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // Backed by CalroLorRoomDao and created at most once per database object.
  @Override
  public CalroLorRepository2 calroLorDao() {
    // If the constructor throws, the field stays null and the exception reaches the caller; the
    // next call then tries again under the lock.
    if (calroLorDao != null) {
      return calroLorDao;
    } else {
      synchronized(this) {
        if(calroLorDao == null) {
          calroLorDao = new CalroLorRoomDao(this);
        }
        return calroLorDao;
      }
    }
  }

  // Returns the cached EnergyDetailsDaoImpl held in energyDetailsDao. The method name, field name
  // and class name all differ, so trace the three together.
  @Override
  public ElectricityDataSource electricityDataSource() {
    if (energyDetailsDao != null) {
      return energyDetailsDao;
    } else {
      synchronized(this) {
        if(energyDetailsDao == null) {
          energyDetailsDao = new EnergyDetailsDaoImpl(this);
        }
        return energyDetailsDao;
      }
    }
  }
}
