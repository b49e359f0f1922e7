/*
 * Loads and edits the user's first name, last name and date of birth. Construction starts
 * loadUserAccount, which collects updateTimeZone with the injected ZoneId and copies the returned
 * user into the three LiveData fields. It also runs the provider check. savePersonalDetails sends
 * edited details to the repository and, on success, stores them locally and calls the caller's
 * callback. Both flows set pageSize to 0 while loading and 8 when done, and they report failures
 * as ErrorResult codes on networkState.
 */
package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.di.NetworkViewModel
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.user.model.DOB
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.util.network.ErrorResult
import java.time.ZoneId
import kotlinx.coroutines.launch
import javax.inject.Inject

class PersonalDetailsViewModel @Inject constructor(
    private val userRepo: UserRepository,
    val timeZoneId: ZoneId
) : NetworkViewModel() {

    /**
     * Starts as false and can only be set to true; nothing in this class resets it.
     */
    private val _hasPasswordProvider = MutableLiveData(false)

    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val dateOfBirth = MutableLiveData<DOB>()

    init {
        loadUserAccount()
        checkPasswordProvider()
    }

    private fun checkPasswordProvider() {
        // A null provider list returns early and leaves the flag false.
        val providers = userRepo.getProviders() ?: return
        providers.forEach {
            // This is a substring match, so any provider id containing "password" counts, and
            // several matches just set true again.
            if (it.providerId.contains("password"))
                _hasPasswordProvider.value = true
        }
    }

    fun loadUserAccount() {
        viewModelScope.launch {
            userRepo.updateTimeZone(timeZoneId, true)
                .collect {
                    when (it.status) {
                        Resource.Status.LOADING -> pageSize.value = 0
                        Resource.Status.SUCCESS -> {
                            pageSize.value = 8
                            // A SUCCESS with null data has already set pageSize to 8, but it
                            // leaves all three fields unchanged.
                            val userDB = it.data ?: return@collect
                            // Null names become empty strings, so observers get "" and not null.
                            firstName.value = userDB.user.firstName ?: ""
                            lastName.value = userDB.user.lastName ?: ""
                            // Unlike the names, a null dob leaves dateOfBirth at whatever value it
                            // held before.
                            userDB.user.dob?.let { dob ->
                                dateOfBirth.value = dob
                            }
                        }
                        Resource.Status.ERROR -> {
                            pageSize.value = 8
                            networkState.value = ErrorResult(0)
                        }
                        else -> {}
                    }
                }
        }
    }

    fun savePersonalDetails(details: PersonalDetails, success: () -> Unit) {
        viewModelScope.launch {
            userRepo.updatePersonalDetails(details)
                .collect {
                    when (it.status) {
                        Resource.Status.LOADING -> pageSize.value = 0
                        Resource.Status.SUCCESS -> {
                            pageSize.value = 8
                            // The details are stored before the callback closes the screen, which
                            // cancels this scope. Both happen again on every SUCCESS emission.
                            userRepo.saveUserDetails(details)
                            success()
                        }
                        Resource.Status.ERROR -> {
                            pageSize.value = 8
                            networkState.value = ErrorResult(1)
                        }
                        else -> {}
                    }
                }
        }
    }

    companion object
}
