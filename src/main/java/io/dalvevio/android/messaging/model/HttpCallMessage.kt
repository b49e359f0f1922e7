package io.dalvevio.android.messaging.model

import codec.JsonCodec
import json.unwrap
import json.wrap
import json.text
import util.readValue
import io.dalvevio.android.util.network.HttpMethod
import io.dalvevio.android.util.network.Request
import java.util.Date
import kotlinx.serialization.json.JsonObject

/**
 * Message describing an HTTP call to make
 */
class HttpCallMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    tag: String? = null,
    /**
     * HTTP call URL which must be provided.
     */
    private var url: String? = null,
    /**
     * HTTP request body, or null if unspecified.
     */
    private var httpBody: String? = null,
    /**
     * HTTP request headers to send in the request.
     */
    private var httpHeaders: Map<String, String>? = null,
    /**
     * HTTP method of the call.
     */
    private var httpMethod: HttpMethod? = null,
    resultUrl: String? = null,
    processingUrl: String? = null,
    sendCredentials: Boolean? = null,
    /**
     * Indicates whether redirects should be followed or not.
     */
    private var followRedirect: Boolean? = null,
    /**
     * Additional query parameters which should be supplied in the request.
     */
    private var queryParams: Map<String, String>? = null,
    /**
     * Additional data to attach to the request call.
     */
    private var additionalData: Map<String, String>? = null,
    userId: String? = null,
    carBrand: String? = null,
    /**
     * ID of the car affected by this API call.
     */
    private var carId: String? = null,
    requestId: String? = null,
    /**
     * Number of seconds for wake-up retries.
     */
    private var wakeUpRetrySecs: Int? = null

) : PushMessage(tag, sentTs, expiresTs) {

    /**
     * Optional result URL of the call.
     */
    var resultUrl: String? = resultUrl
        private set

    /**
     * Optional processing URL of the call.
     */
    var processingUrl: String? = processingUrl
        private set

    /**
     * Whether credentials should be sent with the request.
     */
    var sendCredentials: Boolean? = sendCredentials
        private set

    /**
     * Optional user ID which is sent with the request.
     */
    var userId: String? = userId
        private set

    /**
     * Brand of the car affected by this API call.
     */
    var carBrand: String? = carBrand
        private set

    /**
     * Optional request ID given on construction.
     */
    var requestId: String? = requestId
        private set

    /**
     * populate runs after the primary constructor, so messageType, though declared below, is
     * already set and nothing resets the parsed fields.
     */
    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    private val messageType: PushMessageType = PushMessageType.CAR_API_CALL

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        url = parseString(kv, "url")
        httpBody = parseString(kv, "httpBody")
        // The method must match a HttpMethod constant name exactly, or valueOf throws
        // IllegalArgumentException.
        httpMethod = kv.readValue("httpMethod", { HttpMethod.valueOf(it) }, null)
        // Each of these three values must be a JSON object string, decoded by MAP_PARSER.
        httpHeaders = kv.readValue("httpHeaders", MAP_PARSER, null)
        additionalData = kv.readValue("additionalData", MAP_PARSER, null)
        queryParams = kv.readValue("queryParams", MAP_PARSER, null)
        resultUrl = parseString(kv, "resultUrl")
        processingUrl = parseString(kv, "processingUrl")
        // These two keys use snake_case, unlike the others, and the sender must use this exact
        // spelling.
        sendCredentials = parseBoolean(kv, "send_credentials")
        followRedirect = parseBoolean(kv, "follow_redirect")
        userId = parseString(kv, "userId")
        wakeUpRetrySecs = parseInt(kv, "wakeUpRetrySecs")
        carBrand = parseString(kv, "carBrand")
        carId = parseString(kv, "carId")
        requestId = parseString(kv, "requestId")
    }

    /**
     * Builds the request for this call. [httpMethod] and [url] must be set.
     *
     * @return the request describing the call to make to a web API
     */
    fun toRequest() = Request(
        method = httpMethod!!,
        url = url!!,
        headers = LinkedHashMap<String, String>().apply {
            // Headers go into a new insertion-ordered map, so a request always gets a non-null
            // map, empty when httpHeaders is null, and changing it does not touch httpHeaders.
            httpHeaders?.let { putAll(it) }
        },
        queryParams = queryParams,
        body = httpBody,
        followRedirect = followRedirect == true,
        additionalData = additionalData,
        ohmeUserId = userId
    )

    companion object {
        private val JSON = JsonCodec()
        // Decodes one JSON object and turns each value into its text, e.g. {"k":"v"} gives k to v.
        // Input that is not a JSON object fails to decode.
        private val MAP_PARSER: (String) -> Map<String, String> = { s ->
            JSON.decode(s, JsonObject.serializer())
                .mapValues { unwrap(it.value).text() }
        }
        // The reverse of MAP_PARSER: each string is wrapped as a JSON value and the whole map is
        // encoded as one object.
        private val MAP_SERIALIZER: (Map<String, String>) -> String = { map ->
            JSON.encode(JsonObject(map.mapValues { wrap(it.value) }), JsonObject.serializer())
        }
    }
}
