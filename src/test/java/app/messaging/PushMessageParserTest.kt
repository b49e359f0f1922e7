/*
 * Feeds PushMessageParser.parse maps of string values and checks which message class comes back
 * for each msgType and which fields it keeps. Numeric and boolean fields arrive as strings and
 * must come out typed. A msgType the parser does not know must throw IllegalArgumentException.
 */
package app.messaging

import io.dalvevio.android.messaging.model.ChargeTargetMessage
import io.dalvevio.android.messaging.model.ChargerMessage
import io.dalvevio.android.messaging.model.HttpCallMessage
import io.dalvevio.android.messaging.model.PushMessageType
import io.dalvevio.android.messaging.model.TitledMessage
import io.dalvevio.android.util.network.HttpMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The push data FCM hands over (string values) becomes the app's message of the msgType. */
class PushMessageParserTest {

    @Test
    fun carApiCallBecomesTheRequestToRelay() {
        // Every value is a string: the expiry timestamp, the headers given as a JSON object and
        // send_credentials all need converting.
        val message = PushMessageParser.parse(mapOf(
            "msgType" to "CAR_API_CALL", "msgId" to "m-1", "msgExpiresTs" to "4102444800000",
            "url" to "https://car.example/v1/status", "httpMethod" to "POST", "httpBody" to "{}",
            "httpHeaders" to """{"X-Token":"abc"}""", "userId" to "user-1", "send_credentials" to "false",
        )) as HttpCallMessage

        // toRequest turns the message into the request to relay, with the method taken from
        // httpMethod and the headers parsed from their JSON string.
        val request = message.toRequest()
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("https://car.example/v1/status", request.url)
        assertEquals(mapOf("X-Token" to "abc"), request.headers)
        assertEquals("user-1", request.ohmeUserId)
        assertEquals("m-1", message.msgId)
        // msgExpiresTs becomes a Date holding the same epoch milliseconds.
        assertEquals(4102444800000L, message.expiresTs!!.time)
        assertEquals(false, message.sendCredentials)
    }

    @Test
    fun approvalsTimeShiftsAndUserMessagesKeepTheirFields() {
        // The charger field is kept, and the type enum matches msgType.
        val plugin = PushMessageParser.parse(mapOf("msgType" to "PLUGIN_REQUIRES_APPROVAL", "charger" to "charger-1")) as ChargerMessage
        assertEquals("charger-1", plugin.charger)
        assertEquals(PushMessageType.PLUGIN_REQUIRES_APPROVAL, plugin.pushMessageType)

        assertTrue(PushMessageParser.parse(mapOf("msgType" to "USR_MSG_TIMESHIFT")) is ChargeTargetMessage)

        val generic = PushMessageParser.parse(mapOf("msgType" to "GENERIC", "msgId" to "g-1"))
        assertTrue(generic is TitledMessage)
        assertEquals("g-1", generic.msgId)
        // With no msgExpiresTs in the data, expiresTs stays null rather than taking a default.
        assertNull(generic.expiresTs)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownTypeIsRejected() {
        PushMessageParser.parse(mapOf("msgType" to "NO_SUCH_TYPE"))
    }
}
