/*
 * Exercises AppDatabase through its DAOs on an in-memory Room database. A user round-trips with
 * its embedded address, date of birth and group list; clearAllData leaves every read empty; and
 * chargeDao().sync merges incoming charge statuses by their time. JUnit builds a new test instance
 * for each test, so each test gets its own empty database, which is closed after it.
 */
package io.dalvevio.android.repo.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import app.charge2.ChargeStatus
import io.dalvevio.android.address.model.AddressDTO
import io.dalvevio.android.charge.device.model.ChargerStatus
import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.address.model.HomeAddressDB
import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.user.model.DOB
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.user.model.UserSettingsDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * The converter instances are handed to Room here, each with a Gson. allowMainThreadQueries is
     * needed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
        .addTypeConverter(PeriodGroupListConverter(Gson()))
        .addTypeConverter(TariffFilterListConverter(Gson()))
        .allowMainThreadQueries()
        .build()

    private val user = UserDB(
        id = "user-1", paymentCustomerId = null, defaultPaymentMethodId = null, email = "test.user@localhost",
        phoneNumber = null, firstName = "Test", lastName = "User", dob = DOB(2, 3, 1990), imageUrl = null,
        driverLicenseId = null, fuelCardId = null,
        homeAddress = AddressDTO("1", "High Street", "London", "N1 1AA", null, null, "United Kingdom", "GB"),
        primaryHome = null, beta = false, groupIds = listOf("g1", "g2"), deviceKey = "device-key",
        privateKey = "private-key", accountCreatedInEpochMillis = 1_700_000_000_000L
    )

    @After fun close() = db.close()

    @Test
    fun storedUserReadsBackWithItsEmbeddedParts() = runBlocking {
        // While the table is empty, the flow's first emission is null rather than an error.
        assertNull(db.userDao().get().first())

        db.userDao().save(user)

        assertEquals(user, db.userDao().get().first())
    }

    @Test
    fun clearAllDataEmptiesTheTablesAndTheInMemoryStores() = runBlocking {
        db.userDao().save(user)
        db.homeAddressDao().insert(HomeAddressDB("address-1", "GB", "1 High Street", null, "London", "N1 1AA", null))
        db.settingsDao().save(UserSettingsDTO(true, false, false, false, UnitSystem.METRIC, "GB", "GBP", null, null, null))

        db.clearAllData()

        assertNull(db.userDao().get().first())
        assertNull(db.homeAddressDao().get().first())
        // settings is read as a property rather than a flow, and it is null once clearAllData has
        // run.
        assertNull(db.settingsDao().settings)
    }

    /**
     * Only the time and the charger status vary; every other field is fixed, so comparing two
     * statuses checks just those two.
     */
    private fun status(timeMs: Long?, charger: ChargerStatus?) = ChargeStatus(
        0, "session-1", ChargeMode.SMART_CHARGE, null, null, null, null, null, null, Date(0), Date(0), null, null,
        null, null, null, charger, null, null, null, null, null, timeMs
    )

    @Test
    fun chargeStatusSyncKeepsTheNewerStatusAndTheKnownChargerStatus() = runBlocking {
        val online = ChargerStatus(true, 5L)
        db.chargeDao().sync(status(200L, online))

        // Time 100 is older than the stored 200, so the whole status is dropped, including its
        // charger status (false, 9).
        db.chargeDao().sync(status(100L, ChargerStatus(false, 9L)))
        assertEquals(status(200L, online), db.chargeDao().fetchRemote())

        db.chargeDao().sync(status(300L, null))
        // Time 300 is newer, so the status is replaced, but its null charger status keeps the
        // stored online one (true, 5).
        assertEquals(status(300L, online), db.chargeDao().fetchRemote())
    }
}
