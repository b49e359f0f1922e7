package app.account

import android.content.Context
import app.charge.state.ResultState
import app.charge.state.ViewState
import com.google.firebase.auth.UserInfo
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.user.model.AgreeLegalDocument
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.user.model.UserDTO
import io.dalvevio.android.user.model.UserSettingsDTO
import io.dalvevio.android.user.model.UserSetupState
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user, the account and its local copy (implemented by AccountRepository).
 */
abstract class UserRepository : Repository() {
    abstract suspend fun sendChargeDevices(devices: List<FenraNiaDB>): ViewState
    abstract suspend fun clearLocalData()
    abstract fun observeAccount(): Flow<ViewState>
    abstract fun getProviders(): List<UserInfo>?
    abstract suspend fun isBackendInformedV2(): Boolean
    abstract fun observeUserDb(): Flow<UserDB?>
    abstract suspend fun isSetupCompleteWhenLastOnline(): Boolean
    abstract fun observeUser(forceRefresh: Boolean): Flow<Resource<UserDB>>
    abstract suspend fun syncTimeZone(zoneId: ZoneId)
    abstract fun updateTimeZone(timeZoneId: ZoneId, forceRefresh: Boolean = true): Flow<Resource<UserAccountDB>>
    abstract fun observeUserSettings(): Flow<Resource<UserSettingsDTO?>>
    abstract suspend fun fetchFastUser(): ResultState
    abstract fun observePurchaseCountry(): Flow<Resource<UserSetupState?>>
    abstract suspend fun isUserNoInternet(): Boolean
    abstract fun observeUserDbFlow(): Flow<UserDB>
    abstract fun observeUserAccountDb(): Flow<UserAccountDB?>
    abstract suspend fun saveUserDetails(details: PersonalDetails)
    abstract fun reauthenticateWithPassword(email: String, password: String, completionCallback: (Boolean) -> Unit)
    abstract fun updatePassword(password: String, completionCallback: (Boolean) -> Unit)
    abstract fun updatePersonalDetails(personalDetails: PersonalDetails): Flow<Resource<UserDTO?>>
    abstract suspend fun markBackendInformedV2()
    abstract suspend fun setPurchaseCountryCode(countryCode: String)
    abstract suspend fun setSetupCompleteWhenLastOnline(value: Boolean)
    abstract suspend fun refreshUserSettings()
    abstract suspend fun setNoInternetUser(accept: Boolean)
    abstract fun signOut2(context: Context): Flow<ViewState>
    abstract suspend fun agreeToLegalDocuments(agreements: List<AgreeLegalDocument>): ViewState
    abstract fun getAccount(): UserAccountDB?
    /** DELETE v1/users/me: the backend deletes the account; one state per collection. */
    abstract fun accountDeletionFlow(): Flow<ViewState>
    /** The stored data belongs to the backend of the other environment. */
    abstract suspend fun switchEnvironment()

    // The names most callers use for the members above.
    fun observeUser(): Flow<UserDB> = observeUserDbFlow()
    fun userFlow(): Flow<UserDB> = observeUserDbFlow()
    fun observeUserAccount(): Flow<UserAccountDB?> = observeUserAccountDb()
    suspend fun fetchUserConfig(): ResultState = fetchFastUser()
    suspend fun refreshUser(timeZoneId: ZoneId = ZoneId.systemDefault()) = syncTimeZone(timeZoneId)
    suspend fun refreshZone(zoneId: ZoneId) = syncTimeZone(zoneId)
    fun observeUser(timeZoneId: ZoneId) = updateTimeZone(timeZoneId)
    fun loadProfile(timeZoneId: ZoneId) = updateTimeZone(timeZoneId)
    fun userAccountFlow(): Flow<UserAccountDB?> = observeUserAccountDb()
    fun userSetupStateFlow() = observePurchaseCountry()
    fun observeSetupStatus() = observePurchaseCountry()
    /** Marks (true) or unmarks the stored user as a user of a charger without internet. */
    suspend fun refreshUser(noInternet: Boolean) = setNoInternetUser(noInternet)
    suspend fun loadUserState(): Boolean = isSetupCompleteWhenLastOnline()

    // The start (SplashActivity): a session is valid when setup was complete when last online; such a
    // user of a charger without internet takes the short-timeout config fetch and goes home when it fails.
    suspend fun checkSession(): Boolean = isSetupCompleteWhenLastOnline()
    suspend fun setSessionFlag(valid: Boolean) = setSetupCompleteWhenLastOnline(valid)
    suspend fun shouldRefreshConfig(): Boolean = isUserNoInternet()
    // The one-time step after an update: until the backend is informed, the next-session info is fetched
    // again, then the step is marked done.
    suspend fun checkSessionValid(): Boolean = isBackendInformedV2()
    suspend fun refreshNextSessionInfo() = markBackendInformedV2()

    // Signing out: the callers that pass a context sign out (signOut2).
    fun streamLegalDocuments(context: Context) = signOut2(context)
    fun logout(context: Context) = signOut2(context)
    fun userStateFlow(context: Context) = signOut2(context)
    fun deleteAccountFlow(context: Context) = signOut2(context)
    fun signOutFlow() = accountDeletionFlow()

    /** Called with each account the backend sends, before it is stored: remembers whether setup was complete. */
    protected suspend fun onAccountUpdated(account: UserAccountDB) =
        setSetupCompleteWhenLastOnline(!account.isSetupIncomplete(account.user.beta == true))
}
