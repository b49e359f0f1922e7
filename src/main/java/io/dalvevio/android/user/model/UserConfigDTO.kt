/*
 * Carries a user's optional beta setting as a DTO; omitting it leaves the value null.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

data class UserConfigDTO (
    val beta: Boolean? = null
) : DTO
