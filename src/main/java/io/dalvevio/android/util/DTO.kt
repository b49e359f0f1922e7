package io.dalvevio.android.util

import java.io.Serializable

/**
 *
 * Marker interface for DTOs.
 *
 */
interface DTO : Serializable
