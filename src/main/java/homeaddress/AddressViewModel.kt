/*
 * Drives a home-address screen: it loads the country list, then the saved address, saves edits and
 * signs the user out, publishing results through LiveData. Each repository flow is collected in
 * viewModelScope and mapped by Resource status onto the inherited pageSize, which is set to
 * View.VISIBLE while loading and to VIEW_GONE when done, and onto networkState, which receives
 * numbered ErrorResult values. Loading starts on construction, and the address is fetched only
 * after the countries arrive. Callers of saveHomeAddress and logout are told of success through
 * callbacks rather than LiveData.
 */
package homeaddress

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData as F_2
import androidx.lifecycle.viewModelScope
import address.AddressRepository
import app.account.UserRepository
import app.charge.state.ErrorResult as ErrorState
import io.dalvevio.android.user.model.UserAccountDB
import app.charge.state.SuccessState
import app.charge.state.awaitLoadedFlag
import app.charge.state.handleDataResult
import app.di.NetworkViewModel
import app.legal.data.LegalDocumentRepository2
import currency.CurrencyRepositoryBase
import kotlinx.coroutines.flow.collect
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.HomeAddressDTO
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.ErrorResult
import java.time.ZoneId
import kotlinx.coroutines.launch
import javax.inject.Inject

class AddressViewModel @Inject constructor(
    private val addressRepo: AddressRepository,
    private val currencyRepo: CurrencyRepositoryBase,
    private val userRepo: UserRepository,
    private val setupRepository: LegalDocumentRepository2,
    val timeZoneId: ZoneId,
): NetworkViewModel() {

    companion object {
        /**
         * Passed to pageSize as the counterpart of View.VISIBLE whenever a request finishes or
         * fails.
         */
        const val VIEW_GONE = 8
    }

    /**
     * Holds the country list sorted by countryName and stays unset until the first successful load
     * that carries data.
     */
    val countries = F_2<List<Country>>()
    /**
     * Set only from loadHomeAddress, and every error, including a 404, leaves it unchanged.
     */
    val homeAddress = F_2<HomeAddressDTO>()

    init {
        // Starts loading at construction, so observers need no explicit call, and the address load
        // follows from loadCountries.
        loadCountries()
    }

    fun loadCountries() {
        viewModelScope.launch {
            addressRepo.getAllCountries().collect { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> {
                        pageSize.setValue(View.VISIBLE)
                    }

                    Resource.Status.SUCCESS -> {
                        pageSize.setValue(VIEW_GONE)
                        // A SUCCESS with null data hides the indicator but sets no countries and
                        // never triggers the address load.
                        resource.data?.also { data ->
                            countries.setValue(
                                data.sortedBy { it.countryName }
                            )
                            // Chained here so the address is requested only after the countries
                            // are known, and each SUCCESS emission with data launches a further
                            // collection.
                            loadHomeAddress()
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.setValue(VIEW_GONE)
                        networkState.setValue(ErrorResult(0))
                    }

                    else -> {}
                }
            }
        }
    }

    fun loadHomeAddress() {
        viewModelScope.launch {
            addressRepo.loadAddressFlow().collect { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> {
                        pageSize.setValue(View.VISIBLE)
                    }

                    Resource.Status.SUCCESS -> {
                        pageSize.setValue(VIEW_GONE)
                        resource.data?.also {data ->
                            homeAddress.setValue(data)
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.setValue(VIEW_GONE)
                        // A 404 is not reported as a network error
                        if (resource.error?.code != 404) {
                            networkState.setValue(ErrorResult(3))
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun loadCurrencies() {
        viewModelScope.launch {
            (
                currencyRepo.observeAll()
            ).collect()
        }
    }

    fun saveHomeAddress(
        address: HomeAddressDTO,
        success: (String) -> Unit,
    ) {
        viewModelScope.launch {
            addressRepo.updateAddress(address).collect { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> {
                        pageSize.setValue(View.VISIBLE)
                    }
                    Resource.Status.SUCCESS -> {
                        // Reload the profile, then the documents for the saved country
                        val state = userRepo.updateTimeZone(timeZoneId).awaitLoadedFlag()
                        // A state that is neither SuccessState nor ErrorState leaves the indicator
                        // as it was and calls nothing.
                        if (state is SuccessState) {
                            // The country code comes from the refreshed account's stored address,
                            // not from the address argument, and the cast fails if the data is not
                            // a UserAccountDB.
                            val countryCode = (state.data as UserAccountDB).user.homeAddress?.countryCode
                            if (countryCode != null) {
                                setupRepository.findDocumentByLocale(countryCode)
                            }

                            pageSize.setValue(VIEW_GONE)
                            // success receives address.country and is skipped when that is null,
                            // though the indicator is hidden either way.
                            address.country?.also(success)
                        } else if (state is ErrorState) {
                            pageSize.setValue(VIEW_GONE)
                            networkState.setValue(ErrorResult(5))
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.setValue(VIEW_GONE)

                        val error = resource.error?.errorBody?.ohme_error_value
                        // Values 0 through 4 map to ErrorResult(4, address), while any other
                        // value, or null, maps to ErrorResult(1, address), so 2 gives code 4 and 7
                        // gives code 1.
                        when (error) {
                            in 0..4 -> networkState.setValue(
                                ErrorResult(4, address)
                            )
                            else -> networkState.setValue(
                                ErrorResult(1, address)
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun logout(
        context: Context,
        success: () -> Unit
    ) {
        // The indicator is shown before the coroutine starts, since signOut2 is not mapped through
        // a LOADING status here.
        pageSize.setValue(View.VISIBLE)

        viewModelScope.launch {
            userRepo.signOut2(context).collect {
                it.handleDataResult(
                    onError = {
                        pageSize.setValue(VIEW_GONE)
                        networkState.setValue(ErrorResult(2))
                    },
                ) {
                    // This trailing block, paired with onError, hides the indicator before running
                    // success.
                    pageSize.setValue(VIEW_GONE)
                    success()
                }
            }
        }
    }
}
