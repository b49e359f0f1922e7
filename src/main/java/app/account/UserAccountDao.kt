package app.account

import io.dalvevio.android.user.model.UserAccountDB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The last account the backend sent. The database has no table for it, so it is held in memory
 * (AppDatabase.userAccountDao(); cleared with the database).
 */
class UserAccountDao {
    private val account = MutableStateFlow<UserAccountDB?>(null)

    fun save(userAccount: UserAccountDB) {
        account.value = userAccount
    }

    fun getAccount(): UserAccountDB? = account.value

    fun observe(): Flow<UserAccountDB?> = account

    fun deleteAll() {
        account.value = null
    }
}
