/*
 * Changes the signed-in user's password in a chain of steps. changePassword checks that the new
 * and confirmed passwords match and collects the user flow to get an email.
 * reauthenticateAndChangePassword then checks the current password and, if that succeeds, hands
 * the new password to sendPasswordResetEmail. Progress and failures go through pageSize and
 * networkState, with a different ErrorResult code for each failing step.
 */
package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.di.NetworkViewModel
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.ErrorResult
import kotlinx.coroutines.launch
import javax.inject.Inject

class PasswordViewModel @Inject constructor(private val userRepo: UserRepository) :
    NetworkViewModel() {

    private val errorEvent = MutableLiveData<Boolean>()
    /**
     * Returns the errorEvent object itself, so observers of passwordChanged see every write to
     * errorEvent.
     */
    val passwordChanged: MutableLiveData<Boolean>
        get() = errorEvent

    private fun reauthenticateAndChangePassword(
        email: String,
        currentPassword: String,
        newPassword: String
    ) {
        viewModelScope.launch {
            userRepo.reauthenticateWithPassword(email, currentPassword) {
                if (it) {
                    // Reached only after reauthentication reports true, and it passes on
                    // newPassword.
                    sendPasswordResetEmail(newPassword)
                } else if (it == false) {
                    pageSize.value = 8
                    networkState.value = ErrorResult(1)
                }
            }
        }
    }

    private fun sendPasswordResetEmail(email: String) {
        viewModelScope.launch {
            userRepo.updatePassword(email) {
                if (it) {
                    pageSize.value = 8
                    passwordChanged.value = true
                } else if (it == false) {
                    pageSize.value = 8

                    networkState.value = ErrorResult(2)
                }
            }
        }
    }

    fun changePassword(currentPassword: String, newPassword: String, confirmedPassword: String) {
        if (newPassword == confirmedPassword) {
            viewModelScope.launch {
                // Every SUCCESS emission that has an email starts another reauthentication, so a
                // flow that emits twice runs the chain twice.
                userRepo.observeUser(false)
                    .collect {
                        when (it.status) {
                            Resource.Status.LOADING -> pageSize.value = 0
                            Resource.Status.SUCCESS -> {
                                // A SUCCESS with no data or no email ends that emission silently,
                                // and pageSize keeps the 0 that LOADING set.
                                val email = it.data?.email ?: return@collect
                                reauthenticateAndChangePassword(email, currentPassword, newPassword)
                            }
                            Resource.Status.ERROR -> {
                                pageSize.value = 8
                                networkState.value = ErrorResult(0)
                            }
                            else -> {}
                        }
                    }
            }
        } else {
            // A mismatch is reported without calling the repository or changing pageSize.
            networkState.value = ErrorResult(4)
        }
    }

    companion object
}
