package setup.viewmodel

import androidx.annotation.DrawableRes
import app.charge.state.TextResource

/**
 * Gets the required user information to setup the user profile
 */
data class RequiredUserInfoState(
	@DrawableRes val requireInfoIcon: Int,
	val requiredInfoText: TextResource,
)
