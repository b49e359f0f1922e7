/*
 * Maps CalroLorDB records to and from the charge_rules table through Room, using fourteen columns.
 * Every write statement binds the same positional order, and reads look columns up by name before
 * passing them to the fourteen-argument constructor. Writes go through CoroutinesRoom.execute, and
 * each wraps its own transaction. Reads are Flows from CoroutinesRoom.createFlow, which rerun
 * their query whenever charge_rules changes. The repeatDow and settings values pass through the
 * two converter fields, and the two enums are stored as their constant names by the private switch
 * methods at the bottom. The write helpers are built once in the constructor; read queries are
 * built per observe call.
 */
package app.calrolor;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.dalvevio.android.charge.rule.model.CalroLorDB;
import io.dalvevio.android.charge.rule.model.RuleNameDisplay;
import io.dalvevio.android.charge.solar.domain.SolarType;
import io.dalvevio.android.repo.db.ChargeSettingsConverter;
import io.dalvevio.android.repo.db.DayOfWeekListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"deprecation","unchecked"})
public final class CalroLorRoomDao extends CalroLorRepository2 {
  // Turns repeatDow into the string for column 8 on write (toCsv) and back into a List on read
  // (fromCsv). A null string from toCsv is stored as SQL NULL, and fromCsv is handed null when
  // that column is NULL.
  private final DayOfWeekListConverter repeatDowConverter = new DayOfWeekListConverter();

  // Turns the settings value into the string for column 9 (toJson) and back into the ArrayList
  // given to the CalroLorDB constructor (fromJson). As with repeatDow, null passes through as SQL
  // NULL.
  private final ChargeSettingsConverter settingsConverter = new ChargeSettingsConverter();

  // This is the one RoomDatabase that every adapter, statement and query here is bound to. Each
  // write method begins and ends its transaction on it.
  private final RoomDatabase database;

  // Runs INSERT OR REPLACE over all fourteen columns, so writing a rule whose id already exists
  // replaces that row. updateRule and saveRules use it.
  private final EntityInsertionAdapter<CalroLorDB> insertAdapter;

  // Binds only the id, so every other field of the entity passed in is ignored. insertRule uses
  // it.
  private final EntityDeletionOrUpdateAdapter<CalroLorDB> deleteAdapter;

  // Runs an unfiltered DELETE on charge_rules. fetchRules acquires it and releases it around each
  // use so Room can reuse the compiled statement.
  private final SharedSQLiteStatement deleteAllStatement;

  // First tries a plain INSERT. If that fails on a unique constraint, it falls back to an UPDATE
  // matched on id. deleteRule uses it.
  private final EntityUpsertionAdapter<CalroLorDB> upsertAdapter;

  // Only builds the write helpers against __db; no SQL runs until one of the methods below is
  // called.
  public CalroLorRoomDao(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<CalroLorDB>(__db) {
      @Override
      protected String createQuery() {
        // The fourteen placeholders are filled by position in bind below, so the column order here
        // and the index order there must change together.
        return "INSERT OR REPLACE INTO `charge_rules` (`id`,`name`,`enabled`,`maxPwrW`,`isMaxCharge`,`targetPercent`,`targetTime`,`repeatDow`,`settings`,`preconditioningEnabled`,`preconditionLengthMins`,`preconditionTemperature`,`ruleNameDisplay`,`preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CalroLorDB entity) {
        // Nullable text columns bind SQL NULL explicitly, because bindString does not take a null
        // value.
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
        // Booleans are stored as 1 or 0. The read paths treat any non-zero value as true.
        statement.bindLong(3, entity.getEnabled() ? 1L : 0L);
        if (entity.getMaxPwrW() == null) {
          statement.bindNull(4);
        } else {
          // intValue() runs only after the null check above, so a null maxPwrW is never unboxed.
          statement.bindLong(4, entity.getMaxPwrW().intValue());
        }
        statement.bindLong(5, entity.isMaxCharge() ? 1L : 0L);
        // targetPercent is bound as a double, but observeRule and observeRules read it back with
        // getFloat.
        statement.bindDouble(6, entity.getTargetPercent());
        statement.bindLong(7, entity.getTargetTime());
        final String _tmp = repeatDowConverter.toCsv(entity.getRepeatDow());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = settingsConverter.toJson(entity.getSettings());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getPreconditioningEnabled() ? 1L : 0L);
        if (entity.getPreconditionLengthMins() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPreconditionLengthMins().intValue());
        }
        if (entity.getPreconditionTemperature() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPreconditionTemperature().intValue());
        }
        if (entity.getRuleNameDisplay() == null) {
          statement.bindNull(13);
        } else {
          // Stores the enum's constant name, for example DISPLAY_ONE_OFF becomes
          // "DISPLAY_ONE_OFF"; convertStringToRuleNameDisplay reverses this on read.
          statement.bindString(13, convertRuleNameDisplay(entity.getRuleNameDisplay()));
        }
        // There is no null check here, so getPreset must not be null: a switch on a null enum
        // throws NullPointerException before anything is written.
        statement.bindString(14, convertSolarType(entity.getPreset()));
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CalroLorDB>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `charge_rules` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CalroLorDB entity) {
        // A null id binds NULL. In SQL, id = NULL is never true, so that call deletes no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM charge_rules";
        return _query;
      }
    };
    // The insert half uses plain INSERT rather than OR REPLACE. That way a clash on the key raises
    // the constraint error that sends the upsert to the update half.
    this.upsertAdapter = new EntityUpsertionAdapter<CalroLorDB>(new EntityInsertionAdapter<CalroLorDB>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `charge_rules` (`id`,`name`,`enabled`,`maxPwrW`,`isMaxCharge`,`targetPercent`,`targetTime`,`repeatDow`,`settings`,`preconditioningEnabled`,`preconditionLengthMins`,`preconditionTemperature`,`ruleNameDisplay`,`preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CalroLorDB entity) {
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
        statement.bindLong(3, entity.getEnabled() ? 1L : 0L);
        if (entity.getMaxPwrW() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getMaxPwrW().intValue());
        }
        statement.bindLong(5, entity.isMaxCharge() ? 1L : 0L);
        statement.bindDouble(6, entity.getTargetPercent());
        statement.bindLong(7, entity.getTargetTime());
        final String _tmp = repeatDowConverter.toCsv(entity.getRepeatDow());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = settingsConverter.toJson(entity.getSettings());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getPreconditioningEnabled() ? 1L : 0L);
        if (entity.getPreconditionLengthMins() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPreconditionLengthMins().intValue());
        }
        if (entity.getPreconditionTemperature() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPreconditionTemperature().intValue());
        }
        if (entity.getRuleNameDisplay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, convertRuleNameDisplay(entity.getRuleNameDisplay()));
        }
        statement.bindString(14, convertSolarType(entity.getPreset()));
      }
    }, new EntityDeletionOrUpdateAdapter<CalroLorDB>(__db) {
      @Override
      protected String createQuery() {
        // There are fifteen placeholders: the fourteen column values, then the id again for the
        // WHERE clause.
        return "UPDATE `charge_rules` SET `id` = ?,`name` = ?,`enabled` = ?,`maxPwrW` = ?,`isMaxCharge` = ?,`targetPercent` = ?,`targetTime` = ?,`repeatDow` = ?,`settings` = ?,`preconditioningEnabled` = ?,`preconditionLengthMins` = ?,`preconditionTemperature` = ?,`ruleNameDisplay` = ?,`preset` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CalroLorDB entity) {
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
        statement.bindLong(3, entity.getEnabled() ? 1L : 0L);
        if (entity.getMaxPwrW() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getMaxPwrW().intValue());
        }
        statement.bindLong(5, entity.isMaxCharge() ? 1L : 0L);
        statement.bindDouble(6, entity.getTargetPercent());
        statement.bindLong(7, entity.getTargetTime());
        final String _tmp = repeatDowConverter.toCsv(entity.getRepeatDow());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = settingsConverter.toJson(entity.getSettings());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getPreconditioningEnabled() ? 1L : 0L);
        if (entity.getPreconditionLengthMins() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPreconditionLengthMins().intValue());
        }
        if (entity.getPreconditionTemperature() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPreconditionTemperature().intValue());
        }
        if (entity.getRuleNameDisplay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, convertRuleNameDisplay(entity.getRuleNameDisplay()));
        }
        statement.bindString(14, convertSolarType(entity.getPreset()));
        // Index 15 repeats the id for the WHERE clause, so the update targets the row whose id it
        // also writes back into column 1.
        if (entity.getId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getId());
        }
      }
    });
  }

  @Override
  public Object insertRule(final CalroLorDB rule, final Continuation<? super Unit> $completion) {
    // The true argument marks the call as transactional for Room's dispatching, and the callable
    // still opens its own transaction on database.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        database.beginTransaction();
        try {
          deleteAdapter.handle(rule);
          // setTransactionSuccessful has to run before endTransaction in finally. If handle
          // throws, that call is skipped and endTransaction rolls the work back. Every write
          // method below follows the same pattern.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchRules(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The inner finally ends the transaction. The outer finally returns the statement to
        // deleteAllStatement even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CalroLorDB> observeRule(final String ruleId) {
    final String _sql = "SELECT * FROM charge_rules WHERE id = ?";
    // The single bound argument is set once here. Every rerun of the callable reuses this
    // statement, and it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ruleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleId);
    }
    // The false argument means the read is not wrapped in a transaction. Listing charge_rules
    // makes any write to that table rerun the callable.
    return CoroutinesRoom.createFlow(database, false, new String[] {"charge_rules"}, new Callable<CalroLorDB>() {
      @Override
      @Nullable
      public CalroLorDB call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *. A column missing from the table makes getColumnIndexOrThrow throw.
          final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _columnIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _columnIndexOfMaxPwrW = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPwrW");
          final int _columnIndexOfIsMaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "isMaxCharge");
          final int _columnIndexOfTargetPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPercent");
          final int _columnIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTime");
          final int _columnIndexOfRepeatDow = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDow");
          final int _columnIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _columnIndexOfPreconditioningEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditioningEnabled");
          final int _columnIndexOfPreconditionLengthMins = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditionLengthMins");
          final int _columnIndexOfPreconditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditionTemperature");
          final int _columnIndexOfRuleNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleNameDisplay");
          final int _columnIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
          final CalroLorDB _result;
          // Only the first row is read; because id is matched by equality, any further rows would
          // be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_columnIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName);
            }
            final boolean _tmpEnabled;
            // Reads 1 or 0 back as a boolean; any non-zero value counts as true.
            _tmpEnabled = _cursor.getInt(_columnIndexOfEnabled) != 0;
            final Integer _tmpMaxPwrW;
            if (_cursor.isNull(_columnIndexOfMaxPwrW)) {
              _tmpMaxPwrW = null;
            } else {
              _tmpMaxPwrW = _cursor.getInt(_columnIndexOfMaxPwrW);
            }
            final boolean _tmpIsMaxCharge;
            _tmpIsMaxCharge = _cursor.getInt(_columnIndexOfIsMaxCharge) != 0;
            final float _tmpTargetPercent;
            _tmpTargetPercent = _cursor.getFloat(_columnIndexOfTargetPercent);
            final int _tmpTargetTime;
            _tmpTargetTime = _cursor.getInt(_columnIndexOfTargetTime);
            final String _tmpRepeatDow;
            if (_cursor.isNull(_columnIndexOfRepeatDow)) {
              _tmpRepeatDow = null;
            } else {
              _tmpRepeatDow = _cursor.getString(_columnIndexOfRepeatDow);
            }
            // The string is converted only after the NULL check, so fromCsv may receive null.
            final List _tmpRepeatDow_1 = repeatDowConverter.fromCsv(_tmpRepeatDow);
            final String _tmpSettings;
            if (_cursor.isNull(_columnIndexOfSettings)) {
              _tmpSettings = null;
            } else {
              _tmpSettings = _cursor.getString(_columnIndexOfSettings);
            }
            final ArrayList _tmpSettings_1 = settingsConverter.fromJson(_tmpSettings);
            final boolean _tmpPreconditioningEnabled;
            _tmpPreconditioningEnabled = _cursor.getInt(_columnIndexOfPreconditioningEnabled) != 0;
            final Integer _tmpPreconditionLengthMins;
            if (_cursor.isNull(_columnIndexOfPreconditionLengthMins)) {
              _tmpPreconditionLengthMins = null;
            } else {
              _tmpPreconditionLengthMins = _cursor.getInt(_columnIndexOfPreconditionLengthMins);
            }
            final Integer _tmpPreconditionTemperature;
            if (_cursor.isNull(_columnIndexOfPreconditionTemperature)) {
              _tmpPreconditionTemperature = null;
            } else {
              _tmpPreconditionTemperature = _cursor.getInt(_columnIndexOfPreconditionTemperature);
            }
            final RuleNameDisplay _tmpRuleNameDisplay;
            if (_cursor.isNull(_columnIndexOfRuleNameDisplay)) {
              _tmpRuleNameDisplay = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_columnIndexOfRuleNameDisplay);
              // The stored text must be one of the three RuleNameDisplay names. Any other string
              // throws IllegalArgumentException out of call().
              _tmpRuleNameDisplay = convertStringToRuleNameDisplay(_tmp);
            }
            final SolarType _tmpPreset;
            final String _tmp_1;
            // preset is read without an isNull check. Every write path in this class binds a
            // string at this column, produced by convertSolarType.
            _tmp_1 = _cursor.getString(_columnIndexOfPreset);
            _tmpPreset = convertStringToSolarType(_tmp_1);
            // The constructor arguments follow the same fourteen-column order as the INSERT
            // statements, from id through preset.
            _result = new CalroLorDB(_tmpId,_tmpName,_tmpEnabled,_tmpMaxPwrW,_tmpIsMaxCharge,_tmpTargetPercent,_tmpTargetTime,_tmpRepeatDow_1,_tmpSettings_1,_tmpPreconditioningEnabled,_tmpPreconditionLengthMins,_tmpPreconditionTemperature,_tmpRuleNameDisplay,_tmpPreset);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a conversion throws partway through
          // the row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CalroLorDB>> observeRules() {
    final String _sql = "SELECT * FROM charge_rules";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"charge_rules"}, new Callable<List<CalroLorDB>>() {
      @Override
      @NonNull
      public List<CalroLorDB> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _columnIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _columnIndexOfMaxPwrW = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPwrW");
          final int _columnIndexOfIsMaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "isMaxCharge");
          final int _columnIndexOfTargetPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPercent");
          final int _columnIndexOfTargetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTime");
          final int _columnIndexOfRepeatDow = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDow");
          final int _columnIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _columnIndexOfPreconditioningEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditioningEnabled");
          final int _columnIndexOfPreconditionLengthMins = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditionLengthMins");
          final int _columnIndexOfPreconditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditionTemperature");
          final int _columnIndexOfRuleNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleNameDisplay");
          final int _columnIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
          // The list is presized to the cursor's row count, so adding rows never triggers a
          // resize.
          final List<CalroLorDB> _result = new ArrayList<CalroLorDB>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final CalroLorDB _item;
            final String _tmpId;
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_columnIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName);
            }
            final boolean _tmpEnabled;
            _tmpEnabled = _cursor.getInt(_columnIndexOfEnabled) != 0;
            final Integer _tmpMaxPwrW;
            if (_cursor.isNull(_columnIndexOfMaxPwrW)) {
              _tmpMaxPwrW = null;
            } else {
              _tmpMaxPwrW = _cursor.getInt(_columnIndexOfMaxPwrW);
            }
            final boolean _tmpIsMaxCharge;
            _tmpIsMaxCharge = _cursor.getInt(_columnIndexOfIsMaxCharge) != 0;
            final float _tmpTargetPercent;
            _tmpTargetPercent = _cursor.getFloat(_columnIndexOfTargetPercent);
            final int _tmpTargetTime;
            _tmpTargetTime = _cursor.getInt(_columnIndexOfTargetTime);
            final String _tmpRepeatDow;
            if (_cursor.isNull(_columnIndexOfRepeatDow)) {
              _tmpRepeatDow = null;
            } else {
              _tmpRepeatDow = _cursor.getString(_columnIndexOfRepeatDow);
            }
            final List _tmpRepeatDow_1 = repeatDowConverter.fromCsv(_tmpRepeatDow);
            final String _tmpSettings;
            if (_cursor.isNull(_columnIndexOfSettings)) {
              _tmpSettings = null;
            } else {
              _tmpSettings = _cursor.getString(_columnIndexOfSettings);
            }
            final ArrayList _tmpSettings_1 = settingsConverter.fromJson(_tmpSettings);
            final boolean _tmpPreconditioningEnabled;
            _tmpPreconditioningEnabled = _cursor.getInt(_columnIndexOfPreconditioningEnabled) != 0;
            final Integer _tmpPreconditionLengthMins;
            if (_cursor.isNull(_columnIndexOfPreconditionLengthMins)) {
              _tmpPreconditionLengthMins = null;
            } else {
              _tmpPreconditionLengthMins = _cursor.getInt(_columnIndexOfPreconditionLengthMins);
            }
            final Integer _tmpPreconditionTemperature;
            if (_cursor.isNull(_columnIndexOfPreconditionTemperature)) {
              _tmpPreconditionTemperature = null;
            } else {
              _tmpPreconditionTemperature = _cursor.getInt(_columnIndexOfPreconditionTemperature);
            }
            final RuleNameDisplay _tmpRuleNameDisplay;
            if (_cursor.isNull(_columnIndexOfRuleNameDisplay)) {
              _tmpRuleNameDisplay = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_columnIndexOfRuleNameDisplay);
              _tmpRuleNameDisplay = convertStringToRuleNameDisplay(_tmp);
            }
            final SolarType _tmpPreset;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_columnIndexOfPreset);
            _tmpPreset = convertStringToSolarType(_tmp_1);
            _item = new CalroLorDB(_tmpId,_tmpName,_tmpEnabled,_tmpMaxPwrW,_tmpIsMaxCharge,_tmpTargetPercent,_tmpTargetTime,_tmpRepeatDow_1,_tmpSettings_1,_tmpPreconditioningEnabled,_tmpPreconditionLengthMins,_tmpPreconditionTemperature,_tmpRuleNameDisplay,_tmpPreset);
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

  // Runs the base implementation inside a database transaction.
  @Override
  public Object syncRules(final List<CalroLorDB> list,
      final Continuation<? super Unit> $completion) {
    // withTransaction runs the suspend lambda, which calls the superclass body with the caller's
    // list, inside one database transaction. If that body throws, its writes through this database
    // roll back together.
    return RoomDatabaseKt.withTransaction(database, (Function1<Continuation<? super Unit>, Object>)(__cont) -> super.syncRules(list, __cont), $completion);
  }

  @Override
  public Object updateRule(final CalroLorDB rule, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(rule);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveRules(final List<CalroLorDB> rules,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(rules);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRule(final CalroLorDB rule, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        database.beginTransaction();
        try {
          upsertAdapter.upsert(rule);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // No extra type converters are needed by this DAO.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each RuleNameDisplay constant to its own name. Only a constant without a case here
  // reaches the default branch and throws.
  private String convertRuleNameDisplay(@NonNull final RuleNameDisplay _value) {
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

  // This is the inverse of convertRuleNameDisplay. The match is exact and case-sensitive, so for
  // example "display_nothing" throws IllegalArgumentException.
  private RuleNameDisplay convertStringToRuleNameDisplay(@NonNull final String _value) {
    switch (_value) {
      case "DISPLAY_RULE_NAME":
        return RuleNameDisplay.DISPLAY_RULE_NAME;
      case "DISPLAY_NOTHING":
        return RuleNameDisplay.DISPLAY_NOTHING;
      case "DISPLAY_ONE_OFF":
        return RuleNameDisplay.DISPLAY_ONE_OFF;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps SOLAR_BOOST and SOLAR_MAX to their own names. Any other SolarType constant throws.
  private String convertSolarType(@NonNull final SolarType _value) {
    switch (_value) {
      case SOLAR_BOOST:
        return "SOLAR_BOOST";
      case SOLAR_MAX:
        return "SOLAR_MAX";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // This is the inverse of convertSolarType, with exact, case-sensitive matching. A stored
  // "SOLAR_MAX" comes back as SolarType.SOLAR_MAX; any other text throws IllegalArgumentException.
  private SolarType convertStringToSolarType(@NonNull final String _value) {
    switch (_value) {
      case "SOLAR_BOOST":
        return SolarType.SOLAR_BOOST;
      case "SOLAR_MAX":
        return SolarType.SOLAR_MAX;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
