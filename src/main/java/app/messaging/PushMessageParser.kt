/*
 * Turns a raw push payload map into a typed PushMessage. It reads the msgType entry and picks the
 * matching message class. Every value is first converted to a nullable string, and each message
 * constructor receives that string map.
 */
package app.messaging

import app.util.map.MapFieldReader
import io.dalvevio.android.messaging.model.BadCarStateErrorMessage
import io.dalvevio.android.messaging.model.CarApiFailMessage
import io.dalvevio.android.messaging.model.CarAuthIssueMessage
import io.dalvevio.android.messaging.model.ChargeStatusChangeMessage
import io.dalvevio.android.messaging.model.ChargeTargetMessage
import io.dalvevio.android.messaging.model.ChargeTargetResetMessage
import io.dalvevio.android.messaging.model.ChargerMessage
import io.dalvevio.android.messaging.model.HttpCallMessage
import io.dalvevio.android.messaging.model.PriceAlertMessage
import io.dalvevio.android.messaging.model.PushMessage
import io.dalvevio.android.messaging.model.PushMessageType
import io.dalvevio.android.messaging.model.PushMessageType.*
import io.dalvevio.android.messaging.model.SmartChargeDisengagedMessage
import io.dalvevio.android.messaging.model.TimeShiftMessage
import io.dalvevio.android.messaging.model.TitledMessage
import io.dalvevio.android.messaging.model.BadErrorMessage
import io.dalvevio.android.messaging.model.UnexpectedCarBehaviorMessage

internal object PushMessageParser {

  fun parse(data: Map<String, Any?>): PushMessage {
    // Non-null values become their toString text and nulls stay null, so numbers or booleans in
    // the payload arrive as strings.
    val kvMap = data.mapValues { it.value?.toString() }
    // valueOf throws IllegalArgumentException for a name that is not a constant. MapFieldReader
    // decides how a missing key or that exception is handled.
    return when (MapFieldReader.read(kvMap, "msgType") { PushMessageType.valueOf(it) }) {

      CAR_API_CALL -> HttpCallMessage(kvMap)
      USR_MSG_TARGET_RESET -> ChargeTargetResetMessage(kvMap)
      USR_MSG_LIMIT_TARGET_SHIFT -> ChargeTargetMessage(kvMap)
      // Only this branch converts its message with toRecord before returning it.
      USR_MSG_TIMESHIFT -> TimeShiftMessage(kvMap).toRecord()
      // This type and the one below both yield a CarAuthIssueMessage built the same way from the
      // map.
      USR_MSG_SWITCH_TO_MAX_CHARGE_CAR_API -> CarAuthIssueMessage(kvMap)

      USR_MSG_START_CHARGE_WITHOUT_SOC -> CarAuthIssueMessage(kvMap)

      GENERIC -> TitledMessage(kvMap)
      USR_MSG_UNEXPECTED_CAR_BEHAVIOR -> UnexpectedCarBehaviorMessage(kvMap)
      USR_MSG_BAD_ERROR -> BadErrorMessage(kvMap)
      USR_MSG_PRICE_ALERT -> PriceAlertMessage(kvMap)
      USR_MSG_CAR_API_FAIL -> CarApiFailMessage(kvMap)
      USR_MSG_SMART_CHARGE_DISENGAGED -> SmartChargeDisengagedMessage(kvMap)
      USR_MSG_BAD_CAR_STATE -> BadCarStateErrorMessage(kvMap)
      USR_MSG_CHARGE_STATUS_CHANGE -> ChargeStatusChangeMessage(kvMap)

      // Both approval types build a ChargerMessage and pass the matched constant as the second
      // argument.
      PLUGIN_REQUIRES_APPROVAL -> ChargerMessage(
        kvMap,
        PLUGIN_REQUIRES_APPROVAL,
      )

      INSTALLER_REQUIRES_APPROVAL -> ChargerMessage(
        kvMap,
        INSTALLER_REQUIRES_APPROVAL,
      )
    }
  }
}
