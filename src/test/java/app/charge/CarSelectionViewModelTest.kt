/*
 * Drives CarSelectionViewModel against a CarRepositoryImpl wired to the BackendStandIn and an
 * in-memory test database. Two model cars are added, and loadCars fills the drawer state.
 * selectCar must then both tell the BackendStandIn and reorder the drawer. The view model reads
 * and writes the drawer only through the MutableStateFlow passed in, so the test inspects
 * drawer.value directly.
 */
package app.charge

import android.app.Application
import app.home.viewmodel.HomeScreenViewModel
import com.google.gson.Gson
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.repo.CarCredentialsStore
import io.dalvevio.android.car.repo.CarRepositoryImpl
import io.dalvevio.android.car.repo.CarRequestSender
import io.dalvevio.android.common.viewmodel.ListItemState
import json.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn
import testing.standInApi
import testing.testDatabase
import testing.testReporter
import testing.withCallLayer

/** H1, select EV drawer: picking another EV selects it at the backend (not an unlink) and the drawer shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarSelectionViewModelTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    /**
     * Unsafe.allocateInstance builds CarCredentialsStore below without running its constructor, so
     * its fields stay unset.
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    private val repository = CarRepositoryImpl(standInApi(), standInApi(), db.carDao(),
        CarRequestSender(testing.signedInClient(), JsonParser(Gson())), standInApi(), JsonParser(Gson()), testReporter(),
        // not reached here (it holds car-account sign-ins)
        unsafe.allocateInstance(CarCredentialsStore::class.java) as CarCredentialsStore).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun pickingAnotherEvSelectsItAtTheBackend() = runBlocking {
        repository.addModelCar(AddModelCarDTO("BRAND_A", "model-a1"))
        repository.addModelCar(AddModelCarDTO("BRAND_B", "model-b1"))
        // The drawer starts Hidden, and loadCars must replace it with a SelectEVDrawer, so the
        // cast below throws if loading did not open the drawer.
        val drawer = MutableStateFlow<HomeScreenViewModel.DrawerState>(HomeScreenViewModel.Hidden)
        val viewModel = CarSelectionViewModel(repository, drawer)

        viewModel.loadCars()
        val items = (drawer.value as SelectEVDrawer).drawerState.carItems
        // The selected car is listed first, which the check after selectCar relies on when it
        // reads index 0 again.
        assertEquals(ListItemState.SELECTED, items[0].listItemState)
        // each EV shows its own name
        val titles = items.map { ApplicationProvider.getApplicationContext<Application>().getString(it.title.resId, *it.title.args) }
        assertTrue(titles.toString(), titles[0].startsWith("Brand", ignoreCase = true) && titles[0] != titles[1])

        assertEquals(HomeScreenViewModel.DrawOpSuccess, viewModel.selectCar(items[1].carId))
        assertEquals(items[1].carId, standIn.selectedCarId)
        // After the switch, the chosen car moves to the top of the list.
        assertEquals(items[1].carId, (drawer.value as SelectEVDrawer).drawerState.carItems[0].carId)
    }
}
