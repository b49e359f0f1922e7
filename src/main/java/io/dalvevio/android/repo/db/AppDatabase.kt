package io.dalvevio.android.repo.db

import address.CountryDao
import address.HomeAddressDao
import androidx.room.RoomDatabase
import app.charge3.ChargeSync
import app.fenrania.FenraNiaGateway
import app.calrolor.CalroLorRepository2
import app.calrolor.NextSessionDao
import currency.CurrencyDao
import app.electricity.ElectricityDataSource
import app.electricity.TariffSource
import io.dalvevio.android.car.repo.CarRepositoryBase
import app.legal.data.LegalDocumentDao
import app.fake.sessions.ChargeStatsDao
import app.fake.sessions.PreviousChargeDao
import user.UserDao
import app.account.UserAccountDao
import app.settings.SettingsDao

/**
 * One getter per DAO; AppDatabase_Impl builds each DAO once.
 */
abstract class AppDatabase : RoomDatabase() {
    companion object {}

    abstract fun countryDao(): CountryDao
    abstract fun chargeDao(): ChargeSync
    abstract fun homeAddressDao(): HomeAddressDao
    abstract fun carDao(): CarRepositoryBase
    abstract fun fenraNiaDao(): FenraNiaGateway
    abstract fun electricityDataSource(): ElectricityDataSource
    abstract fun previousChargeDao(): PreviousChargeDao
    abstract fun chargeStatsDao(): ChargeStatsDao
    abstract fun calroLorDao(): CalroLorRepository2
    abstract fun currencyDao(): CurrencyDao
    abstract fun legalDocumentDao(): LegalDocumentDao
    abstract fun nextSessionDao(): NextSessionDao
    abstract fun tariffSource(): TariffSource
    abstract fun userDao(): UserDao

    // The account and settings have no table; they live in memory beside the database.
    private val userAccount = UserAccountDao()
    private val settings = SettingsDao()
    fun userAccountDao(): UserAccountDao = userAccount
    fun settingsDao(): SettingsDao = settings

    // Empties the stored data one DAO at a time, in a fixed order.
    suspend fun clearAllData() {
        // No transaction wraps these calls: if one delete throws, the later ones are skipped and
        // earlier deletions remain.
        userDao().deleteAll()
        countryDao().deleteAllCountries()
        electricityDataSource().deleteStaleTariffs()
        // carDao and scheduleDao each need several calls, one per kind of data they hold.
        // The car DAO's fetch* names each delete one car table (brands, cars, models, infos).
        carDao().fetchCars()
        carDao().fetchCarModels()
        carDao().fetchBrands()
        carDao().fetchCarList()
        // loadLocal deletes every stored charge status.
        chargeDao().loadLocal()
        previousChargeDao().deleteAll()
        // fetchRules deletes every charge rule.
        calroLorDao().fetchRules()
        fenraNiaDao().deleteAdvancedSettings()
        homeAddressDao().deleteAll()
        legalDocumentDao().deleteAll()
        fenraNiaDao().deleteAllDevices()
        // deleteStaleTariffs and fetchSuppliers delete every tariff and every supplier.
        tariffSource().deleteStaleTariffs()
        tariffSource().fetchSuppliers()
        nextSessionDao().deleteAll()
        currencyDao().deleteAll()
        chargeStatsDao().deleteAll()
        userAccount.deleteAll()
        settings.deleteAll()
    }

}
