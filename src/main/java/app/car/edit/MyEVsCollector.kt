/*
 * Relays authentication results for one brand into the LiveData that fetchCars returned, passing
 * on status and error but never the car list. On success it converts the DTOs into Car objects,
 * saves them on MyEVsViewModel.cars, and then stores the credentials once for each car that has an
 * auth id.
 */
package app.car.edit

import androidx.lifecycle.MutableLiveData
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.repo.Resource
import app.util.map.toDB2
import kotlinx.coroutines.flow.FlowCollector

class MyEVsCollector(private val result: MutableLiveData<Resource<List<Car>>>, private val viewModel: MyEVsViewModel, private val userId: String, private val carBrand: CarBrand, private val authCredentials: CarApiAuthCredentials) :
    FlowCollector<Resource<List<CarDTO?>?>> {

    override suspend fun emit(value: Resource<List<CarDTO?>?>) {
        when (value.status) {
            Resource.Status.LOADING -> {
                // Writing value directly needs emit to run on the main thread, which collection in
                // viewModelScope provides.
                result.value = Resource(Resource.Status.LOADING)
            }

            Resource.Status.ERROR -> {
                val errorCode = value.error?.code
                val errorMessage = value.error?.message

                result.value = Resource(
                    Resource.Status.ERROR,
                    error = Resource.Error(
                        errorCode,
                        errorMessage
                    )
                )
            }

            Resource.Status.SUCCESS -> {
                // A null data list sets cars to null, and null entries are dropped.
                viewModel.cars = value.data?.mapNotNull { it?.toDB2<Car>() }
                // Active observers are notified of SUCCESS before any credentials are stored.
                result.value = Resource(Resource.Status.SUCCESS)
                // Once API fetch is complete, trigger storing credentials
                viewModel.cars?.let {
                    for(car in it) {
                        if(car.authId != null) {
                            viewModel.carRepo.storeCredentials(userId, carBrand.id, car.authId, authCredentials)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
