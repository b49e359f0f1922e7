/*
 * Stores charging-device records and advanced-settings records in two SQLite tables through Room,
 * and exposes both tables as Kotlin Flows. Writes take three routes: two EntityInsertionAdapter
 * instances for whole rows, seven single-column UPDATE statements keyed by device id, and two
 * unconditional DELETEs. Each of these runs through CoroutinesRoom.execute inside its own
 * beginTransaction/endTransaction pair. Reads come from three createFlow callables, which re-run
 * their SELECT whenever Room reports a write to the table they name, so every write above makes
 * the matching Flow emit again. saveDevices and updateDevice instead wrap the superclass
 * implementations in withTransaction. All calls share the RoomDatabase, one StringListConverter
 * and the prebuilt statements, which the anonymous classes reach through the static access$
 * methods.
 */
package app.fenrania;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.solvelia.ChargerAdvancedSettings;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.dalvevio.android.address.model.AddressDTO;
import io.dalvevio.android.address.model.LocationDTO;
import io.dalvevio.android.charge.device.model.FenraNiaDB;
import io.dalvevio.android.charge.device.model.FenraNiaSettings;
import io.dalvevio.android.charge.device.model.MaxAmpsConfig;
import io.dalvevio.android.charge.device.model.ModelCapabilities;
import io.dalvevio.android.repo.db.StringListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room data access for the charge_devices and charger_advanced_settings tables. Each embedded
 * object of FenraNiaDB (modelCapabilities, location, address, optionalSettings and the
 * max-amps config) is flattened into prefixed columns on write and rebuilt on read. The read side
 * treats a group whose columns are all NULL as an absent object. Booleans are stored as 1 or 0.
 * Several methods write columns other than the ones their names suggest, so check the SQL text of
 * each statement before relying on a method name.
 */
public final class FenraNiaDaoImpl extends FenraNiaGateway {

    /**
     * One converter instance handles every list column in both directions. groupIds and
     * modelCapabilities_solarModes are written with toCsv in bindDevice and parsed with fromCsv in
     * deviceFlow and settingsFlow, so any change to its string format must still parse rows that
     * are already stored.
     */
    private final StringListConverter converter = new StringListConverter();

    /**
     * Every statement, transaction, query and Flow in this class runs against this database. The
     * anonymous callables and adapters read it through access$getDatabase rather than touching the
     * field directly.
     */
    private final RoomDatabase database;

    /**
     * Writes whole FenraNiaDB rows with the 46-column INSERT OR REPLACE. saveFenraNia uses it for
     * one entity and insertDevices uses it for a list.
     */
    private final EntityInsertionAdapter deviceInsertAdapter;

    /**
     * Writes whole ChargerAdvancedSettings rows. storeDevice is the only method in this class that
     * reaches it.
     */
    private final EntityInsertionAdapter settingsInsertAdapter;

    /**
     * Used only by setPowerSave.
     */
    private final SharedSQLiteStatement updateButtonsLockedStatement;

    /**
     * Used only by setLocked.
     */
    private final SharedSQLiteStatement updateLockedStatement;

    /**
     * Used only by setSmartCharge.
     */
    private final SharedSQLiteStatement updatePluggedInStatement;

    /**
     * Used only by setAutoUpdate.
     */
    private final SharedSQLiteStatement updateAutoUpdateStatement;

    /**
     * Used only by renameDevice, and the only statement here that binds a string value rather than
     * a number.
     */
    private final SharedSQLiteStatement updatePowerSaveModeStatement;

    /**
     * Used only by setCharging.
     */
    private final SharedSQLiteStatement updateSmartChargeStatement;

    /**
     * Used only by setChargeLimit.
     */
    private final SharedSQLiteStatement updateChargingVarianceStatement;

    /**
     * Used only by deleteAllDevices.
     */
    private final SharedSQLiteStatement deleteDevicesStatement;

    /**
     * Used only by deleteAdvancedSettings.
     */
    private final SharedSQLiteStatement deleteSettingsStatement;

    /**
     * All SQL text is fixed here. The anonymous adapters and statements only supply text and
     * bindings, and each SharedSQLiteStatement is acquired and released around one execution by the
     * method that uses it.
     */
    public FenraNiaDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The column order in createQuery fixes bind indexes 1 to 46 in bindDevice. Adding or
        // moving a column means renumbering every later bindX call, and also the bindNull blocks
        // that stand in for an absent group.
        this.deviceInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // The 46 placeholders match the 46 columns: 14 top-level columns, then 10
                // modelCapabilities, 2 location, 8 address, 8 optionalSettings and 4
                // maxAmpsConfig. With OR REPLACE, a row that conflicts on a uniqueness constraint
                // is deleted and the new one inserted. Every column therefore takes the entity's
                // value, and values set earlier by the single-column UPDATEs below are overwritten
                // by whatever the entity carries.
                return "INSERT OR REPLACE INTO `charge_devices` (`id`,`name`,`confirmedMaxAmpOverride`,`maxAmpOverride`,`firmwareVersion`,`firmwareVersionLabel`,`modelType`,`modelTypeDisplayName`,`virtualChargerForCarId`,`externalId`,`groupIds`,`paygProductId`,`solarLearnMoreUrl`,`wifiSsid`,`modelCapabilities_stealth`,`modelCapabilities_buttonsLockable`,`modelCapabilities_pluginsRequireApprovalMode`,`modelCapabilities_peakChargingAvoidable`,`modelCapabilities_advancedSettingsReadable`,`modelCapabilities_remotelyServiceable`,`modelCapabilities_solarModes`,`modelCapabilities_defaultSolarMode`,`modelCapabilities_wifiSupport`,`modelCapabilities_wifiType`,`location_lat`,`location_accuracy`,`address_streetNumber`,`address_streetName`,`address_city`,`address_postCode`,`address_wholeAddress`,`address_state`,`address_country`,`address_countryCode`,`optionalSettings_buttonsLocked`,`optionalSettings_stealthEnabled`,`optionalSettings_pluginsRequireApproval`,`optionalSettings_avoidPeakCharging`,`optionalSettings_allowInstallerMode`,`optionalSettings_allSucceeded`,`optionalSettings_solarMode`,`optionalSettings_userDefinedMaxAmps`,`maxAmpsConfig_currentValue`,`maxAmpsConfig_min`,`maxAmpsConfig_max`,`maxAmpsConfig_ampsToWattsMultiplier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
                // The cast means an object other than a FenraNiaDB fails here with
                // ClassCastException. A null entity passes the cast and fails at the first getter
                // in bindDevice.
                bindDevice(sqliteStatement, (FenraNiaDB) obj);
            }

            // Embedded objects that are null bind all of their columns as NULL.
            protected void bindDevice(SupportSQLiteStatement sqliteStatement, FenraNiaDB fenraNiaDB) {
                // Nullable strings all follow this pattern. NULL is bound when the getter returns
                // null and bindString is used otherwise, so a null never reaches bindString.
                if (fenraNiaDB.getId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, fenraNiaDB.getId());
                }
                if (fenraNiaDB.getName() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, fenraNiaDB.getName());
                }
                if (fenraNiaDB.getConfirmedMaxAmpOverride() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    // Nullable Integer values are bound as longs through intValue(). The null
                    // check has to come first, because unboxing a null Integer throws
                    // NullPointerException.
                    sqliteStatement.bindLong(3, fenraNiaDB.getConfirmedMaxAmpOverride().intValue());
                }
                if (fenraNiaDB.getMaxAmpOverride() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindLong(4, fenraNiaDB.getMaxAmpOverride().intValue());
                }
                if (fenraNiaDB.getFirmwareVersion() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindLong(5, fenraNiaDB.getFirmwareVersion().intValue());
                }
                if (fenraNiaDB.getFirmwareVersionLabel() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, fenraNiaDB.getFirmwareVersionLabel());
                }
                if (fenraNiaDB.getModelType() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, fenraNiaDB.getModelType());
                }
                if (fenraNiaDB.getModelTypeDisplayName() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, fenraNiaDB.getModelTypeDisplayName());
                }
                if (fenraNiaDB.getVirtualChargerForCarId() == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, fenraNiaDB.getVirtualChargerForCarId());
                }
                if (fenraNiaDB.getExternalId() == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, fenraNiaDB.getExternalId());
                }
                // The group id list becomes one string through the shared converter. Only the
                // converter's result is null-checked, so column 11 becomes NULL exactly when toCsv
                // returns null.
                String csv = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).toCsv(fenraNiaDB.getGroupIds());
                if (csv == null) {
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindString(11, csv);
                }
                if (fenraNiaDB.getPaygProductId() == null) {
                    sqliteStatement.bindNull(12);
                } else {
                    sqliteStatement.bindString(12, fenraNiaDB.getPaygProductId());
                }
                if (fenraNiaDB.getSolarLearnMoreUrl() == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindString(13, fenraNiaDB.getSolarLearnMoreUrl());
                }
                if (fenraNiaDB.getWifiSsid() == null) {
                    sqliteStatement.bindNull(14);
                } else {
                    sqliteStatement.bindString(14, fenraNiaDB.getWifiSsid());
                }
                ModelCapabilities modelCapabilities = fenraNiaDB.getModelCapabilities();
                // num is scratch space, reused by every Boolean column of this group and of
                // optionalSettings. Every branch assigns it before the check that reads it, so a
                // value left from the previous column never reaches a bind.
                Integer num = null;
                // A non-null ModelCapabilities whose fields are all null writes the same ten NULLs
                // as the else branch, as long as toCsv returns null for a null list. Such a row
                // reads back as a null modelCapabilities, not as an empty object.
                if (modelCapabilities != null) {
                    if (modelCapabilities.getStealth() == null) {
                        num = null;
                    } else {
                        // true becomes 1 and false becomes 0, and a null Boolean becomes NULL, so
                        // all three states stay distinct. Example: a stealth of Boolean.FALSE
                        // binds 0 at index 15, while a null stealth binds NULL there.
                        num = Integer.valueOf(modelCapabilities.getStealth().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(15);
                    } else {
                        sqliteStatement.bindLong(15, num.intValue());
                    }
                    if (modelCapabilities.getButtonsLockable() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getButtonsLockable().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(16);
                    } else {
                        sqliteStatement.bindLong(16, num.intValue());
                    }
                    if (modelCapabilities.getPluginsRequireApprovalMode() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getPluginsRequireApprovalMode().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(17);
                    } else {
                        sqliteStatement.bindLong(17, num.intValue());
                    }
                    if (modelCapabilities.getPeakChargingAvoidable() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getPeakChargingAvoidable().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(18);
                    } else {
                        sqliteStatement.bindLong(18, num.intValue());
                    }
                    if (modelCapabilities.getAdvancedSettingsReadable() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getAdvancedSettingsReadable().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(19);
                    } else {
                        sqliteStatement.bindLong(19, num.intValue());
                    }
                    if (modelCapabilities.getRemotelyServiceable() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getRemotelyServiceable().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(20);
                    } else {
                        sqliteStatement.bindLong(20, num.intValue());
                    }
                    // The solar mode list goes through the same converter as groupIds and lands in
                    // column 21, between the remotelyServiceable and defaultSolarMode columns.
                    String csv2 = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).toCsv(modelCapabilities.getSolarModes());
                    if (csv2 == null) {
                        sqliteStatement.bindNull(21);
                    } else {
                        sqliteStatement.bindString(21, csv2);
                    }
                    if (modelCapabilities.getDefaultSolarMode() == null) {
                        sqliteStatement.bindNull(22);
                    } else {
                        sqliteStatement.bindString(22, modelCapabilities.getDefaultSolarMode());
                    }
                    if (modelCapabilities.getWifiSupport() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(modelCapabilities.getWifiSupport().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(23);
                    } else {
                        sqliteStatement.bindLong(23, num.intValue());
                    }
                    if (modelCapabilities.getWifiType() == null) {
                        sqliteStatement.bindNull(24);
                    } else {
                        sqliteStatement.bindString(24, modelCapabilities.getWifiType());
                    }
                } else {
                    // These ten NULLs are the pattern that deviceFlow and settingsFlow test column
                    // by column to rebuild a null modelCapabilities.
                    sqliteStatement.bindNull(15);
                    sqliteStatement.bindNull(16);
                    sqliteStatement.bindNull(17);
                    sqliteStatement.bindNull(18);
                    sqliteStatement.bindNull(19);
                    sqliteStatement.bindNull(20);
                    sqliteStatement.bindNull(21);
                    sqliteStatement.bindNull(22);
                    sqliteStatement.bindNull(23);
                    sqliteStatement.bindNull(24);
                }
                LocationDTO location = fenraNiaDB.getLocation();
                if (location != null) {
                    // lat is bound with no null check, so a present location always writes a
                    // non-NULL location_lat. Only accuracy can be NULL inside a present location.
                    sqliteStatement.bindDouble(25, location.getLat());
                    if (location.getAccuracy() == null) {
                        sqliteStatement.bindNull(26);
                    } else {
                        // getAccuracy is null-checked first, so the unboxing into bindDouble
                        // happens only for a real value.
                        sqliteStatement.bindDouble(26, location.getAccuracy());
                    }
                } else {
                    // An absent location leaves both of its columns NULL, which is the only
                    // combination the read side turns back into a null location.
                    sqliteStatement.bindNull(25);
                    sqliteStatement.bindNull(26);
                }
                AddressDTO address = fenraNiaDB.getAddress();
                if (address != null) {
                    // All eight address parts are optional strings and go to columns 27 to 34 in
                    // declaration order. A present address whose parts are all null reads back as
                    // a null address.
                    if (address.getStreetNumber() == null) {
                        sqliteStatement.bindNull(27);
                    } else {
                        sqliteStatement.bindString(27, address.getStreetNumber());
                    }
                    if (address.getStreetName() == null) {
                        sqliteStatement.bindNull(28);
                    } else {
                        sqliteStatement.bindString(28, address.getStreetName());
                    }
                    if (address.getCity() == null) {
                        sqliteStatement.bindNull(29);
                    } else {
                        sqliteStatement.bindString(29, address.getCity());
                    }
                    if (address.getPostCode() == null) {
                        sqliteStatement.bindNull(30);
                    } else {
                        sqliteStatement.bindString(30, address.getPostCode());
                    }
                    if (address.getWholeAddress() == null) {
                        sqliteStatement.bindNull(31);
                    } else {
                        sqliteStatement.bindString(31, address.getWholeAddress());
                    }
                    if (address.getState() == null) {
                        sqliteStatement.bindNull(32);
                    } else {
                        sqliteStatement.bindString(32, address.getState());
                    }
                    if (address.getCountry() == null) {
                        sqliteStatement.bindNull(33);
                    } else {
                        sqliteStatement.bindString(33, address.getCountry());
                    }
                    if (address.getCountryCode() == null) {
                        sqliteStatement.bindNull(34);
                    } else {
                        sqliteStatement.bindString(34, address.getCountryCode());
                    }
                } else {
                    // An absent address writes eight NULLs, matching the eight-column all-NULL
                    // test on the read side.
                    sqliteStatement.bindNull(27);
                    sqliteStatement.bindNull(28);
                    sqliteStatement.bindNull(29);
                    sqliteStatement.bindNull(30);
                    sqliteStatement.bindNull(31);
                    sqliteStatement.bindNull(32);
                    sqliteStatement.bindNull(33);
                    sqliteStatement.bindNull(34);
                }
                FenraNiaSettings optionalSettings = fenraNiaDB.getOptionalSettings();
                if (optionalSettings != null) {
                    // The six Boolean settings take columns 35 to 40, each as 1, 0 or NULL through
                    // the shared num variable.
                    if (optionalSettings.getButtonsLocked() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getButtonsLocked().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(35);
                    } else {
                        sqliteStatement.bindLong(35, num.intValue());
                    }
                    if (optionalSettings.getStealthEnabled() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getStealthEnabled().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(36);
                    } else {
                        sqliteStatement.bindLong(36, num.intValue());
                    }
                    if (optionalSettings.getPluginsRequireApproval() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getPluginsRequireApproval().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(37);
                    } else {
                        sqliteStatement.bindLong(37, num.intValue());
                    }
                    if (optionalSettings.getAvoidPeakCharging() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getAvoidPeakCharging().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(38);
                    } else {
                        sqliteStatement.bindLong(38, num.intValue());
                    }
                    if (optionalSettings.getAllowInstallerMode() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getAllowInstallerMode().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(39);
                    } else {
                        sqliteStatement.bindLong(39, num.intValue());
                    }
                    // allSucceeded in column 40 is written only here and in the else branch below.
                    // None of the UPDATE statements in this class touch that column.
                    if (optionalSettings.getAllSucceeded() == null) {
                        num = null;
                    } else {
                        num = Integer.valueOf(optionalSettings.getAllSucceeded().booleanValue() ? 1 : 0);
                    }
                    if (num == null) {
                        sqliteStatement.bindNull(40);
                    } else {
                        sqliteStatement.bindLong(40, num.intValue());
                    }
                    // solarMode is stored as text in column 41. renameDevice overwrites this same
                    // column.
                    if (optionalSettings.getSolarMode() == null) {
                        sqliteStatement.bindNull(41);
                    } else {
                        sqliteStatement.bindString(41, optionalSettings.getSolarMode());
                    }
                    // userDefinedMaxAmps in column 42 is the column that setChargeLimit
                    // overwrites. It is separate from maxAmpsConfig_currentValue in column 43.
                    if (optionalSettings.getUserDefinedMaxAmps() == null) {
                        sqliteStatement.bindNull(42);
                    } else {
                        sqliteStatement.bindLong(42, optionalSettings.getUserDefinedMaxAmps().intValue());
                    }
                } else {
                    sqliteStatement.bindNull(35);
                    sqliteStatement.bindNull(36);
                    sqliteStatement.bindNull(37);
                    sqliteStatement.bindNull(38);
                    sqliteStatement.bindNull(39);
                    sqliteStatement.bindNull(40);
                    sqliteStatement.bindNull(41);
                    sqliteStatement.bindNull(42);
                }
                // The max-amps group is taken from getUserDefinedMaxAmpsConfig, but its columns
                // carry the maxAmpsConfig_ prefix.
                MaxAmpsConfig userDefinedMaxAmpsConfig = fenraNiaDB.getUserDefinedMaxAmpsConfig();
                if (userDefinedMaxAmpsConfig != null) {
                    // All four values are bound straight from the getters with no per-field null
                    // check, so a present config always writes four non-NULL columns. The return
                    // skips the NULL block below.
                    sqliteStatement.bindLong(43, userDefinedMaxAmpsConfig.getCurrentValue());
                    sqliteStatement.bindLong(44, userDefinedMaxAmpsConfig.getMin());
                    sqliteStatement.bindLong(45, userDefinedMaxAmpsConfig.getMax());
                    sqliteStatement.bindLong(46, userDefinedMaxAmpsConfig.getAmpsToWattsMultiplier());
                    return;
                }
                // Reached only when the config is null. All four columns are NULL, which reads
                // back as a null maxAmpsConfig.
                sqliteStatement.bindNull(43);
                sqliteStatement.bindNull(44);
                sqliteStatement.bindNull(45);
                sqliteStatement.bindNull(46);
            }
        };
        // The column order in createQuery fixes bind indexes 1 to 7 in bindSettings.
        this.settingsInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that storing settings which conflict with an existing row on a
                // uniqueness constraint replaces that whole row instead of failing.
                return "INSERT OR REPLACE INTO `charger_advanced_settings` (`roomId`,`online`,`lastConnectDisconnect`,`mainMaxAmps`,`clampAmps`,`loadBalancingEnabled`,`loadBalancingMaxAmps`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
                // An object of another type fails the cast with ClassCastException before any
                // column is bound.
                bindSettings(sqliteStatement, (ChargerAdvancedSettings) obj);
            }

            protected void bindSettings(SupportSQLiteStatement sqliteStatement, ChargerAdvancedSettings chargerAdvancedSettings) {
                // roomId may be null, and then it binds NULL.
                if (chargerAdvancedSettings.getRoomId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindLong(1, chargerAdvancedSettings.getRoomId().intValue());
                }
                // online is a primitive boolean, so column 2 is always 1 or 0 and never NULL.
                // sessionFlow relies on that when it reads the column without an isNull check.
                sqliteStatement.bindLong(2, chargerAdvancedSettings.getOnline() ? 1L : 0L);
                if (chargerAdvancedSettings.getLastConnectDisconnect() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    // lastConnectDisconnect is a nullable Long that is unboxed only after the null
                    // check.
                    sqliteStatement.bindLong(3, chargerAdvancedSettings.getLastConnectDisconnect());
                }
                if (chargerAdvancedSettings.getMainMaxAmps() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindLong(4, chargerAdvancedSettings.getMainMaxAmps().intValue());
                }
                if (chargerAdvancedSettings.getClampAmps() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    // The Float is widened to double before binding. Example: 12.3f is stored as
                    // 12.300000190734863, and sessionFlow's getFloat narrows it back to 12.3f.
                    sqliteStatement.bindDouble(5, chargerAdvancedSettings.getClampAmps().floatValue());
                }
                if (chargerAdvancedSettings.getLoadBalancingEnabled() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    // loadBalancingEnabled uses the same 1, 0 or NULL encoding as the device
                    // Booleans.
                    sqliteStatement.bindLong(6, chargerAdvancedSettings.getLoadBalancingEnabled().booleanValue() ? 1L : 0L);
                }
                if (chargerAdvancedSettings.getLoadBalancingMaxAmps() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindLong(7, chargerAdvancedSettings.getLoadBalancingMaxAmps().intValue());
                }
            }
        };
        this.updateButtonsLockedStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Every UPDATE here takes the new value as placeholder 1 and the device id as
                // placeholder 2. An id that matches no row changes nothing and raises no error.
                // This one stores 1 or 0 in optionalSettings_buttonsLocked, column 35 of the
                // insert.
                return "UPDATE charge_devices SET optionalSettings_buttonsLocked = ? WHERE id = ?";
            }
        };
        this.updateLockedStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores 1 or 0 in optionalSettings_pluginsRequireApproval, column 37 of the
                // insert.
                return "UPDATE charge_devices SET optionalSettings_pluginsRequireApproval = ? WHERE id = ?";
            }
        };
        this.updatePluggedInStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores 1 or 0 in optionalSettings_avoidPeakCharging, column 38 of the insert.
                return "UPDATE charge_devices SET optionalSettings_avoidPeakCharging = ? WHERE id = ?";
            }
        };
        this.updateAutoUpdateStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores 1 or 0 in optionalSettings_stealthEnabled, column 36 of the insert.
                return "UPDATE charge_devices SET optionalSettings_stealthEnabled = ? WHERE id = ?";
            }
        };
        this.updatePowerSaveModeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores a string in optionalSettings_solarMode, column 41 of the insert. This is
                // the only UPDATE here whose first placeholder takes text.
                return "UPDATE charge_devices SET optionalSettings_solarMode = ? WHERE id = ?";
            }
        };
        this.updateSmartChargeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores 1 or 0 in optionalSettings_allowInstallerMode, column 39 of the insert.
                return "UPDATE charge_devices SET optionalSettings_allowInstallerMode = ? WHERE id = ?";
            }
        };
        this.updateChargingVarianceStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Stores an integer in optionalSettings_userDefinedMaxAmps, column 42 of the
                // insert. maxAmpsConfig_currentValue is left as it was.
                return "UPDATE charge_devices SET optionalSettings_userDefinedMaxAmps = ? WHERE id = ?";
            }
        };
        this.deleteDevicesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes every device row.
                return "DELETE FROM charge_devices";
            }
        };
        this.deleteSettingsStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes every advanced-settings row.
                return "DELETE FROM charger_advanced_settings";
            }
        };
    }

    // Runs the base implementation; called inside a Room transaction.
    private Object saveAllInTransaction$suspendImpl(List list, Continuation continuation) {
        // This must call super rather than this.saveDevices. The override below opens a
        // withTransaction that calls back into this method, so calling the override here would
        // recurse without end.
        return super.saveDevices(list, continuation);
    }

    // Runs the base implementation; called inside a Room transaction.
    private Object saveSettingsInTransaction$suspendImpl(ChargerAdvancedSettings chargerAdvancedSettings, Continuation continuation) {
        // For the same reason, this calls super.updateDevice and not the override, which would
        // re-enter this method through withTransaction.
        return super.updateDevice(chargerAdvancedSettings, continuation);
    }

    /**
     * The static access$ methods below give the anonymous adapter, statement and Callable classes
     * access to the private fields. Each one returns its field unchanged.
     */
    static EntityInsertionAdapter access$getDeviceInsertAdapter$p(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.deviceInsertAdapter;
    }

    static EntityInsertionAdapter access$getSettingsInsertAdapter$p(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.settingsInsertAdapter;
    }

    static StringListConverter access$getConverter(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.converter;
    }

    static SharedSQLiteStatement access$getDeleteDevicesStatement$p(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.deleteDevicesStatement;
    }

    static SharedSQLiteStatement access$getDeleteSettingsStatement$p(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.deleteSettingsStatement;
    }

    /**
     * Collections.emptyList returns one shared immutable list, so callers that try to add to the
     * result get UnsupportedOperationException.
     */
    public static List emptyDeviceList() {
        return Collections.emptyList();
    }

    static RoomDatabase access$getDatabase(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.database;
    }

    static SharedSQLiteStatement access$getUpdateAutoUpdateStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updateAutoUpdateStatement;
    }

    static SharedSQLiteStatement access$getUpdateButtonsLockedStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updateButtonsLockedStatement;
    }

    static SharedSQLiteStatement access$getUpdateChargingVarianceStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updateChargingVarianceStatement;
    }

    static SharedSQLiteStatement access$getUpdateLockedStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updateLockedStatement;
    }

    static SharedSQLiteStatement access$getUpdatePluggedInStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updatePluggedInStatement;
    }

    static SharedSQLiteStatement access$getUpdatePowerSaveModeStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updatePowerSaveModeStatement;
    }

    static SharedSQLiteStatement access$getUpdateSmartChargeStatement(FenraNiaDaoImpl fenraNiaDaoImpl) {
        return fenraNiaDaoImpl.updateSmartChargeStatement;
    }

    @Override
    public Object deleteAdvancedSettings(Continuation continuation) {
        // Passing true routes the callable to Room's transaction dispatcher, and the callable
        // still opens its own transaction around the delete. The coroutine resumes with Unit once
        // the delete commits.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before both try blocks, and the outer finally releases
                // it. It is handed back even when beginTransaction or the delete throws.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getDeleteSettingsStatement$p(FenraNiaDaoImpl.this).acquire();
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // This line is reached only after the delete returns. If the delete
                        // throws, endTransaction runs without success and the delete is rolled
                        // back, and the exception passes through, so unit is never returned.
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getDeleteSettingsStatement$p(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object deleteAllDevices(Continuation continuation) {
        // Emptying charge_devices re-triggers the Flows observing that table: deviceFlow then
        // emits an empty list and settingsFlow emits null. charger_advanced_settings is not
        // touched.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getDeleteDevicesStatement$p(FenraNiaDaoImpl.this).acquire();
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getDeleteDevicesStatement$p(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Flow deviceFlow() {
        // The query takes no bind arguments, hence 0. It is released in the callable's finalize
        // rather than at the end of call(), so every call() can reuse the same RoomSQLiteQuery.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM charge_devices", 0);
        // false means the query does not run in a transaction. Only charge_devices is observed, so
        // writes to charger_advanced_settings never make this Flow emit.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"charge_devices"}, new Callable<List<FenraNiaDB>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            // An embedded object is read as null only when all of its columns are NULL.
            @Override
            public List<FenraNiaDB> call() {
                // false tells DBUtil not to copy the cursor into memory first, and null means
                // there is no CancellationSignal.
                Cursor cursor = DBUtil.query(FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this), query, false, null);
                List<FenraNiaDB> devices;
                try {
                    // Indexes are looked up by name once per call and reused for every row. If a
                    // column name is absent from the result, getColumnIndexOrThrow throws
                    // IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int confirmedMaxAmpOverrideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirmedMaxAmpOverride");
                    int maxAmpOverrideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpOverride");
                    int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int firmwareVersionLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersionLabel");
                    int modelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelType");
                    int modelTypeDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelTypeDisplayName");
                    int virtualChargerForCarIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "virtualChargerForCarId");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                    int groupIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupIds");
                    int paygProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paygProductId");
                    int solarLearnMoreUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "solarLearnMoreUrl");
                    int wifiSsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifiSsid");
                    int stealthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_stealth");
                    int buttonsLockableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_buttonsLockable");
                    int pluginsRequireApprovalModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_pluginsRequireApprovalMode");
                    int peakChargingAvoidableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_peakChargingAvoidable");
                    int advancedSettingsReadableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_advancedSettingsReadable");
                    int remotelyServiceableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_remotelyServiceable");
                    int solarModesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_solarModes");
                    int defaultSolarModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_defaultSolarMode");
                    int wifiSupportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_wifiSupport");
                    int wifiTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_wifiType");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_lat");
                    int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy");
                    int streetNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_streetNumber");
                    int streetNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_streetName");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_city");
                    int postCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_postCode");
                    int wholeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_wholeAddress");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_state");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_country");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_countryCode");
                    int buttonsLockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_buttonsLocked");
                    int stealthEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_stealthEnabled");
                    int pluginsRequireApprovalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_pluginsRequireApproval");
                    int avoidPeakChargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_avoidPeakCharging");
                    int allowInstallerModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_allowInstallerMode");
                    int allSucceededIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_allSucceeded");
                    int solarModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_solarMode");
                    int userDefinedMaxAmpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_userDefinedMaxAmps");
                    int currentValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_currentValue");
                    int minIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_min");
                    int maxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_max");
                    int ampsToWattsMultiplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_ampsToWattsMultiplier");
                    // The list is sized from the row count, so an empty table yields an empty list
                    // rather than null.
                    devices = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last, so
                    // each row is visited once in cursor order.
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        Integer confirmedMaxAmpOverride = cursor.isNull(confirmedMaxAmpOverrideIndex) ? null : Integer.valueOf(cursor.getInt(confirmedMaxAmpOverrideIndex));
                        Integer maxAmpOverride = cursor.isNull(maxAmpOverrideIndex) ? null : Integer.valueOf(cursor.getInt(maxAmpOverrideIndex));
                        Integer firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : Integer.valueOf(cursor.getInt(firmwareVersionIndex));
                        String firmwareVersionLabel = cursor.isNull(firmwareVersionLabelIndex) ? null : cursor.getString(firmwareVersionLabelIndex);
                        String modelType = cursor.isNull(modelTypeIndex) ? null : cursor.getString(modelTypeIndex);
                        String modelTypeDisplayName = cursor.isNull(modelTypeDisplayNameIndex) ? null : cursor.getString(modelTypeDisplayNameIndex);
                        String virtualChargerForCarId = cursor.isNull(virtualChargerForCarIdIndex) ? null : cursor.getString(virtualChargerForCarIdIndex);
                        String externalId = cursor.isNull(externalIdIndex) ? null : cursor.getString(externalIdIndex);
                        String groupIdsCsv = cursor.isNull(groupIdsIndex) ? null : cursor.getString(groupIdsIndex);
                        // fromCsv is called even when the column is NULL, so the resulting list
                        // for such a row is whatever the converter returns for null.
                        List<String> groupIds = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).fromCsv(groupIdsCsv);
                        String paygProductId = cursor.isNull(paygProductIdIndex) ? null : cursor.getString(paygProductIdIndex);
                        String solarLearnMoreUrl = cursor.isNull(solarLearnMoreUrlIndex) ? null : cursor.getString(solarLearnMoreUrlIndex);
                        String wifiSsid = cursor.isNull(wifiSsidIndex) ? null : cursor.getString(wifiSsidIndex);
                        ModelCapabilities modelCapabilities;
                        // A single non-NULL column among these ten is enough to build a
                        // ModelCapabilities. Example: a row where only wifiType holds a value
                        // gives an object with that wifiType, null Booleans, a null
                        // defaultSolarMode, and solarModes from fromCsv(null).
                        if (cursor.isNull(stealthIndex) && cursor.isNull(buttonsLockableIndex) && cursor.isNull(pluginsRequireApprovalModeIndex) && cursor.isNull(peakChargingAvoidableIndex) && cursor.isNull(advancedSettingsReadableIndex) && cursor.isNull(remotelyServiceableIndex) && cursor.isNull(solarModesIndex) && cursor.isNull(defaultSolarModeIndex) && cursor.isNull(wifiSupportIndex) && cursor.isNull(wifiTypeIndex)) {
                            modelCapabilities = null;
                        } else {
                            Integer stealthValue = cursor.isNull(stealthIndex) ? null : Integer.valueOf(cursor.getInt(stealthIndex));
                            // Any non-zero integer reads as true and only 0 reads as false. A
                            // stored 2 would come back as true, and bindDevice writes only 1 or 0.
                            Boolean stealth = stealthValue == null ? null : Boolean.valueOf(stealthValue.intValue() != 0);
                            Integer buttonsLockableValue = cursor.isNull(buttonsLockableIndex) ? null : Integer.valueOf(cursor.getInt(buttonsLockableIndex));
                            Boolean buttonsLockable = buttonsLockableValue == null ? null : Boolean.valueOf(buttonsLockableValue.intValue() != 0);
                            Integer pluginsRequireApprovalModeValue = cursor.isNull(pluginsRequireApprovalModeIndex) ? null : Integer.valueOf(cursor.getInt(pluginsRequireApprovalModeIndex));
                            Boolean pluginsRequireApprovalMode = pluginsRequireApprovalModeValue == null ? null : Boolean.valueOf(pluginsRequireApprovalModeValue.intValue() != 0);
                            Integer peakChargingAvoidableValue = cursor.isNull(peakChargingAvoidableIndex) ? null : Integer.valueOf(cursor.getInt(peakChargingAvoidableIndex));
                            Boolean peakChargingAvoidable = peakChargingAvoidableValue == null ? null : Boolean.valueOf(peakChargingAvoidableValue.intValue() != 0);
                            Integer advancedSettingsReadableValue = cursor.isNull(advancedSettingsReadableIndex) ? null : Integer.valueOf(cursor.getInt(advancedSettingsReadableIndex));
                            Boolean advancedSettingsReadable = advancedSettingsReadableValue == null ? null : Boolean.valueOf(advancedSettingsReadableValue.intValue() != 0);
                            Integer remotelyServiceableValue = cursor.isNull(remotelyServiceableIndex) ? null : Integer.valueOf(cursor.getInt(remotelyServiceableIndex));
                            Boolean remotelyServiceable = remotelyServiceableValue == null ? null : Boolean.valueOf(remotelyServiceableValue.intValue() != 0);
                            String solarModesCsv = cursor.isNull(solarModesIndex) ? null : cursor.getString(solarModesIndex);
                            List<String> solarModes = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).fromCsv(solarModesCsv);
                            String defaultSolarMode = cursor.isNull(defaultSolarModeIndex) ? null : cursor.getString(defaultSolarModeIndex);
                            Integer wifiSupportValue = cursor.isNull(wifiSupportIndex) ? null : Integer.valueOf(cursor.getInt(wifiSupportIndex));
                            Boolean wifiSupport = wifiSupportValue == null ? null : Boolean.valueOf(wifiSupportValue.intValue() != 0);
                            String wifiType = cursor.isNull(wifiTypeIndex) ? null : cursor.getString(wifiTypeIndex);
                            modelCapabilities = new ModelCapabilities(stealth, buttonsLockable, pluginsRequireApprovalMode, peakChargingAvoidable, advancedSettingsReadable, remotelyServiceable, solarModes, defaultSolarMode, wifiSupport, wifiType);
                        }
                        LocationDTO location;
                        // Either of the two columns being non-NULL is enough to build a location.
                        // If only accuracy held a value, SQLite's NULL-to-number conversion would
                        // make lat read as 0.0. bindDevice never writes that combination, because
                        // a present location always carries a lat.
                        if (cursor.isNull(latIndex) && cursor.isNull(accuracyIndex)) {
                            location = null;
                        } else {
                            location = new LocationDTO();
                            location.setLat(cursor.getDouble(latIndex));
                            location.setAccuracy(cursor.isNull(accuracyIndex) ? null : Double.valueOf(cursor.getDouble(accuracyIndex)));
                        }
                        AddressDTO address;
                        // The eight address columns are tested together, and each part present in
                        // the row is passed to the AddressDTO constructor in column order.
                        if (cursor.isNull(streetNumberIndex) && cursor.isNull(streetNameIndex) && cursor.isNull(cityIndex) && cursor.isNull(postCodeIndex) && cursor.isNull(wholeAddressIndex) && cursor.isNull(stateIndex) && cursor.isNull(countryIndex) && cursor.isNull(countryCodeIndex)) {
                            address = null;
                        } else {
                            String streetNumber = cursor.isNull(streetNumberIndex) ? null : cursor.getString(streetNumberIndex);
                            String streetName = cursor.isNull(streetNameIndex) ? null : cursor.getString(streetNameIndex);
                            String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                            String postCode = cursor.isNull(postCodeIndex) ? null : cursor.getString(postCodeIndex);
                            String wholeAddress = cursor.isNull(wholeAddressIndex) ? null : cursor.getString(wholeAddressIndex);
                            String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                            String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                            String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                            address = new AddressDTO(streetNumber, streetName, city, postCode, wholeAddress, state, country, countryCode);
                        }
                        FenraNiaSettings optionalSettings;
                        // The single-column UPDATE statements below can turn an absent
                        // optionalSettings into a present one. Example: a device saved with
                        // optionalSettings null has columns 35 to 42 all NULL; after
                        // setButtonsLocked(id, true) this row reads back as a FenraNiaSettings
                        // with buttonsLocked true and the other seven fields null.
                        if (cursor.isNull(buttonsLockedIndex) && cursor.isNull(stealthEnabledIndex) && cursor.isNull(pluginsRequireApprovalIndex) && cursor.isNull(avoidPeakChargingIndex) && cursor.isNull(allowInstallerModeIndex) && cursor.isNull(allSucceededIndex) && cursor.isNull(solarModeIndex) && cursor.isNull(userDefinedMaxAmpsIndex)) {
                            optionalSettings = null;
                        } else {
                            Integer buttonsLockedValue = cursor.isNull(buttonsLockedIndex) ? null : Integer.valueOf(cursor.getInt(buttonsLockedIndex));
                            Boolean buttonsLocked = buttonsLockedValue == null ? null : Boolean.valueOf(buttonsLockedValue.intValue() != 0);
                            Integer stealthEnabledValue = cursor.isNull(stealthEnabledIndex) ? null : Integer.valueOf(cursor.getInt(stealthEnabledIndex));
                            Boolean stealthEnabled = stealthEnabledValue == null ? null : Boolean.valueOf(stealthEnabledValue.intValue() != 0);
                            Integer pluginsRequireApprovalValue = cursor.isNull(pluginsRequireApprovalIndex) ? null : Integer.valueOf(cursor.getInt(pluginsRequireApprovalIndex));
                            Boolean pluginsRequireApproval = pluginsRequireApprovalValue == null ? null : Boolean.valueOf(pluginsRequireApprovalValue.intValue() != 0);
                            Integer avoidPeakChargingValue = cursor.isNull(avoidPeakChargingIndex) ? null : Integer.valueOf(cursor.getInt(avoidPeakChargingIndex));
                            Boolean avoidPeakCharging = avoidPeakChargingValue == null ? null : Boolean.valueOf(avoidPeakChargingValue.intValue() != 0);
                            Integer allowInstallerModeValue = cursor.isNull(allowInstallerModeIndex) ? null : Integer.valueOf(cursor.getInt(allowInstallerModeIndex));
                            Boolean allowInstallerMode = allowInstallerModeValue == null ? null : Boolean.valueOf(allowInstallerModeValue.intValue() != 0);
                            Integer allSucceededValue = cursor.isNull(allSucceededIndex) ? null : Integer.valueOf(cursor.getInt(allSucceededIndex));
                            Boolean allSucceeded = allSucceededValue == null ? null : Boolean.valueOf(allSucceededValue.intValue() != 0);
                            String solarMode = cursor.isNull(solarModeIndex) ? null : cursor.getString(solarModeIndex);
                            Integer userDefinedMaxAmps = cursor.isNull(userDefinedMaxAmpsIndex) ? null : Integer.valueOf(cursor.getInt(userDefinedMaxAmpsIndex));
                            optionalSettings = new FenraNiaSettings(buttonsLocked, stealthEnabled, pluginsRequireApproval, avoidPeakCharging, allowInstallerMode, allSucceeded, solarMode, userDefinedMaxAmps);
                        }
                        MaxAmpsConfig maxAmpsConfig;
                        // A config is built when any of the four columns is non-NULL, and then all
                        // four are read with getInt. bindDevice writes either all four or none of
                        // them.
                        if (cursor.isNull(currentValueIndex) && cursor.isNull(minIndex) && cursor.isNull(maxIndex) && cursor.isNull(ampsToWattsMultiplierIndex)) {
                            maxAmpsConfig = null;
                        } else {
                            maxAmpsConfig = new MaxAmpsConfig(cursor.getInt(currentValueIndex), cursor.getInt(minIndex), cursor.getInt(maxIndex), cursor.getInt(ampsToWattsMultiplierIndex));
                        }
                        // The constructor's argument order differs from the column order.
                        // modelCapabilities comes before virtualChargerForCarId, and location and
                        // address come before externalId, so new fields must be matched by
                        // parameter position, not by SELECT layout.
                        devices.add(new FenraNiaDB(id, name, confirmedMaxAmpOverride, maxAmpOverride, firmwareVersion, firmwareVersionLabel, modelType, modelTypeDisplayName, modelCapabilities, virtualChargerForCarId,
                                location, address, externalId, groupIds, paygProductId, optionalSettings, solarLearnMoreUrl, wifiSsid, maxAmpsConfig));
                    }
                } finally {
                    // The finally closes the cursor even when a column lookup or a constructor
                    // throws partway through the rows.
                    cursor.close();
                }
                return devices;
            }
        });
    }

    @Override
    public Flow settingsFlow() {
        // LIMIT 1 with no ORDER BY lets SQLite choose which row comes first when charge_devices
        // holds several.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM charge_devices LIMIT 1", 0);
        // Like deviceFlow, this observes only charge_devices, so it emits again after any device
        // insert, UPDATE or delete.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"charge_devices"}, new Callable<FenraNiaDB>() {
            @Override
            protected void finalize() {
                query.release();
            }

            // An embedded object is read as null only when all of its columns are NULL.
            @Override
            public FenraNiaDB call() {
                // The same DBUtil call as deviceFlow: no in-memory copy of the cursor and no
                // CancellationSignal.
                Cursor cursor = DBUtil.query(FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this), query, false, null);
                FenraNiaDB fenraNiaDB;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int confirmedMaxAmpOverrideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirmedMaxAmpOverride");
                    int maxAmpOverrideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpOverride");
                    int firmwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
                    int firmwareVersionLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersionLabel");
                    int modelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelType");
                    int modelTypeDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelTypeDisplayName");
                    int virtualChargerForCarIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "virtualChargerForCarId");
                    int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
                    int groupIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupIds");
                    int paygProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paygProductId");
                    int solarLearnMoreUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "solarLearnMoreUrl");
                    int wifiSsidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifiSsid");
                    int stealthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_stealth");
                    int buttonsLockableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_buttonsLockable");
                    int pluginsRequireApprovalModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_pluginsRequireApprovalMode");
                    int peakChargingAvoidableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_peakChargingAvoidable");
                    int advancedSettingsReadableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_advancedSettingsReadable");
                    int remotelyServiceableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_remotelyServiceable");
                    int solarModesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_solarModes");
                    int defaultSolarModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_defaultSolarMode");
                    int wifiSupportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_wifiSupport");
                    int wifiTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelCapabilities_wifiType");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_lat");
                    int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy");
                    int streetNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_streetNumber");
                    int streetNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_streetName");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_city");
                    int postCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_postCode");
                    int wholeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_wholeAddress");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_state");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_country");
                    int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_countryCode");
                    int buttonsLockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_buttonsLocked");
                    int stealthEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_stealthEnabled");
                    int pluginsRequireApprovalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_pluginsRequireApproval");
                    int avoidPeakChargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_avoidPeakCharging");
                    int allowInstallerModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_allowInstallerMode");
                    int allSucceededIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_allSucceeded");
                    int solarModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_solarMode");
                    int userDefinedMaxAmpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionalSettings_userDefinedMaxAmps");
                    int currentValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_currentValue");
                    int minIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_min");
                    int maxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_max");
                    int ampsToWattsMultiplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAmpsConfig_ampsToWattsMultiplier");
                    // moveToFirst returns false on an empty result, which leaves fenraNiaDB
                    // null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        Integer confirmedMaxAmpOverride = cursor.isNull(confirmedMaxAmpOverrideIndex) ? null : Integer.valueOf(cursor.getInt(confirmedMaxAmpOverrideIndex));
                        Integer maxAmpOverride = cursor.isNull(maxAmpOverrideIndex) ? null : Integer.valueOf(cursor.getInt(maxAmpOverrideIndex));
                        Integer firmwareVersion = cursor.isNull(firmwareVersionIndex) ? null : Integer.valueOf(cursor.getInt(firmwareVersionIndex));
                        String firmwareVersionLabel = cursor.isNull(firmwareVersionLabelIndex) ? null : cursor.getString(firmwareVersionLabelIndex);
                        String modelType = cursor.isNull(modelTypeIndex) ? null : cursor.getString(modelTypeIndex);
                        String modelTypeDisplayName = cursor.isNull(modelTypeDisplayNameIndex) ? null : cursor.getString(modelTypeDisplayNameIndex);
                        String virtualChargerForCarId = cursor.isNull(virtualChargerForCarIdIndex) ? null : cursor.getString(virtualChargerForCarIdIndex);
                        String externalId = cursor.isNull(externalIdIndex) ? null : cursor.getString(externalIdIndex);
                        String groupIdsCsv = cursor.isNull(groupIdsIndex) ? null : cursor.getString(groupIdsIndex);
                        List<String> groupIds = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).fromCsv(groupIdsCsv);
                        String paygProductId = cursor.isNull(paygProductIdIndex) ? null : cursor.getString(paygProductIdIndex);
                        String solarLearnMoreUrl = cursor.isNull(solarLearnMoreUrlIndex) ? null : cursor.getString(solarLearnMoreUrlIndex);
                        String wifiSsid = cursor.isNull(wifiSsidIndex) ? null : cursor.getString(wifiSsidIndex);
                        ModelCapabilities modelCapabilities;
                        // From here to the FenraNiaDB constructor, the mapping repeats deviceFlow
                        // row by row. A column change needs the same edit in both methods, or the
                        // two Flows will rebuild different objects from the same row.
                        if (cursor.isNull(stealthIndex) && cursor.isNull(buttonsLockableIndex) && cursor.isNull(pluginsRequireApprovalModeIndex) && cursor.isNull(peakChargingAvoidableIndex) && cursor.isNull(advancedSettingsReadableIndex) && cursor.isNull(remotelyServiceableIndex) && cursor.isNull(solarModesIndex) && cursor.isNull(defaultSolarModeIndex) && cursor.isNull(wifiSupportIndex) && cursor.isNull(wifiTypeIndex)) {
                            modelCapabilities = null;
                        } else {
                            Integer stealthValue = cursor.isNull(stealthIndex) ? null : Integer.valueOf(cursor.getInt(stealthIndex));
                            Boolean stealth = stealthValue == null ? null : Boolean.valueOf(stealthValue.intValue() != 0);
                            Integer buttonsLockableValue = cursor.isNull(buttonsLockableIndex) ? null : Integer.valueOf(cursor.getInt(buttonsLockableIndex));
                            Boolean buttonsLockable = buttonsLockableValue == null ? null : Boolean.valueOf(buttonsLockableValue.intValue() != 0);
                            Integer pluginsRequireApprovalModeValue = cursor.isNull(pluginsRequireApprovalModeIndex) ? null : Integer.valueOf(cursor.getInt(pluginsRequireApprovalModeIndex));
                            Boolean pluginsRequireApprovalMode = pluginsRequireApprovalModeValue == null ? null : Boolean.valueOf(pluginsRequireApprovalModeValue.intValue() != 0);
                            Integer peakChargingAvoidableValue = cursor.isNull(peakChargingAvoidableIndex) ? null : Integer.valueOf(cursor.getInt(peakChargingAvoidableIndex));
                            Boolean peakChargingAvoidable = peakChargingAvoidableValue == null ? null : Boolean.valueOf(peakChargingAvoidableValue.intValue() != 0);
                            Integer advancedSettingsReadableValue = cursor.isNull(advancedSettingsReadableIndex) ? null : Integer.valueOf(cursor.getInt(advancedSettingsReadableIndex));
                            Boolean advancedSettingsReadable = advancedSettingsReadableValue == null ? null : Boolean.valueOf(advancedSettingsReadableValue.intValue() != 0);
                            Integer remotelyServiceableValue = cursor.isNull(remotelyServiceableIndex) ? null : Integer.valueOf(cursor.getInt(remotelyServiceableIndex));
                            Boolean remotelyServiceable = remotelyServiceableValue == null ? null : Boolean.valueOf(remotelyServiceableValue.intValue() != 0);
                            String solarModesCsv = cursor.isNull(solarModesIndex) ? null : cursor.getString(solarModesIndex);
                            List<String> solarModes = FenraNiaDaoImpl.access$getConverter(FenraNiaDaoImpl.this).fromCsv(solarModesCsv);
                            String defaultSolarMode = cursor.isNull(defaultSolarModeIndex) ? null : cursor.getString(defaultSolarModeIndex);
                            Integer wifiSupportValue = cursor.isNull(wifiSupportIndex) ? null : Integer.valueOf(cursor.getInt(wifiSupportIndex));
                            Boolean wifiSupport = wifiSupportValue == null ? null : Boolean.valueOf(wifiSupportValue.intValue() != 0);
                            String wifiType = cursor.isNull(wifiTypeIndex) ? null : cursor.getString(wifiTypeIndex);
                            modelCapabilities = new ModelCapabilities(stealth, buttonsLockable, pluginsRequireApprovalMode, peakChargingAvoidable, advancedSettingsReadable, remotelyServiceable, solarModes, defaultSolarMode, wifiSupport, wifiType);
                        }
                        LocationDTO location;
                        if (cursor.isNull(latIndex) && cursor.isNull(accuracyIndex)) {
                            location = null;
                        } else {
                            location = new LocationDTO();
                            location.setLat(cursor.getDouble(latIndex));
                            location.setAccuracy(cursor.isNull(accuracyIndex) ? null : Double.valueOf(cursor.getDouble(accuracyIndex)));
                        }
                        AddressDTO address;
                        if (cursor.isNull(streetNumberIndex) && cursor.isNull(streetNameIndex) && cursor.isNull(cityIndex) && cursor.isNull(postCodeIndex) && cursor.isNull(wholeAddressIndex) && cursor.isNull(stateIndex) && cursor.isNull(countryIndex) && cursor.isNull(countryCodeIndex)) {
                            address = null;
                        } else {
                            String streetNumber = cursor.isNull(streetNumberIndex) ? null : cursor.getString(streetNumberIndex);
                            String streetName = cursor.isNull(streetNameIndex) ? null : cursor.getString(streetNameIndex);
                            String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                            String postCode = cursor.isNull(postCodeIndex) ? null : cursor.getString(postCodeIndex);
                            String wholeAddress = cursor.isNull(wholeAddressIndex) ? null : cursor.getString(wholeAddressIndex);
                            String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                            String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                            String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                            address = new AddressDTO(streetNumber, streetName, city, postCode, wholeAddress, state, country, countryCode);
                        }
                        FenraNiaSettings optionalSettings;
                        if (cursor.isNull(buttonsLockedIndex) && cursor.isNull(stealthEnabledIndex) && cursor.isNull(pluginsRequireApprovalIndex) && cursor.isNull(avoidPeakChargingIndex) && cursor.isNull(allowInstallerModeIndex) && cursor.isNull(allSucceededIndex) && cursor.isNull(solarModeIndex) && cursor.isNull(userDefinedMaxAmpsIndex)) {
                            optionalSettings = null;
                        } else {
                            Integer buttonsLockedValue = cursor.isNull(buttonsLockedIndex) ? null : Integer.valueOf(cursor.getInt(buttonsLockedIndex));
                            Boolean buttonsLocked = buttonsLockedValue == null ? null : Boolean.valueOf(buttonsLockedValue.intValue() != 0);
                            Integer stealthEnabledValue = cursor.isNull(stealthEnabledIndex) ? null : Integer.valueOf(cursor.getInt(stealthEnabledIndex));
                            Boolean stealthEnabled = stealthEnabledValue == null ? null : Boolean.valueOf(stealthEnabledValue.intValue() != 0);
                            Integer pluginsRequireApprovalValue = cursor.isNull(pluginsRequireApprovalIndex) ? null : Integer.valueOf(cursor.getInt(pluginsRequireApprovalIndex));
                            Boolean pluginsRequireApproval = pluginsRequireApprovalValue == null ? null : Boolean.valueOf(pluginsRequireApprovalValue.intValue() != 0);
                            Integer avoidPeakChargingValue = cursor.isNull(avoidPeakChargingIndex) ? null : Integer.valueOf(cursor.getInt(avoidPeakChargingIndex));
                            Boolean avoidPeakCharging = avoidPeakChargingValue == null ? null : Boolean.valueOf(avoidPeakChargingValue.intValue() != 0);
                            Integer allowInstallerModeValue = cursor.isNull(allowInstallerModeIndex) ? null : Integer.valueOf(cursor.getInt(allowInstallerModeIndex));
                            Boolean allowInstallerMode = allowInstallerModeValue == null ? null : Boolean.valueOf(allowInstallerModeValue.intValue() != 0);
                            Integer allSucceededValue = cursor.isNull(allSucceededIndex) ? null : Integer.valueOf(cursor.getInt(allSucceededIndex));
                            Boolean allSucceeded = allSucceededValue == null ? null : Boolean.valueOf(allSucceededValue.intValue() != 0);
                            String solarMode = cursor.isNull(solarModeIndex) ? null : cursor.getString(solarModeIndex);
                            Integer userDefinedMaxAmps = cursor.isNull(userDefinedMaxAmpsIndex) ? null : Integer.valueOf(cursor.getInt(userDefinedMaxAmpsIndex));
                            optionalSettings = new FenraNiaSettings(buttonsLocked, stealthEnabled, pluginsRequireApproval, avoidPeakCharging, allowInstallerMode, allSucceeded, solarMode, userDefinedMaxAmps);
                        }
                        MaxAmpsConfig maxAmpsConfig;
                        if (cursor.isNull(currentValueIndex) && cursor.isNull(minIndex) && cursor.isNull(maxIndex) && cursor.isNull(ampsToWattsMultiplierIndex)) {
                            maxAmpsConfig = null;
                        } else {
                            maxAmpsConfig = new MaxAmpsConfig(cursor.getInt(currentValueIndex), cursor.getInt(minIndex), cursor.getInt(maxIndex), cursor.getInt(ampsToWattsMultiplierIndex));
                        }
                        fenraNiaDB = new FenraNiaDB(id, name, confirmedMaxAmpOverride, maxAmpOverride, firmwareVersion, firmwareVersionLabel, modelType, modelTypeDisplayName, modelCapabilities, virtualChargerForCarId,
                                location, address, externalId, groupIds, paygProductId, optionalSettings, solarLearnMoreUrl, wifiSsid, maxAmpsConfig);
                    } else {
                        fenraNiaDB = null;
                    }
                } finally {
                    cursor.close();
                }
                return fenraNiaDB;
            }
        });
    }

    @Override
    public Flow sessionFlow() {
        // This reads at most one row of charger_advanced_settings. With no ORDER BY, SQLite picks
        // that row when the table has several.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM charger_advanced_settings LIMIT 1", 0);
        // Only charger_advanced_settings is observed, so storeDevice and deleteAdvancedSettings
        // make this Flow emit, and device writes do not.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"charger_advanced_settings"}, new Callable<ChargerAdvancedSettings>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public ChargerAdvancedSettings call() {
                ChargerAdvancedSettings chargerAdvancedSettings;
                Cursor cursor = DBUtil.query(FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this), query, false, null);
                try {
                    int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
                    int onlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "online");
                    int lastConnectDisconnectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastConnectDisconnect");
                    int mainMaxAmpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mainMaxAmps");
                    int clampAmpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clampAmps");
                    int loadBalancingEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loadBalancingEnabled");
                    int loadBalancingMaxAmpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loadBalancingMaxAmps");
                    // An empty table makes moveToFirst return false, so the Flow emits null.
                    if (cursor.moveToFirst()) {
                        Integer roomId = cursor.isNull(roomIdIndex) ? null : Integer.valueOf(cursor.getInt(roomIdIndex));
                        // online is read without an isNull check, so a NULL would read as 0 and
                        // become false. bindSettings always writes 1 or 0.
                        boolean online = cursor.getInt(onlineIndex) != 0;
                        Long lastConnectDisconnect = cursor.isNull(lastConnectDisconnectIndex) ? null : Long.valueOf(cursor.getLong(lastConnectDisconnectIndex));
                        Integer mainMaxAmps = cursor.isNull(mainMaxAmpsIndex) ? null : Integer.valueOf(cursor.getInt(mainMaxAmpsIndex));
                        // getFloat narrows the stored double back to float, which undoes the
                        // widening done in bindSettings.
                        Float clampAmps = cursor.isNull(clampAmpsIndex) ? null : Float.valueOf(cursor.getFloat(clampAmpsIndex));
                        Integer loadBalancingEnabledValue = cursor.isNull(loadBalancingEnabledIndex) ? null : Integer.valueOf(cursor.getInt(loadBalancingEnabledIndex));
                        // loadBalancingEnabled is decoded inline as 1/0/NULL to true/false/null.
                        // loadBalancingMaxAmps is read as a nullable Integer in the same
                        // expression.
                        chargerAdvancedSettings = new ChargerAdvancedSettings(roomId, online, lastConnectDisconnect, mainMaxAmps, clampAmps, loadBalancingEnabledValue == null ? null : Boolean.valueOf(loadBalancingEnabledValue.intValue() != 0), cursor.isNull(loadBalancingMaxAmpsIndex) ? null : Integer.valueOf(cursor.getInt(loadBalancingMaxAmpsIndex)));
                    } else {
                        chargerAdvancedSettings = null;
                    }
                    // The return sits inside the try, so the finally closes the cursor before the
                    // value reaches the Flow.
                    return chargerAdvancedSettings;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object updateDevice(ChargerAdvancedSettings chargerAdvancedSettings, Continuation continuation) {
        FenraNiaDaoImpl dao = this;
        // withTransaction runs the lambda as a suspend block inside one Room transaction and
        // passes it the continuation of that transaction. If the block throws, Room rolls back
        // everything written in the transaction and the caller's continuation receives the
        // exception.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, (Function1<Continuation, Object>) transactionContinuation -> dao.saveSettingsInTransaction$suspendImpl(chargerAdvancedSettings, transactionContinuation),
                continuation);
    }

    @Override
    public Object saveDevices(List list, Continuation continuation) {
        FenraNiaDaoImpl dao = this;
        // The lambda captures dao and list and forwards them to saveAllInTransaction. The base
        // saveDevices therefore runs with the transaction already open.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, (Function1<Continuation, Object>) transactionContinuation -> dao.saveAllInTransaction$suspendImpl(list, transactionContinuation),
                continuation);
    }

    /**
     * Writes one FenraNiaDB into charge_devices with INSERT OR REPLACE, replacing any
     * conflicting row as a whole.
     */
    @Override
    public Object saveFenraNia(FenraNiaDB fenraNiaDB, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The transaction opens before the insert. setTransactionSuccessful is reached
                // only if the insert returns, so a failure during bindDevice leaves nothing
                // written.
                FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                try {
                    FenraNiaDaoImpl.access$getDeviceInsertAdapter$p(FenraNiaDaoImpl.this).insert(fenraNiaDB);
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertDevices(List list, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                try {
                    // The adapter binds and executes each element in iteration order within this
                    // one transaction. Example: with a list of three where the second element is
                    // null, bindDevice throws on it and the first row is rolled back as well. An
                    // empty list writes nothing and still commits.
                    FenraNiaDaoImpl.access$getDeviceInsertAdapter$p(FenraNiaDaoImpl.this).insert(list);
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object storeDevice(ChargerAdvancedSettings chargerAdvancedSettings, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                try {
                    // The row is written through the settings adapter. Once it commits,
                    // sessionFlow emits the newly stored row if it is the first row the LIMIT 1
                    // query returns.
                    FenraNiaDaoImpl.access$getSettingsInsertAdapter$p(FenraNiaDaoImpl.this).insert(chargerAdvancedSettings);
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object setPowerSave(String id, boolean enabled, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This writes to optionalSettings_buttonsLocked. Example: setPowerSave("a", true)
                // stores 1 there for id "a", and deviceFlow then reads buttonsLocked as true for
                // that device.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdateButtonsLockedStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, enabled ? 1L : 0L);
                // A null id binds NULL, and in SQL id = NULL is never true, so the UPDATE changes
                // no rows.
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdateButtonsLockedStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object setSmartCharge(String id, boolean enabled, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This writes to optionalSettings_avoidPeakCharging, storing 1 for true and 0 for
                // false. On a row whose eight optionalSettings columns were NULL, this makes
                // optionalSettings read back as present.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdatePluggedInStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, enabled ? 1L : 0L);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdatePluggedInStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object setChargeLimit(String id, int maxAmps, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // maxAmps goes into optionalSettings_userDefinedMaxAmps with no range check
                // against maxAmpsConfig_min or maxAmpsConfig_max. Example: setChargeLimit(id, 16)
                // stores 16 there and leaves maxAmpsConfig_currentValue as it was, so the two can
                // differ when read back.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdateChargingVarianceStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, maxAmps);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdateChargingVarianceStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object setLocked(String id, boolean enabled, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This writes to optionalSettings_pluginsRequireApproval, 1 for true and 0 for
                // false, for the row whose id matches.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdateLockedStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, enabled ? 1L : 0L);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdateLockedStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object setAutoUpdate(String id, boolean enabled, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This writes to optionalSettings_stealthEnabled, 1 for true and 0 for false. A
                // later saveFenraNia for the same device replaces the value with whatever its
                // entity holds.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdateAutoUpdateStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, enabled ? 1L : 0L);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdateAutoUpdateStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object setCharging(String id, boolean enabled, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This writes to optionalSettings_allowInstallerMode, 1 for true and 0 for false,
                // for the row whose id matches.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdateSmartChargeStatement(FenraNiaDaoImpl.this).acquire();
                statement.bindLong(1, enabled ? 1L : 0L);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdateSmartChargeStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }

    @Override
    public Object renameDevice(String id, String value, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // value goes into optionalSettings_solarMode, not into the name column, and name
                // is written only by the full-row inserts. A null value binds NULL. If the other
                // seven optionalSettings columns are also NULL, the row then reads back with
                // optionalSettings null.
                SupportSQLiteStatement statement = FenraNiaDaoImpl.access$getUpdatePowerSaveModeStatement(FenraNiaDaoImpl.this).acquire();
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit unit;
                try {
                    FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        FenraNiaDaoImpl.access$getDatabase(FenraNiaDaoImpl.this).endTransaction();
                    }
                } finally {
                    FenraNiaDaoImpl.access$getUpdatePowerSaveModeStatement(FenraNiaDaoImpl.this).release(statement);
                }
                return unit;
            }
        }, continuation);
    }
}
