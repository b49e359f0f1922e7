/*
 * Drives the price-cap view model end to end against the BackendStandIn. Repositories for tariffs,
 * energy details and user settings share one Retrofit client, with in-memory objects answering
 * their table calls. The test first fetches the linked tariff, then feeds it, together with the
 * settings and energy-detail flows, into the view model's PriceCapSource. It types a cap and waits
 * for the charge-slot result and the checkMaxPriceTimeslots request, then confirms and reads the
 * saved charge setting back from the backend. Every request needs the backend started, which the
 * @Before method does.
 */
package app.electricity.tariff

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import address.CountryDao
import app.analytics.AnalyticsRepo
import app.charge.TariffInfoProvider
import app.charge.state.CurrencyUnit
import app.charge.state.SuccessState
import app.charge.state.TextResource
import app.country.ObserveUsersCountry
import app.data.BackendRequestHandler
import app.di3.AppModule
import app.electricity.CustomTariffApi
import app.electricity.ElectricityDataSource
import app.electricity.ElectricityRepository
import app.electricity.ElectricityTariffApi
import app.electricity.TariffInfoRepository
import app.electricity.TariffSource
import app.electricity.tariff2.PriceCapSource
import app.electricity.tariff2.PriceFormatter
import app.navigation.GotoBackScreenEvent
import app.settings.ApiClient
import app.settings.SettingsDao
import app.settings.UserSettingsRepository
import app.tariffs.TariffInfoContainerDB
import app.time.TimeOfDayFormatter
import app.ui.LocaleNumberParser
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.util.Continent
import io.dalvevio.android.util.time.TimeFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Duration
import java.time.ZoneId
import java.util.Locale
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import logging.ErrorReporter
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn
import welmerel.LocalizedStringResolver

/** T5: a typed cap shows the slots that charge under it, and confirming saves the MAX_PRICE setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceCapSaveTest {

    private val standIn = BackendStandIn()
    /**
     * All three repositories are created from this client; its Gson comes from
     * AppModule.provideGson, the same one the JsonParser instances below wrap.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create(AppModule.provideGson()))
        .build()

    /**
     * A TariffSource whose two flows each emit one empty list and whose writes and fetches do
     * nothing, so nothing ElectricityRepository stores is read back from it.
     */
    private val tariffTable = object : TariffSource {
        override fun tariffFlow(): Flow<List<ElectricityTariffDB>> = flowOf(emptyList())
        override fun supplierFlow(): Flow<List<ElectricitySupplierDB>> = flowOf(emptyList())
        override suspend fun saveTariffs(tariffs: List<ElectricityTariffDB>) = Unit
        override suspend fun removeTariffs(tariffs: List<ElectricityTariffDB>) = Unit
        override suspend fun replaceTariffs(tariffs: List<ElectricityTariffDB>) = Unit
        override suspend fun deleteStaleTariffs() = Unit
        override suspend fun fetchSuppliers() = Unit
        override suspend fun saveSuppliers(suppliers: List<ElectricitySupplierDB>) = Unit
    }
    /**
     * networkTaskExecutor and jsonParserGson are assigned inside apply, before the property holds
     * the object, so every later call in the test sees both; each repository here gets the same
     * pair.
     */
    private val electricity = ElectricityRepository(retrofit.create(ElectricityTariffApi::class.java), tariffTable, JsonParser(AppModule.provideGson()))
        .apply { networkTaskExecutor = BackendRequestHandler(); jsonParserGson = JsonParser(AppModule.provideGson()) }

    /**
     * Holds the last container given to upsertAll; it starts null and observeAll drops nulls, so
     * observeAll emits nothing until the first upsert.
     */
    private val energyTable = MutableStateFlow<TariffInfoContainerDB?>(null)
    private val energy = TariffInfoRepository(retrofit.create(CustomTariffApi::class.java), object : ElectricityDataSource() {
        override fun observeAll(): Flow<TariffInfoContainerDB> = energyTable.filterNotNull()
        override suspend fun upsertAll(tariffInfoDbList: TariffInfoContainerDB) { energyTable.value = tariffInfoDbList }
        override suspend fun deleteStaleTariffs() = Unit
    }, object : LocalizedStringResolver() {
        // Every resource id resolves to "text", so any string built from resources reads the same
        // whatever the id.
        override fun getString2(resId: Int) = "text"
    }).apply { networkTaskExecutor = BackendRequestHandler(); jsonParserGson = JsonParser(AppModule.provideGson()) }

    private val settingsDao = SettingsDao()
    private val settings = UserSettingsRepository(retrofit.create(ApiClient::class.java), settingsDao)
        .apply { networkTaskExecutor = BackendRequestHandler(); jsonParserGson = JsonParser(AppModule.provideGson()) }

    /**
     * GB with GBP and the imperial unit system; the remaining arguments are left empty, null or
     * false.
     */
    private val gb = Country("GB", "United Kingdom", Continent.EUROPE, "GBP", UnitSystem.IMPERIAL, "", null, false, null, null, null)
    /**
     * Answers every lookup, for any country code, with gb alone, so ObserveUsersCountry can only
     * resolve to it.
     */
    private val countries = object : CountryDao {
        override suspend fun deleteAllCountries() = Unit
        override suspend fun insertCountries(countries: List<Country>) = Unit
        override fun observeCountries(): Flow<List<Country>> = flowOf(listOf(gb))
        override fun observeCountry(countryCode: String): Flow<Country?> = flowOf(gb)
    }

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    /**
     * Polls up to 300 times: each round advances the main looper's clock by 100 ms, running
     * whatever falls due, tests check, then sleeps 20 ms of real time. The first non-null result
     * is returned; otherwise about 30 s of looper time and 6 s of sleep pass before it throws.
     */
    private fun <T> await(check: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("never arrived")
    }

    @Test
    fun aTypedCapShowsItsSlotsAndConfirmSavesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Reads the JVM's Unsafe singleton by reflection; allocateInstance then makes a
        // FirebaseCrashlytics without running any constructor, so all its fields hold default
        // values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val reporter = ErrorReporter(unsafe.allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics, FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        // The user's linked tariff: half hours at 8p until 05:00, 30p after.
        standIn.currentTariff = standIn.tariffs[1]
        // Runs the setup calls in order and blocks until they finish: settings are synced, energy
        // details cleared, then the tariff summary fetched. The cast throws if the result is not a
        // SuccessState, and first throws if no tariff has the id tariff-2.
        val nightSaver = runBlocking {
            settings.syncSettings()
            energy.clearEnergyDetails()
            @Suppress("UNCHECKED_CAST")
            ((electricity.fetchTariffSummary("supplier-1") as SuccessState).data as List<ElectricityTariffDB>).first { it.id == "tariff-2" }
        }
        // combine emits only once both the settings flow and the energy-details flow have produced
        // a value, and again on each later change of either; nightSaver is captured once and never
        // refreshed.
        val priceCapData = object : PriceCapSource {
            override fun invoke(): Flow<PriceCapSource.PriceCapData?> =
                combine(settings.observeUserSettings(), energy.observeEnergyDetailsList()) { userSettings, tariffInfo ->
                    PriceCapSource.PriceCapData(nightSaver, userSettings, tariffInfo, "", CurrencyUnit("penny", "pence"), false, false)
                }
        }
        val tariffSection = object : TariffInfoProvider {
            override fun invoke() = flowOf(TariffInfoProvider.TariffRelatedInfoSectionState(
                TextResource(R.string.empty), true, "Night saver", true, false, false, true, false))
        }
        val country = ObserveUsersCountry(settings, countries)
        // Pattern 0.## prints at most two decimals and drops trailing zeros, e.g. 10.0 gives "10"
        // and 10.25 gives "10.25"; UK symbols keep the decimal point whatever the host locale. One
        // instance serves both for parsing and for formatting.
        val english = DecimalFormat("0.##", DecimalFormatSymbols(Locale.UK))
        // UTC is passed as the zone, so slot times are not shifted by the host's time zone.
        val viewModel = PriceCapViewModel(reporter, priceCapData, tariffSection, energy, electricity, settings, country,
            LocaleNumberParser(english, english), ZoneId.of("UTC"), TimeOfDayFormatter(TimeFormat.HOUR_MINUTES_24, reporter),
            PriceFormatter(country, english, english))

        // The switch goes on before the amount is typed; the await below then waits for a state in
        // which the cap allows some charging.
        viewModel.onPriceCapSwitched(true)
        viewModel.onAmountChanged("10")
        val shown = await { viewModel.state.value.takeIf { it.priceCapAllowsSomeCharging } }
        assertTrue(shown.priceCapSwitchedOn)
        // With a 10p cap only the 8p half hours qualify (8 is at most 10, 30 is above it), so the
        // window runs from midnight to 05:00.
        assertEquals("00:00 - 05:00",
            (shown.chargeLimits as ChargeLimitUiState.ChargeLimitSuccess).chargeLimit.chargeMinutes)
        // The typed cap reached the backend as the maxPrice query on tariff-2's timeslot check.
        assertTrue(standIn.requests.any { it.contains("electricityTariffs/tariff-2/checkMaxPriceTimeslots") && it.contains("maxPrice=10") })

        viewModel.onConfirm()
        // The saved settings are read only once GotoBackScreenEvent appears, so the test relies on
        // the save having finished by then.
        await { viewModel.pageState.value.takeIf { it == GotoBackScreenEvent } }
        // single() throws unless chargeSettings holds exactly one entry, so a duplicated setting
        // fails here.
        val saved = standIn.userSettings["chargeSettings"].asJsonArray.single().asJsonObject
        assertEquals("MAX_PRICE", saved["type"].asString)
        // A delta of 0.0 requires the stored value to be exactly 10.
        assertEquals(10.0, saved["value"].asDouble, 0.0)
        assertTrue(saved["enabled"].asBoolean)
    }
}
