/*
 * Drives SelectElectricityTariffViewModel over a real ElectricityRepository and the
 * BackendStandIn. Tariffs for supplier-1 are loaded, narrowed by a search string, and one is
 * linked, after which the test checks the navigation events and the single POST the backend
 * recorded. The TariffDataRefresher used for linking gets a real repository, while its other
 * dependencies are built without constructors. currentPageState carries the list while pageState
 * carries navigation, and the test reads each one separately.
 */
package app.electricity.tariff

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import app.analytics.AnalyticsRepo
import app.calrolor.CalroLorDao
import app.data.BackendRequestHandler
import app.electricity.ElectricityRepository
import app.electricity.ElectricityTariffApi
import app.electricity.TariffInfoRepository
import app.electricity.TariffSource
import app.electricity.tariff2.TariffDataRefresher
import app.navigation.GotoCustomTariffScreen
import app.navigation.PageState
import app.navigation.ResultUiEvent
import app.settings.UserSettingsRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import java.time.ZoneId
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import logging.ErrorReporter
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn

/** T2: a supplier's tariffs come from the backend, narrow by search, and a chosen tariff is linked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectTariffLinkTest {

    private val standIn = BackendStandIn()
    /**
     * Uses a default Gson for both the converter and the JsonParser instances below.
     */
    private val api = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ElectricityTariffApi::class.java)

    /**
     * Collects every list passed to removeTariffs, in call order.
     */
    private val removed = mutableListOf<ElectricityTariffDB>()
    /**
     * Both flows emit one empty list; every other member does nothing.
     */
    private val tariffTable = object : TariffSource {
        override fun tariffFlow(): Flow<List<ElectricityTariffDB>> = flowOf(emptyList())
        override fun supplierFlow(): Flow<List<ElectricitySupplierDB>> = flowOf(emptyList())
        override suspend fun saveTariffs(tariffs: List<ElectricityTariffDB>) = Unit
        override suspend fun removeTariffs(tariffs: List<ElectricityTariffDB>) { removed += tariffs }
        override suspend fun replaceTariffs(tariffs: List<ElectricityTariffDB>) = Unit
        override suspend fun deleteStaleTariffs() = Unit
        override suspend fun fetchSuppliers() = Unit
        override suspend fun saveSuppliers(suppliers: List<ElectricitySupplierDB>) = Unit
    }
    private val repository = ElectricityRepository(api, tariffTable, JsonParser(Gson())).apply {
        networkTaskExecutor = BackendRequestHandler()
        jsonParserGson = JsonParser(Gson())
    }

    /**
     * Unsafe's allocateInstance builds an object without running its constructor or field
     * initialisers, so every field is null, zero or false; bare relies on this.
     */
    private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    // The refresh that follows a link (energy details, settings, next session, user) is not what
    // this test checks; its first step fails on these bare instances and the refresher ignores that.
    @Suppress("UNCHECKED_CAST")
    private fun <T> bare(type: Class<*>): T = unsafe.allocateInstance(type) as T

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    /**
     * Up to 200 rounds of running the main looper's queued tasks (idle does not move its clock),
     * checking, and sleeping 20 ms, about 4 s in all; the error carries the last state seen. check
     * receives currentPageState, though a caller may ignore it and poll another flow.
     */
    private fun <T> awaitState(viewModel: SelectElectricityTariffViewModel, check: (Any?) -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            check(viewModel.currentPageState.value)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state never arrived: ${viewModel.currentPageState.value}")
    }

    @Test
    fun tariffsFromTheBackendNarrowBySearchAndTheChosenOneIsLinked() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val reporter = ErrorReporter(bare(FirebaseCrashlytics::class.java), FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        val refresher = TariffDataRefresher(repository, bare<TariffInfoRepository>(TariffInfoRepository::class.java),
            bare<CalroLorDao>(Class.forName("app.calrolor.CalroLorRepository")), bare<AccountRepository>(AccountRepository::class.java),
            bare<UserSettingsRepository>(UserSettingsRepository::class.java), ZoneId.of("UTC"))
        val viewModel = SelectElectricityTariffViewModel(repository, refresher, reporter)

        // The supplier name given here comes back in the event that showSelectedSupplier emits at
        // the end.
        viewModel.loadTariffs(supplierId = "supplier-1", supplierName = "Supplier One", linkingEnabled = true)
        val all = awaitState(viewModel) { it as? SelectTariffLoaded }
        assertEquals(listOf("Flat", "Night saver"), all.tariffs!!.map { it.displayName })

        // The state is read without waiting, so filtering has to be synchronous; lowercase "night"
        // is expected to match "Night saver" and nothing else.
        viewModel.onSearchChanged("night")
        val found = viewModel.currentPageState.value as SelectTariffLoaded
        assertEquals(listOf("tariff-2"), found.tariffs!!.map { it.id })

        viewModel.onTariffSelected(found.tariffs!!.single())
        // The lambda ignores the state it is given and polls pageState until the linking result
        // event arrives.
        awaitState(viewModel) { viewModel.pageState.value.takeIf { p -> p is ResultUiEvent } }
        assertEquals(ResultUiEvent(true), viewModel.pageState.value)
        // once the screen has navigated, the result is not delivered again (back from the success page)
        viewModel.resetPageState()
        assertEquals(PageState.Default, viewModel.pageState.value)
        assertEquals("tariff-2", standIn.currentTariff.asJsonObject["id"].asString)
        // Exactly one POST to the link path; a repeated link would make the count 2.
        assertEquals(1, standIn.requests.count { it.startsWith("POST") && it.contains("v1/users/me/electricitySuppliers/supplier-1/electricityTariffs/tariff-2") })

        viewModel.showSelectedSupplier()
        assertEquals(GotoCustomTariffScreen(true, "Supplier One"), viewModel.pageState.value)
    }
}
