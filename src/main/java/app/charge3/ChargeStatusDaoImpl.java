/*
 * Stores, watches, reads and clears rows of the charge_status table, turning one ChargeStatus into
 * one flat row of 92 columns and back. The write path binds every field and every embedded object
 * into one INSERT OR REPLACE. The two read paths rebuild a ChargeStatus from whatever row SELECT
 * ... LIMIT 1 returns, so the parameter order in bind and the column names in the readers must
 * describe the same layout. Embedded objects are written as all NULL when absent and rebuilt as
 * null only when all their columns are NULL. Enums travel as constant names through private switch
 * helpers, and dates, lists, day lists and settings pass through converter fields shared by writes
 * and reads.
 */
package app.charge3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charge2.ChargeStatus;

import io.dalvevio.android.address.model.LocationDTO;
import io.dalvevio.android.charge.device.model.ChargerStatus;
import io.dalvevio.android.charge.pricing.ChargeStatsDTO;
import io.dalvevio.android.charge.rule.model.CalroLorDB;
import io.dalvevio.android.charge.rule.model.RuleNameDisplay;
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO;
import io.dalvevio.android.charge.session.model.ChargeMode;
import io.dalvevio.android.charge.session.model.ElectricPowerDTO;
import io.dalvevio.android.charge.session.model.PreconditioningInfo;
import io.dalvevio.android.charge.solar.domain.SolarType;
import io.dalvevio.android.repo.db.ChargeSessionSlotListConverter;
import io.dalvevio.android.repo.db.ChargeSettingsConverter;
import io.dalvevio.android.repo.db.DateConverter;
import io.dalvevio.android.repo.db.DayOfWeekListConverter;
import io.dalvevio.android.repo.db.PeakPeriodListConverter;
import io.dalvevio.android.sessions.model.UserChargeEntryDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements four methods that override ChargeSync or its supertypes: store writes a row,
 * loadLocal deletes all rows, getRepository returns a flow that re-reads the first row, and
 * fetchRemote reads it once. One instance owns one insert adapter, one shared delete statement and
 * one set of converters. All of them are tied to the database handed to the constructor, so an
 * instance must not be reused with another database.
 */
@SuppressWarnings({"unchecked", "deprecation", "Convert2MethodRef"})
public final class ChargeStatusDaoImpl extends ChargeSync {
  // Database that runs every transaction, query and flow in this class. The insert adapter and the
  // delete statement are built on this same handle, so writes, deletes and the reads' invalidation
  // tracking all refer to one database.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE for charge_status and reuses it across calls. store is
  // the only place that uses it, and the anonymous subclass below supplies both the SQL and the
  // code that fills its 92 parameters from one ChargeStatus.
  private final EntityInsertionAdapter<ChargeStatus> __insertAdapterOfChargeStatus;

  // Converts the three Date fields targetTime, startTime and finishTime to nullable Long values
  // for binding, and back to Date when a row is read. The one instance serves all three columns in
  // both directions, so what toTimestamp writes must be what toDate expects to read.
  private final DateConverter dateConverter = new DateConverter();

  // Turns the peakPeriods list into text with toJson before it is bound, and back into a list with
  // fromJson in both readers.
  private final PeakPeriodListConverter peakPeriodsConverter = new PeakPeriodListConverter();

  // One converter serves both slot columns, upcomingSessionSlots and allSessionSlots, so the two
  // lists share one text format in the table.
  private final ChargeSessionSlotListConverter slotsConverter = new ChargeSessionSlotListConverter();

  // Turns the repeatDow list of both rules, applied and suspended, into a comma-separated string
  // with toCsv and back with fromCsv.
  private final DayOfWeekListConverter repeatDowConverter = new DayOfWeekListConverter();

  // Turns each rule's settings into JSON text for the applied_rulesettings and
  // suspended_rulesettings columns, and back when the rules are rebuilt.
  private final ChargeSettingsConverter settingsConverter = new ChargeSettingsConverter();

  // Reusable DELETE statement. loadLocal acquires it and must release it after each run, because
  // other callers can reuse it only once it is released.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the two statement holders and stores the database handle. The SQL each holder
  // returns from createQuery is compiled when a statement is acquired for a write, so building the
  // DAO runs no query.
  public ChargeStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that gives Room the INSERT text through createQuery and the binding of one
    // entity through bind. store calls insert on it, and insert uses these two methods.
    this.__insertAdapterOfChargeStatus = new EntityInsertionAdapter<ChargeStatus>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes the 1-based parameter numbers that bind uses: roomId is 1,
        // sessionId 2, applied_ruleid 14, suspended_ruleid 28, battery_socwh 42,
        // battery_soc_beforewh 48, watt 54, currency 60, lat 82, cost 84, currentlyPreconditioning
        // 88 and lastConnectDisconnect 92. Inserting or moving a column shifts every later number
        // and needs one more placeholder. OR REPLACE means that a new row clashing with an
        // existing one on a unique key replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `charge_status` (`roomId`,`sessionId`,`mode`,`targetTime`,`startTime`,`finishTime`,`solarCharging`,`nextChargeTime`,`nextSessionStartTime`,`peakPeriods`,`upcomingSessionSlots`,`allSessionSlots`,`currentTimeMs`,`applied_ruleid`,`applied_rulename`,`applied_ruleenabled`,`applied_rulemaxPwrW`,`applied_ruleisMaxCharge`,`applied_ruletargetPercent`,`applied_ruletargetTime`,`applied_rulerepeatDow`,`applied_rulesettings`,`applied_rulepreconditioningEnabled`,`applied_rulepreconditionLengthMins`,`applied_rulepreconditionTemperature`,`applied_ruleruleNameDisplay`,`applied_rulepreset`,`suspended_ruleid`,`suspended_rulename`,`suspended_ruleenabled`,`suspended_rulemaxPwrW`,`suspended_ruleisMaxCharge`,`suspended_ruletargetPercent`,`suspended_ruletargetTime`,`suspended_rulerepeatDow`,`suspended_rulesettings`,`suspended_rulepreconditioningEnabled`,`suspended_rulepreconditionLengthMins`,`suspended_rulepreconditionTemperature`,`suspended_ruleruleNameDisplay`,`suspended_rulepreset`,`battery_socwh`,`battery_socrangeKm`,`battery_socpercent`,`battery_soctimestamp`,`battery_sochighPrecision`,`battery_socmaxRangeKm`,`battery_soc_beforewh`,`battery_soc_beforerangeKm`,`battery_soc_beforepercent`,`battery_soc_beforetimestamp`,`battery_soc_beforehighPrecision`,`battery_soc_beforemaxRangeKm`,`watt`,`volt`,`amp`,`rangeKmh`,`mainsWatt`,`solarWatt`,`currency`,`currencyCode`,`moneyCostTotal`,`moneyCostRegularCableTotal`,`moneyCostPerKm`,`carbonReleasedGreenScore`,`carbonReleasedPerKmGrams`,`carbonReleasedGrams`,`carbonReleasedRegularCableGrams`,`carbonReleasedGasCarGrams`,`comparedGasCarLabel`,`batteryScore`,`batteryCycleUsePercent`,`energyChargedTotalWh`,`rangeAddedKm`,`activeChargeMs`,`energyChargedMainsWh`,`energyChargedSolarWh`,`moneyCostSolarSavings`,`chargeSpeedKmhCurrent`,`moneyCostTotalSavingsVsRegularCable`,`carbonSavedVsRegularCableGrams`,`lat`,`accuracy`,`cost`,`odometer`,`wh`,`notes`,`currentlyPreconditioning`,`preconStart`,`preconEnd`,`online`,`lastConnectDisconnect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Sets each of the 92 parameters on every call, whichever branch runs. A nullable value is
      // bound with bindNull when it is null, booleans become 1 or 0, and enums become their
      // constant names. Dates and lists go through the converter fields. When an embedded object
      // is null, every one of its parameters is set to NULL, which produces the all-NULL pattern
      // the readers test for.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChargeStatus entity) {
        // roomId is bound without a null test, and both readers read it back with getInt and no
        // isNull check, so every stored row carries it.
        statement.bindLong(1, entity.getRoomId());
        if (entity.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSessionId());
        }
        // mode has no null branch. __ChargeMode_enumToString switches on the value, and a switch
        // on a null enum throws NullPointerException, so a ChargeStatus needs a mode before store
        // is called.
        statement.bindString(3, __ChargeMode_enumToString(entity.getMode()));
        // Whatever Long the converter returns is stored. A null result becomes NULL, and the
        // readers pass that same Long or null back to toDate, so a null Date round-trips as null
        // as long as the converter maps null to null both ways.
        final Long _tmp = dateConverter.toTimestamp(entity.getTargetTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = dateConverter.toTimestamp(entity.getStartTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = dateConverter.toTimestamp(entity.getFinishTime());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        // solarCharging keeps three states through the round trip. true is stored as 1, false as 0
        // and null as NULL. The readers turn NULL back into null and any non-zero integer into
        // true, so 1, 0 and NULL read back as true, false and null.
        final Integer _tmp_3;
        if (entity.getSolarCharging() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getSolarCharging() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        // nextChargeTime and nextSessionStartTime are already Long values and are stored raw with
        // no converter, unlike the Date fields above. NULL marks an absent value.
        if (entity.getNextChargeTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNextChargeTime());
        }
        if (entity.getNextSessionStartTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getNextSessionStartTime());
        }
        // The list from the getter is cast to the raw ArrayList that toJson accepts. Casting null
        // is allowed, but a list of any other class would throw ClassCastException here, before
        // anything is written.
        final String _tmp_4 = peakPeriodsConverter.toJson((ArrayList) entity.getPeakPeriods());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        // The upcoming and all-session slot lists both pass through slotsConverter, into
        // parameters 11 and 12.
        final String _tmp_5 = slotsConverter.toJson((ArrayList) entity.getUpcomingSessionSlots());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        final String _tmp_6 = slotsConverter.toJson((ArrayList) entity.getAllSessionSlots());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
        // currentTimeMs is another raw nullable Long in parameter 13, the last of the plain
        // columns before the embedded objects start.
        if (entity.getCurrentTimeMs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCurrentTimeMs());
        }
        // The applied rule fills parameters 14–27, one per CalroLorDB field, in the
        // constructor's order: id, name, enabled, maxPwrW, isMaxCharge, targetPercent, targetTime,
        // repeatDow, settings, preconditioningEnabled, preconditionLengthMins,
        // preconditionTemperature, ruleNameDisplay, preset.
        final CalroLorDB _tmpAppliedRule = entity.getAppliedRule();
        // A non-null rule writes 0 or 1 into its three boolean columns (16, 18 and 23), and its
        // targetPercent, targetTime and preset values have no null branch. At least those six
        // columns are therefore non-NULL, so the readers' all-NULL test rebuilds the rule instead
        // of dropping it, even when id, name and every other nullable field are null.
        if (_tmpAppliedRule != null) {
          if (_tmpAppliedRule.getId() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpAppliedRule.getId());
          }
          if (_tmpAppliedRule.getName() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpAppliedRule.getName());
          }
          // enabled is a primitive boolean here, stored as 1 or 0 with no NULL case.
          final int _tmp_7 = _tmpAppliedRule.getEnabled() ? 1 : 0;
          statement.bindLong(16, (int) (_tmp_7));
          // maxPwrW is nullable. When it is present, the (int) cast unboxes it and bindLong widens
          // it, so a value such as 7400 is stored as the integer 7400.
          if (_tmpAppliedRule.getMaxPwrW() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, (int) (_tmpAppliedRule.getMaxPwrW()));
          }
          // isMaxCharge, like enabled, is primitive, so it is always written as 0 or 1 while a
          // rule exists.
          final int _tmp_8 = _tmpAppliedRule.isMaxCharge() ? 1 : 0;
          statement.bindLong(18, (int) (_tmp_8));
          // targetPercent is a float widened to double for bindDouble. The widening is exact, so
          // 80.5f is stored as 80.5 and the readers' getFloat yields 80.5f again.
          statement.bindDouble(19, _tmpAppliedRule.getTargetPercent());
          // targetTime is an int widened to long. The readers use getInt, so any int value, such
          // as 420, comes back unchanged.
          statement.bindLong(20, (long) (_tmpAppliedRule.getTargetTime()));
          // The converter's CSV text or NULL goes to parameter 21. The readers hand the same text,
          // or null, to fromCsv.
          String _tmp_9 = repeatDowConverter.toCsv(_tmpAppliedRule.getRepeatDow());
          if (_tmp_9 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_9);
          }
          // Rule settings become JSON text in parameter 22, or NULL if the converter returns null.
          final String _tmp_10 = settingsConverter.toJson(_tmpAppliedRule.getSettings());
          if (_tmp_10 == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_10);
          }
          // preconditioningEnabled is the third primitive boolean of the rule, written as 0 or 1.
          final int _tmp_11 = _tmpAppliedRule.getPreconditioningEnabled() ? 1 : 0;
          statement.bindLong(23, (int) (_tmp_11));
          // Length and temperature are nullable Integer values, each NULL-checked on its own, so
          // one can be present while the other is absent.
          if (_tmpAppliedRule.getPreconditionLengthMins() == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, (int) (_tmpAppliedRule.getPreconditionLengthMins()));
          }
          if (_tmpAppliedRule.getPreconditionTemperature() == null) {
            statement.bindNull(25);
          } else {
            statement.bindLong(25, (int) (_tmpAppliedRule.getPreconditionTemperature()));
          }
          // ruleNameDisplay is nullable. A present value is stored as its constant name through
          // the helper, and absence is stored as NULL, which the readers test before converting
          // back.
          if (_tmpAppliedRule.getRuleNameDisplay() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, __RuleNameDisplay_enumToString(_tmpAppliedRule.getRuleNameDisplay()));
          }
          // preset has no null test. The helper switches on it, so a rule with a null preset
          // throws NullPointerException before the insert runs.
          statement.bindString(27, __SolarType_enumToString(_tmpAppliedRule.getPreset()));
        } else {
          // With no applied rule, all 14 parameters from 14 to 27 are NULL. That is the exact
          // pattern the readers treat as "no rule", so a missing rule reads back as null.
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
        }
        // The suspended rule uses the same field order shifted by 14, filling parameters 28 to 41.
        // Only the column prefix differs from the applied rule, so the two blocks must change
        // together.
        final CalroLorDB _tmpSuspendedRule = entity.getSuspendedRule();
        if (_tmpSuspendedRule != null) {
          if (_tmpSuspendedRule.getId() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpSuspendedRule.getId());
          }
          if (_tmpSuspendedRule.getName() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpSuspendedRule.getName());
          }
          // As in the applied block, the three booleans of a suspended rule, at 30, 32 and 37, are
          // always written as 0 or 1 when the rule exists.
          final int _tmp_12 = _tmpSuspendedRule.getEnabled() ? 1 : 0;
          statement.bindLong(30, (int) (_tmp_12));
          if (_tmpSuspendedRule.getMaxPwrW() == null) {
            statement.bindNull(31);
          } else {
            statement.bindLong(31, (int) (_tmpSuspendedRule.getMaxPwrW()));
          }
          final int _tmp_13 = _tmpSuspendedRule.isMaxCharge() ? 1 : 0;
          statement.bindLong(32, (int) (_tmp_13));
          statement.bindDouble(33, _tmpSuspendedRule.getTargetPercent());
          statement.bindLong(34, (long) (_tmpSuspendedRule.getTargetTime()));
          String _tmp_14 = repeatDowConverter.toCsv(_tmpSuspendedRule.getRepeatDow());
          if (_tmp_14 == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmp_14);
          }
          final String _tmp_15 = settingsConverter.toJson(_tmpSuspendedRule.getSettings());
          if (_tmp_15 == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmp_15);
          }
          final int _tmp_16 = _tmpSuspendedRule.getPreconditioningEnabled() ? 1 : 0;
          statement.bindLong(37, (int) (_tmp_16));
          if (_tmpSuspendedRule.getPreconditionLengthMins() == null) {
            statement.bindNull(38);
          } else {
            statement.bindLong(38, (int) (_tmpSuspendedRule.getPreconditionLengthMins()));
          }
          if (_tmpSuspendedRule.getPreconditionTemperature() == null) {
            statement.bindNull(39);
          } else {
            statement.bindLong(39, (int) (_tmpSuspendedRule.getPreconditionTemperature()));
          }
          if (_tmpSuspendedRule.getRuleNameDisplay() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, __RuleNameDisplay_enumToString(_tmpSuspendedRule.getRuleNameDisplay()));
          }
          // Same precondition as the applied rule: a suspended rule needs a non-null preset.
          statement.bindString(41, __SolarType_enumToString(_tmpSuspendedRule.getPreset()));
        } else {
          // No suspended rule means NULL in all of parameters 28 to 41, which the readers map back
          // to a null suspended rule.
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
          statement.bindNull(40);
          statement.bindNull(41);
        }
        // Battery state of charge fills parameters 42 to 47 in constructor order: wh, rangeKm,
        // percent, timestamp, highPrecision, maxRangeKm.
        final StateOfChargeDTO _tmpBatterySoc = entity.getBatterySoc();
        if (_tmpBatterySoc != null) {
          if (_tmpBatterySoc.getWh() == null) {
            statement.bindNull(42);
          } else {
            statement.bindLong(42, (int) (_tmpBatterySoc.getWh()));
          }
          if (_tmpBatterySoc.getRangeKm() == null) {
            statement.bindNull(43);
          } else {
            statement.bindDouble(43, _tmpBatterySoc.getRangeKm());
          }
          if (_tmpBatterySoc.getPercent() == null) {
            statement.bindNull(44);
          } else {
            statement.bindDouble(44, _tmpBatterySoc.getPercent());
          }
          // timestamp is a primitive long with no null branch. A present reading therefore always
          // writes a non-NULL battery_soctimestamp and never reads back as null.
          statement.bindLong(45, (long) (_tmpBatterySoc.getTimestamp()));
          // highPrecision is a nullable Boolean stored the same way as solarCharging: true is 1,
          // false is 0, null is NULL.
          final Integer _tmp_17;
          if (_tmpBatterySoc.getHighPrecision() == null) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _tmpBatterySoc.getHighPrecision() ? 1 : 0;
          }
          if (_tmp_17 == null) {
            statement.bindNull(46);
          } else {
            statement.bindLong(46, (int) (_tmp_17));
          }
          if (_tmpBatterySoc.getMaxRangeKm() == null) {
            statement.bindNull(47);
          } else {
            statement.bindDouble(47, _tmpBatterySoc.getMaxRangeKm());
          }
        } else {
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
        }
        // The before-charge reading uses the same six-field layout as the current reading, shifted
        // by 6 to parameters 48 to 53, under the battery_soc_before prefix.
        final StateOfChargeDTO _tmpBatterySocBefore = entity.getBatterySocBefore();
        if (_tmpBatterySocBefore != null) {
          if (_tmpBatterySocBefore.getWh() == null) {
            statement.bindNull(48);
          } else {
            statement.bindLong(48, (int) (_tmpBatterySocBefore.getWh()));
          }
          if (_tmpBatterySocBefore.getRangeKm() == null) {
            statement.bindNull(49);
          } else {
            statement.bindDouble(49, _tmpBatterySocBefore.getRangeKm());
          }
          if (_tmpBatterySocBefore.getPercent() == null) {
            statement.bindNull(50);
          } else {
            statement.bindDouble(50, _tmpBatterySocBefore.getPercent());
          }
          // As with the current reading, the before timestamp is always written when the object
          // exists, so a stored before-reading is always rebuilt.
          statement.bindLong(51, (long) (_tmpBatterySocBefore.getTimestamp()));
          final Integer _tmp_18;
          if (_tmpBatterySocBefore.getHighPrecision() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmpBatterySocBefore.getHighPrecision() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            statement.bindNull(52);
          } else {
            statement.bindLong(52, (int) (_tmp_18));
          }
          if (_tmpBatterySocBefore.getMaxRangeKm() == null) {
            statement.bindNull(53);
          } else {
            statement.bindDouble(53, _tmpBatterySocBefore.getMaxRangeKm());
          }
        } else {
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
        }
        // Power fills parameters 54 to 59. amp is bound as a double and the other five as
        // integers. Every field is nullable, so a power object whose six fields are all null is
        // written as six NULLs and read back as a null power object, not an empty one.
        final ElectricPowerDTO _tmpPower = entity.getPower();
        if (_tmpPower != null) {
          if (_tmpPower.getWatt() == null) {
            statement.bindNull(54);
          } else {
            statement.bindLong(54, (int) (_tmpPower.getWatt()));
          }
          if (_tmpPower.getVolt() == null) {
            statement.bindNull(55);
          } else {
            statement.bindLong(55, (int) (_tmpPower.getVolt()));
          }
          if (_tmpPower.getAmp() == null) {
            statement.bindNull(56);
          } else {
            statement.bindDouble(56, _tmpPower.getAmp());
          }
          if (_tmpPower.getRangeKmh() == null) {
            statement.bindNull(57);
          } else {
            statement.bindLong(57, (int) (_tmpPower.getRangeKmh()));
          }
          if (_tmpPower.getMainsWatt() == null) {
            statement.bindNull(58);
          } else {
            statement.bindLong(58, (int) (_tmpPower.getMainsWatt()));
          }
          if (_tmpPower.getSolarWatt() == null) {
            statement.bindNull(59);
          } else {
            statement.bindLong(59, (int) (_tmpPower.getSolarWatt()));
          }
        } else {
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
        }
        // Charge stats fill the 22 parameters from 60 to 81. All 22 fields are NULL-checked, so
        // stats with every field null are written as all NULL and read back as null stats, not an
        // empty object. Strings, doubles and integers are mixed, so each index must keep the
        // binder that matches its field's type.
        final ChargeStatsDTO _tmpChargeStats = entity.getChargeStats();
        if (_tmpChargeStats != null) {
          if (_tmpChargeStats.getCurrency() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpChargeStats.getCurrency());
          }
          if (_tmpChargeStats.getCurrencyCode() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmpChargeStats.getCurrencyCode());
          }
          if (_tmpChargeStats.getMoneyCostTotal() == null) {
            statement.bindNull(62);
          } else {
            statement.bindDouble(62, _tmpChargeStats.getMoneyCostTotal());
          }
          if (_tmpChargeStats.getMoneyCostRegularCableTotal() == null) {
            statement.bindNull(63);
          } else {
            statement.bindDouble(63, _tmpChargeStats.getMoneyCostRegularCableTotal());
          }
          if (_tmpChargeStats.getMoneyCostPerKm() == null) {
            statement.bindNull(64);
          } else {
            statement.bindDouble(64, _tmpChargeStats.getMoneyCostPerKm());
          }
          if (_tmpChargeStats.getCarbonReleasedGreenScore() == null) {
            statement.bindNull(65);
          } else {
            statement.bindDouble(65, _tmpChargeStats.getCarbonReleasedGreenScore());
          }
          if (_tmpChargeStats.getCarbonReleasedPerKmGrams() == null) {
            statement.bindNull(66);
          } else {
            statement.bindLong(66, (int) (_tmpChargeStats.getCarbonReleasedPerKmGrams()));
          }
          if (_tmpChargeStats.getCarbonReleasedGrams() == null) {
            statement.bindNull(67);
          } else {
            statement.bindLong(67, (int) (_tmpChargeStats.getCarbonReleasedGrams()));
          }
          if (_tmpChargeStats.getCarbonReleasedRegularCableGrams() == null) {
            statement.bindNull(68);
          } else {
            statement.bindLong(68, (int) (_tmpChargeStats.getCarbonReleasedRegularCableGrams()));
          }
          if (_tmpChargeStats.getCarbonReleasedGasCarGrams() == null) {
            statement.bindNull(69);
          } else {
            statement.bindLong(69, (int) (_tmpChargeStats.getCarbonReleasedGasCarGrams()));
          }
          if (_tmpChargeStats.getComparedGasCarLabel() == null) {
            statement.bindNull(70);
          } else {
            statement.bindString(70, _tmpChargeStats.getComparedGasCarLabel());
          }
          if (_tmpChargeStats.getBatteryScore() == null) {
            statement.bindNull(71);
          } else {
            statement.bindDouble(71, _tmpChargeStats.getBatteryScore());
          }
          if (_tmpChargeStats.getBatteryCycleUsePercent() == null) {
            statement.bindNull(72);
          } else {
            statement.bindLong(72, (int) (_tmpChargeStats.getBatteryCycleUsePercent()));
          }
          if (_tmpChargeStats.getEnergyChargedTotalWh() == null) {
            statement.bindNull(73);
          } else {
            statement.bindLong(73, (int) (_tmpChargeStats.getEnergyChargedTotalWh()));
          }
          if (_tmpChargeStats.getRangeAddedKm() == null) {
            statement.bindNull(74);
          } else {
            statement.bindDouble(74, _tmpChargeStats.getRangeAddedKm());
          }
          // activeChargeMs is the only stats field bound as a full long without an int cast. The
          // readers likewise use getLong for it, so large millisecond counts are kept whole.
          if (_tmpChargeStats.getActiveChargeMs() == null) {
            statement.bindNull(75);
          } else {
            statement.bindLong(75, _tmpChargeStats.getActiveChargeMs());
          }
          if (_tmpChargeStats.getEnergyChargedMainsWh() == null) {
            statement.bindNull(76);
          } else {
            statement.bindLong(76, (int) (_tmpChargeStats.getEnergyChargedMainsWh()));
          }
          if (_tmpChargeStats.getEnergyChargedSolarWh() == null) {
            statement.bindNull(77);
          } else {
            statement.bindLong(77, (int) (_tmpChargeStats.getEnergyChargedSolarWh()));
          }
          if (_tmpChargeStats.getMoneyCostSolarSavings() == null) {
            statement.bindNull(78);
          } else {
            statement.bindDouble(78, _tmpChargeStats.getMoneyCostSolarSavings());
          }
          if (_tmpChargeStats.getChargeSpeedKmhCurrent() == null) {
            statement.bindNull(79);
          } else {
            statement.bindDouble(79, _tmpChargeStats.getChargeSpeedKmhCurrent());
          }
          if (_tmpChargeStats.getMoneyCostTotalSavingsVsRegularCable() == null) {
            statement.bindNull(80);
          } else {
            statement.bindDouble(80, _tmpChargeStats.getMoneyCostTotalSavingsVsRegularCable());
          }
          if (_tmpChargeStats.getCarbonSavedVsRegularCableGrams() == null) {
            statement.bindNull(81);
          } else {
            statement.bindLong(81, (int) (_tmpChargeStats.getCarbonSavedVsRegularCableGrams()));
          }
        } else {
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
          statement.bindNull(76);
          statement.bindNull(77);
          statement.bindNull(78);
          statement.bindNull(79);
          statement.bindNull(80);
          statement.bindNull(81);
        }
        // Location fills only parameters 82 and 83.
        final LocationDTO _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          // lat is a primitive double with no null branch, so a present location always stores a
          // non-NULL lat and is always rebuilt by the readers. accuracy may be NULL on its own.
          statement.bindDouble(82, _tmpLocation.getLat());
          if (_tmpLocation.getAccuracy() == null) {
            statement.bindNull(83);
          } else {
            statement.bindDouble(83, _tmpLocation.getAccuracy());
          }
        } else {
          statement.bindNull(82);
          statement.bindNull(83);
        }
        // The destination charge fills parameters 84 to 87.
        final UserChargeEntryDTO _tmpDestinationCharge = entity.getDestinationCharge();
        if (_tmpDestinationCharge != null) {
          // cost is a primitive float widened to double with no null branch, so a present entry
          // always stores a cost and reads back non-null. Odometer, wh and notes are each
          // nullable.
          statement.bindDouble(84, _tmpDestinationCharge.getCost());
          if (_tmpDestinationCharge.getOdometer() == null) {
            statement.bindNull(85);
          } else {
            statement.bindLong(85, (int) (_tmpDestinationCharge.getOdometer()));
          }
          if (_tmpDestinationCharge.getWh() == null) {
            statement.bindNull(86);
          } else {
            statement.bindLong(86, (int) (_tmpDestinationCharge.getWh()));
          }
          if (_tmpDestinationCharge.getNotes() == null) {
            statement.bindNull(87);
          } else {
            statement.bindString(87, _tmpDestinationCharge.getNotes());
          }
        } else {
          statement.bindNull(84);
          statement.bindNull(85);
          statement.bindNull(86);
          statement.bindNull(87);
        }
        // Preconditioning info fills parameters 88 to 90. All three of its values are primitives,
        // so a present object always writes three non-NULL values.
        final PreconditioningInfo _tmpPreconditioningInfo = entity.getPreconditioningInfo();
        if (_tmpPreconditioningInfo != null) {
          // currentlyPreconditioning becomes 1 or 0. preconStart and preconEnd are stored as plain
          // longs.
          final int _tmp_19 = _tmpPreconditioningInfo.getCurrentlyPreconditioning() ? 1 : 0;
          statement.bindLong(88, (int) (_tmp_19));
          statement.bindLong(89, _tmpPreconditioningInfo.getPreconStart());
          statement.bindLong(90, _tmpPreconditioningInfo.getPreconEnd());
        } else {
          statement.bindNull(88);
          statement.bindNull(89);
          statement.bindNull(90);
        }
        // Charger status fills parameters 91 and 92. Both fields are nullable, so a status with
        // online and lastConnectDisconnect both null is written as two NULLs and comes back from
        // the readers as a null status.
        final ChargerStatus _tmpChargerStatus = entity.getChargerStatus();
        if (_tmpChargerStatus != null) {
          final Integer _tmp_20;
          if (_tmpChargerStatus.getOnline() == null) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _tmpChargerStatus.getOnline() ? 1 : 0;
          }
          if (_tmp_20 == null) {
            statement.bindNull(91);
          } else {
            statement.bindLong(91, (int) (_tmp_20));
          }
          if (_tmpChargerStatus.getLastConnectDisconnect() == null) {
            statement.bindNull(92);
          } else {
            statement.bindLong(92, _tmpChargerStatus.getLastConnectDisconnect());
          }
        } else {
          statement.bindNull(91);
          statement.bindNull(92);
        }
      }
    };
    // DELETE with no WHERE clause empties the table. The statement text never changes, so one
    // compiled copy is shared and handed out by acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A plain DELETE FROM in SQLite removes every row, whatever key each row has.
        final String _query = "DELETE FROM charge_status";
        return _query;
      }
    };
  }

  // Maps each of the 13 ChargeMode constants to the exact text of its name.
  // __ChargeMode_stringToEnum is the inverse, so both switches must list the same constants. A
  // name written here with no matching read case would make every later read throw.
  private String __ChargeMode_enumToString(final ChargeMode _value) {
    switch (_value) {
      case SMART_CHARGE:
      return "SMART_CHARGE";

      case MAX_CHARGE:
      return "MAX_CHARGE";

      case CALIBRATION_CHARGE:
      return "CALIBRATION_CHARGE";

      case FINISHED_CHARGE:
      return "FINISHED_CHARGE";

      case STOPPED:
      return "STOPPED";

      case DISCONNECTED:
      return "DISCONNECTED";

      case RETRIEVING_SOC:
      return "RETRIEVING_SOC";

      case CALCULATING:
      return "CALCULATING";

      case DELIVERING:
      return "DELIVERING";

      case RETRIEVING_CAR_STATE:
      return "RETRIEVING_CAR_STATE";

      case STARTING_API:
      return "STARTING_API";

      case STOPPING_API:
      return "STOPPING_API";

      case PENDING_APPROVAL:
      return "PENDING_APPROVAL";

      // Reached only by a ChargeMode constant that has no case above. A null value never gets
      // here, because the switch itself throws NullPointerException first.
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matches the stored text exactly and case-sensitively. For example, "MAX_CHARGE" gives
  // ChargeMode.MAX_CHARGE, while "max_charge" or any unknown text throws IllegalArgumentException.
  // Both readers call this on every row, so such a value makes each read of that row fail.
  private ChargeMode __ChargeMode_stringToEnum(final String _value) {
    switch (_value) {
      case "SMART_CHARGE":
      return ChargeMode.SMART_CHARGE;

      case "MAX_CHARGE":
      return ChargeMode.MAX_CHARGE;

      case "CALIBRATION_CHARGE":
      return ChargeMode.CALIBRATION_CHARGE;

      case "FINISHED_CHARGE":
      return ChargeMode.FINISHED_CHARGE;

      case "STOPPED":
      return ChargeMode.STOPPED;

      case "DISCONNECTED":
      return ChargeMode.DISCONNECTED;

      case "RETRIEVING_SOC":
      return ChargeMode.RETRIEVING_SOC;

      case "CALCULATING":
      return ChargeMode.CALCULATING;

      case "DELIVERING":
      return ChargeMode.DELIVERING;

      case "RETRIEVING_CAR_STATE":
      return ChargeMode.RETRIEVING_CAR_STATE;

      case "STARTING_API":
      return ChargeMode.STARTING_API;

      case "STOPPING_API":
      return ChargeMode.STOPPING_API;

      case "PENDING_APPROVAL":
      return ChargeMode.PENDING_APPROVAL;

      // Reaching this default stops the whole read. The readers close the cursor in their finally
      // blocks, and the exception goes to whoever collects or awaits the result.
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the three RuleNameDisplay constants to their names. It is called only after the caller
  // has checked for null, because ruleNameDisplay is nullable in both rules.
  private String __RuleNameDisplay_enumToString(final RuleNameDisplay _value) {
    switch (_value) {
      case DISPLAY_NOTHING:
      return "DISPLAY_NOTHING";

      case DISPLAY_ONE_OFF:
      return "DISPLAY_ONE_OFF";

      case DISPLAY_RULE_NAME:
      return "DISPLAY_RULE_NAME";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __RuleNameDisplay_enumToString. The readers call it only when the column is not
  // NULL, so a NULL column becomes a null field instead of an exception.
  private RuleNameDisplay __RuleNameDisplay_stringToEnum(final String _value) {
    switch (_value) {
      case "DISPLAY_NOTHING":
      return RuleNameDisplay.DISPLAY_NOTHING;

      case "DISPLAY_ONE_OFF":
      return RuleNameDisplay.DISPLAY_ONE_OFF;

      case "DISPLAY_RULE_NAME":
      return RuleNameDisplay.DISPLAY_RULE_NAME;

      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the two SolarType constants to their names for each rule's preset column. Callers pass
  // the value without a null test.
  private String __SolarType_enumToString(final SolarType _value) {
    switch (_value) {
      case SOLAR_BOOST:
      return "SOLAR_BOOST";

      case SOLAR_MAX:
      return "SOLAR_MAX";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse for the preset column. The readers call it with no isNull check, so a rule row whose
  // preset column is NULL or holds unknown text throws here.
  private SolarType __SolarType_stringToEnum(final String _value) {
    switch (_value) {
      case "SOLAR_BOOST":
      return SolarType.SOLAR_BOOST;

      case "SOLAR_MAX":
      return SolarType.SOLAR_MAX;

      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes one ChargeStatus inside an explicit transaction and completes the coroutine with Unit.
  // The true argument asks CoroutinesRoom to run the callable as a transactional write. Once the
  // transaction commits, Room marks charge_status as changed, and any flow from getRepository
  // queries it again.
  @Override
  protected Object store(final ChargeStatus status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The transaction is opened before insert so that the insert and its commit form one unit.
        __db.beginTransaction();
        try {
          // Binds through the adapter's bind method and executes the INSERT OR REPLACE. A null
          // mode or null rule preset throws here, before anything is written.
          __insertAdapterOfChargeStatus.insert(status);
          // Marking success only after insert returns means that if insert throws, endTransaction
          // in the finally rolls back and the earlier contents of the table stay as they were.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure. It commits when the transaction was marked
          // successful and rolls back otherwise, so no transaction is left open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row of charge_status in one transaction and completes with Unit. Afterwards both
  // readers find no row: getRepository's flow emits null, and fetchRemote returns null until store
  // writes a new row.
  @Override
  public Object loadLocal(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it is handed back even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The returned count of deleted rows is ignored, so deleting from an already empty
            // table completes the same way as deleting one row.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release must pair with the acquire above. Without it, later calls could not reuse this
          // compiled statement.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a cold Flow. Each collector runs the query once at the start, then again whenever Room
  // reports charge_status as changed, for example after store or loadLocal commits. Each run emits
  // either a rebuilt ChargeStatus or null when the table is empty. The false argument means the
  // query runs outside a transaction.
  @Override
  public Flow<ChargeStatus> getRepository() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first, so the result is well
    // defined only while the table holds at most one row.
    final String _sql = "SELECT * FROM charge_status LIMIT 1";
    // The query takes 0 bind arguments. This one statement object serves every run of the callable
    // below for the life of the flow, which is why it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the flow which table to watch. Reading a new table in the callable
    // without adding it here would leave changes to that table unobserved.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"charge_status"}, new Callable<ChargeStatus>() {
      @Override
      public ChargeStatus call() {
        // The false and null arguments mean the cursor is used as returned, with no copy and no
        // cancellation signal on this query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a name is not in the
          // result. Renaming a column in the table without renaming it here therefore fails at the
          // first read instead of reading the wrong column. The lookups run before moveToFirst, so
          // they run even when the table is empty.
          final int _columnIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _columnIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _columnIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _columnIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTime");
          final int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _columnIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
          final int _columnIndexOfSolarCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "solarCharging");
          final int _columnIndexOfNextChargeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChargeTime");
          final int _columnIndexOfNextSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextSessionStartTime");
          final int _columnIndexOfPeakPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "peakPeriods");
          final int _columnIndexOfUpcomingSessionSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingSessionSlots");
          final int _columnIndexOfAllSessionSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "allSessionSlots");
          final int _columnIndexOfCurrentTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimeMs");
          // Unsuffixed index names belong to the applied rule and battery_soc, names ending in _1
          // to the suspended rule and battery_soc_before, and _2 to the destination charge's wh.
          // Swapping a suffix would silently mix fields between the two copies of an embedded
          // type.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulename");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleenabled");
          final int _cursorIndexOfMaxPwrW = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulemaxPwrW");
          final int _cursorIndexOfIsMaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleisMaxCharge");
          final int _cursorIndexOfTargetPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruletargetPercent");
          final int _cursorIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruletargetTime");
          final int _cursorIndexOfRepeatDow = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulerepeatDow");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulesettings");
          final int _cursorIndexOfPreconditioningEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditioningEnabled");
          final int _cursorIndexOfPreconditionLengthMins = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditionLengthMins");
          final int _cursorIndexOfPreconditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditionTemperature");
          final int _cursorIndexOfRuleNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleruleNameDisplay");
          final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreset");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleid");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulename");
          final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleenabled");
          final int _cursorIndexOfMaxPwrW_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulemaxPwrW");
          final int _cursorIndexOfIsMaxCharge_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleisMaxCharge");
          final int _cursorIndexOfTargetPercent_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruletargetPercent");
          final int _cursorIndexOfTargetTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruletargetTime");
          final int _cursorIndexOfRepeatDow_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulerepeatDow");
          final int _cursorIndexOfSettings_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulesettings");
          final int _cursorIndexOfPreconditioningEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditioningEnabled");
          final int _cursorIndexOfPreconditionLengthMins_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditionLengthMins");
          final int _cursorIndexOfPreconditionTemperature_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditionTemperature");
          final int _cursorIndexOfRuleNameDisplay_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleruleNameDisplay");
          final int _cursorIndexOfPreset_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreset");
          final int _cursorIndexOfWh = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socwh");
          final int _cursorIndexOfRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socrangeKm");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socpercent");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soctimestamp");
          final int _cursorIndexOfHighPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_sochighPrecision");
          final int _cursorIndexOfMaxRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socmaxRangeKm");
          final int _cursorIndexOfWh_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforewh");
          final int _cursorIndexOfRangeKm_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforerangeKm");
          final int _cursorIndexOfPercent_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforepercent");
          final int _cursorIndexOfTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforetimestamp");
          final int _cursorIndexOfHighPrecision_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforehighPrecision");
          final int _cursorIndexOfMaxRangeKm_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforemaxRangeKm");
          // From here on, column names without a prefix (watt, amp, currency, lat, cost, online
          // and others) hold the power, stats, location, destination charge, preconditioning and
          // charger fields. Each name must stay unique across the whole table.
          final int _cursorIndexOfWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "watt");
          final int _cursorIndexOfVolt = CursorUtil.getColumnIndexOrThrow(_cursor, "volt");
          final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
          final int _cursorIndexOfRangeKmh = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeKmh");
          final int _cursorIndexOfMainsWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "mainsWatt");
          final int _cursorIndexOfSolarWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "solarWatt");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfMoneyCostTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostTotal");
          final int _cursorIndexOfMoneyCostRegularCableTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostRegularCableTotal");
          final int _cursorIndexOfMoneyCostPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostPerKm");
          final int _cursorIndexOfCarbonReleasedGreenScore = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGreenScore");
          final int _cursorIndexOfCarbonReleasedPerKmGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedPerKmGrams");
          final int _cursorIndexOfCarbonReleasedGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGrams");
          final int _cursorIndexOfCarbonReleasedRegularCableGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedRegularCableGrams");
          final int _cursorIndexOfCarbonReleasedGasCarGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGasCarGrams");
          final int _cursorIndexOfComparedGasCarLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "comparedGasCarLabel");
          final int _cursorIndexOfBatteryScore = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryScore");
          final int _cursorIndexOfBatteryCycleUsePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCycleUsePercent");
          final int _cursorIndexOfEnergyChargedTotalWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedTotalWh");
          final int _cursorIndexOfRangeAddedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeAddedKm");
          final int _cursorIndexOfActiveChargeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeChargeMs");
          final int _cursorIndexOfEnergyChargedMainsWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedMainsWh");
          final int _cursorIndexOfEnergyChargedSolarWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedSolarWh");
          final int _cursorIndexOfMoneyCostSolarSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostSolarSavings");
          final int _cursorIndexOfChargeSpeedKmhCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSpeedKmhCurrent");
          final int _cursorIndexOfMoneyCostTotalSavingsVsRegularCable = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostTotalSavingsVsRegularCable");
          final int _cursorIndexOfCarbonSavedVsRegularCableGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonSavedVsRegularCableGrams");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
          final int _cursorIndexOfWh_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wh");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCurrentlyPreconditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentlyPreconditioning");
          final int _cursorIndexOfPreconStart = CursorUtil.getColumnIndexOrThrow(_cursor, "preconStart");
          final int _cursorIndexOfPreconEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "preconEnd");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfLastConnectDisconnect = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectDisconnect");
          // Holds the single ChargeStatus built from the first row, or null when there is none. It
          // is assigned on exactly one of the two branches below.
          final ChargeStatus _result;
          // An empty table makes moveToFirst return false, and the result is null. Only the first
          // row is read even if more exist.
          if (_cursor.moveToFirst()) {
            final int _tmpRoomId;
            // roomId is read with getInt and no NULL test, matching bind, which always writes it.
            _tmpRoomId = _cursor.getInt(_columnIndexOfRoomId);
            final String _tmpSessionId;
            if (_cursor.isNull(_columnIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_columnIndexOfSessionId);
            }
            final ChargeMode _tmpMode;
            // mode is read without an isNull check and converted by name, so an unknown or missing
            // mode string makes this run throw instead of returning a row.
            _tmpMode = __ChargeMode_stringToEnum(_cursor.getString(_columnIndexOfMode));
            final Date _tmpTargetTime;
            final Long _tmp;
            if (_cursor.isNull(_columnIndexOfTargetTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_columnIndexOfTargetTime);
            }
            // The Long, or null, goes back through the same converter that produced it in bind.
            // targetTime, startTime and finishTime follow the same path.
            _tmpTargetTime = dateConverter.toDate(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_columnIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_columnIndexOfStartTime);
            }
            _tmpStartTime = dateConverter.toDate(_tmp_1);
            final Date _tmpFinishTime;
            final Long _tmp_2;
            if (_cursor.isNull(_columnIndexOfFinishTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_columnIndexOfFinishTime);
            }
            _tmpFinishTime = dateConverter.toDate(_tmp_2);
            // NULL becomes a null Boolean, 0 becomes false, and any other integer becomes true.
            // This reverses the 1/0/NULL encoding used in bind.
            final Boolean _tmpSolarCharging;
            final Integer _tmp_3;
            if (_cursor.isNull(_columnIndexOfSolarCharging)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_columnIndexOfSolarCharging);
            }
            if (_tmp_3 == null) {
              _tmpSolarCharging = null;
            } else {
              _tmpSolarCharging = _tmp_3 != 0;
            }
            // Read back as raw longs with no converter, to match bind, which stored them without
            // one.
            final Long _tmpNextChargeTime;
            if (_cursor.isNull(_columnIndexOfNextChargeTime)) {
              _tmpNextChargeTime = null;
            } else {
              _tmpNextChargeTime = _cursor.getLong(_columnIndexOfNextChargeTime);
            }
            final Long _tmpNextSessionStartTime;
            if (_cursor.isNull(_columnIndexOfNextSessionStartTime)) {
              _tmpNextSessionStartTime = null;
            } else {
              _tmpNextSessionStartTime = _cursor.getLong(_columnIndexOfNextSessionStartTime);
            }
            final ArrayList _tmpPeakPeriods;
            final String _tmp_4;
            if (_cursor.isNull(_columnIndexOfPeakPeriods)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfPeakPeriods);
            }
            // The column's text, or null when the column is NULL, is passed to fromJson. The
            // converter decides what list, if any, a null input becomes.
            _tmpPeakPeriods = peakPeriodsConverter.fromJson(_tmp_4);
            final ArrayList _tmpUpcomingSessionSlots;
            final String _tmp_5;
            if (_cursor.isNull(_columnIndexOfUpcomingSessionSlots)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_columnIndexOfUpcomingSessionSlots);
            }
            // Both slot columns are decoded by the same converter that wrote them, so they share
            // one text format.
            _tmpUpcomingSessionSlots = slotsConverter.fromJson(_tmp_5);
            final ArrayList _tmpAllSessionSlots;
            final String _tmp_6;
            if (_cursor.isNull(_columnIndexOfAllSessionSlots)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_columnIndexOfAllSessionSlots);
            }
            _tmpAllSessionSlots = slotsConverter.fromJson(_tmp_6);
            final Long _tmpCurrentTimeMs;
            if (_cursor.isNull(_columnIndexOfCurrentTimeMs)) {
              _tmpCurrentTimeMs = null;
            } else {
              _tmpCurrentTimeMs = _cursor.getLong(_columnIndexOfCurrentTimeMs);
            }
            // An embedded object is left null only when all of its columns are null.
            final CalroLorDB _tmpAppliedRule;
            // The test covers all 14 applied-rule columns. A non-null rule always writes its
            // booleans, targetPercent, targetTime and preset, so rows written by store with a rule
            // never take this null branch.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfMaxPwrW) && _cursor.isNull(_cursorIndexOfIsMaxCharge) && _cursor.isNull(_cursorIndexOfTargetPercent) && _cursor.isNull(_cursorIndexOfTargetTime) && _cursor.isNull(_cursorIndexOfRepeatDow) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfPreconditioningEnabled) && _cursor.isNull(_cursorIndexOfPreconditionLengthMins) && _cursor.isNull(_cursorIndexOfPreconditionTemperature) && _cursor.isNull(_cursorIndexOfRuleNameDisplay) && _cursor.isNull(_cursorIndexOfPreset))) {
              _tmpAppliedRule = null;
            } else {
              // Once the rule is known to exist, each nullable field keeps its own NULL test. A
              // rule stored with a null id and name therefore comes back with a null id and name.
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
              // enabled is primitive, so it is read with getInt and no NULL test. Any non-zero
              // value becomes true, reversing the 1 or 0 written by bind.
              final boolean _tmpEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnabled);
              _tmpEnabled = _tmp_7 != 0;
              final Integer _tmpMaxPwrW;
              if (_cursor.isNull(_cursorIndexOfMaxPwrW)) {
                _tmpMaxPwrW = null;
              } else {
                _tmpMaxPwrW = _cursor.getInt(_cursorIndexOfMaxPwrW);
              }
              final boolean _tmpIsMaxCharge;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsMaxCharge);
              _tmpIsMaxCharge = _tmp_8 != 0;
              final float _tmpTargetPercent;
              // The column was bound as a double. getFloat narrows it back to float, which is the
              // type CalroLorDB takes.
              _tmpTargetPercent = _cursor.getFloat(_cursorIndexOfTargetPercent);
              final int _tmpTargetTime_1;
              // targetTime was stored as a widened int, so getInt returns the original value
              // exactly.
              _tmpTargetTime_1 = _cursor.getInt(_cursorIndexOfTargetTime);
              final List _tmpRepeatDow;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfRepeatDow)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfRepeatDow);
              }
              // The CSV text, or null, goes back through the converter that produced it.
              _tmpRepeatDow = repeatDowConverter.fromCsv(_tmp_9);
              final ArrayList _tmpSettings;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSettings);
              }
              // Settings JSON, or null, is decoded by settingsConverter, which is the same
              // instance that encoded it.
              _tmpSettings = settingsConverter.fromJson(_tmp_10);
              final boolean _tmpPreconditioningEnabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfPreconditioningEnabled);
              _tmpPreconditioningEnabled = _tmp_11 != 0;
              final Integer _tmpPreconditionLengthMins;
              if (_cursor.isNull(_cursorIndexOfPreconditionLengthMins)) {
                _tmpPreconditionLengthMins = null;
              } else {
                _tmpPreconditionLengthMins = _cursor.getInt(_cursorIndexOfPreconditionLengthMins);
              }
              final Integer _tmpPreconditionTemperature;
              if (_cursor.isNull(_cursorIndexOfPreconditionTemperature)) {
                _tmpPreconditionTemperature = null;
              } else {
                _tmpPreconditionTemperature = _cursor.getInt(_cursorIndexOfPreconditionTemperature);
              }
              final RuleNameDisplay _tmpRuleNameDisplay;
              if (_cursor.isNull(_cursorIndexOfRuleNameDisplay)) {
                _tmpRuleNameDisplay = null;
              } else {
                // Conversion runs only for a non-NULL column. An unknown name still throws from
                // the helper.
                _tmpRuleNameDisplay = __RuleNameDisplay_stringToEnum(_cursor.getString(_cursorIndexOfRuleNameDisplay));
              }
              final SolarType _tmpPreset;
              // preset is read without an isNull check. A rule row always has it when written
              // through bind, because bind writes preset unconditionally.
              _tmpPreset = __SolarType_stringToEnum(_cursor.getString(_cursorIndexOfPreset));
              // Arguments are positional and follow the binding order. Swapping two of the same
              // type, such as the three booleans or the three Integer values, would still compile
              // and would quietly exchange those fields.
              _tmpAppliedRule = new CalroLorDB(_tmpId,_tmpName,_tmpEnabled,_tmpMaxPwrW,_tmpIsMaxCharge,_tmpTargetPercent,_tmpTargetTime_1,_tmpRepeatDow,_tmpSettings,_tmpPreconditioningEnabled,_tmpPreconditionLengthMins,_tmpPreconditionTemperature,_tmpRuleNameDisplay,_tmpPreset);
            }
            // The suspended rule is rebuilt exactly like the applied rule, only through the _1
            // indices. Any change to one block has to be repeated in the other.
            final CalroLorDB _tmpSuspendedRule;
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnabled_1) && _cursor.isNull(_cursorIndexOfMaxPwrW_1) && _cursor.isNull(_cursorIndexOfIsMaxCharge_1) && _cursor.isNull(_cursorIndexOfTargetPercent_1) && _cursor.isNull(_cursorIndexOfTargetTime_1) && _cursor.isNull(_cursorIndexOfRepeatDow_1) && _cursor.isNull(_cursorIndexOfSettings_1) && _cursor.isNull(_cursorIndexOfPreconditioningEnabled_1) && _cursor.isNull(_cursorIndexOfPreconditionLengthMins_1) && _cursor.isNull(_cursorIndexOfPreconditionTemperature_1) && _cursor.isNull(_cursorIndexOfRuleNameDisplay_1) && _cursor.isNull(_cursorIndexOfPreset_1))) {
              _tmpSuspendedRule = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final boolean _tmpEnabled_1;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfEnabled_1);
              _tmpEnabled_1 = _tmp_12 != 0;
              final Integer _tmpMaxPwrW_1;
              if (_cursor.isNull(_cursorIndexOfMaxPwrW_1)) {
                _tmpMaxPwrW_1 = null;
              } else {
                _tmpMaxPwrW_1 = _cursor.getInt(_cursorIndexOfMaxPwrW_1);
              }
              final boolean _tmpIsMaxCharge_1;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsMaxCharge_1);
              _tmpIsMaxCharge_1 = _tmp_13 != 0;
              final float _tmpTargetPercent_1;
              _tmpTargetPercent_1 = _cursor.getFloat(_cursorIndexOfTargetPercent_1);
              final int _tmpTargetTime_2;
              _tmpTargetTime_2 = _cursor.getInt(_cursorIndexOfTargetTime_1);
              final List _tmpRepeatDow_1;
              final String _tmp_14;
              if (_cursor.isNull(_cursorIndexOfRepeatDow_1)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfRepeatDow_1);
              }
              _tmpRepeatDow_1 = repeatDowConverter.fromCsv(_tmp_14);
              final ArrayList _tmpSettings_1;
              final String _tmp_15;
              if (_cursor.isNull(_cursorIndexOfSettings_1)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfSettings_1);
              }
              _tmpSettings_1 = settingsConverter.fromJson(_tmp_15);
              final boolean _tmpPreconditioningEnabled_1;
              final int _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfPreconditioningEnabled_1);
              _tmpPreconditioningEnabled_1 = _tmp_16 != 0;
              final Integer _tmpPreconditionLengthMins_1;
              if (_cursor.isNull(_cursorIndexOfPreconditionLengthMins_1)) {
                _tmpPreconditionLengthMins_1 = null;
              } else {
                _tmpPreconditionLengthMins_1 = _cursor.getInt(_cursorIndexOfPreconditionLengthMins_1);
              }
              final Integer _tmpPreconditionTemperature_1;
              if (_cursor.isNull(_cursorIndexOfPreconditionTemperature_1)) {
                _tmpPreconditionTemperature_1 = null;
              } else {
                _tmpPreconditionTemperature_1 = _cursor.getInt(_cursorIndexOfPreconditionTemperature_1);
              }
              final RuleNameDisplay _tmpRuleNameDisplay_1;
              if (_cursor.isNull(_cursorIndexOfRuleNameDisplay_1)) {
                _tmpRuleNameDisplay_1 = null;
              } else {
                _tmpRuleNameDisplay_1 = __RuleNameDisplay_stringToEnum(_cursor.getString(_cursorIndexOfRuleNameDisplay_1));
              }
              final SolarType _tmpPreset_1;
              _tmpPreset_1 = __SolarType_stringToEnum(_cursor.getString(_cursorIndexOfPreset_1));
              _tmpSuspendedRule = new CalroLorDB(_tmpId_1,_tmpName_1,_tmpEnabled_1,_tmpMaxPwrW_1,_tmpIsMaxCharge_1,_tmpTargetPercent_1,_tmpTargetTime_2,_tmpRepeatDow_1,_tmpSettings_1,_tmpPreconditioningEnabled_1,_tmpPreconditionLengthMins_1,_tmpPreconditionTemperature_1,_tmpRuleNameDisplay_1,_tmpPreset_1);
            }
            // The all-NULL test covers the six battery_soc columns. bind always writes the
            // timestamp for a present reading, so stored readings take the else branch.
            final StateOfChargeDTO _tmpBatterySoc;
            if ((_cursor.isNull(_cursorIndexOfWh) && _cursor.isNull(_cursorIndexOfRangeKm) && _cursor.isNull(_cursorIndexOfPercent) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfHighPrecision) && _cursor.isNull(_cursorIndexOfMaxRangeKm))) {
              _tmpBatterySoc = null;
            } else {
              final Integer _tmpWh;
              if (_cursor.isNull(_cursorIndexOfWh)) {
                _tmpWh = null;
              } else {
                _tmpWh = _cursor.getInt(_cursorIndexOfWh);
              }
              // rangeKm was bound from a float widened to double, so getFloat narrows it back to
              // the same float value.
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
              // timestamp is primitive and is read with getLong and no NULL test.
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final Boolean _tmpHighPrecision;
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfHighPrecision)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfHighPrecision);
              }
              if (_tmp_17 == null) {
                _tmpHighPrecision = null;
              } else {
                _tmpHighPrecision = _tmp_17 != 0;
              }
              final Float _tmpMaxRangeKm;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm)) {
                _tmpMaxRangeKm = null;
              } else {
                _tmpMaxRangeKm = _cursor.getFloat(_cursorIndexOfMaxRangeKm);
              }
              // Positional constructor: wh, rangeKm, percent, timestamp, highPrecision,
              // maxRangeKm. This is the same order as parameters 42 to 47 in bind.
              _tmpBatterySoc = new StateOfChargeDTO(_tmpWh,_tmpRangeKm,_tmpPercent,_tmpTimestamp,_tmpHighPrecision,_tmpMaxRangeKm);
            }
            // The before-reading is rebuilt the same way as the current one through the _1
            // indices. Both blocks have to stay in step.
            final StateOfChargeDTO _tmpBatterySocBefore;
            if ((_cursor.isNull(_cursorIndexOfWh_1) && _cursor.isNull(_cursorIndexOfRangeKm_1) && _cursor.isNull(_cursorIndexOfPercent_1) && _cursor.isNull(_cursorIndexOfTimestamp_1) && _cursor.isNull(_cursorIndexOfHighPrecision_1) && _cursor.isNull(_cursorIndexOfMaxRangeKm_1))) {
              _tmpBatterySocBefore = null;
            } else {
              final Integer _tmpWh_1;
              if (_cursor.isNull(_cursorIndexOfWh_1)) {
                _tmpWh_1 = null;
              } else {
                _tmpWh_1 = _cursor.getInt(_cursorIndexOfWh_1);
              }
              final Float _tmpRangeKm_1;
              if (_cursor.isNull(_cursorIndexOfRangeKm_1)) {
                _tmpRangeKm_1 = null;
              } else {
                _tmpRangeKm_1 = _cursor.getFloat(_cursorIndexOfRangeKm_1);
              }
              final Float _tmpPercent_1;
              if (_cursor.isNull(_cursorIndexOfPercent_1)) {
                _tmpPercent_1 = null;
              } else {
                _tmpPercent_1 = _cursor.getFloat(_cursorIndexOfPercent_1);
              }
              final long _tmpTimestamp_1;
              _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfTimestamp_1);
              final Boolean _tmpHighPrecision_1;
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfHighPrecision_1)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfHighPrecision_1);
              }
              if (_tmp_18 == null) {
                _tmpHighPrecision_1 = null;
              } else {
                _tmpHighPrecision_1 = _tmp_18 != 0;
              }
              final Float _tmpMaxRangeKm_1;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm_1)) {
                _tmpMaxRangeKm_1 = null;
              } else {
                _tmpMaxRangeKm_1 = _cursor.getFloat(_cursorIndexOfMaxRangeKm_1);
              }
              _tmpBatterySocBefore = new StateOfChargeDTO(_tmpWh_1,_tmpRangeKm_1,_tmpPercent_1,_tmpTimestamp_1,_tmpHighPrecision_1,_tmpMaxRangeKm_1);
            }
            // Power objects whose six fields were all null were written as six NULLs and take this
            // null branch, so such an object is read back as null, not as an empty power object.
            final ElectricPowerDTO _tmpPower;
            if ((_cursor.isNull(_cursorIndexOfWatt) && _cursor.isNull(_cursorIndexOfVolt) && _cursor.isNull(_cursorIndexOfAmp) && _cursor.isNull(_cursorIndexOfRangeKmh) && _cursor.isNull(_cursorIndexOfMainsWatt) && _cursor.isNull(_cursorIndexOfSolarWatt))) {
              _tmpPower = null;
            } else {
              final Integer _tmpWatt;
              if (_cursor.isNull(_cursorIndexOfWatt)) {
                _tmpWatt = null;
              } else {
                _tmpWatt = _cursor.getInt(_cursorIndexOfWatt);
              }
              final Integer _tmpVolt;
              if (_cursor.isNull(_cursorIndexOfVolt)) {
                _tmpVolt = null;
              } else {
                _tmpVolt = _cursor.getInt(_cursorIndexOfVolt);
              }
              final Float _tmpAmp;
              if (_cursor.isNull(_cursorIndexOfAmp)) {
                _tmpAmp = null;
              } else {
                _tmpAmp = _cursor.getFloat(_cursorIndexOfAmp);
              }
              final Integer _tmpRangeKmh;
              if (_cursor.isNull(_cursorIndexOfRangeKmh)) {
                _tmpRangeKmh = null;
              } else {
                _tmpRangeKmh = _cursor.getInt(_cursorIndexOfRangeKmh);
              }
              final Integer _tmpMainsWatt;
              if (_cursor.isNull(_cursorIndexOfMainsWatt)) {
                _tmpMainsWatt = null;
              } else {
                _tmpMainsWatt = _cursor.getInt(_cursorIndexOfMainsWatt);
              }
              final Integer _tmpSolarWatt;
              if (_cursor.isNull(_cursorIndexOfSolarWatt)) {
                _tmpSolarWatt = null;
              } else {
                _tmpSolarWatt = _cursor.getInt(_cursorIndexOfSolarWatt);
              }
              _tmpPower = new ElectricPowerDTO(_tmpWatt,_tmpVolt,_tmpAmp,_tmpRangeKmh,_tmpMainsWatt,_tmpSolarWatt);
            }
            // Charge stats with all 22 fields null were written as all NULL, so they take this
            // branch and are read back as null stats.
            final ChargeStatsDTO _tmpChargeStats;
            if ((_cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfCurrencyCode) && _cursor.isNull(_cursorIndexOfMoneyCostTotal) && _cursor.isNull(_cursorIndexOfMoneyCostRegularCableTotal) && _cursor.isNull(_cursorIndexOfMoneyCostPerKm) && _cursor.isNull(_cursorIndexOfCarbonReleasedGreenScore) && _cursor.isNull(_cursorIndexOfCarbonReleasedPerKmGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedRegularCableGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedGasCarGrams) && _cursor.isNull(_cursorIndexOfComparedGasCarLabel) && _cursor.isNull(_cursorIndexOfBatteryScore) && _cursor.isNull(_cursorIndexOfBatteryCycleUsePercent) && _cursor.isNull(_cursorIndexOfEnergyChargedTotalWh) && _cursor.isNull(_cursorIndexOfRangeAddedKm) && _cursor.isNull(_cursorIndexOfActiveChargeMs) && _cursor.isNull(_cursorIndexOfEnergyChargedMainsWh) && _cursor.isNull(_cursorIndexOfEnergyChargedSolarWh) && _cursor.isNull(_cursorIndexOfMoneyCostSolarSavings) && _cursor.isNull(_cursorIndexOfChargeSpeedKmhCurrent) && _cursor.isNull(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable) && _cursor.isNull(_cursorIndexOfCarbonSavedVsRegularCableGrams))) {
              _tmpChargeStats = null;
            } else {
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpCurrencyCode;
              if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                _tmpCurrencyCode = null;
              } else {
                _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              }
              final Float _tmpMoneyCostTotal;
              if (_cursor.isNull(_cursorIndexOfMoneyCostTotal)) {
                _tmpMoneyCostTotal = null;
              } else {
                _tmpMoneyCostTotal = _cursor.getFloat(_cursorIndexOfMoneyCostTotal);
              }
              final Float _tmpMoneyCostRegularCableTotal;
              if (_cursor.isNull(_cursorIndexOfMoneyCostRegularCableTotal)) {
                _tmpMoneyCostRegularCableTotal = null;
              } else {
                _tmpMoneyCostRegularCableTotal = _cursor.getFloat(_cursorIndexOfMoneyCostRegularCableTotal);
              }
              final Float _tmpMoneyCostPerKm;
              if (_cursor.isNull(_cursorIndexOfMoneyCostPerKm)) {
                _tmpMoneyCostPerKm = null;
              } else {
                _tmpMoneyCostPerKm = _cursor.getFloat(_cursorIndexOfMoneyCostPerKm);
              }
              final Float _tmpCarbonReleasedGreenScore;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGreenScore)) {
                _tmpCarbonReleasedGreenScore = null;
              } else {
                _tmpCarbonReleasedGreenScore = _cursor.getFloat(_cursorIndexOfCarbonReleasedGreenScore);
              }
              final Integer _tmpCarbonReleasedPerKmGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedPerKmGrams)) {
                _tmpCarbonReleasedPerKmGrams = null;
              } else {
                _tmpCarbonReleasedPerKmGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedPerKmGrams);
              }
              final Integer _tmpCarbonReleasedGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGrams)) {
                _tmpCarbonReleasedGrams = null;
              } else {
                _tmpCarbonReleasedGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedGrams);
              }
              final Integer _tmpCarbonReleasedRegularCableGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedRegularCableGrams)) {
                _tmpCarbonReleasedRegularCableGrams = null;
              } else {
                _tmpCarbonReleasedRegularCableGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedRegularCableGrams);
              }
              final Integer _tmpCarbonReleasedGasCarGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGasCarGrams)) {
                _tmpCarbonReleasedGasCarGrams = null;
              } else {
                _tmpCarbonReleasedGasCarGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedGasCarGrams);
              }
              final String _tmpComparedGasCarLabel;
              if (_cursor.isNull(_cursorIndexOfComparedGasCarLabel)) {
                _tmpComparedGasCarLabel = null;
              } else {
                _tmpComparedGasCarLabel = _cursor.getString(_cursorIndexOfComparedGasCarLabel);
              }
              final Float _tmpBatteryScore;
              if (_cursor.isNull(_cursorIndexOfBatteryScore)) {
                _tmpBatteryScore = null;
              } else {
                _tmpBatteryScore = _cursor.getFloat(_cursorIndexOfBatteryScore);
              }
              final Integer _tmpBatteryCycleUsePercent;
              if (_cursor.isNull(_cursorIndexOfBatteryCycleUsePercent)) {
                _tmpBatteryCycleUsePercent = null;
              } else {
                _tmpBatteryCycleUsePercent = _cursor.getInt(_cursorIndexOfBatteryCycleUsePercent);
              }
              final Integer _tmpEnergyChargedTotalWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedTotalWh)) {
                _tmpEnergyChargedTotalWh = null;
              } else {
                _tmpEnergyChargedTotalWh = _cursor.getInt(_cursorIndexOfEnergyChargedTotalWh);
              }
              final Float _tmpRangeAddedKm;
              if (_cursor.isNull(_cursorIndexOfRangeAddedKm)) {
                _tmpRangeAddedKm = null;
              } else {
                _tmpRangeAddedKm = _cursor.getFloat(_cursorIndexOfRangeAddedKm);
              }
              // activeChargeMs uses getLong, matching the full-width long written by bind, so
              // values above the int range survive.
              final Long _tmpActiveChargeMs;
              if (_cursor.isNull(_cursorIndexOfActiveChargeMs)) {
                _tmpActiveChargeMs = null;
              } else {
                _tmpActiveChargeMs = _cursor.getLong(_cursorIndexOfActiveChargeMs);
              }
              final Integer _tmpEnergyChargedMainsWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedMainsWh)) {
                _tmpEnergyChargedMainsWh = null;
              } else {
                _tmpEnergyChargedMainsWh = _cursor.getInt(_cursorIndexOfEnergyChargedMainsWh);
              }
              final Integer _tmpEnergyChargedSolarWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedSolarWh)) {
                _tmpEnergyChargedSolarWh = null;
              } else {
                _tmpEnergyChargedSolarWh = _cursor.getInt(_cursorIndexOfEnergyChargedSolarWh);
              }
              final Float _tmpMoneyCostSolarSavings;
              if (_cursor.isNull(_cursorIndexOfMoneyCostSolarSavings)) {
                _tmpMoneyCostSolarSavings = null;
              } else {
                _tmpMoneyCostSolarSavings = _cursor.getFloat(_cursorIndexOfMoneyCostSolarSavings);
              }
              final Float _tmpChargeSpeedKmhCurrent;
              if (_cursor.isNull(_cursorIndexOfChargeSpeedKmhCurrent)) {
                _tmpChargeSpeedKmhCurrent = null;
              } else {
                _tmpChargeSpeedKmhCurrent = _cursor.getFloat(_cursorIndexOfChargeSpeedKmhCurrent);
              }
              final Float _tmpMoneyCostTotalSavingsVsRegularCable;
              if (_cursor.isNull(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable)) {
                _tmpMoneyCostTotalSavingsVsRegularCable = null;
              } else {
                _tmpMoneyCostTotalSavingsVsRegularCable = _cursor.getFloat(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable);
              }
              final Integer _tmpCarbonSavedVsRegularCableGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonSavedVsRegularCableGrams)) {
                _tmpCarbonSavedVsRegularCableGrams = null;
              } else {
                _tmpCarbonSavedVsRegularCableGrams = _cursor.getInt(_cursorIndexOfCarbonSavedVsRegularCableGrams);
              }
              // There are 22 positional arguments in the same order as parameters 60 to 81. Many
              // neighbouring arguments share a type, so a misplaced one still compiles.
              _tmpChargeStats = new ChargeStatsDTO(_tmpCurrency,_tmpCurrencyCode,_tmpMoneyCostTotal,_tmpMoneyCostRegularCableTotal,_tmpMoneyCostPerKm,_tmpCarbonReleasedGreenScore,_tmpCarbonReleasedPerKmGrams,_tmpCarbonReleasedGrams,_tmpCarbonReleasedRegularCableGrams,_tmpCarbonReleasedGasCarGrams,_tmpComparedGasCarLabel,_tmpBatteryScore,_tmpBatteryCycleUsePercent,_tmpEnergyChargedTotalWh,_tmpRangeAddedKm,_tmpActiveChargeMs,_tmpEnergyChargedMainsWh,_tmpEnergyChargedSolarWh,_tmpMoneyCostSolarSavings,_tmpChargeSpeedKmhCurrent,_tmpMoneyCostTotalSavingsVsRegularCable,_tmpCarbonSavedVsRegularCableGrams);
            }
            // The all-NULL test covers lat and accuracy. bind always writes lat for a present
            // location, so a stored location is always rebuilt.
            final LocationDTO _tmpLocation;
            if ((_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfAccuracy))) {
              _tmpLocation = null;
            } else {
              // LocationDTO is built with its no-argument constructor and filled through setters,
              // unlike the other embedded types, which take all their values in a constructor.
              _tmpLocation = new LocationDTO();
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              _tmpLocation.setLat(_tmpLat);
              final Double _tmpAccuracy;
              if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                _tmpAccuracy = null;
              } else {
                _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
              }
              _tmpLocation.setAccuracy(_tmpAccuracy);
            }
            // bind always writes cost for a present destination charge, so such an entry is always
            // rebuilt here.
            final UserChargeEntryDTO _tmpDestinationCharge;
            if ((_cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfOdometer) && _cursor.isNull(_cursorIndexOfWh_2) && _cursor.isNull(_cursorIndexOfNotes))) {
              _tmpDestinationCharge = null;
            } else {
              // cost is primitive and is read with getFloat and no NULL test. It narrows the
              // double written from a float back to that same float.
              final float _tmpCost;
              _tmpCost = _cursor.getFloat(_cursorIndexOfCost);
              final Integer _tmpOdometer;
              if (_cursor.isNull(_cursorIndexOfOdometer)) {
                _tmpOdometer = null;
              } else {
                _tmpOdometer = _cursor.getInt(_cursorIndexOfOdometer);
              }
              final Integer _tmpWh_2;
              if (_cursor.isNull(_cursorIndexOfWh_2)) {
                _tmpWh_2 = null;
              } else {
                _tmpWh_2 = _cursor.getInt(_cursorIndexOfWh_2);
              }
              final String _tmpNotes;
              if (_cursor.isNull(_cursorIndexOfNotes)) {
                _tmpNotes = null;
              } else {
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
              }
              _tmpDestinationCharge = new UserChargeEntryDTO(_tmpCost,_tmpOdometer,_tmpWh_2,_tmpNotes);
            }
            // All three preconditioning values are primitives that bind always writes for a
            // present object, so a stored object is always rebuilt.
            final PreconditioningInfo _tmpPreconditioningInfo;
            if ((_cursor.isNull(_cursorIndexOfCurrentlyPreconditioning) && _cursor.isNull(_cursorIndexOfPreconStart) && _cursor.isNull(_cursorIndexOfPreconEnd))) {
              _tmpPreconditioningInfo = null;
            } else {
              // A non-zero currentlyPreconditioning becomes true. preconStart and preconEnd are
              // read back as the longs that bind stored.
              final boolean _tmpCurrentlyPreconditioning;
              final int _tmp_19;
              _tmp_19 = _cursor.getInt(_cursorIndexOfCurrentlyPreconditioning);
              _tmpCurrentlyPreconditioning = _tmp_19 != 0;
              final long _tmpPreconStart;
              _tmpPreconStart = _cursor.getLong(_cursorIndexOfPreconStart);
              final long _tmpPreconEnd;
              _tmpPreconEnd = _cursor.getLong(_cursorIndexOfPreconEnd);
              _tmpPreconditioningInfo = new PreconditioningInfo(_tmpCurrentlyPreconditioning,_tmpPreconStart,_tmpPreconEnd);
            }
            // A status whose online and lastConnectDisconnect were both null was written as two
            // NULLs, so it takes this branch and is read back as a null status.
            final ChargerStatus _tmpChargerStatus;
            if ((_cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfLastConnectDisconnect))) {
              _tmpChargerStatus = null;
            } else {
              final Boolean _tmpOnline;
              final Integer _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOnline)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getInt(_cursorIndexOfOnline);
              }
              if (_tmp_20 == null) {
                _tmpOnline = null;
              } else {
                _tmpOnline = _tmp_20 != 0;
              }
              final Long _tmpLastConnectDisconnect;
              if (_cursor.isNull(_cursorIndexOfLastConnectDisconnect)) {
                _tmpLastConnectDisconnect = null;
              } else {
                _tmpLastConnectDisconnect = _cursor.getLong(_cursorIndexOfLastConnectDisconnect);
              }
              _tmpChargerStatus = new ChargerStatus(_tmpOnline,_tmpLastConnectDisconnect);
            }
            // ChargeStatus takes its arguments in constructor order, not column order: roomId,
            // sessionId and mode, then the embedded objects, the three dates, location,
            // destination charge, preconditioning, solarCharging, charger status, the two next
            // times, the three lists and currentTimeMs. Argument changes must follow the
            // constructor.
            _result = new ChargeStatus(_tmpRoomId,_tmpSessionId,_tmpMode,_tmpAppliedRule,_tmpSuspendedRule,_tmpBatterySoc,_tmpBatterySocBefore,_tmpPower,_tmpChargeStats,_tmpTargetTime,_tmpStartTime,_tmpFinishTime,_tmpLocation,_tmpDestinationCharge,_tmpPreconditioningInfo,_tmpSolarCharging,_tmpChargerStatus,_tmpNextChargeTime,_tmpNextSessionStartTime,_tmpPeakPeriods,_tmpUpcomingSessionSlots,_tmpAllSessionSlots,_tmpCurrentTimeMs);
          } else {
            // No row yields null. The flow emits that null, so collectors must handle an empty
            // table.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, even when a column lookup or an enum conversion
          // throws partway through a row.
          _cursor.close();
        }
      }

      // The query is released once the flow's callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads the first row once as a suspend call and returns it, or null when the table is empty. It
  // uses the same SQL and the same mapping as getRepository but does not observe later changes.
  @Override
  public Object fetchRemote(final Continuation<? super ChargeStatus> $completion) {
    // The same LIMIT 1 query as getRepository, with the same dependence on the table holding at
    // most one row.
    final String _sql = "SELECT * FROM charge_status LIMIT 1";
    // Unlike in getRepository, this statement serves a single run and is released in this method's
    // finally once the row is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is given to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // signal cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction. The callable runs once, and its return
    // value completes the suspend call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChargeStatus>() {
      @Override
      public ChargeStatus call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // From these index lookups to the constructor call, the mapping repeats getRepository's
          // column for column. A change to the table or to ChargeStatus must be made in this
          // reader, in getRepository and in bind.
          final int _columnIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _columnIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _columnIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _columnIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTime");
          final int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _columnIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
          final int _columnIndexOfSolarCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "solarCharging");
          final int _columnIndexOfNextChargeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChargeTime");
          final int _columnIndexOfNextSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextSessionStartTime");
          final int _columnIndexOfPeakPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "peakPeriods");
          final int _columnIndexOfUpcomingSessionSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingSessionSlots");
          final int _columnIndexOfAllSessionSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "allSessionSlots");
          final int _columnIndexOfCurrentTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimeMs");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulename");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleenabled");
          final int _cursorIndexOfMaxPwrW = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulemaxPwrW");
          final int _cursorIndexOfIsMaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleisMaxCharge");
          final int _cursorIndexOfTargetPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruletargetPercent");
          final int _cursorIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruletargetTime");
          final int _cursorIndexOfRepeatDow = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulerepeatDow");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulesettings");
          final int _cursorIndexOfPreconditioningEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditioningEnabled");
          final int _cursorIndexOfPreconditionLengthMins = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditionLengthMins");
          final int _cursorIndexOfPreconditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreconditionTemperature");
          final int _cursorIndexOfRuleNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_ruleruleNameDisplay");
          final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_rulepreset");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleid");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulename");
          final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleenabled");
          final int _cursorIndexOfMaxPwrW_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulemaxPwrW");
          final int _cursorIndexOfIsMaxCharge_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleisMaxCharge");
          final int _cursorIndexOfTargetPercent_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruletargetPercent");
          final int _cursorIndexOfTargetTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruletargetTime");
          final int _cursorIndexOfRepeatDow_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulerepeatDow");
          final int _cursorIndexOfSettings_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulesettings");
          final int _cursorIndexOfPreconditioningEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditioningEnabled");
          final int _cursorIndexOfPreconditionLengthMins_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditionLengthMins");
          final int _cursorIndexOfPreconditionTemperature_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreconditionTemperature");
          final int _cursorIndexOfRuleNameDisplay_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_ruleruleNameDisplay");
          final int _cursorIndexOfPreset_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended_rulepreset");
          final int _cursorIndexOfWh = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socwh");
          final int _cursorIndexOfRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socrangeKm");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socpercent");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soctimestamp");
          final int _cursorIndexOfHighPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_sochighPrecision");
          final int _cursorIndexOfMaxRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_socmaxRangeKm");
          final int _cursorIndexOfWh_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforewh");
          final int _cursorIndexOfRangeKm_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforerangeKm");
          final int _cursorIndexOfPercent_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforepercent");
          final int _cursorIndexOfTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforetimestamp");
          final int _cursorIndexOfHighPrecision_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforehighPrecision");
          final int _cursorIndexOfMaxRangeKm_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc_beforemaxRangeKm");
          final int _cursorIndexOfWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "watt");
          final int _cursorIndexOfVolt = CursorUtil.getColumnIndexOrThrow(_cursor, "volt");
          final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
          final int _cursorIndexOfRangeKmh = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeKmh");
          final int _cursorIndexOfMainsWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "mainsWatt");
          final int _cursorIndexOfSolarWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "solarWatt");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfMoneyCostTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostTotal");
          final int _cursorIndexOfMoneyCostRegularCableTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostRegularCableTotal");
          final int _cursorIndexOfMoneyCostPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostPerKm");
          final int _cursorIndexOfCarbonReleasedGreenScore = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGreenScore");
          final int _cursorIndexOfCarbonReleasedPerKmGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedPerKmGrams");
          final int _cursorIndexOfCarbonReleasedGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGrams");
          final int _cursorIndexOfCarbonReleasedRegularCableGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedRegularCableGrams");
          final int _cursorIndexOfCarbonReleasedGasCarGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonReleasedGasCarGrams");
          final int _cursorIndexOfComparedGasCarLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "comparedGasCarLabel");
          final int _cursorIndexOfBatteryScore = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryScore");
          final int _cursorIndexOfBatteryCycleUsePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCycleUsePercent");
          final int _cursorIndexOfEnergyChargedTotalWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedTotalWh");
          final int _cursorIndexOfRangeAddedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeAddedKm");
          final int _cursorIndexOfActiveChargeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeChargeMs");
          final int _cursorIndexOfEnergyChargedMainsWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedMainsWh");
          final int _cursorIndexOfEnergyChargedSolarWh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyChargedSolarWh");
          final int _cursorIndexOfMoneyCostSolarSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostSolarSavings");
          final int _cursorIndexOfChargeSpeedKmhCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSpeedKmhCurrent");
          final int _cursorIndexOfMoneyCostTotalSavingsVsRegularCable = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyCostTotalSavingsVsRegularCable");
          final int _cursorIndexOfCarbonSavedVsRegularCableGrams = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonSavedVsRegularCableGrams");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
          final int _cursorIndexOfWh_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wh");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCurrentlyPreconditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentlyPreconditioning");
          final int _cursorIndexOfPreconStart = CursorUtil.getColumnIndexOrThrow(_cursor, "preconStart");
          final int _cursorIndexOfPreconEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "preconEnd");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfLastConnectDisconnect = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectDisconnect");
          // Assigned on exactly one branch: the rebuilt ChargeStatus when a row exists, otherwise
          // null.
          final ChargeStatus _result;
          // An empty table makes moveToFirst false, and null is returned to the caller.
          if (_cursor.moveToFirst()) {
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_columnIndexOfRoomId);
            final String _tmpSessionId;
            if (_cursor.isNull(_columnIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_columnIndexOfSessionId);
            }
            final ChargeMode _tmpMode;
            // As in getRepository, a mode string with no matching constant throws here, and the
            // call fails instead of returning a row.
            _tmpMode = __ChargeMode_stringToEnum(_cursor.getString(_columnIndexOfMode));
            final Date _tmpTargetTime;
            final Long _tmp;
            if (_cursor.isNull(_columnIndexOfTargetTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_columnIndexOfTargetTime);
            }
            _tmpTargetTime = dateConverter.toDate(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_columnIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_columnIndexOfStartTime);
            }
            _tmpStartTime = dateConverter.toDate(_tmp_1);
            final Date _tmpFinishTime;
            final Long _tmp_2;
            if (_cursor.isNull(_columnIndexOfFinishTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_columnIndexOfFinishTime);
            }
            _tmpFinishTime = dateConverter.toDate(_tmp_2);
            final Boolean _tmpSolarCharging;
            final Integer _tmp_3;
            if (_cursor.isNull(_columnIndexOfSolarCharging)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_columnIndexOfSolarCharging);
            }
            if (_tmp_3 == null) {
              _tmpSolarCharging = null;
            } else {
              _tmpSolarCharging = _tmp_3 != 0;
            }
            final Long _tmpNextChargeTime;
            if (_cursor.isNull(_columnIndexOfNextChargeTime)) {
              _tmpNextChargeTime = null;
            } else {
              _tmpNextChargeTime = _cursor.getLong(_columnIndexOfNextChargeTime);
            }
            final Long _tmpNextSessionStartTime;
            if (_cursor.isNull(_columnIndexOfNextSessionStartTime)) {
              _tmpNextSessionStartTime = null;
            } else {
              _tmpNextSessionStartTime = _cursor.getLong(_columnIndexOfNextSessionStartTime);
            }
            final ArrayList _tmpPeakPeriods;
            final String _tmp_4;
            if (_cursor.isNull(_columnIndexOfPeakPeriods)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfPeakPeriods);
            }
            _tmpPeakPeriods = peakPeriodsConverter.fromJson(_tmp_4);
            final ArrayList _tmpUpcomingSessionSlots;
            final String _tmp_5;
            if (_cursor.isNull(_columnIndexOfUpcomingSessionSlots)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_columnIndexOfUpcomingSessionSlots);
            }
            _tmpUpcomingSessionSlots = slotsConverter.fromJson(_tmp_5);
            final ArrayList _tmpAllSessionSlots;
            final String _tmp_6;
            if (_cursor.isNull(_columnIndexOfAllSessionSlots)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_columnIndexOfAllSessionSlots);
            }
            _tmpAllSessionSlots = slotsConverter.fromJson(_tmp_6);
            final Long _tmpCurrentTimeMs;
            if (_cursor.isNull(_columnIndexOfCurrentTimeMs)) {
              _tmpCurrentTimeMs = null;
            } else {
              _tmpCurrentTimeMs = _cursor.getLong(_columnIndexOfCurrentTimeMs);
            }
            // The same all-NULL test and per-field reads as the applied rule in getRepository.
            final CalroLorDB _tmpAppliedRule;
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfMaxPwrW) && _cursor.isNull(_cursorIndexOfIsMaxCharge) && _cursor.isNull(_cursorIndexOfTargetPercent) && _cursor.isNull(_cursorIndexOfTargetTime) && _cursor.isNull(_cursorIndexOfRepeatDow) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfPreconditioningEnabled) && _cursor.isNull(_cursorIndexOfPreconditionLengthMins) && _cursor.isNull(_cursorIndexOfPreconditionTemperature) && _cursor.isNull(_cursorIndexOfRuleNameDisplay) && _cursor.isNull(_cursorIndexOfPreset))) {
              _tmpAppliedRule = null;
            } else {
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
              final boolean _tmpEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnabled);
              _tmpEnabled = _tmp_7 != 0;
              final Integer _tmpMaxPwrW;
              if (_cursor.isNull(_cursorIndexOfMaxPwrW)) {
                _tmpMaxPwrW = null;
              } else {
                _tmpMaxPwrW = _cursor.getInt(_cursorIndexOfMaxPwrW);
              }
              final boolean _tmpIsMaxCharge;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsMaxCharge);
              _tmpIsMaxCharge = _tmp_8 != 0;
              final float _tmpTargetPercent;
              _tmpTargetPercent = _cursor.getFloat(_cursorIndexOfTargetPercent);
              final int _tmpTargetTime_1;
              _tmpTargetTime_1 = _cursor.getInt(_cursorIndexOfTargetTime);
              final List _tmpRepeatDow;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfRepeatDow)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfRepeatDow);
              }
              _tmpRepeatDow = repeatDowConverter.fromCsv(_tmp_9);
              final ArrayList _tmpSettings;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSettings);
              }
              _tmpSettings = settingsConverter.fromJson(_tmp_10);
              final boolean _tmpPreconditioningEnabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfPreconditioningEnabled);
              _tmpPreconditioningEnabled = _tmp_11 != 0;
              final Integer _tmpPreconditionLengthMins;
              if (_cursor.isNull(_cursorIndexOfPreconditionLengthMins)) {
                _tmpPreconditionLengthMins = null;
              } else {
                _tmpPreconditionLengthMins = _cursor.getInt(_cursorIndexOfPreconditionLengthMins);
              }
              final Integer _tmpPreconditionTemperature;
              if (_cursor.isNull(_cursorIndexOfPreconditionTemperature)) {
                _tmpPreconditionTemperature = null;
              } else {
                _tmpPreconditionTemperature = _cursor.getInt(_cursorIndexOfPreconditionTemperature);
              }
              final RuleNameDisplay _tmpRuleNameDisplay;
              if (_cursor.isNull(_cursorIndexOfRuleNameDisplay)) {
                _tmpRuleNameDisplay = null;
              } else {
                _tmpRuleNameDisplay = __RuleNameDisplay_stringToEnum(_cursor.getString(_cursorIndexOfRuleNameDisplay));
              }
              final SolarType _tmpPreset;
              _tmpPreset = __SolarType_stringToEnum(_cursor.getString(_cursorIndexOfPreset));
              _tmpAppliedRule = new CalroLorDB(_tmpId,_tmpName,_tmpEnabled,_tmpMaxPwrW,_tmpIsMaxCharge,_tmpTargetPercent,_tmpTargetTime_1,_tmpRepeatDow,_tmpSettings,_tmpPreconditioningEnabled,_tmpPreconditionLengthMins,_tmpPreconditionTemperature,_tmpRuleNameDisplay,_tmpPreset);
            }
            // The suspended rule is read through the _1 indices, as in getRepository.
            final CalroLorDB _tmpSuspendedRule;
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnabled_1) && _cursor.isNull(_cursorIndexOfMaxPwrW_1) && _cursor.isNull(_cursorIndexOfIsMaxCharge_1) && _cursor.isNull(_cursorIndexOfTargetPercent_1) && _cursor.isNull(_cursorIndexOfTargetTime_1) && _cursor.isNull(_cursorIndexOfRepeatDow_1) && _cursor.isNull(_cursorIndexOfSettings_1) && _cursor.isNull(_cursorIndexOfPreconditioningEnabled_1) && _cursor.isNull(_cursorIndexOfPreconditionLengthMins_1) && _cursor.isNull(_cursorIndexOfPreconditionTemperature_1) && _cursor.isNull(_cursorIndexOfRuleNameDisplay_1) && _cursor.isNull(_cursorIndexOfPreset_1))) {
              _tmpSuspendedRule = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final boolean _tmpEnabled_1;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfEnabled_1);
              _tmpEnabled_1 = _tmp_12 != 0;
              final Integer _tmpMaxPwrW_1;
              if (_cursor.isNull(_cursorIndexOfMaxPwrW_1)) {
                _tmpMaxPwrW_1 = null;
              } else {
                _tmpMaxPwrW_1 = _cursor.getInt(_cursorIndexOfMaxPwrW_1);
              }
              final boolean _tmpIsMaxCharge_1;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsMaxCharge_1);
              _tmpIsMaxCharge_1 = _tmp_13 != 0;
              final float _tmpTargetPercent_1;
              _tmpTargetPercent_1 = _cursor.getFloat(_cursorIndexOfTargetPercent_1);
              final int _tmpTargetTime_2;
              _tmpTargetTime_2 = _cursor.getInt(_cursorIndexOfTargetTime_1);
              final List _tmpRepeatDow_1;
              final String _tmp_14;
              if (_cursor.isNull(_cursorIndexOfRepeatDow_1)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfRepeatDow_1);
              }
              _tmpRepeatDow_1 = repeatDowConverter.fromCsv(_tmp_14);
              final ArrayList _tmpSettings_1;
              final String _tmp_15;
              if (_cursor.isNull(_cursorIndexOfSettings_1)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfSettings_1);
              }
              _tmpSettings_1 = settingsConverter.fromJson(_tmp_15);
              final boolean _tmpPreconditioningEnabled_1;
              final int _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfPreconditioningEnabled_1);
              _tmpPreconditioningEnabled_1 = _tmp_16 != 0;
              final Integer _tmpPreconditionLengthMins_1;
              if (_cursor.isNull(_cursorIndexOfPreconditionLengthMins_1)) {
                _tmpPreconditionLengthMins_1 = null;
              } else {
                _tmpPreconditionLengthMins_1 = _cursor.getInt(_cursorIndexOfPreconditionLengthMins_1);
              }
              final Integer _tmpPreconditionTemperature_1;
              if (_cursor.isNull(_cursorIndexOfPreconditionTemperature_1)) {
                _tmpPreconditionTemperature_1 = null;
              } else {
                _tmpPreconditionTemperature_1 = _cursor.getInt(_cursorIndexOfPreconditionTemperature_1);
              }
              final RuleNameDisplay _tmpRuleNameDisplay_1;
              if (_cursor.isNull(_cursorIndexOfRuleNameDisplay_1)) {
                _tmpRuleNameDisplay_1 = null;
              } else {
                _tmpRuleNameDisplay_1 = __RuleNameDisplay_stringToEnum(_cursor.getString(_cursorIndexOfRuleNameDisplay_1));
              }
              final SolarType _tmpPreset_1;
              _tmpPreset_1 = __SolarType_stringToEnum(_cursor.getString(_cursorIndexOfPreset_1));
              _tmpSuspendedRule = new CalroLorDB(_tmpId_1,_tmpName_1,_tmpEnabled_1,_tmpMaxPwrW_1,_tmpIsMaxCharge_1,_tmpTargetPercent_1,_tmpTargetTime_2,_tmpRepeatDow_1,_tmpSettings_1,_tmpPreconditioningEnabled_1,_tmpPreconditionLengthMins_1,_tmpPreconditionTemperature_1,_tmpRuleNameDisplay_1,_tmpPreset_1);
            }
            // The current battery reading is rebuilt only when any of its six columns is non-NULL.
            final StateOfChargeDTO _tmpBatterySoc;
            if ((_cursor.isNull(_cursorIndexOfWh) && _cursor.isNull(_cursorIndexOfRangeKm) && _cursor.isNull(_cursorIndexOfPercent) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfHighPrecision) && _cursor.isNull(_cursorIndexOfMaxRangeKm))) {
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
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfHighPrecision)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfHighPrecision);
              }
              if (_tmp_17 == null) {
                _tmpHighPrecision = null;
              } else {
                _tmpHighPrecision = _tmp_17 != 0;
              }
              final Float _tmpMaxRangeKm;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm)) {
                _tmpMaxRangeKm = null;
              } else {
                _tmpMaxRangeKm = _cursor.getFloat(_cursorIndexOfMaxRangeKm);
              }
              _tmpBatterySoc = new StateOfChargeDTO(_tmpWh,_tmpRangeKm,_tmpPercent,_tmpTimestamp,_tmpHighPrecision,_tmpMaxRangeKm);
            }
            // The before-charge reading is rebuilt from the _1 indices, mirroring the current
            // reading.
            final StateOfChargeDTO _tmpBatterySocBefore;
            if ((_cursor.isNull(_cursorIndexOfWh_1) && _cursor.isNull(_cursorIndexOfRangeKm_1) && _cursor.isNull(_cursorIndexOfPercent_1) && _cursor.isNull(_cursorIndexOfTimestamp_1) && _cursor.isNull(_cursorIndexOfHighPrecision_1) && _cursor.isNull(_cursorIndexOfMaxRangeKm_1))) {
              _tmpBatterySocBefore = null;
            } else {
              final Integer _tmpWh_1;
              if (_cursor.isNull(_cursorIndexOfWh_1)) {
                _tmpWh_1 = null;
              } else {
                _tmpWh_1 = _cursor.getInt(_cursorIndexOfWh_1);
              }
              final Float _tmpRangeKm_1;
              if (_cursor.isNull(_cursorIndexOfRangeKm_1)) {
                _tmpRangeKm_1 = null;
              } else {
                _tmpRangeKm_1 = _cursor.getFloat(_cursorIndexOfRangeKm_1);
              }
              final Float _tmpPercent_1;
              if (_cursor.isNull(_cursorIndexOfPercent_1)) {
                _tmpPercent_1 = null;
              } else {
                _tmpPercent_1 = _cursor.getFloat(_cursorIndexOfPercent_1);
              }
              final long _tmpTimestamp_1;
              _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfTimestamp_1);
              final Boolean _tmpHighPrecision_1;
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfHighPrecision_1)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfHighPrecision_1);
              }
              if (_tmp_18 == null) {
                _tmpHighPrecision_1 = null;
              } else {
                _tmpHighPrecision_1 = _tmp_18 != 0;
              }
              final Float _tmpMaxRangeKm_1;
              if (_cursor.isNull(_cursorIndexOfMaxRangeKm_1)) {
                _tmpMaxRangeKm_1 = null;
              } else {
                _tmpMaxRangeKm_1 = _cursor.getFloat(_cursorIndexOfMaxRangeKm_1);
              }
              _tmpBatterySocBefore = new StateOfChargeDTO(_tmpWh_1,_tmpRangeKm_1,_tmpPercent_1,_tmpTimestamp_1,_tmpHighPrecision_1,_tmpMaxRangeKm_1);
            }
            // Six NULL power columns give null power, so a power object with every field null does
            // not survive the round trip as an object.
            final ElectricPowerDTO _tmpPower;
            if ((_cursor.isNull(_cursorIndexOfWatt) && _cursor.isNull(_cursorIndexOfVolt) && _cursor.isNull(_cursorIndexOfAmp) && _cursor.isNull(_cursorIndexOfRangeKmh) && _cursor.isNull(_cursorIndexOfMainsWatt) && _cursor.isNull(_cursorIndexOfSolarWatt))) {
              _tmpPower = null;
            } else {
              final Integer _tmpWatt;
              if (_cursor.isNull(_cursorIndexOfWatt)) {
                _tmpWatt = null;
              } else {
                _tmpWatt = _cursor.getInt(_cursorIndexOfWatt);
              }
              final Integer _tmpVolt;
              if (_cursor.isNull(_cursorIndexOfVolt)) {
                _tmpVolt = null;
              } else {
                _tmpVolt = _cursor.getInt(_cursorIndexOfVolt);
              }
              final Float _tmpAmp;
              if (_cursor.isNull(_cursorIndexOfAmp)) {
                _tmpAmp = null;
              } else {
                _tmpAmp = _cursor.getFloat(_cursorIndexOfAmp);
              }
              final Integer _tmpRangeKmh;
              if (_cursor.isNull(_cursorIndexOfRangeKmh)) {
                _tmpRangeKmh = null;
              } else {
                _tmpRangeKmh = _cursor.getInt(_cursorIndexOfRangeKmh);
              }
              final Integer _tmpMainsWatt;
              if (_cursor.isNull(_cursorIndexOfMainsWatt)) {
                _tmpMainsWatt = null;
              } else {
                _tmpMainsWatt = _cursor.getInt(_cursorIndexOfMainsWatt);
              }
              final Integer _tmpSolarWatt;
              if (_cursor.isNull(_cursorIndexOfSolarWatt)) {
                _tmpSolarWatt = null;
              } else {
                _tmpSolarWatt = _cursor.getInt(_cursorIndexOfSolarWatt);
              }
              _tmpPower = new ElectricPowerDTO(_tmpWatt,_tmpVolt,_tmpAmp,_tmpRangeKmh,_tmpMainsWatt,_tmpSolarWatt);
            }
            // All 22 stats columns NULL gives null stats, as in getRepository.
            final ChargeStatsDTO _tmpChargeStats;
            if ((_cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfCurrencyCode) && _cursor.isNull(_cursorIndexOfMoneyCostTotal) && _cursor.isNull(_cursorIndexOfMoneyCostRegularCableTotal) && _cursor.isNull(_cursorIndexOfMoneyCostPerKm) && _cursor.isNull(_cursorIndexOfCarbonReleasedGreenScore) && _cursor.isNull(_cursorIndexOfCarbonReleasedPerKmGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedRegularCableGrams) && _cursor.isNull(_cursorIndexOfCarbonReleasedGasCarGrams) && _cursor.isNull(_cursorIndexOfComparedGasCarLabel) && _cursor.isNull(_cursorIndexOfBatteryScore) && _cursor.isNull(_cursorIndexOfBatteryCycleUsePercent) && _cursor.isNull(_cursorIndexOfEnergyChargedTotalWh) && _cursor.isNull(_cursorIndexOfRangeAddedKm) && _cursor.isNull(_cursorIndexOfActiveChargeMs) && _cursor.isNull(_cursorIndexOfEnergyChargedMainsWh) && _cursor.isNull(_cursorIndexOfEnergyChargedSolarWh) && _cursor.isNull(_cursorIndexOfMoneyCostSolarSavings) && _cursor.isNull(_cursorIndexOfChargeSpeedKmhCurrent) && _cursor.isNull(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable) && _cursor.isNull(_cursorIndexOfCarbonSavedVsRegularCableGrams))) {
              _tmpChargeStats = null;
            } else {
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpCurrencyCode;
              if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                _tmpCurrencyCode = null;
              } else {
                _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              }
              final Float _tmpMoneyCostTotal;
              if (_cursor.isNull(_cursorIndexOfMoneyCostTotal)) {
                _tmpMoneyCostTotal = null;
              } else {
                _tmpMoneyCostTotal = _cursor.getFloat(_cursorIndexOfMoneyCostTotal);
              }
              final Float _tmpMoneyCostRegularCableTotal;
              if (_cursor.isNull(_cursorIndexOfMoneyCostRegularCableTotal)) {
                _tmpMoneyCostRegularCableTotal = null;
              } else {
                _tmpMoneyCostRegularCableTotal = _cursor.getFloat(_cursorIndexOfMoneyCostRegularCableTotal);
              }
              final Float _tmpMoneyCostPerKm;
              if (_cursor.isNull(_cursorIndexOfMoneyCostPerKm)) {
                _tmpMoneyCostPerKm = null;
              } else {
                _tmpMoneyCostPerKm = _cursor.getFloat(_cursorIndexOfMoneyCostPerKm);
              }
              final Float _tmpCarbonReleasedGreenScore;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGreenScore)) {
                _tmpCarbonReleasedGreenScore = null;
              } else {
                _tmpCarbonReleasedGreenScore = _cursor.getFloat(_cursorIndexOfCarbonReleasedGreenScore);
              }
              final Integer _tmpCarbonReleasedPerKmGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedPerKmGrams)) {
                _tmpCarbonReleasedPerKmGrams = null;
              } else {
                _tmpCarbonReleasedPerKmGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedPerKmGrams);
              }
              final Integer _tmpCarbonReleasedGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGrams)) {
                _tmpCarbonReleasedGrams = null;
              } else {
                _tmpCarbonReleasedGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedGrams);
              }
              final Integer _tmpCarbonReleasedRegularCableGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedRegularCableGrams)) {
                _tmpCarbonReleasedRegularCableGrams = null;
              } else {
                _tmpCarbonReleasedRegularCableGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedRegularCableGrams);
              }
              final Integer _tmpCarbonReleasedGasCarGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonReleasedGasCarGrams)) {
                _tmpCarbonReleasedGasCarGrams = null;
              } else {
                _tmpCarbonReleasedGasCarGrams = _cursor.getInt(_cursorIndexOfCarbonReleasedGasCarGrams);
              }
              final String _tmpComparedGasCarLabel;
              if (_cursor.isNull(_cursorIndexOfComparedGasCarLabel)) {
                _tmpComparedGasCarLabel = null;
              } else {
                _tmpComparedGasCarLabel = _cursor.getString(_cursorIndexOfComparedGasCarLabel);
              }
              final Float _tmpBatteryScore;
              if (_cursor.isNull(_cursorIndexOfBatteryScore)) {
                _tmpBatteryScore = null;
              } else {
                _tmpBatteryScore = _cursor.getFloat(_cursorIndexOfBatteryScore);
              }
              final Integer _tmpBatteryCycleUsePercent;
              if (_cursor.isNull(_cursorIndexOfBatteryCycleUsePercent)) {
                _tmpBatteryCycleUsePercent = null;
              } else {
                _tmpBatteryCycleUsePercent = _cursor.getInt(_cursorIndexOfBatteryCycleUsePercent);
              }
              final Integer _tmpEnergyChargedTotalWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedTotalWh)) {
                _tmpEnergyChargedTotalWh = null;
              } else {
                _tmpEnergyChargedTotalWh = _cursor.getInt(_cursorIndexOfEnergyChargedTotalWh);
              }
              final Float _tmpRangeAddedKm;
              if (_cursor.isNull(_cursorIndexOfRangeAddedKm)) {
                _tmpRangeAddedKm = null;
              } else {
                _tmpRangeAddedKm = _cursor.getFloat(_cursorIndexOfRangeAddedKm);
              }
              final Long _tmpActiveChargeMs;
              if (_cursor.isNull(_cursorIndexOfActiveChargeMs)) {
                _tmpActiveChargeMs = null;
              } else {
                _tmpActiveChargeMs = _cursor.getLong(_cursorIndexOfActiveChargeMs);
              }
              final Integer _tmpEnergyChargedMainsWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedMainsWh)) {
                _tmpEnergyChargedMainsWh = null;
              } else {
                _tmpEnergyChargedMainsWh = _cursor.getInt(_cursorIndexOfEnergyChargedMainsWh);
              }
              final Integer _tmpEnergyChargedSolarWh;
              if (_cursor.isNull(_cursorIndexOfEnergyChargedSolarWh)) {
                _tmpEnergyChargedSolarWh = null;
              } else {
                _tmpEnergyChargedSolarWh = _cursor.getInt(_cursorIndexOfEnergyChargedSolarWh);
              }
              final Float _tmpMoneyCostSolarSavings;
              if (_cursor.isNull(_cursorIndexOfMoneyCostSolarSavings)) {
                _tmpMoneyCostSolarSavings = null;
              } else {
                _tmpMoneyCostSolarSavings = _cursor.getFloat(_cursorIndexOfMoneyCostSolarSavings);
              }
              final Float _tmpChargeSpeedKmhCurrent;
              if (_cursor.isNull(_cursorIndexOfChargeSpeedKmhCurrent)) {
                _tmpChargeSpeedKmhCurrent = null;
              } else {
                _tmpChargeSpeedKmhCurrent = _cursor.getFloat(_cursorIndexOfChargeSpeedKmhCurrent);
              }
              final Float _tmpMoneyCostTotalSavingsVsRegularCable;
              if (_cursor.isNull(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable)) {
                _tmpMoneyCostTotalSavingsVsRegularCable = null;
              } else {
                _tmpMoneyCostTotalSavingsVsRegularCable = _cursor.getFloat(_cursorIndexOfMoneyCostTotalSavingsVsRegularCable);
              }
              final Integer _tmpCarbonSavedVsRegularCableGrams;
              if (_cursor.isNull(_cursorIndexOfCarbonSavedVsRegularCableGrams)) {
                _tmpCarbonSavedVsRegularCableGrams = null;
              } else {
                _tmpCarbonSavedVsRegularCableGrams = _cursor.getInt(_cursorIndexOfCarbonSavedVsRegularCableGrams);
              }
              _tmpChargeStats = new ChargeStatsDTO(_tmpCurrency,_tmpCurrencyCode,_tmpMoneyCostTotal,_tmpMoneyCostRegularCableTotal,_tmpMoneyCostPerKm,_tmpCarbonReleasedGreenScore,_tmpCarbonReleasedPerKmGrams,_tmpCarbonReleasedGrams,_tmpCarbonReleasedRegularCableGrams,_tmpCarbonReleasedGasCarGrams,_tmpComparedGasCarLabel,_tmpBatteryScore,_tmpBatteryCycleUsePercent,_tmpEnergyChargedTotalWh,_tmpRangeAddedKm,_tmpActiveChargeMs,_tmpEnergyChargedMainsWh,_tmpEnergyChargedSolarWh,_tmpMoneyCostSolarSavings,_tmpChargeSpeedKmhCurrent,_tmpMoneyCostTotalSavingsVsRegularCable,_tmpCarbonSavedVsRegularCableGrams);
            }
            // Location rebuilt through its no-argument constructor and setters, as in
            // getRepository.
            final LocationDTO _tmpLocation;
            if ((_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfAccuracy))) {
              _tmpLocation = null;
            } else {
              _tmpLocation = new LocationDTO();
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              _tmpLocation.setLat(_tmpLat);
              final Double _tmpAccuracy;
              if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                _tmpAccuracy = null;
              } else {
                _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
              }
              _tmpLocation.setAccuracy(_tmpAccuracy);
            }
            // Destination charge rebuilt when any of its four columns is non-NULL. cost is read
            // without a NULL test.
            final UserChargeEntryDTO _tmpDestinationCharge;
            if ((_cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfOdometer) && _cursor.isNull(_cursorIndexOfWh_2) && _cursor.isNull(_cursorIndexOfNotes))) {
              _tmpDestinationCharge = null;
            } else {
              final float _tmpCost;
              _tmpCost = _cursor.getFloat(_cursorIndexOfCost);
              final Integer _tmpOdometer;
              if (_cursor.isNull(_cursorIndexOfOdometer)) {
                _tmpOdometer = null;
              } else {
                _tmpOdometer = _cursor.getInt(_cursorIndexOfOdometer);
              }
              final Integer _tmpWh_2;
              if (_cursor.isNull(_cursorIndexOfWh_2)) {
                _tmpWh_2 = null;
              } else {
                _tmpWh_2 = _cursor.getInt(_cursorIndexOfWh_2);
              }
              final String _tmpNotes;
              if (_cursor.isNull(_cursorIndexOfNotes)) {
                _tmpNotes = null;
              } else {
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
              }
              _tmpDestinationCharge = new UserChargeEntryDTO(_tmpCost,_tmpOdometer,_tmpWh_2,_tmpNotes);
            }
            // Preconditioning info rebuilt from its three primitive columns when any of them is
            // non-NULL.
            final PreconditioningInfo _tmpPreconditioningInfo;
            if ((_cursor.isNull(_cursorIndexOfCurrentlyPreconditioning) && _cursor.isNull(_cursorIndexOfPreconStart) && _cursor.isNull(_cursorIndexOfPreconEnd))) {
              _tmpPreconditioningInfo = null;
            } else {
              final boolean _tmpCurrentlyPreconditioning;
              final int _tmp_19;
              _tmp_19 = _cursor.getInt(_cursorIndexOfCurrentlyPreconditioning);
              _tmpCurrentlyPreconditioning = _tmp_19 != 0;
              final long _tmpPreconStart;
              _tmpPreconStart = _cursor.getLong(_cursorIndexOfPreconStart);
              final long _tmpPreconEnd;
              _tmpPreconEnd = _cursor.getLong(_cursorIndexOfPreconEnd);
              _tmpPreconditioningInfo = new PreconditioningInfo(_tmpCurrentlyPreconditioning,_tmpPreconStart,_tmpPreconEnd);
            }
            // Charger status rebuilt only when online or lastConnectDisconnect is non-NULL.
            final ChargerStatus _tmpChargerStatus;
            if ((_cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfLastConnectDisconnect))) {
              _tmpChargerStatus = null;
            } else {
              final Boolean _tmpOnline;
              final Integer _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOnline)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getInt(_cursorIndexOfOnline);
              }
              if (_tmp_20 == null) {
                _tmpOnline = null;
              } else {
                _tmpOnline = _tmp_20 != 0;
              }
              final Long _tmpLastConnectDisconnect;
              if (_cursor.isNull(_cursorIndexOfLastConnectDisconnect)) {
                _tmpLastConnectDisconnect = null;
              } else {
                _tmpLastConnectDisconnect = _cursor.getLong(_cursorIndexOfLastConnectDisconnect);
              }
              _tmpChargerStatus = new ChargerStatus(_tmpOnline,_tmpLastConnectDisconnect);
            }
            // Same constructor argument order as in getRepository, which differs from the column
            // order.
            _result = new ChargeStatus(_tmpRoomId,_tmpSessionId,_tmpMode,_tmpAppliedRule,_tmpSuspendedRule,_tmpBatterySoc,_tmpBatterySocBefore,_tmpPower,_tmpChargeStats,_tmpTargetTime,_tmpStartTime,_tmpFinishTime,_tmpLocation,_tmpDestinationCharge,_tmpPreconditioningInfo,_tmpSolarCharging,_tmpChargerStatus,_tmpNextChargeTime,_tmpNextSessionStartTime,_tmpPeakPeriods,_tmpUpcomingSessionSlots,_tmpAllSessionSlots,_tmpCurrentTimeMs);
          } else {
            // Returning null here is the normal result right after loadLocal or before the first
            // store.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed first, even if mapping threw.
          _cursor.close();
          // The statement is released after its one use, whether or not the read succeeded, so it
          // can go back to Room's pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list: the DAO creates every converter it uses as its own field, so nothing
  // has to be supplied from outside.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
