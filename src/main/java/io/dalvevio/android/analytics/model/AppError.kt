/*
 * Analytics DTO describing an app error; only firebaseEvent must be supplied, and every other
 * field defaults to null.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

data class AppError(

    var device: Device? = null,

    var formName: String? = null,

    var description: String? = null,

    var code: String? = null,

    var firebaseEvent: String
) : DTO
