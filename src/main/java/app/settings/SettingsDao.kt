package app.settings

import io.dalvevio.android.user.model.UserSettingsDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The user's settings as the backend last sent them. The database has no table for them, so they
 * are held in memory (AppDatabase.settingsDao(); cleared with the database).
 */
class SettingsDao {
    private val state = MutableStateFlow<UserSettingsDTO?>(null)

    val settings: UserSettingsDTO?
        get() = state.value

    fun insertSettings(settings: UserSettingsDTO) {
        state.value = settings
    }

    fun save(settings: UserSettingsDTO) = insertSettings(settings)

    fun observeSettings(): Flow<UserSettingsDTO> = state.filterNotNull()

    fun deleteAll() {
        state.value = null
    }
}
