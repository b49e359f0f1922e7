/*
 * Describes a form click with an optional device, form name and description, while firebaseEvent
 * must always be given.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

data class FormClick(var device: Device? = null,
                     var formName: String? = null,
                     var description: String? = null,
                     var firebaseEvent: String
): DTO
