/*
 * Enumerates four value kinds: duration, temperature, percentage and amps.
 */
package io.dalvevio.android.common.domain

enum class EditValueSectionType {
    DURATION,
    TEMPERATURE,
    PERCENTAGE,
    AMPS,
}
