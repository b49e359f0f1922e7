/*
 * App message for the web socket channel, optionally carrying a ChargeStatusDTO.
 */
package io.dalvevio.android.messaging.model

import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import io.dalvevio.android.util.DTO

data class WebSocketAppMessage(
    val chargeStatus: ChargeStatusDTO? = null,
) : DTO
