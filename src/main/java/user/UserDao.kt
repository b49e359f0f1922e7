package user

import io.dalvevio.android.user.model.UserDB
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the users table (one row: the signed-in user). UserDaoImpl implements it.
 */
abstract class UserDao {
    /** Emits the stored user, or null while the table is empty. */
    abstract fun get(): Flow<UserDB?>

    abstract suspend fun save(user: UserDB)

    abstract suspend fun deleteAll()
}
