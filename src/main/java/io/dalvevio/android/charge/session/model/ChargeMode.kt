/*
 * Thirteen fixed session states; the enum carries no data beyond its constant names.
 */
package io.dalvevio.android.charge.session.model

enum class ChargeMode {
    SMART_CHARGE, MAX_CHARGE, CALIBRATION_CHARGE, FINISHED_CHARGE, STOPPED, DISCONNECTED, RETRIEVING_SOC, CALCULATING, DELIVERING, RETRIEVING_CAR_STATE, STARTING_API, STOPPING_API, PENDING_APPROVAL
}
