/*
 * Exercises AccountRepository's user jobs. The repository is built without its constructor and
 * pointed at a Retrofit ProfileApi and an in-memory Room AppDatabase. The tests then assert on
 * both the rows Room holds and what the BackendStandIn recorded. Each test that needs a user first
 * forces a refresh and waits for SUCCESS, which stores user-1 in the database. standIn is started
 * before each test and stopped after it, and the database is closed after it.
 */
package app.account

import android.app.Application
import android.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.BackendRequestHandler
import app.prefs.PreferencesRepository
import com.google.gson.Gson
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.repo.db.PeriodGroupListConverter
import io.dalvevio.android.repo.db.TariffFilterListConverter
import json.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRepositoryTest {
    private val standIn = BackendStandIn()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new test instance per test, so each test gets its own in-memory database with
     * empty tables.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .addTypeConverter(PeriodGroupListConverter(Gson()))
        .addTypeConverter(TariffFilterListConverter(Gson()))
        .build()
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * The same ProfileApi instance is assigned below to both service fields, so both send through
     * one Retrofit client.
     */
    private val profileApi = retrofit.create(ProfileApi::class.java)

    /**
     * Reads the JVM's Unsafe singleton by reflection; its allocateInstance creates an object with
     * no constructor run, so every field not assigned below keeps its default null or zero.
     */
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

    /**
     * Made without its constructor: FirebaseMessaging (a constructor parameter) cannot be loaded on
     * this class path (com.google.firebase.inject.Provider is missing). Only the collaborators
     * these jobs reach are set.
     */
    private val repository = (unsafe.allocateInstance(AccountRepository::class.java) as AccountRepository).apply {
        set("userService", profileApi)
        set("userFastTimeoutService", profileApi)
        set("userAccountDao", db.userAccountDao())
        set("userDao", db.userDao())
        set("db", db)
        set("settingsDao", db.settingsDao())
        set("preferencesRepository", PreferencesRepository(PreferenceManager.getDefaultSharedPreferences(context)))
        set("gson", Gson())
        networkTaskExecutor = BackendRequestHandler()
        jsonParserGson = JsonParser(Gson())
    }

    /**
     * getDeclaredField finds only fields declared on AccountRepository itself, and a misspelt name
     * throws NoSuchFieldException while the test instance is being built.
     */
    private fun AccountRepository.set(field: String, value: Any) =
        AccountRepository::class.java.getDeclaredField(field).apply { isAccessible = true }.set(this, value)

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun forcedUserRefreshFetchesTheUserAndStoresItInTheDatabase() = runBlocking {
        val loaded = repository.observeUser(forceRefresh = true).first { it.status == Resource.Status.SUCCESS }

        assertEquals("Test", loaded.data?.firstName)
        assertEquals("user-1", db.userDao().get().first()?.id)
        // Exactly one GET of the user is expected, so a forced refresh fetches once and does not
        // fetch again per emission.
        assertEquals(1, standIn.requests.count { it.startsWith("GET") && it.contains("v1/users/me") })
    }

    @Test
    fun personalDetailsSavedLocallyKeepTheRestOfTheUser() = runBlocking {
        repository.observeUser(forceRefresh = true).first { it.status == Resource.Status.SUCCESS }

        // The email loaded by the earlier refresh must survive this save, so the save changes the
        // name fields rather than replacing the stored user.
        repository.saveUserDetails(io.dalvevio.android.user.model.PersonalDetails("Ada", "Lovelace", null))

        val stored = db.userDao().get().first()!!
        assertEquals("Ada" to "Lovelace", stored.firstName to stored.lastName)
        assertEquals("test.user@localhost", stored.email)
    }

    @Test
    fun accountDeletionIsSentToTheBackend() = runBlocking {
        // The first emission must already be the final Success, and standIn.accountDeleted
        // confirms the deletion reached the BackendStandIn.
        assertEquals(app.charge.state.Success, repository.accountDeletionFlow().first())
        assertEquals(true, standIn.accountDeleted)
    }

    @Test
    fun switchingEnvironmentDropsTheStoredUserButKeepsTheChosenEnvironment() = runBlocking {
        repository.observeUser(forceRefresh = true).first { it.status == Resource.Status.SUCCESS }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // commit writes synchronously, so the environment value is stored before switchEnvironment
        // runs.
        preferences.edit().putString("environment", "Beta").commit()

        repository.switchEnvironment()

        assertEquals(null, db.userDao().get().first())
        assertEquals("Beta", preferences.getString("environment", null))
    }
}
