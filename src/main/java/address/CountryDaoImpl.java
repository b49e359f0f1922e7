/*
 * Reads and writes the countries table through Room. Writes go through an insertion adapter that
 * binds each Country's eleven fields, or through a shared DELETE statement. Two queries are
 * exposed as Flows that rerun whenever the countries table changes. Continent and unit system are
 * turned into text by the two converters on the way in and back into their types on the way out,
 * and the tariff-price flag is stored as 1 or 0. Each write runs as a suspending call in its own
 * transaction, while saveCountries wraps the interface's default logic in a single database
 * transaction.
 */
package address;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.address.model.Country;
import io.dalvevio.android.repo.db.ContinentConverter;
import io.dalvevio.android.repo.db.UnitSystemConverter;
import io.dalvevio.android.setting.model.UnitSystem;
import io.dalvevio.android.util.Continent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CountryDaoImpl implements CountryDao {
  /**
   * Database that every statement, query and transaction in this class runs against; the adapters
   * and the shared statement below are all built for it in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Writes Country rows with INSERT OR REPLACE, so a row that clashes with an existing key
   * replaces the stored row instead of failing the batch; insertCountries hands it the whole list.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes a single Country matched by countryCode, binding only that one field of the entity.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Reusable statement that empties the countries table; deleteAllCountries acquires it for one
   * execution and then gives it back.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Turns Continent values into the text stored in countryContinent and back again. The same
   * instance serves the insert binding and both queries, so written and read values pass through
   * one mapping.
   */
  private final ContinentConverter continentConverter = new ContinentConverter();

  /**
   * Turns UnitSystem values into the text stored in unitSystem and back. Like the continent
   * converter, it is shared by the insert binding and both queries.
   */
  private final UnitSystemConverter unitSystemConverter = new UnitSystemConverter();

  public CountryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // The placeholder order fixes the bind indexes used below: index 1 is countryCode and
        // index 11 is solarInfoUrl. Adding or moving a column means changing this list and the
        // bind method together.
        return "INSERT OR REPLACE INTO `countries` (`countryCode`,`countryName`,`countryContinent`,`currencyCode`,`unitSystem`,`flagUrl`,`timeDependentPowerId`,`showMainUnitForTariffPrices`,`helpCentreUrl`,`offlineHelpUrl`,`solarInfoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable string is bound either as NULL or as text. For example, a Country with a
      // null flagUrl gets NULL at index 6, not an empty string.
      protected void bind(SupportSQLiteStatement statement, Country entity) {
        if (entity.getCountryCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCountryCode());
        }
        if (entity.getCountryName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryName());
        }
        // What gets stored is the converter's output, not the enum itself; a null result from the
        // converter is stored as NULL.
        String value = CountryDaoImpl.this.continentConverter.fromContinent(entity.getCountryContinent());
        if (value == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value);
        }
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCurrencyCode());
        }
        String value_1 = CountryDaoImpl.this.unitSystemConverter.fromUnitSystem(entity.getUnitSystem());
        if (value_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value_1);
        }
        if (entity.getFlagUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFlagUrl());
        }
        if (entity.getTimeDependentPowerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTimeDependentPowerId());
        }
        // The flag has no null case. It is stored as 1 for true and 0 for false, and the queries
        // turn any non-zero value back into true.
        statement.bindLong(8, entity.getShowMainUnitForTariffPrices() ? 1L : 0L);
        if (entity.getHelpCentreUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getHelpCentreUrl());
        }
        if (entity.getOfflineHelpUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOfflineHelpUrl());
        }
        if (entity.getSolarInfoUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSolarInfoUrl());
        }
      }

      // This untyped overload is the one the adapter calls. The cast forwards to the typed bind,
      // so any entity that is not a Country throws ClassCastException.
      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (Country) entity);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `countries` WHERE `countryCode` = ?";
      }

      protected void bind(SupportSQLiteStatement statement, Country entity) {
        if (entity.getCountryCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCountryCode());
        }
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (Country) entity);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every country row goes, whatever its code.
        return "DELETE FROM countries";
      }
    };
  }

  /**
   * Returns an empty list: the two converters this DAO uses are fields it builds itself, not
   * entries in this list.
   */
  public static List getConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * never reached and endTransaction rolls back every row from this call, leaving the table as it
   * was.
   */
  public Object insertCountries(final List countries, final Continuation continuation) {
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable() {
      public Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(countries);
          // Marking success before endTransaction is what commits the rows; without this line the
          // finally block would roll them back even when every insert succeeded.
          database.setTransactionSuccessful();
          Unit unit = Unit.INSTANCE;
          return unit;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the countries table inside a transaction, holding the shared statement only for this
   * one call.
   */
  public Object deleteAllCountries(final Continuation continuation) {
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable() {
      public Unit call() {
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        Unit unit;
        try {
          database.beginTransaction();
          try {
            _stmt.execute();
            database.setTransactionSuccessful();
            unit = Unit.INSTANCE;
            return unit;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement returns to its pool even when execute
          // or the transaction throws.
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow whose callable runs the query when collection starts and again each time Room
   * reports a change to the countries table, emitting a fresh list each time. An empty table gives
   * an empty list, not null.
   */
  public Flow observeCountries() {
    // One query object is acquired per returned Flow and reused by every rerun of the callable; it
    // is released only when that callable object is finalized.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM countries", 0);
    return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[] {"countries"}, new Callable() {
      public List call() {
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        List result;
        try {
          // Column positions are looked up by name on each run, so the table's column order does
          // not matter. A column missing from the result throws IllegalArgumentException instead
          // of reading the wrong field.
          int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          int _cursorIndexOfCountryContinent = CursorUtil.getColumnIndexOrThrow(_cursor, "countryContinent");
          int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          int _cursorIndexOfUnitSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSystem");
          int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          int _cursorIndexOfTimeDependentPowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDependentPowerId");
          int _cursorIndexOfShowMainUnitForTariffPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "showMainUnitForTariffPrices");
          int _cursorIndexOfHelpCentreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCentreUrl");
          int _cursorIndexOfOfflineHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineHelpUrl");
          int _cursorIndexOfSolarInfoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solarInfoUrl");
          // Sized from the cursor's row count so the list need not grow while rows are appended.
          ArrayList _result = new ArrayList(_cursor.getCount());
          while (true) {
            if (!_cursor.moveToNext()) break;
            String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            String _tmp;
            boolean boolean_tmpShowMainUnitForTariffPrices;
            Country country;
            if (_cursor.isNull(_cursorIndexOfCountryContinent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCountryContinent);
            }
            // A NULL continent column reaches the converter as null, and whatever the converter
            // returns is passed to Country unchanged.
            Continent _tmpCountryContinent = continentConverter.toContinent(_tmp);
            String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitSystem)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitSystem);
            }
            UnitSystem _tmpUnitSystem = unitSystemConverter.toUnitSystem(_tmp_1);
            String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            String _tmpTimeDependentPowerId;
            if (_cursor.isNull(_cursorIndexOfTimeDependentPowerId)) {
              _tmpTimeDependentPowerId = null;
            } else {
              _tmpTimeDependentPowerId = _cursor.getString(_cursorIndexOfTimeDependentPowerId);
            }
            int _tmp_2 = _cursor.getInt(_cursorIndexOfShowMainUnitForTariffPrices);
            // Any non-zero integer becomes true, matching the 1 or 0 written by the insertion
            // adapter.
            boolean _tmpShowMainUnitForTariffPrices_1 = _tmp_2 != 0;
            String _tmpHelpCentreUrl;
            if (_cursor.isNull(_cursorIndexOfHelpCentreUrl)) {
              _tmpHelpCentreUrl = null;
            } else {
              _tmpHelpCentreUrl = _cursor.getString(_cursorIndexOfHelpCentreUrl);
            }
            String _tmpOfflineHelpUrl;
            if (_cursor.isNull(_cursorIndexOfOfflineHelpUrl)) {
              _tmpOfflineHelpUrl = null;
            } else {
              _tmpOfflineHelpUrl = _cursor.getString(_cursorIndexOfOfflineHelpUrl);
            }
            String _tmpSolarInfoUrl;
            if (_cursor.isNull(_cursorIndexOfSolarInfoUrl)) {
              _tmpSolarInfoUrl = null;
            } else {
              _tmpSolarInfoUrl = _cursor.getString(_cursorIndexOfSolarInfoUrl);
            }
            boolean_tmpShowMainUnitForTariffPrices = _tmpShowMainUnitForTariffPrices_1;
            // Arguments follow the same field order as the insert column list, from countryCode
            // through solarInfoUrl.
            country = new Country(_tmpCountryCode, _tmpCountryName, _tmpCountryContinent, _tmpCurrencyCode, _tmpUnitSystem, _tmpFlagUrl, _tmpTimeDependentPowerId, boolean_tmpShowMainUnitForTariffPrices, _tmpHelpCentreUrl, _tmpOfflineHelpUrl, _tmpSolarInfoUrl);
            _result.add(country);
          }
          result = _result;
        } finally {
          // The cursor is closed even if a column read or a converter throws; that exception then
          // reaches whoever collects the Flow.
          _cursor.close();
        }
        return result;
      }

      // Ties the query's lifetime to the callable: for as long as the Flow can still rerun, the
      // query it reads stays held.
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Emits the country with the given code, or null when there is none. It emits again on every
   * change to the countries table, including changes to other rows, because change tracking is per
   * table.
   */
  public Flow observeCountry(final String countryCode) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM countries WHERE countryCode = ?", 1);
    // A null code is bound as NULL. Because countryCode = NULL is never true in SQL, a Flow built
    // with a null code only ever emits null.
    if (countryCode == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, countryCode);
    }
    return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[] {"countries"}, new Callable() {
      public Country call() {
        Country _result;
        Country _result_1;
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          int _cursorIndexOfCountryContinent = CursorUtil.getColumnIndexOrThrow(_cursor, "countryContinent");
          int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          int _cursorIndexOfUnitSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSystem");
          int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          int _cursorIndexOfTimeDependentPowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDependentPowerId");
          int _cursorIndexOfShowMainUnitForTariffPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "showMainUnitForTariffPrices");
          int _cursorIndexOfHelpCentreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCentreUrl");
          int _cursorIndexOfOfflineHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineHelpUrl");
          int _cursorIndexOfSolarInfoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "solarInfoUrl");
          // Only the first row is read. If several rows share the code, the rest are ignored; with
          // no matching row the result is null.
          if (_cursor.moveToFirst()) {
            String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            String _tmp;
            boolean boolean_tmpShowMainUnitForTariffPrices;
            if (_cursor.isNull(_cursorIndexOfCountryContinent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCountryContinent);
            }
            Continent _tmpCountryContinent = continentConverter.toContinent(_tmp);
            String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitSystem)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitSystem);
            }
            UnitSystem _tmpUnitSystem = unitSystemConverter.toUnitSystem(_tmp_1);
            String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            String _tmpTimeDependentPowerId;
            if (_cursor.isNull(_cursorIndexOfTimeDependentPowerId)) {
              _tmpTimeDependentPowerId = null;
            } else {
              _tmpTimeDependentPowerId = _cursor.getString(_cursorIndexOfTimeDependentPowerId);
            }
            int _tmp_2 = _cursor.getInt(_cursorIndexOfShowMainUnitForTariffPrices);
            boolean _tmpShowMainUnitForTariffPrices = _tmp_2 != 0;
            String _tmpHelpCentreUrl;
            if (_cursor.isNull(_cursorIndexOfHelpCentreUrl)) {
              _tmpHelpCentreUrl = null;
            } else {
              _tmpHelpCentreUrl = _cursor.getString(_cursorIndexOfHelpCentreUrl);
            }
            String _tmpOfflineHelpUrl;
            if (_cursor.isNull(_cursorIndexOfOfflineHelpUrl)) {
              _tmpOfflineHelpUrl = null;
            } else {
              _tmpOfflineHelpUrl = _cursor.getString(_cursorIndexOfOfflineHelpUrl);
            }
            String _tmpSolarInfoUrl;
            if (_cursor.isNull(_cursorIndexOfSolarInfoUrl)) {
              _tmpSolarInfoUrl = null;
            } else {
              _tmpSolarInfoUrl = _cursor.getString(_cursorIndexOfSolarInfoUrl);
            }
            boolean_tmpShowMainUnitForTariffPrices = _tmpShowMainUnitForTariffPrices;
            _result_1 = new Country(_tmpCountryCode, _tmpCountryName, _tmpCountryContinent, _tmpCurrencyCode, _tmpUnitSystem, _tmpFlagUrl, _tmpTimeDependentPowerId, boolean_tmpShowMainUnitForTariffPrices, _tmpHelpCentreUrl, _tmpOfflineHelpUrl, _tmpSolarInfoUrl);
          } else {
            _result_1 = null;
          }
          _result = _result_1;
        } finally {
          // Closed on the found path, the not-found path and the failure path alike, before the
          // result is returned.
          _cursor.close();
        }
        return _result;
      }

      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Suspends until Room's withTransaction finishes. The lambda passes the transaction's
   * continuation on to the private helper, so all writes the helper makes commit together, or all
   * roll back if it throws.
   */
  public Object saveCountries(final List countries, final Continuation continuation) {
    return androidx.room.RoomDatabaseKt.withTransaction(this.database, (Function1<Continuation, Object>) (kotlin.coroutines.Continuation p0)  -> insertCountriesInTransaction(countries, p0), continuation);
  }

  // Runs the interface's default sync logic; called inside the transaction opened by saveCountries.
  private final Object insertCountriesInTransaction(List countries,
      Continuation continuation) {
    return CountryDao.DefaultImpls.saveCountries(this, countries, continuation);
  }
}
