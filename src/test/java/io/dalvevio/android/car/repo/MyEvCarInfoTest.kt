package io.dalvevio.android.car.repo

import android.app.Application
import com.google.gson.Gson
import io.dalvevio.android.car.model.AddModelCarDTO
import json.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** My EV (C5): opening a car refreshes it, and its management info is what the screen reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyEvCarInfoTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    /**
     * allocateInstance yields a CarCredentialsStore without running any of its constructors.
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
    fun refreshingACarStoresTheManagementInfoMyEvShows() = runBlocking {
        repository.addModelCar(AddModelCarDTO("BRAND_A", "model-a1"))
        // single() fails unless the first emission lists exactly one car.
        val carId = repository.observeCars().first().single().id

        repository.refreshCar(carId)

        assertEquals(carId, repository.observeCarManagementInfo(carId).first()?.carId)
        // Recorded requests are strings led by the HTTP method, so startsWith("GET") picks out
        // reads.
        assertTrue(standIn.requests.any { it.startsWith("GET") && it.contains("v1/cars/$carId/managementInfo") })
    }
}
