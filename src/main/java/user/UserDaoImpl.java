package user;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.dalvevio.android.address.model.AddressDTO;
import io.dalvevio.android.repo.db.StringListConverter;
import io.dalvevio.android.user.model.DOB;
import io.dalvevio.android.user.model.UserDB;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for the users table, in the form Room's processor writes. The dob_ and
 * homeAddress_ column groups are the embedded DOB and AddressDTO; groupIds is stored as CSV.
 */
public final class UserDaoImpl extends UserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserDB> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  private final StringListConverter stringListConverter = new StringListConverter();

  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserDB>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `users` (`id`,`paymentCustomerId`,`defaultPaymentMethodId`,`email`,`phoneNumber`,`firstName`,`lastName`,`imageUrl`,`driverLicenseId`,`fuelCardId`,`primaryHome`,`beta`,`groupIds`,`deviceKey`,`privateKey`,`accountCreatedInEpochMillis`,`dob_day`,`dob_month`,`dob_year`,`homeAddress_streetNumber`,`homeAddress_streetName`,`homeAddress_city`,`homeAddress_postCode`,`homeAddress_wholeAddress`,`homeAddress_state`,`homeAddress_country`,`homeAddress_countryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserDB entity) {
        bindString(statement, 1, entity.getId());
        bindString(statement, 2, entity.getPaymentCustomerId());
        bindString(statement, 3, entity.getDefaultPaymentMethodId());
        bindString(statement, 4, entity.getEmail());
        bindString(statement, 5, entity.getPhoneNumber());
        bindString(statement, 6, entity.getFirstName());
        bindString(statement, 7, entity.getLastName());
        bindString(statement, 8, entity.getImageUrl());
        bindString(statement, 9, entity.getDriverLicenseId());
        bindString(statement, 10, entity.getFuelCardId());
        bindString(statement, 11, entity.getPrimaryHome());
        if (entity.getBeta() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getBeta() ? 1 : 0);
        }
        // A null list is stored as SQL NULL, not as an empty CSV string.
        bindString(statement, 13, entity.getGroupIds() == null ? null : stringListConverter.toCsv(entity.getGroupIds()));
        bindString(statement, 14, entity.getDeviceKey());
        bindString(statement, 15, entity.getPrivateKey());
        statement.bindLong(16, entity.getAccountCreatedInEpochMillis());
        DOB dob = entity.getDob();
        if (dob != null) {
          statement.bindLong(17, dob.getDay());
          statement.bindLong(18, dob.getMonth());
          statement.bindLong(19, dob.getYear());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        AddressDTO address = entity.getHomeAddress();
        bindString(statement, 20, address == null ? null : address.getStreetNumber());
        bindString(statement, 21, address == null ? null : address.getStreetName());
        bindString(statement, 22, address == null ? null : address.getCity());
        bindString(statement, 23, address == null ? null : address.getPostCode());
        bindString(statement, 24, address == null ? null : address.getWholeAddress());
        bindString(statement, 25, address == null ? null : address.getState());
        bindString(statement, 26, address == null ? null : address.getCountry());
        bindString(statement, 27, address == null ? null : address.getCountryCode());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM users";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static String readString(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object save(final UserDB user, final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(user);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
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
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<UserDB> get() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM users LIMIT 1", 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"users"}, new Callable<UserDB>() {
      @Override
      public UserDB call() {
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          DOB dob = null;
          int dayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dob_day");
          int monthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dob_month");
          int yearIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "dob_year");
          // Room builds an embedded object only when at least one of its columns is not null.
          if (!(_cursor.isNull(dayIndex) && _cursor.isNull(monthIndex) && _cursor.isNull(yearIndex))) {
            dob = new DOB(_cursor.getInt(dayIndex), _cursor.getInt(monthIndex), _cursor.getInt(yearIndex));
          }
          String[] addressColumns = {"streetNumber", "streetName", "city", "postCode", "wholeAddress", "state", "country", "countryCode"};
          String[] addressValues = new String[addressColumns.length];
          boolean hasAddress = false;
          for (int i = 0; i < addressColumns.length; i++) {
            addressValues[i] = readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "homeAddress_" + addressColumns[i]));
            hasAddress |= addressValues[i] != null;
          }
          AddressDTO address = hasAddress
              ? new AddressDTO(addressValues[0], addressValues[1], addressValues[2], addressValues[3], addressValues[4], addressValues[5], addressValues[6], addressValues[7])
              : null;
          int betaIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "beta");
          Boolean beta = _cursor.isNull(betaIndex) ? null : _cursor.getInt(betaIndex) != 0;
          String groupIdsCsv = readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "groupIds"));
          List<String> groupIds = groupIdsCsv == null ? null : stringListConverter.fromCsv(groupIdsCsv);
          return new UserDB(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCustomerId")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPaymentMethodId")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "firstName")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "lastName")),
              dob,
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicenseId")),
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "fuelCardId")),
              address,
              readString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "primaryHome")),
              beta,
              groupIds,
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceKey")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "accountCreatedInEpochMillis")));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }
}
