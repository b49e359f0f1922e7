/*
 * Holds one priced time window whose start and end are given as strings.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
 * Within this package, the plain name Exception refers to this class, not kotlin.Exception.
 */
data class Exception(
    val endTime: String,
    val price: Double,
    val startTime: String,
) : DTO
