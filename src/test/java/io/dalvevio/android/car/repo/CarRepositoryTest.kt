package io.dalvevio.android.car.repo

import android.app.Application
import app.charge.state.Success
import app.charge.state.SuccessState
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

/** The user's cars as the car screens add, list and delete them (cars). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    private val repository = CarRepositoryImpl(standInApi(), standInApi(), db.carDao(),
        CarRequestSender(testing.signedInClient(), JsonParser(Gson())), standInApi(), JsonParser(Gson()), testReporter(),
        // not reached by these jobs (it holds car-account sign-ins)
        unsafe.allocateInstance(CarCredentialsStore::class.java) as CarCredentialsStore).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun addedCarsAreListedWithTheirModelAndADeletedOneLeavesTheList() = runBlocking {
        assertTrue(repository.addModelCar(AddModelCarDTO("BRAND_A", "model-a1")) is SuccessState)
        repository.addModelCar(AddModelCarDTO("BRAND_B", "model-b1"))
        val cars = repository.observeCars().first()
        assertEquals(listOf("A1", "B1"), cars.map { it.model.modelName })

        assertEquals(Success, repository.deleteCarById(cars[0].id))

        assertEquals(listOf("B1"), repository.observeCars().first().map { it.model.modelName })
    }
}
