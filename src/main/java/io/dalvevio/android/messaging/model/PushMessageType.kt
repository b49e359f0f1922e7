/*
 * Kinds of push message. The message models pick one, either fixed or supplied by the caller, and
 * PushMessageInfo parcels it by constant name.
 */
package io.dalvevio.android.messaging.model

enum class PushMessageType {
    CAR_API_CALL,
    USR_MSG_TIMESHIFT,
    USR_MSG_LIMIT_TARGET_SHIFT,
    USR_MSG_TARGET_RESET,
    USR_MSG_SWITCH_TO_MAX_CHARGE_CAR_API,
    USR_MSG_START_CHARGE_WITHOUT_SOC,
    GENERIC,
    USR_MSG_UNEXPECTED_CAR_BEHAVIOR,
    USR_MSG_BAD_ERROR,
    USR_MSG_PRICE_ALERT,
    USR_MSG_CAR_API_FAIL,
    USR_MSG_SMART_CHARGE_DISENGAGED,
    USR_MSG_BAD_CAR_STATE,
    USR_MSG_CHARGE_STATUS_CHANGE,
    PLUGIN_REQUIRES_APPROVAL,
    INSTALLER_REQUIRES_APPROVAL
}
