/*
 * Carries a user's first and last names and an optional date of birth.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

data class PersonalDetails(
    val firstName: String,
    val lastName: String,
    val dob: DOB?,
) : DTO
