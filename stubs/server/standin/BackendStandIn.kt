/*
 * STAND-IN, test scope: a plain in-memory backend for this machine, not the real one. It serves exactly the
 * v1/... routes the app's Retrofit interfaces declare (HTTPS, 127.0.0.1:443), the brands' and suppliers' logos, and the charge-status socket
 * (WSS, 127.0.0.1:1443, /v1/appWebSockets/<installation id>). It keeps what the app sends and returns it; it
 * starts with a small plain data set of its own (one user, a charger, a few brands/models/suppliers/tariffs).
 * Every change to the charge session is pushed on the open sockets as {"chargeStatus": ...}.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendStandIn {

    private val gson = Gson()
    private val http = MockWebServer()
    private val ws = MockWebServer()
    private val sockets = CopyOnWriteArrayList<WebSocket>()

    // ---- state (kept as the JSON the app sends and reads) ----
    val user = obj("id" to "user-1", "email" to "test.user@localhost", "firstName" to "Test", "lastName" to "User",
        "deviceKey" to "standin-device-key", "privateKey" to newChargerKey(), "creationTs" to 1_700_000_000_000L)
    val userSettings = obj("pushNotificationsEnabled" to true, "greenChargeEnabled" to false, "batteryOptimizationEnabled" to false,
        "electricityTariffOptimizationEnabled" to false, "unitSystem" to "IMPERIAL", "countryCode" to "GB", "currencyCode" to "GBP")
    var timeZone: String? = null
    var accountDeleted = false
    var purchaseCountryCode: String? = null
    val acceptedLegalDocuments = LinkedHashSet<String>()
    var sentChargeDevices: JsonElement = JsonNull.INSTANCE
    var homeAddress: JsonElement = obj("id" to "address-1", "country" to "GB", "city" to "London", "postCode" to "N1 1AA")
    val countries = arr(obj("countryCode" to "GB", "countryName" to "United Kingdom", "countryContinent" to "EUROPE",
        "currencyCode" to "GBP", "unitSystem" to "IMPERIAL", "flagUrl" to "", "showMainUnitForTariffPrices" to false))
    val currencies = arr(obj("currencyCode" to "GBP", "mainUnitSymbol" to "£", "subUnitSymbol" to "p", "mainUnitName" to "pound",
        "mainUnitPlural" to "pounds", "subUnitName" to "penny", "subUnitPlural" to "pence", "useMainUnitForTariffPrice" to false))
    val legalDocuments = arr(
        obj("documentType" to "PRIVACY_POLICY", "documentUrl" to "https://localhost/legal/privacy", "countryCode" to "GB", "localeCode" to "en-GB", "fallbackDescription" to "Privacy policy"),
        obj("documentType" to "MOBILE_TERMS_AND_CONDITIONS", "documentUrl" to "https://localhost/legal/terms", "countryCode" to "GB", "localeCode" to "en-GB", "fallbackDescription" to "Terms and conditions"))
    val brands = arr(
        obj("id" to "BRAND_A", "name" to "Brand A", "logoUrl" to logoUrl("BRAND_A"), "apiSupport" to "ALL_MODELS", "requiresPin" to false, "supportsMfa" to false, "preconditioningSupport" to "NOT_SUPPORTED"),
        obj("id" to "BRAND_B", "name" to "Brand B", "logoUrl" to logoUrl("BRAND_B"), "apiSupport" to "NO_MODELS", "requiresPin" to false, "supportsMfa" to false, "preconditioningSupport" to "NOT_SUPPORTED"))
    /** A plain placeholder logo (a white PNG) the stand-in serves for each brand and supplier at its logoUrl, as the backend serves theirs. */
    val logo: ByteArray = java.io.ByteArrayOutputStream().also { out -> javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 64,
        java.awt.image.BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 64) setRGB(x, y, 0xFFFFFF) }, "png", out) }.toByteArray()
    val models = arr(
        obj("id" to "model-a1", "make" to "BRAND_A", "makeName" to "Brand A", "modelName" to "A1", "energyCapacityWh" to 60000, "averageWhPerKm" to 160),
        obj("id" to "model-a2", "make" to "BRAND_A", "makeName" to "Brand A", "modelName" to "A2", "energyCapacityWh" to 80000, "averageWhPerKm" to 180),
        obj("id" to "model-b1", "make" to "BRAND_B", "makeName" to "Brand B", "modelName" to "B1", "energyCapacityWh" to 50000, "averageWhPerKm" to 150))
    val cars = LinkedHashMap<String, JsonObject>()
    var selectedCarId: String? = null
    /** Whether the account may hold more than one car (its multipleCars capability). */
    var multipleCars = true
    /** What the app posted for each relayed car API call (by request id): "processing", "result". */
    val carApiRequests = LinkedHashMap<String, JsonObject>()
    val charger = obj("id" to "charger-1", "name" to "Home charger", "modelType" to "HOME", "firmwareVersion" to 100, "firmwareVersionLabel" to "1.0.0")
    var chargerLinked = true
    /** The image of the latest firmware (the charger's "firmwareVersion") the backend serves for download. */
    val firmwareImage = ByteArray(1500) { (it * 31 + 7).toByte() }
    /** The charger's settings as it reports them (each setting its model has, off by default). */
    val chargerSettings = obj("buttonsLocked" to false, "stealthEnabled" to false, "pluginsRequireApproval" to false,
        "allowInstallerMode" to false, "solarMode" to "IGNORE")
    val installerAccess = JsonArray()
    val rules = LinkedHashMap<String, JsonObject>()
    val suppliers = arr(
        obj("id" to "supplier-1", "displayName" to "Supplier One", "logoUrl" to logoUrl("supplier-1"), "signInSupported" to false),
        obj("id" to "supplier-2", "displayName" to "Supplier Two", "logoUrl" to logoUrl("supplier-2"), "signInSupported" to false))
    val tariffs = arr(
        tariff("tariff-1", "supplier-1", "Supplier One", "Flat", List(48) { 0.25 }),
        tariff("tariff-2", "supplier-1", "Supplier One", "Night saver", List(48) { if (it < 10) 0.08 else 0.30 }),
        tariff("tariff-3", "supplier-2", "Supplier Two", "Standard", List(48) { 0.27 }))
    var currentTariff: JsonElement = JsonNull.INSTANCE
    val pushTokens = LinkedHashMap<String, JsonElement>()
    val analyticsEvents = CopyOnWriteArrayList<Pair<String, JsonElement>>()
    val session = obj("sessionId" to "session-1", "mode" to "DISCONNECTED", "startTime" to now(), "targetTime" to now())
    val pastSessions = JsonArray()

    init {
        session.add("fenraNia", charger)
        // the charger is online (as advancedSettings reports it) since the stand-in started
        session.add("chargerStatus", obj("online" to true, "lastConnectDisconnect" to now()))
        // what its model can do: each optional setting but peak avoidance, solar modes, remote service
        charger.add("modelCapabilities", obj("stealth" to true, "buttonsLockable" to true, "pluginsRequireApprovalMode" to true,
            "peakChargingAvoidable" to false, "advancedSettingsReadable" to true, "remotelyServiceable" to true,
            "solarModes" to arr(JsonPrimitive("IGNORE"), JsonPrimitive("PURE_SOLAR")), "defaultSolarMode" to "PURE_SOLAR"))
        charger.add("optionalSettings", chargerSettings)
        charger.add("userDefinedMaxAmpsConfig", obj("currentValue" to 32, "min" to 6, "max" to 32, "ampsToWattsMultiplier" to 230))
        rules["rule-1"] = obj("id" to "rule-1", "name" to "Default", "enabled" to true, "isMaxCharge" to false,
            "targetPercent" to 80.0, "targetTime" to 25200, "preconditioningEnabled" to false).also { it.add("repeatDow", JsonArray()) }
    }

    // ---- start / stop ----

    /** HTTPS on 127.0.0.1:[httpPort] and WSS on [wsPort] with the key from tools/tls.sh (target/tls/server.p12). */
    fun start(httpPort: Int = 443, wsPort: Int = 1443, keyStore: File = File("target/tls/server.p12")) {
        val ssl = sslContext(keyStore).socketFactory
        http.useHttps(ssl, false)
        ws.useHttps(ssl, false)
        http.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@BackendStandIn) { handle(request) }
        }
        ws.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (!signedIn(request)) error(401, "Unauthorized", "no signed-in user's id token", request.path.orEmpty().removePrefix("/"))
                else if (request.path.orEmpty().startsWith("/v1/appWebSockets/")) MockResponse().withWebSocketUpgrade(socketListener)
                else MockResponse().setResponseCode(404)
        }
        http.start(InetAddress.getByName("127.0.0.1"), httpPort)
        ws.start(InetAddress.getByName("127.0.0.1"), wsPort)
    }

    fun stop() {
        sockets.forEach { it.close(1000, "stand-in stops") }
        http.shutdown()
        ws.shutdown()
    }

    /** The requests the app sent, oldest first, as "METHOD /path?query". */
    val requests = CopyOnWriteArrayList<String>()

    // ---- routes: exactly those of the app's Retrofit interfaces ----

    private val routes: List<Pair<Regex, (Call) -> Any?>> = listOf(
        // address/AddressService, legal/LegalDocumentService, currency/CurrencyService
        route("GET v1/localisation/countries") { countries },
        route("GET v1/app-pre-login/countries") { countries },
        route("GET v1/app-pre-login/legal-documents") { c -> JsonArray().apply { legalDocuments.filter { it.asJsonObject["countryCode"].asString == c.q("countryCode") }.forEach(::add) } },
        route("GET v1/localisation/currencies") { currencies },
        route("GET v1/users/me") { user },
        route("PUT v1/users/me") { c -> c.body.asJsonObjectOrEmpty().entrySet().forEach { user.add(it.key, it.value) }; user },
        route("DELETE v1/users/me") { accountDeleted = true; null },
        route("GET v1/users/me/account") { c -> c.q("timeZone")?.let { timeZone = it }; account() },
        route("POST v1/users/me/legalDocuments/agreements") { c -> c.body.asJsonArrayOrOne().forEach { acceptedLegalDocuments += it.asJsonObject["documentType"].asString }; null },
        route("PUT v1/users/me/chargeDevices") { sentChargeDevices = it.body; null },
        route("GET v1/users/me/settings") { userSettings },
        route("PUT v1/users/me/settings") { c -> c.body.asJsonObjectOrEmpty().entrySet().forEach { userSettings.add(it.key, it.value) }; userSettings },
        route("PUT v1/users/me/settings/calroLorConfigType") { c -> userSettings.add("calroLorConfigType", c.body.asJsonObjectOrEmpty()["calroLorConfigType"]); null },
        route("GET v1/users/me/setupState") { c -> c.q("purchaseCountryCode")?.let { purchaseCountryCode = it }; setupState() },
        route("GET v1/users/me/addresses/home") { homeAddress },
        route("POST v1/users/me/addresses/home") { homeAddress = it.body; null },
        // messaging2/PushTokenApi
        route("PUT v1/users/me/devices/([^/]+)/pmToken") { pushTokens[it.p(1)] = it.body; null },
        route("DELETE v1/users/me/devices/([^/]+)/pmToken") { pushTokens.remove(it.p(1)); null },
        // analytics/FilterGroup: app events, kept with their name
        route("POST v1/analytics/(appStart|appClose|appError|formClick|formOpen)") { c -> analyticsEvents.add(c.p(1) to c.body); null },
        // car/repo/CarApi, CarApi2
        route("GET v1/carBrands") { brands },
        // the brands' and suppliers' logos (their logoUrl), which an image loader asks for without an id token
        route("GET logos/[^/]+\\.png") { logo },
        route("GET v1/carModels") { c -> JsonArray().apply { models.filter { c.q("brand") == null || it.asJsonObject["make"].asString == c.q("brand") }.forEach(::add) } },
        route("GET v1/carBrands/([^/]+)/api/authContext") { obj("data" to JsonObject(), "sessionContext" to obj("brand" to it.p(1)), "required" to JsonArray().apply { add("USERNAME"); add("PASSWORD") }) },
        route("POST v1/carBrands/([^/]+)/api/login") { c -> JsonArray().apply { cars.values.filter { it["manufacturerId"]?.asString == c.p(1) }.forEach(::add) } },
        route("GET v1/cars") { allCars() },
        route("GET v1/cars/defaultMaxChargeSpeeds") { obj("speeds" to JsonArray().apply { listOf(3600, 7400, 11000, 22000).forEach(::add) }, "default" to 7400) },
        route("GET v1/cars/([^/]+)/managementInfo") { car(it.p(1))?.get("managementInfo") ?: obj("carId" to it.p(1)) },
        route("GET v1/cars/([^/]+)/api/status") { car(it.p(1))?.get("vehicleStatus") ?: JsonObject() },
        route("POST v1/car/add/model") { addCar(it.body, select = false); allCars() },
        route("POST v1/car/add/custom") { addCar(it.body, select = false); allCars() },
        route("POST v1/cars/add/api") { c -> c.body.asJsonArrayOrOne().forEach { addCar(it, select = false) }; allCars() },
        route("POST v1/car/switch/(api|custom|model)") { addCar(it.body, select = true); allCars() },
        route("DELETE v1/car/([^/]+)") { cars.remove(it.p(1)); if (selectedCarId == it.p(1)) selectedCarId = null; allCars() },
        route("PUT v1/car/([^/]+)/select") { selectedCarId = it.p(1); allCars() },
        route("PUT v1/car/([^/]+)/update") { c -> car(c.p(1))?.also { car -> c.body.asJsonObjectOrEmpty().entrySet().forEach { car.add(it.key, it.value) }; car.add("model", customModel(c.p(1), c.body.asJsonObjectOrEmpty())) }; allCars() },
        route("PUT v1/car/([^/]+)/api/link") { c -> car(c.p(1))?.also { it.addProperty("apiLinked", true); it.add("apiLink", c.body) }; allCars() },
        route("PUT v1/car/([^/]+)/api/unlink") { c -> car(c.p(1))?.also { it.addProperty("apiLinked", false) }; allCars() },
        // app/data/BackendApi (save to the URLs a car-relay push names): a relayed call's processing mark and its result
        route("POST v1/carApi/requests/([^/]+)/(processing|result)") { c -> carApiRequests.getOrPut(c.p(1)) { JsonObject() }.add(c.p(2), c.body); null },
        // fenrania/FenraNiaApi, FenraNiaWifiApi, firmware/FirmwareApi
        route("PUT v1/chargeDevices/([^/]+)/link") { chargerLinked = true; charger.addProperty("id", it.p(1)); charger },
        route("POST v1/chargeDevices/([^/]+)/unlink") { chargerLinked = false; null },
        route("GET v1/chargeDevices/([^/]+)/advancedSettings") { obj("online" to true, "pluggedIn" to (session["mode"].asString != "DISCONNECTED"), "linkedToUser" to chargerLinked) },
        route("PUT v1/chargeDevices/([^/]+)/appSettings") { c -> c.body.asJsonObjectOrEmpty().entrySet().filter { !it.value.isJsonNull }.forEach { chargerSettings.add(it.key, it.value) }
            chargerSettings["userDefinedMaxAmps"]?.let { charger.getAsJsonObject("userDefinedMaxAmpsConfig").add("currentValue", it) }; chargerSettings },
        route("POST v1/chargeDevices/([^/]+)/manipulateInstallerAccess") { installerAccess.add(it.bodyOrQuery()); null },
        route("PUT v1/chargeDevices/([^/]+)/wifi-ssid") { c -> charger.addProperty("wifiSsid", c.q("ssid")); obj("online" to true, "wifiSsid" to c.q("ssid")) },
        route("GET v1/fenraNia/([^/]+)/firmware/latest") { obj("version" to charger["firmwareVersion"].asInt, "versionLabel" to charger["firmwareVersionLabel"].asString,
            "url" to "v1/firmware/files/${charger["firmwareVersion"].asInt}", "md5" to java.security.MessageDigest.getInstance("MD5").digest(firmwareImage).joinToString("") { "%02x".format(it) }) },
        route("GET v1/firmware/files/([^/]+)") { c -> if (c.p(1) == charger["firmwareVersion"].asString) firmwareImage else NotFound },
        // calrolor/CalroLorApi
        route("GET v1/chargeRules") { JsonArray().apply { rules.values.forEach(::add) } },
        route("POST v1/chargeRules") { c -> c.body.asJsonObjectOrEmpty().also { val id = "rule-" + UUID.randomUUID(); it.addProperty("id", id); rules[id] = it } },
        route("DELETE v1/chargeRules/presets") { rules.values.removeIf { it["preset"]?.isJsonNull == false }; applyPreset(null); null },
        route("PUT v1/chargeRules/presets/SOLAR_MAX") { rules["preset-SOLAR_MAX"] = (nextRule() ?: JsonObject()).deepCopy().apply { addProperty("id", "preset-SOLAR_MAX"); addProperty("preset", "SOLAR_MAX") }; applyPreset("SOLAR_MAX"); null },
        route("PUT v1/chargeRules/([^/]+)") { c -> c.body.asJsonObjectOrEmpty().also { it.addProperty("id", c.p(1)); rules[c.p(1)] = it } },
        route("DELETE v1/chargeRules/([^/]+)") { rules.remove(it.p(1)) ?: NotFound },
        // charge3/ChargeApi, fake/sessions/ChargeSessionApi, sessions/repo/ChargeSessionExportApi
        route("GET v1/chargeSessions") { JsonArray().apply { add(sessionNow()) } },
        route("GET v1/chargeSessions/nextSessionInfo") { obj("sessionId" to session["sessionId"].asString, "startTime" to session["startTime"].asLong,
            "rule" to nextRule(), "incrementRangeKm" to 0, "incrementEnergyWh" to 0) },
        route("GET v1/chargeSessions/historyByStartTime") { c -> obj().apply { add("sessions", historyPage(c)) } },
        route("GET v1/chargeSessions/export") { c -> monthExport(c) },
        route("GET v1/chargeSessions/summary/users/([^/]+)") { c -> summary(c.q("startTs")?.toLong() ?: 0, c.q("endTs")?.toLong() ?: Long.MAX_VALUE, c.q("granularity")) },
        route("POST v1/chargeSessions/([^/]+)/resume") { setMode("MAX_CHARGE"); null },
        route("PUT v1/chargeSessions/([^/]+)/stop") { setMode("STOPPED"); null },
        route("PUT v1/chargeSessions/([^/]+)/approve") { setMode(if (it.q("approve") == "true") "SMART_CHARGE" else "STOPPED"); null },
        route("PUT v1/chargeSessions/([^/]+)/rule") { c -> session.add("appliedRule", (session["appliedRule"]?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: nextRule()?.deepCopy() ?: JsonObject().also { it.add("repeatDow", JsonArray()) }).also { r -> c.query.forEach { (k, v) -> r.add(ruleFields[k] ?: k, JsonParser.parseString(v)) }
            c.q("targetTs")?.toLong()?.let { ts -> session.addProperty("targetTime", ts); r.addProperty("targetTime", java.time.Instant.ofEpochMilli(ts).atZone(java.time.ZoneId.of(timeZone ?: "UTC")).toLocalTime().toSecondOfDay()) } }); pushStatus(); null },
        route("PUT v1/chargeSessions/([^/]+)/errors/([^/]+)/markSeen") { c -> session.getAsJsonArray("errors")?.asList()?.removeIf { it.asJsonObject["id"]?.asString == c.p(2) }; null },
        // electricity/ElectricityTariffApi, CustomTariffApi
        route("GET v1/electricitySuppliers") { suppliers },
        route("GET v1/electricitySuppliers/([^/]+)/electricityTariffs") { c -> JsonArray().apply { tariffs.filter { it.asJsonObject["supplierId"].asString == c.p(1) }.forEach(::add) } },
        route("GET v1/electricitySuppliers/([^/]+)/electricityTariffs/([^/]+)/checkMaxPriceTimeslots") { c -> maxPriceTimeslots(c.p(2), c.q("maxPrice")!!.toDouble()) },
        route("POST v1/users/me/electricitySuppliers/([^/]+)/electricityTariffs/([^/]+)") { c -> val linked = tariffs.firstOrNull { it.asJsonObject["id"].asString == c.p(2) }; if (linked == null) NotFound else { currentTariff = linked; null } },
        route("GET v1/users/me/currentTariffInfo") { currentTariffInfo() },
        route("POST v1/users/me/custom-tariff") { c -> currentTariff = c.body; c.body },
    )

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/")
        requests += "${request.method} /$path" + (url.encodedQuery?.let { "?$it" } ?: "")
        val text = request.body.readUtf8()
        // Only the pre-login routes (and the logos) answer a request without the signed-in user's id token, as the backend does.
        if (!path.startsWith("v1/app-pre-login/") && !path.startsWith("logos/") && !signedIn(request)) return error(401, "Unauthorized", "no signed-in user's id token", path)
        val call = Call(request.method!!, path, url.queryParameterNames.associateWith { url.queryParameter(it)!! },
            if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text))
        for ((pattern, handler) in routes) {
            val match = pattern.matchEntire("${call.method} $path") ?: continue
            call.match = match
            val result = handler(call)
            if (result === NotFound) return error(404, "Not Found", "nothing stored under /$path", path)
            if (result is ByteArray) return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                .setBody(okio.Buffer().write(result))
            return if (result == null) MockResponse().setResponseCode(200)
            else MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(gson.toJson(result))
        }
        return error(404, "Not Found", "no route ${call.method} /$path", path)
    }

    // ---- helpers ----

    /** The address of the logo of the brand or supplier [id], on the app's own backend host. */
    private fun logoUrl(id: String) = "https://api.backend.example/logos/$id.png"

    /** The request carries a signed-in user's id token, as the Firebase Auth stand-in gives it ("standin-<uid>"). */
    private fun signedIn(request: RecordedRequest) = request.getHeader("Authorization")?.matches(Regex("Firebase standin-.+")) == true

    /** A handler's answer when the path names nothing stored. */
    private object NotFound

    class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonElement) {
        lateinit var match: MatchResult
        fun p(i: Int) = match.groupValues[i + 1]
        fun q(name: String) = query[name]
        fun bodyOrQuery(): JsonElement = if (body.isJsonNull) JsonObject().also { o -> query.forEach { (k, v) -> o.addProperty(k, v) } } else body
    }

    private fun route(spec: String, handler: (Call) -> Any?): Pair<Regex, (Call) -> Any?> {
        val (method, path) = spec.split(" ")
        return Regex("($method) $path") to handler
    }

    private fun error(status: Int, error: String, message: String, path: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(obj("status" to status, "error" to error, "message" to message, "path" to "/$path",
            "timestamp" to now(), "ohme_error_value" to 0)))

    private fun car(id: String) = cars[id]

    /** The rule the next session applies: a chosen solar preset, else the first enabled rule. */
    private fun nextRule() = rules.values.firstOrNull { it["preset"]?.isJsonNull == false } ?: rules.values.firstOrNull { it["enabled"]?.asBoolean != false } ?: rules.values.firstOrNull()

    /** A chosen solar preset, or its removal (null), applies to the session in progress as well as to the next. */
    private fun applyPreset(preset: String?) {
        if (session["mode"].asString == "DISCONNECTED") return
        val rule = session["appliedRule"]?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: nextRule()?.deepCopy() ?: return
        if (preset == null) rule.remove("preset") else rule.addProperty("preset", preset)
        session.add("appliedRule", rule)
        pushStatus()
    }

    /** The session rule's query names (ChargeApi.updateCalroLor) under the names of the rule the app reads (CalroLorDTO). */
    private val ruleFields = mapOf("toPercent" to "targetPercent", "maxCharge" to "isMaxCharge", "enablePreconditioning" to "preconditioningEnabled")

    /** The account as the app reads it (UserAccountDTO): user, cars, chargers, settings, tariff, country, capabilities. */
    private fun account() = obj().apply {
        add("user", user)
        add("cars", allCars())
        add("chargeDevices", if (chargerLinked) arr(charger) else JsonArray())
        add("userSettings", userSettings)
        add("tariff", currentTariff.takeIf { it.isJsonObject && it.asJsonObject.has("weekdayTariff") } ?: JsonNull.INSTANCE)
        add("countrySettings", obj("showMainUnitForTariffPrices" to false, "helpCentreUrl" to "https://localhost/help", "allowUsageExport" to true))
        add("userCapabilities", obj("usageExport" to true, "userDefinedMaxAmps" to true, "multipleCars" to multipleCars))
    }

    /** What is left to set up (UserSetupState), from the state above. */
    private fun setupState() = obj(
        "address" to if (homeAddress.isJsonNull) "NOT_STARTED" else "COMPLETED",
        "tariff" to if (currentTariff.isJsonNull) "NOT_STARTED" else "COMPLETED",
        "car" to if (cars.isEmpty()) "NOT_STARTED" else "COMPLETED",
        "charger" to if (chargerLinked) "COMPLETED" else "NOT_STARTED",
        "calroLorConfigTypePrompt" to "COMPLETED"
    ).apply {
        add("pendingLegalDocuments", JsonArray().also { a -> legalDocuments.filter { it.asJsonObject["documentType"].asString !in acceptedLegalDocuments }.forEach(a::add) })
    }

    /** TariffInfoContainerDTO: a listed tariff as tariffInfo; a custom one as userDefinedDailyTariff and as tariffInfo from its schedule. */
    private fun currentTariffInfo() = obj().apply {
        val tariff = currentTariff.takeIf { it.isJsonObject }?.asJsonObject ?: return@apply
        val custom = tariff.has("pricingSchedule")
        if (custom) add("userDefinedDailyTariff", tariff)
        val days = if (custom) java.time.DayOfWeek.values().map { customDay(tariff, it.name) } else listOf(tariff.getAsJsonArray("weekdayTariff"), tariff.getAsJsonArray("weekendTariff"))
        val prices = (if (custom) days.flatten() else days[0]).map { it.asDouble }
        val supplier = suppliers.map { it.asJsonObject }.firstOrNull { it["id"].asString == tariff["supplierId"]?.asString }
        add("tariffInfo", obj("distinctPrices" to prices.distinct().size, "dsrTariff" to false, "tariffName" to (tariff["tariffDisplayName"] ?: tariff["supplierDisplayName"]).asString).apply {
            add("highestPrice", obj("amount" to prices.max().toString(), "currencyCode" to "GBP"))
            add("lowestPrice", obj("amount" to prices.min().toString(), "currencyCode" to "GBP"))
            add("periodGroups", arr(periodGroup("Weekday", days.first()), periodGroup("Weekend", days.last())))
            add("filters", JsonArray())
            add("supplier", supplier ?: JsonNull.INSTANCE)
        })
    }

    /** A custom tariff's half-hour prices on [day] from midnight: the price of its last slot then active (HH:mm to HH:mm, past midnight when the end is not later), else its default price. */
    private fun customDay(tariff: JsonObject, day: String) = JsonArray().apply {
        fun minutes(time: String) = time.substringBefore(':').toInt() * 60 + time.substringAfter(':').toInt()
        val slots = tariff.getAsJsonArray("pricingSchedule").map { it.asJsonObject }.filter { s -> s.getAsJsonArray("activeDays").any { it.asString == day } }
        for (m in 0 until 1440 step 30) add(slots.lastOrNull { s -> val from = minutes(s["startTime"].asString); val to = minutes(s["endTime"].asString)
            if (from < to) m in from until to else m >= from || m < to }?.get("price") ?: tariff["defaultPrice"])
    }

    /** ChargeSessionResponseDTO's sessions: the stored past sessions of the car asked for that finished between newerThanTs and olderThanTs (the app pages by finish time), latest first, pageSize of them. */
    private fun historyPage(c: Call) = JsonArray().apply {
        fun finish(s: JsonObject) = (s["finishTime"]?.takeIf { !it.isJsonNull } ?: s["startTime"]).asLong
        pastSessions.map { it.asJsonObject }
            .filter { s -> finish(s) < (c.q("olderThanTs")?.toLong() ?: Long.MAX_VALUE) && finish(s) > (c.q("newerThanTs")?.toLong() ?: Long.MIN_VALUE) }
            .filter { s -> c.q("carIds") == null || s["car"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString in c.q("carIds")!!.split(",") }
            .sortedByDescending(::finish).take(c.q("pageSize")?.toInt() ?: Int.MAX_VALUE).forEach(::add)
    }

    /** The stored past sessions that started in the month asked for (month=M-YYYY, in the user's time zone) of the car asked for, if one is. */
    private fun monthExport(c: Call) = JsonArray().apply {
        val zone = java.time.ZoneId.of(timeZone ?: "UTC")
        pastSessions.map { it.asJsonObject }
            .filter { s -> c.q("month") == null || java.time.Instant.ofEpochMilli(s["startTime"].asLong).atZone(zone).let { listOf(it.monthValue, it.year) } == c.q("month")!!.split("-").map(String::toInt) }
            .filter { s -> c.q("carId") == null || s["car"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString == c.q("carId") }
            .forEach(::add)
    }

    /** PeriodGroup: today's half-hour prices (from UTC midnight) joined into periods of one price each. */
    private fun periodGroup(title: String, halfHours: JsonArray) = obj("title" to title).apply {
        val midnight = now() / 86_400_000L * 86_400_000L
        val periods = JsonArray()
        var start = 0
        for (i in 1..halfHours.size()) {
            if (i < halfHours.size() && halfHours[i].asDouble == halfHours[start].asDouble) continue
            periods.add(obj("durationMinutes" to (i - start) * 30, "startTime" to midnight + start * 1_800_000L).apply {
                add("costPerKWH", obj("amount" to halfHours[start].asDouble.toString(), "currencyCode" to "GBP"))
            })
            start = i
        }
        add("tariffPeriods", periods)
    }

    /** The cars, the selected one first: the app takes the first car of an answer as the selected one. */
    private fun allCars() = JsonArray().apply { cars.values.sortedBy { it["id"].asString != selectedCarId }.forEach(::add) }

    private fun addCar(body: JsonElement, select: Boolean) {
        val sent = body.asJsonObjectOrEmpty()
        val id = sent["id"]?.takeIf { !it.isJsonNull }?.asString ?: "car-${cars.size + 1}"
        val model = models.firstOrNull { it.asJsonObject["id"].asString == sent["modelId"]?.asString }?.deepCopy()
            ?: sent["model"]?.takeIf { it.isJsonPrimitive }?.let { customModel(id, sent) }
        val car = sent.deepCopy().apply {
            addProperty("id", id)
            if (!has("manufacturerId")) addProperty("manufacturerId", sent["brandId"]?.asString ?: sent["brand"]?.asString ?: "")
            if (model != null) add("model", model)
            if (sent["model"]?.isJsonPrimitive == true) addProperty("userDefined", true)
            if (!has("vehicleStatus")) add("vehicleStatus", JsonObject())
            addProperty("canBeDeleted", true)
            addProperty("deleted", false)
            addProperty("ownerUserId", user["id"].asString)
        }
        cars[id] = car
        if (select || selectedCarId == null) selectedCarId = id
    }

    /** The model the backend makes for a car typed in by hand (CustomCarDTO: brand, model, energyCapacityWh, maxDemandW, specifiedRangeKm). */
    private fun customModel(carId: String, sent: JsonObject): JsonObject {
        val capacityWh = sent["energyCapacityWh"]?.asInt ?: 0
        val rangeKm = sent["specifiedRangeKm"]?.asInt ?: 0
        return obj("id" to "custom-$carId", "make" to (sent["brand"]?.asString ?: ""), "makeName" to (sent["brand"]?.asString ?: ""),
            "modelName" to sent["model"].asString, "energyCapacityWh" to capacityWh, "specifiedRangeKm" to rangeKm,
            "averageWhPerKm" to if (rangeKm > 0) capacityWh / rangeKm else 1, "providesBatterySoc" to false,
            "powerLimits" to obj("maxDemandW" to (sent["maxDemandW"]?.asLong ?: 0L)))
    }

    /** Usage totals of the stored past sessions that started within [from, to] (their chargeStats summed). */
    private fun summary(from: Long, to: Long, granularity: String?): JsonObject {
        val inRange = pastSessions.map { it.asJsonObject }.filter { (it["startTime"]?.asLong ?: -1L) in from..to }.map { it["chargeStats"]?.asJsonObjectOrEmpty() ?: JsonObject() }
        fun sum(name: String) = inRange.sumOf { it[name]?.takeIf { v -> !v.isJsonNull }?.asDouble ?: 0.0 }
        val total = obj("energyChargedTotalWh" to sum("energyChargedTotalWh").toLong(), "solarEnergyChargedWh" to sum("energyChargedSolarWh").toLong(),
            "startTime" to from, "endTime" to to, "activeChargeMs" to sum("activeChargeMs").toLong(),
            "carbonStats" to obj("carbonReleasedGrams" to sum("carbonReleasedGrams").toLong(), "carbonSavedVsRegularCableGrams" to sum("carbonSavedVsRegularCableGrams").toLong()),
            "costStats" to obj("moneyCostTotal" to obj("currencyCode" to (inRange.firstOrNull()?.get("currencyCode")?.asString ?: "GBP"), "amount" to "%.2f".format(java.util.Locale.UK, sum("moneyCostTotal")))),
            "batteryStats" to obj("rangeAddedKm" to sum("rangeAddedKm")))
        return obj("totalStats" to total, "stats" to arr(total.deepCopy()), "granularity" to (granularity ?: "DAY"))
    }

    private fun sessionNow(): JsonObject = session.deepCopy().apply {
        add("car", selectedCarId?.let { cars[it] } ?: JsonNull.INSTANCE)
        addProperty("currentTimeMs", now())
    }

    private fun setMode(mode: String) {
        session.addProperty("mode", mode)
        if (mode == "MAX_CHARGE") session.addProperty("startTime", now())
        if (mode == "STOPPED") pastSessions.add(sessionNow())
        pushStatus()
    }

    /** Sends the current charge status to every open socket. */
    fun pushStatus() {
        val message = gson.toJson(obj().apply { add("chargeStatus", sessionNow()) })
        sockets.forEach { it.send(message) }
    }

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets += webSocket
            synchronized(this@BackendStandIn) { pushStatus() }
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets -= webSocket
            webSocket.close(code, reason)
        }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets -= webSocket
        }
    }

    private fun sslContext(keyStore: File): SSLContext {
        val password = "changeit".toCharArray()
        val store = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, password) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        // Conscrypt, as the app's client under Robolectric: the JDK's own TLS fails for the whole JVM once its
        // first handshake runs in a test where Robolectric has put Conscrypt first among the providers.
        return SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider()).apply { init(keys.keyManagers, null, null) }
    }

    /**
     * NextActiveTimeslotsDTO: the tariff's half hours from today's midnight (UTC) whose price, in
     * pence, is at or under maxPrice, joined where they touch; prices are known for one day.
     */
    private fun maxPriceTimeslots(tariffId: String, maxPrice: Double) = obj().apply {
        val tariff = tariffs.map { it.asJsonObject }.firstOrNull { it["id"].asString == tariffId }
        val prices = tariff?.getAsJsonArray("weekdayTariff")?.map { it.asDouble }.orEmpty()
        val start = now() / 86_400_000 * 86_400_000
        val halfHour = 1_800_000L
        val times = JsonArray()
        var from = -1
        for (i in 0..prices.size) {
            val under = i < prices.size && prices[i] * 100 <= maxPrice
            if (under && from < 0) from = i
            if (!under && from >= 0) { times.add(obj("from" to start + from * halfHour, "to" to start + i * halfHour)); from = -1 }
        }
        addProperty("calculatedUntil", start + prices.size * halfHour)
        add("nextUpdated", JsonNull.INSTANCE)
        add("times", times)
    }

    private fun tariff(id: String, supplierId: String, supplierName: String, name: String, prices: List<Double>) = obj(
        "id" to id, "supplierId" to supplierId, "supplierDisplayName" to supplierName, "tariffDisplayName" to name,
        "currencyCode" to "GBP", "currencyUnit" to "GBP", "periodLengthInMinutes" to 30
    ).apply {
        add("weekdayTariff", JsonArray().also { a -> prices.forEach { a.add(it) } })
        add("weekendTariff", JsonArray().also { a -> prices.forEach { a.add(it) } })
    }

    private fun JsonElement.asJsonObjectOrEmpty() = if (isJsonObject) asJsonObject else JsonObject()
    private fun JsonElement.asJsonArrayOrOne() = if (isJsonArray) asJsonArray else JsonArray().also { if (!isJsonNull) it.add(this) }

    companion object {
        fun now() = System.currentTimeMillis()

        /** The key the backend hands the user for signing charger commands: Base64 PKCS#8, EC secp256r1. */
        fun newChargerKey(): String = java.util.Base64.getEncoder().encodeToString(java.security.KeyPairGenerator.getInstance("EC")
            .apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair().private.encoded)

        fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
            pairs.forEach { (k, v) ->
                when (v) {
                    null -> add(k, JsonNull.INSTANCE)
                    is JsonElement -> add(k, v)
                    is String -> addProperty(k, v)
                    is Number -> addProperty(k, v)
                    is Boolean -> addProperty(k, v)
                    else -> throw IllegalArgumentException("$k: $v")
                }
            }
        }

        fun arr(vararg items: JsonElement) = JsonArray().apply { items.forEach(::add) }

        /** Runs the stand-in until the process is stopped: `... standin.BackendStandIn [keystore]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn()
            standIn.start(keyStore = File(args.getOrElse(0) { "target/tls/server.p12" }))
            println("backend stand-in: https://api.backend.example:443/v1/..., wss://api.backend.example:1443/v1/appWebSockets/<id> (this machine, tools/hosts)")
            Thread.currentThread().join()
        }
    }
}
