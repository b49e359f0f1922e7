/*
 * Enumerates three car API calls: start charging, stop charging and read status.
 */
package io.dalvevio.android.messaging.model

enum class CarApiCallType {
    START_CHARGING,
    STOP_CHARGING,
    GET_STATUS
}
