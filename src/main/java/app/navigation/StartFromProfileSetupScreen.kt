/*
 * Navigation destination carrying a UserSetupState and a user name, compared by value.
 */
package app.navigation

import io.dalvevio.android.user.model.UserSetupState

data class StartFromProfileSetupScreen(
    val userSetupState: UserSetupState,
    val userName: String,
) : NavigationDestination()
