/*
 * Manages the signed-in user's account: it combines remote profile calls, local DAO tables,
 * preference flags and Firebase Auth for sign-in, re-authentication, password change and sign-out.
 * Remote results that carry a full account pass through toDB and are then written to the account,
 * user, device and settings stores, and to the tariff repository, so those stores stay in step.
 * Small flags such as the purchase country, the setup state and the set of no-internet user ids
 * live in preferences under the companion keys. Sign-out runs in a fixed order: the auth sign-out,
 * then the installation delete, then a local wipe, and a failed sign-out stops the flow before
 * anything is cleared.
 */
package app.account

import javax.inject.Inject
import javax.inject.Named
import android.content.Context
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.fenrania.FenraNiaRepository
import app.electricity.TariffRepository
import app.messaging2.MessagingRepository
import app.prefs.PreferencesRepository
import app.settings.SettingsDao
import kotlinx.coroutines.tasks.await
import app.util.map.toDB
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.flow.filterNotNull
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.car.repo.CarRepositoryBase
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.user.model.AgreeLegalDocument
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.user.model.UserSettingsDTO
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.user.model.UserDTO
import user.UserDao
import app.charge.state.ResultState
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserDB
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorReporter
import logging.NamedLoggable
import logging.logError

/**
 * Two ProfileApi instances are injected; the one qualified "short" is used only by fetchFastUser,
 * and every other remote call goes through userService.
 */
class AccountRepository @Inject constructor(
    private val userService: ProfileApi,
    @Named("short") private val userFastTimeoutService: ProfileApi,
    private val userAccountDao: UserAccountDao,
    private val userDao: UserDao,
    private val carDao: CarRepositoryBase,
    private val authUI: AuthUI,
    private val firebaseInstallations: FirebaseInstallations,
    private val firebaseMessaging: FirebaseMessaging,
    private val db: AppDatabase,
    private val preferencesRepository: PreferencesRepository,
    private val fenraNiaRepo: FenraNiaRepository,
    private val electricityRepo: TariffRepository,
    private val messagingRepo: MessagingRepository,
    private val carRepository: CarRepository,
    private val settingsDao: SettingsDao,
    private val reporter: ErrorReporter,
    private val gson: Gson
) : UserRepository() {

    /**
     * Preference keys survive switchEnvironment, which clears only the database, but
     * clearLocalData wipes them together with everything else.
     */
    companion object : NamedLoggable() {
        private const val KEY_PURCHASE_COUNTRY_CODE = "charger_purchase_country_code"
        private const val KEY_NO_INTERNET_BT_USERS = "no_internet_bt_user_set"
        private const val KEY_BACKEND_INFORMED_WE_ARE_V2 = "backend_informed_we_are_v2"
        private const val KEY_SETUP_COMPLETE_WHEN_LAST_ONLINE = "setup_complete_when_last_online"
    }

    override suspend fun sendChargeDevices(devices: List<FenraNiaDB>) = executeForUnit {
        userService.sendDevices(devices)
    }

    override suspend fun agreeToLegalDocuments(agreements: List<AgreeLegalDocument>) = executeForUnit {
        userService.agreeToLegalDocuments(agreements)
    }

    override fun getAccount(): UserAccountDB? = userAccountDao.getAccount()

    /**
     * The delete request is sent only when the flow is collected and yields exactly one state; no
     * local data is cleared here.
     */
    override fun accountDeletionFlow(): Flow<ViewState> = flow {
        emit(executeForUnit { userService.deleteAccount() })
    }

    // The preferences (the chosen environment among them) stay.
    override suspend fun switchEnvironment() = db.clearAllData()

    /**
     * Preferences go first, then the reporter receives null in place of the account that update
     * paths pass to it, then the database is wiped.
     */
    override suspend fun clearLocalData() {
        preferencesRepository.clear()
        reporter.record(null)
        db.clearAllData()
    }

    /**
     * Despite the name, this reads nothing locally: each collection makes one remote getUserDb
     * call and emits its single state.
     */
    override fun observeAccount(): Flow<ViewState> = flow {
        emit(executeForUnit {
            userService.getUserDb()
        })
    }

    override fun getProviders(): List<com.google.firebase.auth.UserInfo>? {
        return FirebaseAuth.getInstance().currentUser?.providerData
    }

    /**
     * Reads false until markBackendInformedV2 has stored true.
     */
    override suspend fun isBackendInformedV2(): Boolean {
        return preferencesRepository.getBoolean(KEY_BACKEND_INFORMED_WE_ARE_V2, false)
    }

    override fun observeUserDb(): Flow<UserDB?> {
        return userDao.get()
    }

    override suspend fun isSetupCompleteWhenLastOnline(): Boolean {
        return preferencesRepository.getBoolean(KEY_SETUP_COMPLETE_WHEN_LAST_ONLINE, false)
    }

    /**
     * forceRefresh alone decides whether the backend is asked; a response that toDB maps to null
     * is not saved.
     */
    override fun observeUser(forceRefresh: Boolean): Flow<Resource<UserDB>> {
        return loadResourceCached(
            loadFromDB = {
                userDao.get()
            },
            shouldUpdateFromBackend = { forceRefresh },
            createNetworkTask = { userService.getUser() },
            updateDB = { c ->
                toDB(c)?.let {
                    userDao.save(it)
                }
            }
        )
    }

    /**
     * The car list is fetched before the time zone is sent. The handler then fans the mapped
     * response (named car, though it holds user, devices, settings and tariff) out to every local
     * store, calling onAccountUpdated before anything is saved.
     */
    override suspend fun syncTimeZone(zoneId: ZoneId) {
        carRepository.fetchCarsList()
        fetchAndHandle(
            createNetworkTask = { userService.setTimeZone(zoneId.id) },
            handler = { dto ->
                toDB(dto)?.let { car ->
                    onAccountUpdated(car)
                    userAccountDao.save(car)
                    userDao.save(car.user)
                    reporter.record(car)
                    // The device collection is copied into a new ArrayList before saving.
                    fenraNiaRepo.saveDevices(ArrayList(car.chargeDevices))
                    settingsDao.save(car.userSettings)
                    // A tariff in the response is stored: deleteTariff replaces the stored tariffs.
                    car.tariff?.let { tariff ->
                        electricityRepo.deleteTariff(tariff)
                    }
                }
            }
        )
    }

    /**
     * Runs the same persistence steps as syncTimeZone, but as a cached Resource flow and without
     * fetching the car list first.
     */
    override fun updateTimeZone(timeZoneId: ZoneId, forceRefresh: Boolean): Flow<Resource<UserAccountDB>> {
        return loadResourceCached(
            loadFromDB = {
                // emits the stored account only when one exists
                flow {
                    // If no account is stored, null is emitted, so the remote call decides.
                    emit(userAccountDao.getAccount())
                }
            },
            shouldUpdateFromBackend = { forceRefresh },
            createNetworkTask = { userService.setTimeZone(timeZoneId.id) },
            updateDB = { dto ->
                val car = toDB(dto)
                car?.let {
                    onAccountUpdated(it)
                    userAccountDao.save(it)
                    userDao.save(it.user)
                    reporter.record(it)
                    fenraNiaRepo.saveDevices(ArrayList(it.chargeDevices))
                    settingsDao.save(it.userSettings)
                    it.tariff?.let { tariff ->
                        electricityRepo.deleteTariff(tariff)
                    }
                }
            }
        )
    }

    override fun observeUserSettings(): Flow<Resource<UserSettingsDTO?>> = loadResource {
        userService.getUserSettings()
    }

    /**
     * Goes through the "short" qualified service rather than userService.
     */
    override suspend fun fetchFastUser(): ResultState {
        return fetchResultFromRemote {
            userFastTimeoutService.fetchUser()
        }
    }

    /**
     * Sends the device locale tag, for example "en-US", together with the code stored by
     * setPurchaseCountryCode, or null if none was ever set.
     */
    override fun observePurchaseCountry(): Flow<Resource<UserSetupState?>> {
        return loadResource {
            userService.getPurchaseCountry(
                Locale.getDefault().toLanguageTag(),
                preferencesRepository.getString(KEY_PURCHASE_COUNTRY_CODE, null)
            )
        }
    }

    /**
     * Returns false when no user is stored; otherwise it checks the user's id against the set
     * decoded from preferences.
     */
    override suspend fun isUserNoInternet(): Boolean {
        val user = observeUserDb().first()
        return user?.let {
            user.id in getNoInternetUsers()
        } ?: false
    }

    /**
     * Builds a new set on each call, so changes to it persist only when setNoInternetUser writes
     * the set back. A missing key, or JSON that Gson decodes to null, gives an empty set.
     */
    private fun getNoInternetUsers(): HashSet<String> {
        val savedJSON = preferencesRepository.getString(KEY_NO_INTERNET_BT_USERS, null)
        val noInternetUsers = if (savedJSON != null) {
            gson.fromJson(savedJSON, NoInternetBTUsers::class.java)
        } else {
            null
        } ?: NoInternetBTUsers(userIds = HashSet())

        return noInternetUsers.userIds
    }

    /**
     * Null emissions are dropped, so collectors wait until a user row exists.
     */
    override fun observeUserDbFlow(): Flow<UserDB> {
        return userDao.get().filterNotNull()
    }

    override fun observeUserAccountDb(): Flow<UserAccountDB?> {
        return userAccountDao.observe()
    }

    override suspend fun saveUserDetails(details: PersonalDetails) {
        // Takes the stored user once (saving makes the flow emit again); no stored user, no save.
        userDao.get().first()?.let {
            // Only firstName, lastName and dob come from details; every other field is carried
            // over from the stored row.
            val updated = UserDB(
                id = it.id,
                paymentCustomerId = it.paymentCustomerId,
                defaultPaymentMethodId = it.defaultPaymentMethodId,
                email = it.email,
                phoneNumber = it.phoneNumber,
                firstName = details.firstName,
                lastName = details.lastName,
                dob = details.dob,
                imageUrl = it.imageUrl,
                driverLicenseId = it.driverLicenseId,
                fuelCardId = it.fuelCardId,
                homeAddress = it.homeAddress,
                primaryHome = it.primaryHome,
                beta = it.beta,
                groupIds = it.groupIds,
                deviceKey = it.deviceKey,
                privateKey = it.privateKey,
                accountCreatedInEpochMillis = it.accountCreatedInEpochMillis
            )
            userDao.save(updated)
            // The user copy embedded in the stored account is replaced too, but only if an account
            // row exists.
            userAccountDao.getAccount()?.let { account -> userAccountDao.save(account.copy(user = updated)) }
        }
    }

    /**
     * A credential is built only when some provider id contains "password"; without one, the
     * callback gets false at once and Firebase is never called.
     */
    override fun reauthenticateWithPassword(email: String, password: String, completionCallback: (Boolean) -> Unit) {
        var credential: AuthCredential? = null
        for (user in getProviders() ?: listOf()) {
            val providerId = user.providerId
            if (providerId.contains("password")) {
                credential = EmailAuthProvider.getCredential(email, password)
            }
        }
        if (credential != null) {
            FirebaseAuth.getInstance().currentUser
                ?.reauthenticate(credential)
                ?.addOnSuccessListener {
                    completionCallback(true)
                }
                ?.addOnFailureListener {
                    completionCallback(false)
                }
        } else {
            completionCallback(false)
        }
    }

    /**
     * Reports false when no one is signed in; otherwise the callback receives the outcome of the
     * Firebase task through its listeners.
     */
    override fun updatePassword(password: String, completionCallback: (Boolean) -> Unit) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            currentUser.updatePassword(password)
                .addOnSuccessListener {
                    completionCallback(true)
                }
                .addOnFailureListener {
                    completionCallback(false)
                }
        } else {
            completionCallback(false)
        }
    }

    override fun updatePersonalDetails(personalDetails: PersonalDetails): Flow<Resource<UserDTO?>> {
        return loadResource {
            userService.updateDetails(personalDetails)
        }
    }

    override suspend fun markBackendInformedV2() {
        preferencesRepository.putBoolean(KEY_BACKEND_INFORMED_WE_ARE_V2, true)
    }

    /**
     * The stored code is later sent by observePurchaseCountry.
     */
    override suspend fun setPurchaseCountryCode(countryCode: String) {
        preferencesRepository.putString(KEY_PURCHASE_COUNTRY_CODE, countryCode)
    }

    override suspend fun setSetupCompleteWhenLastOnline(value: Boolean) {
        preferencesRepository.putBoolean(KEY_SETUP_COMPLETE_WHEN_LAST_ONLINE, value)
    }

    /**
     * The response body is ignored; the empty handler means only the call itself and its error
     * handling matter.
     */
    override suspend fun refreshUserSettings() {
        fetchAndHandleUnit({
            userService.refreshSettings()
        }, { })
    }

    /**
     * A stored user must exist, otherwise the !! throws. Adding or removing is idempotent on the
     * set: with {"a"} stored, accept=true for user "b" stores {"a","b"}, and repeating the call
     * changes nothing.
     */
    override suspend fun setNoInternetUser(accept: Boolean) {
        val user = observeUserDb().first()!!
        val noInternetUsers = getNoInternetUsers()
        if (accept) {
            noInternetUsers.add(user.id)
        } else {
            noInternetUsers.remove(user.id)
        }
        preferencesRepository.putString(
            KEY_NO_INTERNET_BT_USERS,
            gson.toJson(NoInternetBTUsers(noInternetUsers))
        )
    }

    /**
     * The steps must stay in this order, because local data is cleared only after the auth
     * sign-out has succeeded.
     */
    override fun signOut2(context: Context): Flow<ViewState> = flow<ViewState> {
        // unregister the registration token
        messagingRepo.fetchInstallationId()
        // attempt sign out
        val signOutResult = authUI.signOut(context).also { runCatching { it.await() } }
        if (!signOutResult.isSuccessful) {
            logError(Companion, "Failed to sign out", signOutResult.exception)
            // put the FCM token back on the user since sign out failed
            firebaseMessaging.token.addOnSuccessListener { token ->
                GlobalScope.launch {
                    messagingRepo.registerDevice(token)
                }
            }.addOnFailureListener {
                logError(
                    Companion,
                    "Failed to add FCM token back to the user after a failed sign out",
                    it
                )
                reporter.report(
                    Exception("Failed to add FCM token back to the user after a failed sign out.", it)
                )
            }
            // After a failed sign-out, the flow emits one error state and ends without clearing
            // any local data.
            val exception = Exception("Failed to add FCM token back to the user after a failed sign out.")
            emit(ExceptionState(exception))
            return@flow
        }
        // finally delete the firebase instance id
        try {
            // The installation is deleted and local data is cleared before success is emitted. The
            // user is signed out by now, so a failed delete is only logged.
            runCatching { firebaseInstallations.delete().await() }
                .onFailure { logError(Companion, "Failed to delete Firebase Instance ID", it) }
            // The clear runs before Success is emitted, so collectors see the wiped stores.
            clearLocalData()
            emit(Success)
        } catch (e: Exception) {
            logError(Companion, "Failed to delete Firebase Instance ID", e)
            reporter.report(Exception("Failed to delete Firebase Instance ID", e))
            emit(ExceptionState(e))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This is the JSON shape stored under KEY_NO_INTERNET_BT_USERS; equality and hash depend on
     * userIds alone.
     */
    class NoInternetBTUsers(val userIds: HashSet<String>) {
        override fun toString(): String {
            return "NoInternetBTUsers(userIds=$userIds)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NoInternetBTUsers

            if (userIds != other.userIds) return false

            return true
        }

        override fun hashCode(): Int {
            return userIds.hashCode()
        }
    }
}
