/*
 * Fetches a user's cars through a brand's API and keeps the result in cars, and also calls
 * messagingRepo.fetchFcmToken as soon as the view model is created. fetchCars returns a fresh
 * LiveData at once, and MyEVsCollector fills it asynchronously. Because cars is set before SUCCESS
 * is posted, observers of that status can read it.
 */
package app.car.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.messaging2.MessagingRepository
import io.dalvevio.android.car.model.ApiSupport
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.repo.Resource
import java.time.ZoneId
import kotlinx.coroutines.launch
import javax.inject.Inject

class MyEVsViewModel @Inject constructor(
    private val userRepo: UserRepository,
    internal val carRepo: CarRepository,
    private val messagingRepo: MessagingRepository,
    private val timeZoneId: ZoneId
) : ViewModel() {

    val userFlow
        get() = userRepo.observeUser()

    /**
     * Null until a fetch succeeds. Each later success overwrites it, and a response without data
     * sets it back to null.
     */
    var cars: List<Car>? = null

    init {
        observeMessages()
    }

    /**
     * Each call creates its own LiveData and, unless the brand has NO_MODELS, starts a new
     * collection in viewModelScope. Repeated calls therefore collect concurrently, and each one
     * can overwrite cars.
     */
    fun fetchCars(userId: String, authCredentials: CarApiAuthCredentials, carBrand: CarBrand): MutableLiveData<Resource<List<Car>>> {
        val carData = MutableLiveData<Resource<List<Car>>>()

        when(carBrand.apiSupport) {
            ApiSupport.NO_MODELS -> {
                carData.value = Resource(Resource.Status.ERROR, error = Resource.Error(403, "No api found for ${carBrand.id}, please update your app."))
            }

            else -> {
                viewModelScope.launch {
                    carRepo
                        .observeApiAuthentication(
                            carBrand.id,
                            authCredentials,
                            "EVDB_20241108"
                        )
                        .collect(MyEVsCollector(carData, this@MyEVsViewModel, userId, carBrand, authCredentials))
                }
            }
        }

        return carData
    }

    fun observeMessages() {
        viewModelScope.launch {
            messagingRepo.fetchFcmToken()
        }
    }
}
