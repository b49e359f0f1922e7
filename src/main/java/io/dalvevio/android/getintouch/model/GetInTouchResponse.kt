package io.dalvevio.android.getintouch.model

import io.dalvevio.android.util.DTO

/**
 * Class representing the response data.
 * Response example:
 * {
 *     "ticketId": "string",
 *     "phoneNumber": "string"
 * }
 */
data class GetInTouchResponse(
    val ticketId: String? = null,
    val phoneNumber: String? = null
) : DTO
