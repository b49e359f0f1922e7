/*
 * Stores and observes next-session records in the next_session_info table through Room. Writes go
 * through an INSERT OR REPLACE adapter that flattens the nested charge rule into rule_ columns:
 * lists and settings become text through converters, booleans become 1 or 0, and enums become
 * their names. observeNextSessionInfo rebuilds the record from those columns with the same
 * converter instances, so the text written must be what those converters parse back. insert and
 * deleteAll suspend and run inside a write transaction, and the observer re-queries whenever the
 * table changes.
 */
package electricity;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.calrolor.NextSessionDao;
import io.dalvevio.android.charge.rule.model.CalroLorDB;
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB;
import io.dalvevio.android.charge.rule.model.RuleNameDisplay;
import io.dalvevio.android.charge.solar.domain.SolarType;
import io.dalvevio.android.repo.db.ChargeSettingsConverter;
import io.dalvevio.android.repo.db.DayOfWeekListConverter;
import io.dalvevio.android.repo.db.PeakPeriodListConverter;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for next_session_info, in the form Room's processor writes. The rule_
 * columns hold the embedded charge rule (the same columns and converters as charge_rules).
 */
public final class NextSessionDaoImpl implements NextSessionDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<NextSessionInfoDB> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  /**
   * The three converters are fields so that bind and the observer share the same instances.
   */
  private final DayOfWeekListConverter repeatDowConverter = new DayOfWeekListConverter();

  private final ChargeSettingsConverter settingsConverter = new ChargeSettingsConverter();

  private final PeakPeriodListConverter peakPeriodConverter = new PeakPeriodListConverter();

  public NextSessionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<NextSessionInfoDB>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists instead of failing. The 18
        // placeholders are bound by position in bind, so any column added here also needs an index
        // there and a read in observeNextSessionInfo.
        return "INSERT OR REPLACE INTO `next_session_info` (`id`,`incrementRangeKm`,`incrementEnergyWh`,`peakPeriods`,`rule_id`,`rule_name`,`rule_enabled`,`rule_maxPwrW`,`rule_isMaxCharge`,`rule_targetPercent`,`rule_targetTime`,`rule_repeatDow`,`rule_settings`,`rule_preconditioningEnabled`,`rule_preconditionLengthMins`,`rule_preconditionTemperature`,`rule_ruleNameDisplay`,`rule_preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NextSessionInfoDB entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getIncrementRangeKm());
        statement.bindLong(3, entity.getIncrementEnergyWh());
        bindString(statement, 4, peakPeriodConverter.toJson(entity.getPeakPeriods()));
        CalroLorDB rule = entity.getRule();
        statement.bindString(5, rule.getId());
        bindString(statement, 6, rule.getName());
        // Booleans are stored as 1 or 0, and observeNextSessionInfo reads any non-zero value back
        // as true.
        statement.bindLong(7, rule.getEnabled() ? 1L : 0L);
        // A null maxPwrW binds SQL NULL at index 8, and readInteger returns it as null again.
        if (rule.getMaxPwrW() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, rule.getMaxPwrW());
        }
        statement.bindLong(9, rule.isMaxCharge() ? 1L : 0L);
        statement.bindDouble(10, rule.getTargetPercent());
        statement.bindLong(11, rule.getTargetTime());
        // rule_repeatDow is NOT NULL: an empty list is stored as an empty string.
        String repeatDow = repeatDowConverter.toCsv(rule.getRepeatDow());
        statement.bindString(12, repeatDow == null ? "" : repeatDow);
        bindString(statement, 13, settingsConverter.toJson(rule.getSettings()));
        statement.bindLong(14, rule.getPreconditioningEnabled() ? 1L : 0L);
        if (rule.getPreconditionLengthMins() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, rule.getPreconditionLengthMins());
        }
        if (rule.getPreconditionTemperature() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, rule.getPreconditionTemperature());
        }
        // Enums are stored by name(). A null ruleNameDisplay binds NULL, while preset at index 18
        // is bound directly and so has to be non-null.
        bindString(statement, 17, rule.getRuleNameDisplay() == null ? null : rule.getRuleNameDisplay().name());
        statement.bindString(18, rule.getPreset().name());
      }
    };
    // The delete is compiled once and reused. deleteAll acquires the statement and releases it
    // again.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM next_session_info";
      }
    };
  }

  /**
   * Binds SQL NULL when value is null, and the text otherwise.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static String readString(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * Returns a boxed Integer, so a NULL column stays null instead of reading as 0.
   */
  private static Integer readInteger(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  /**
   * Lists no converter classes to be supplied from outside, because the three converters are
   * created as fields here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final NextSessionInfoDB nextSessionInfoDB, final Continuation<? super Unit> continuation) {
    // CoroutinesRoom.execute runs the callable off the calling thread and suspends the caller
    // until it finishes. Passing true marks the work as a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(nextSessionInfoDB);
          // Marking success before endTransaction commits the insert. If insert throws, this step
          // is skipped and endTransaction rolls the insert back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is released in the outer finally, so it goes back to the shared slot even
        // when the delete fails.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // There is no WHERE clause, so every row of next_session_info is removed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /** Emits the stored next-session info, or null while the table is empty. */
  @Override
  public Flow<NextSessionInfoDB> observeNextSessionInfo() {
    // LIMIT 1 reads only the first row, even if inserts with different ids have left more than
    // one.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM next_session_info LIMIT 1", 0);
    // createFlow re-runs the callable and emits its result each time next_session_info changes.
    // Passing false runs the read outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"next_session_info"}, new Callable<NextSessionInfoDB>() {
      @Override
      public NextSessionInfoDB call() {
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // An empty table gives null rather than an exception, so observers receive null after
          // deleteAll.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          String ruleNameDisplay = readString(_cursor, "rule_ruleNameDisplay");
          // The rule is built in its constructor's order, not in column order. Columns are found
          // by name, so their position in the table does not matter. For example, rule_enabled
          // stored as 1 gives 1 != 0, which is true.
          CalroLorDB rule = new CalroLorDB(
              readString(_cursor, "rule_id"),
              readString(_cursor, "rule_name"),
              readInteger(_cursor, "rule_enabled") != 0,
              readInteger(_cursor, "rule_maxPwrW"),
              readInteger(_cursor, "rule_isMaxCharge") != 0,
              _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "rule_targetPercent")),
              readInteger(_cursor, "rule_targetTime"),
              repeatDowConverter.fromCsv(readString(_cursor, "rule_repeatDow")),
              settingsConverter.fromJson(readString(_cursor, "rule_settings")),
              readInteger(_cursor, "rule_preconditioningEnabled") != 0,
              readInteger(_cursor, "rule_preconditionLengthMins"),
              readInteger(_cursor, "rule_preconditionTemperature"),
              ruleNameDisplay == null ? null : RuleNameDisplay.valueOf(ruleNameDisplay),
              SolarType.valueOf(readString(_cursor, "rule_preset")));
          return new NextSessionInfoDB(
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              rule,
              _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "incrementRangeKm")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "incrementEnergyWh")),
              peakPeriodConverter.fromJson(readString(_cursor, "peakPeriods")));
        } finally {
          // The cursor is closed in finally, so it is freed even when a converter or valueOf call
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this callable is garbage collected, because
        // the flow may re-run the query any number of times.
        statement.release();
      }
    });
  }
}
