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

/**
 * Property names do not follow their types, for example chargerDao is a CountryDao.
 */
abstract class AppDatabase : RoomDatabase() {
    companion object

    abstract val chargerDao: CountryDao
    abstract val roomDao: ChargeSync
    abstract val sessionDao: HomeAddressDao
    abstract val carDao: CarRepositoryBase
    abstract val climateDao: FenraNiaGateway
    abstract val deviceDao: ElectricityDataSource
    abstract val tripDao: PreviousChargeDao
    abstract val syncDao: ChargeStatsDao
    abstract val scheduleDao: CalroLorRepository2
    abstract val statusDao: CurrencyDao
    abstract val notificationDao: LegalDocumentDao
    abstract val accountDao: NextSessionDao
    abstract val tariffSource: TariffSource
    /**
     * This is account.CountryDao, a different type from chargerDao's address.CountryDao.
     */
    abstract val migrationDao: account.CountryDao

    // Empties the stored data one DAO at a time, in a fixed order.
    suspend fun clearAllData() {
        // No transaction wraps these calls: if one delete throws, the later ones are skipped and
        // earlier deletions remain.
        migrationDao.deleteAll()
        chargerDao.deleteAll()
        deviceDao.deleteAll()
        // carDao and scheduleDao each need several calls, one per kind of data they hold.
        carDao.deleteAllCars()
        carDao.deleteAllCarBrands()
        carDao.deleteAllCarModels()
        carDao.deleteAllCarVariants()
        roomDao.deleteAll()
        tripDao.deleteAll()
        scheduleDao.deleteAllRules()
        scheduleDao.deleteAllSettings()
        sessionDao.deleteAll()
        notificationDao.deleteAll()
        climateDao.deleteAll()
        tariffSource.deleteAll()
        accountDao.deleteAll()
        statusDao.deleteAll()
        syncDao.deleteAll()
    }

}
