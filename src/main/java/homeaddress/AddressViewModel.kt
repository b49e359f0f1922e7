package homeaddress

import android.content.Context
import android.view.View
import androidx.lifecycle.F_2
import androidx.lifecycle.viewModelScope
import address.AddressRepository
import app.account.UserRepository
import app.charge.state.ErrorState
import app.charge.state.SuccessState
import app.charge.state.awaitLoadedFlag
import app.charge.state.handleDataResult
import app.di.NetworkViewModel
import app.legal.data.LegalDocumentRepository2
import currency.CurrencyRepositoryBase
import ea.i
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.HomeAddressDTO
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.ErrorResult
import java.time.ZoneId
import kotlinx.coroutines.launch

class AddressViewModel(
    private val addressRepo: AddressRepository,
    private val currencyRepo: CurrencyRepositoryBase,
    private val userRepo: UserRepository,
    private val setupRepository: LegalDocumentRepository2,
    val timeZoneId: ZoneId,
): NetworkViewModel() {

    companion object {
        /**
         * Same value as View.GONE.
         */
        const val VIEW_GONE = 8
    }

    val countries = F_2<List<Country>>()
    val homeAddress = F_2<HomeAddressDTO>()

    init {
        // Countries load on construction, and that load in turn triggers the home address load.
        loadCountries()
    }

    fun loadCountries() {
        viewModelScope.launch {
            addressRepo.getAllCountries().collect { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> {
                        pageSize.n(View.VISIBLE)
                    }

                    Resource.Status.SUCCESS -> {
                        pageSize.n(VIEW_GONE)
                        // The home address is requested only after a successful country load with
                        // non-null data. Each such emission starts another load.
                        resource.data?.also { data ->
                            countries.n(
                                data.sortedBy { it.countryName }
                            )
                            loadHomeAddress()
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.n(VIEW_GONE)
                        networkState.n(ErrorResult(0))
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
                        pageSize.n(View.VISIBLE)
                    }

                    Resource.Status.SUCCESS -> {
                        pageSize.n(VIEW_GONE)
                        resource.data?.also {data ->
                            homeAddress.n(data)
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.n(VIEW_GONE)
                        // A 404 is not reported as a network error
                        if (resource.error?.code != 404) {
                            networkState.n(ErrorResult(3))
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each call launches a new coroutine that observes all currencies.
     */
    fun loadCurrencies() {
        viewModelScope.launch {
            i(
                currencyRepo.observeAll()
            )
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
                        pageSize.n(View.VISIBLE)
                    }
                    Resource.Status.SUCCESS -> {
                        // Reload the profile, then the documents for the saved country
                        val state = userRepo.loadProfile(timeZoneId).awaitLoadedFlag()
                        if (state is SuccessState) {
                            // The country code comes from the reloaded profile, not from the
                            // submitted address. With no code, the document lookup is skipped.
                            val countryCode = state.data.user.homeAddress?.countryCode
                            if (countryCode != null) {
                                setupRepository.findDocumentByLocale(countryCode)
                            }

                            pageSize.n(VIEW_GONE)
                            // The success callback runs only after the profile reloads and only
                            // when the submitted address has a country. It receives that country.
                            address.country?.also(success)
                        } else if (state is ErrorState) {
                            networkState.n(ErrorResult(5))
                        }
                    }

                    Resource.Status.ERROR -> {
                        pageSize.n(VIEW_GONE)

                        val error = resource.error?.errorBody?.ohme_error_value
                        // A null error value is not in 0..4, so it falls to the else branch and
                        // reports code 1. Only values 0 to 4 report code 4. Both results carry the
                        // submitted address.
                        when (error) {
                            in 0..4 -> networkState.n(
                                ErrorResult(4, address)
                            )
                            else -> networkState.n(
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
        // The visible state is set before launching, so it shows before the first emission
        // arrives.
        pageSize.n(View.VISIBLE)

        viewModelScope.launch {
            userRepo.logout(context).collect {
                it.handleDataResult(
                    error = {
                        pageSize.n(VIEW_GONE)
                        networkState.n(ErrorResult(2))
                    },
                ) {
                    pageSize.n(VIEW_GONE)
                    success()
                }
            }
        }
    }
}
