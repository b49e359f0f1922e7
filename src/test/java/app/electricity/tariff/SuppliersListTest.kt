/*
 * Drives BatteryTopupPromptObserver, whose page states are SuppliersState, over a TariffRepository
 * built in the test. Its fetch reads suppliers from the BackendStandIn, and its flow is the stored
 * list. After setOnboarding(true) the test waits for a non-empty list and checks it came from one
 * GET. It then narrows the list with two searches and checks the events for choosing a supplier
 * and for pressing next. Only tariffFlow and fetchCurrentTariff work; every other repository
 * member throws.
 */
package app.electricity.tariff

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import app.charge.state.ResultState
import app.charge.state.ViewState
import app.data.BackendRequestHandler
import app.electricity.ElectricityTariffApi
import app.electricity.TariffRepository
import app.navigation.GotoCustomTariffScreen
import app.navigation.GotoSelectTariffScreen
import com.google.gson.Gson
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricitySupplierDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.electricity.model.NextActiveTimeslotsDTO
import io.dalvevio.android.repo.Resource
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.ErrorReporter
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn

/** T1: the supplier list comes from the backend, narrows by search, and a supplier opens its tariffs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuppliersListTest {

    private val standIn = BackendStandIn()
    private val api = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ElectricityTariffApi::class.java)

    // The suppliers table, filled the way the app's repository fills it: GET v1/electricitySuppliers.
    private val stored = MutableStateFlow<List<ElectricitySupplierDB>>(emptyList())
    /**
     * fetchCurrentTariff calls getSuppliers(1) through fetchAndHandle and, on success, replaces
     * stored with the DTOs mapped by toDB; tariffFlow returns stored itself, so the view model
     * sees each replacement.
     */
    private val repository = object : TariffRepository() {
        override fun tariffFlow(): Flow<List<ElectricitySupplierDB>> = stored
        override suspend fun fetchCurrentTariff() =
            fetchAndHandle({ api.getSuppliers(1) }) { data: List<ElectricitySupplierDTO> -> stored.value = data.map { it.toDB() } }
        // Each remaining member throws UnsupportedOperationException, so any call to one of them
        // fails the test.
        override fun priceFlow(): Flow<ElectricityTariffDB?> = throw UnsupportedOperationException()
        override suspend fun fetchCustomTariffPrice(name: String, pricePence: String, params: Map<String, String>): ResultState = throw UnsupportedOperationException()
        override suspend fun saveTariff(tariff: ElectricityTariffDB): ViewState = throw UnsupportedOperationException()
        override suspend fun deleteTariff(tariff: ElectricityTariffDB) = throw UnsupportedOperationException()
        override suspend fun fetchTariffSummary(tariffId: String): ResultState = throw UnsupportedOperationException()
        override fun tariffCostFlow(tariff: ElectricityTariffDB, energyUsage: Float): Flow<Resource<NextActiveTimeslotsDTO?>> = throw UnsupportedOperationException()
    }.apply {
        networkTaskExecutor = BackendRequestHandler()
        jsonParserGson = JsonParser(Gson())
    }

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    /**
     * Each state is cast to SuppliersState, so a state of another type throws ClassCastException
     * instead of being skipped; otherwise it runs 200 rounds of idle, check and a 20 ms sleep.
     */
    private fun <T> awaitState(viewModel: BatteryTopupPromptObserver, check: (SuppliersState) -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            check(viewModel.currentPageState.value as SuppliersState)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state never arrived: ${viewModel.currentPageState.value}")
    }

    @Test
    fun suppliersFromTheBackendNarrowBySearchAndOpenTheirTariffs() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Crashlytics needs a Firebase app; nothing here reports a failure, so an uninitialised one serves.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val reporter = ErrorReporter(unsafe.allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics, FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        val viewModel = BatteryTopupPromptObserver(repository, reporter)
        viewModel.setOnboarding(true)

        // stored starts empty, so a SuppliersLoaded with no items may come first; the check waits
        // until items are present.
        val all = awaitState(viewModel) { (it as? SuppliersLoaded)?.takeIf { s -> s.supplierItems.isNotEmpty() } }
        assertEquals(listOf("Supplier One", "Supplier Two"), all.supplierItems.map { it.rowText })
        // Only one GET may be recorded; a second fetch would make the count 2.
        assertEquals(1, standIn.requests.count { it.startsWith("GET") && it.contains("v1/electricitySuppliers") })

        // The state is read at once, so filtering is synchronous; uppercase "TWO" is expected to
        // match "Supplier Two".
        viewModel.onSearchQueryChanged("TWO")
        val found = viewModel.currentPageState.value as SuppliersLoaded
        assertEquals(listOf("supplier-2"), found.supplierItems.map { it.id })
        // noSearchResultsText stays null while at least one supplier matches.
        assertNull(found.noSearchResultsText)

        viewModel.onSearchQueryChanged("nobody")
        assertEquals(0, (viewModel.currentPageState.value as SuppliersLoaded).supplierItems.size)

        // found still holds the supplier-2 row from the earlier search, even though the current
        // query matches nothing.
        viewModel.selectSupplier(found.supplierItems.single())
        assertEquals(GotoSelectTariffScreen("Supplier Two", "supplier-2", true), viewModel.pageState.value)

        viewModel.onNextClicked()
        // onNextClicked replaces the previous event with GotoCustomTariffScreen(true).
        assertEquals(GotoCustomTariffScreen(true), viewModel.pageState.value)
    }
}
