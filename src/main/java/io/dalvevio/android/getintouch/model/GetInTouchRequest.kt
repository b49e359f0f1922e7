package io.dalvevio.android.getintouch.model

import io.dalvevio.android.util.DTO

/**
 * Class representing the request data.
 * Anonymous request example:
 * {
 *     "emailAddress": "string",
 *     "ticketCategory": "string",
 *     "ticketBody": "string"
 * }
 */
data class GetInTouchRequest(
    val emailAddress: String? = null,
    val ticketCategory: String? = null,
    val ticketBody: String? = null,
    val appVersion: String? = null,
    val deviceType: String? = null,
    val deviceOs: String? = null,
) : DTO
