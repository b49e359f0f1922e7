package io.dalvevio.android.charge.device.repo

import android.content.Context
import app.account.UserRepository
import io.dalvevio.android.user.model.AgreeLegalDocument
import app.charge.state.ResultState
import app.charge.state.ViewState
import com.google.firebase.auth.UserInfo
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.user.model.UserDTO
import io.dalvevio.android.user.model.UserSettingsDTO
import io.dalvevio.android.user.model.UserSetupState
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A user with the charger keys the backend hands out (device key, Base64 PKCS#8 EC private key). */
fun userWithKeys(deviceKey: String, privateKey: String) = UserDB(
    "u1", null, null, "user@example.test", null, null, null, null, null, null, null, null, null, null, null,
    deviceKey, privateKey, 0L,
)

/** The signed-in user as the charger repository reads it (its keys); nothing else is used. */
fun userRepositoryOf(user: UserDB): UserRepository = object : UserRepository() {
    override suspend fun sendChargeDevices(devices: List<FenraNiaDB>): ViewState = TODO("not used by the charger")
    override suspend fun clearLocalData() = TODO("not used by the charger")
    override suspend fun agreeToLegalDocuments(agreements: List<io.dalvevio.android.user.model.AgreeLegalDocument>): ViewState = TODO("not used by the charger")
    override fun observeAccount(): Flow<ViewState> = TODO("not used by the charger")
    override fun getProviders(): List<UserInfo>? = TODO("not used by the charger")
    override suspend fun isBackendInformedV2(): Boolean = TODO("not used by the charger")
    // observeUserDb, the nullable variant, is not answered; only the non-null flow below is.
    override fun observeUserDb(): Flow<UserDB?> = TODO("not used by the charger")
    override suspend fun isSetupCompleteWhenLastOnline(): Boolean = TODO("not used by the charger")
    override fun observeUser(forceRefresh: Boolean): Flow<Resource<UserDB>> = TODO("not used by the charger")
    override suspend fun syncTimeZone(zoneId: ZoneId) = TODO("not used by the charger")
    override fun updateTimeZone(timeZoneId: ZoneId, forceRefresh: Boolean): Flow<Resource<UserAccountDB>> = TODO("not used by the charger")
    override fun observeUserSettings(): Flow<Resource<UserSettingsDTO?>> = TODO("not used by the charger")
    override suspend fun fetchFastUser(): ResultState = TODO("not used by the charger")
    override fun observePurchaseCountry(): Flow<Resource<UserSetupState?>> = TODO("not used by the charger")
    override suspend fun isUserNoInternet(): Boolean = TODO("not used by the charger")
    // flowOf emits this one user and then completes, so each collector gets the same object and
    // first() on it returns at once.
    override fun observeUserDbFlow(): Flow<UserDB> = flowOf(user)
    override fun observeUserAccountDb(): Flow<UserAccountDB?> = TODO("not used by the charger")
    override suspend fun saveUserDetails(details: PersonalDetails) = TODO("not used by the charger")
    override fun reauthenticateWithPassword(email: String, password: String, completionCallback: (Boolean) -> Unit) = TODO("not used by the charger")
    override fun updatePassword(password: String, completionCallback: (Boolean) -> Unit) = TODO("not used by the charger")
    override fun updatePersonalDetails(personalDetails: PersonalDetails): Flow<Resource<UserDTO?>> = TODO("not used by the charger")
    override suspend fun markBackendInformedV2() = TODO("not used by the charger")
    override suspend fun setPurchaseCountryCode(countryCode: String) = TODO("not used by the charger")
    override suspend fun setSetupCompleteWhenLastOnline(value: Boolean) = TODO("not used by the charger")
    override suspend fun refreshUserSettings() = TODO("not used by the charger")
    override suspend fun setNoInternetUser(accept: Boolean) = TODO("not used by the charger")
    override fun signOut2(context: Context): Flow<ViewState> = TODO("not used by the charger")
    // getAccount is neither suspending nor a flow, so calling it throws directly on the caller's
    // thread.
    override fun getAccount(): UserAccountDB? = TODO("not used by the charger")
    override fun accountDeletionFlow(): Flow<ViewState> = TODO("not used by the charger")
    override suspend fun switchEnvironment() = TODO("not used by the charger")
}
