/*
 * Carries one flag telling whether a car command was executed.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

data class CommandResponse(
    val executed: Boolean
) : DTO
