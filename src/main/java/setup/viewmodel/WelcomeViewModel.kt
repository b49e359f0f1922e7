/*
 * Drives the welcome screen: it picks a start country from a locale, loads countries and pending
 * legal groups from the repository, and then routes onward. applyLocale must run first. It sets
 * countryCode at once, then in a coroutine fills countryList and pendingLegalDocumentsListDB and
 * publishes WelcomeScreenLoaded on uiState. loadLegalGroups switches the country, and
 * updateLegalGroupState stores it and navigates through the base class page state.
 */
package setup.viewmodel

import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.ConnectingState as BuildConfigWrapper
import app.charge.state.ContentViewHost as GetHostName
import app.charge.state.Success
import app.charge.state.SuccessState
import app.legal.data.LegalDocumentRepository2
import app.navigation.GotoLicensesScreen as GotoNextScreen
import app.navigation.GotoPendingLegalDocumentsScreen
import app.viewmodel.BaseViewModel
import io.dalvevio.android.address.model.CountryDTO
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import java.util.Locale
import javax.inject.Inject

class WelcomeViewModel @Inject constructor(
    private val setupRepository: LegalDocumentRepository2,
    private val isBetaEnv: GetHostName,
    private val getHostName: BuildConfigWrapper,
    private val userRepository: UserRepository,
    reporter: ErrorReporter2,
) : BaseViewModel(reporter) {

    /**
     * Starts as WelcomeScreenLoading and stays there if either repository call in applyLocale
     * fails.
     */
    private val uiState = MutableStateFlow<WelcomeScreenState>(WelcomeScreenLoading)
    /**
     * Maps a two-letter ISO code to its English country name, e.g. "FR" to "France"; it is filled
     * once in init.
     */
    private val countryNames = mutableMapOf<String, String>()
    private lateinit var countryList: List<CountryDTO>
    /**
     * Read by updateLegalGroupState; reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pendingLegalDocumentsListDB: List<LegalGroup>
    lateinit var countryCode: String

    init {
        for (country in Locale.getISOCountries()) {
            val locale = Locale("en", country)
            val displayCountry = locale.getDisplayCountry(Locale.ENGLISH)
            countryNames[locale.country] = displayCountry
        }
    }

    override fun createPageState(): StateFlow<WelcomeScreenState> = uiState

    fun applyLocale(locale: Locale) {
        val defaultLocale = Locale.UK
        // Set before the coroutine starts, so countryCode is usable at once; Locale.UK gives "GB".
        countryCode = defaultLocale.country
        viewModelScope.launch {
            val getCountriesResult = setupRepository.getCountries()
            val legalGroupResult = setupRepository.getLegalGroups(countryCode)
            // Both the country list and the default country's legal groups must succeed, otherwise
            // nothing is published.
            if (getCountriesResult !is SuccessState || legalGroupResult !is Success) return@launch

            pendingLegalDocumentsListDB = setupRepository.getPendingLegalGroups()
            @Suppress("UNCHECKED_CAST")
            countryList = getCountriesResult.data as List<CountryDTO>
            isBetaEnv.isBeta()
            var countryName = "United Kingdom"
            // Example: for Locale("de", "DE") with DE in the list, the name becomes "Germany" and
            // groups are reloaded for DE; otherwise the UK defaults stay.
            if (countryList.none { it.countryCode == locale.country }) {
            } else {
                countryName = locale.getDisplayCountry(Locale.ENGLISH)
                countryCode = locale.country
                if (setupRepository.getLegalGroups(countryCode) !is Success) return@launch
                pendingLegalDocumentsListDB = setupRepository.getPendingLegalGroups()
            }
            uiState.value = WelcomeScreenLoaded(
                    ButtonState.ENABLED,
                    countryList.map { CountriesItem(it.countryName.resolveCountryName(it.countryCode), it.countryCode) },
                    countryName,
                    null,
                    null,
                    false
            )
        }
    }

    fun updateLegalGroupState() {
        // Saving runs in the background, and the navigation below does not wait for it.
        viewModelScope.launch { userRepository.setPurchaseCountryCode(countryCode) }
        when {
            pendingLegalDocumentsListDB.isEmpty() -> mutablePageState.value = GotoNextScreen
            else -> {
                mutablePageState.value =
                    GotoPendingLegalDocumentsScreen(pendingLegalDocumentsListDB, false)
            }
        }
    }

    fun loadLegalGroups(countryCode: String) {
        viewModelScope.launch {
            val legalGroupResult = setupRepository.getLegalGroups(countryCode)
            if (legalGroupResult is Success) {
                pendingLegalDocumentsListDB = setupRepository.getPendingLegalGroups()
            }
        }
        // Set synchronously while the groups load in the background; first throws
        // NoSuchElementException if the code is not in countriesList.
        this.countryCode = countryCode
        // The field, built again after Back, shows the country Continue uses
        (uiState.value as? WelcomeScreenLoaded)?.let { loaded ->
            uiState.value = loaded.copy(initialCountry = loaded.countriesList.first { it.code == countryCode }.name)
        }
    }

    /**
     * Falls back to the receiver, the DTO's own name, when the code has no ISO entry.
     */
    private fun String.resolveCountryName(countryCode: String): String {
        return countryNames[countryCode] ?: this
    }

}
