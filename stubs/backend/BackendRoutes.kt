// Stand-in for the app's backend (not rebuilt; it commands vehicles and takes payments): the HTTP
// endpoints and the websocket, in the paths and JSON shapes of the app's own request and response
// classes, answering from BackendState. Payments and purchases answer unpaid unless a test sets
// BackendState.paid.
package backend

import backend.BackendState.Companion.date
import backend.BackendState.Companion.obj
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.install
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receiveParameters
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal fun Application.backendModule(state: BackendState) {
    install(WebSockets)

    // One unlimited queue per open socket keeps each user's events in the order they happened.
    val sockets = ConcurrentHashMap<String, CopyOnWriteArraySet<Channel<String>>>()
    state.push = { phone, method, data ->
        val text = obj("method" to method, "data" to data).toString()
        sockets[phone]?.forEach { it.trySend(text) }
    }

    // A socket without a known access token is refused before the upgrade, as an unauthorized request.
    intercept(ApplicationCallPipeline.Plugins) {
        if (context.request.path() in listOf("/ws", "/notification/ws") &&
            synchronized(state) { state.userByToken(context.request.queryParameters["authtoken"]) } == null
        ) {
            context.error(HttpStatusCode.Unauthorized, "authtoken", "Unauthorized")
            finish()
        }
    }

    routing {
        // Flagr evaluation: every requested flag is answered, "on" with its attachment when the
        // state holds it, else "off".
        post("/flagr/api/v1/evaluation/batch") {
            val body = jsonBody()
            val keys = linkedSetOf<String>()
            body?.getAsJsonArray("flagKeys")?.forEach { keys.add(it.asString) }
            val results = JsonArray()
            synchronized(state) {
                keys.addAll(state.flags.keys)
                // Flagr's batch evaluation gives a result for each entity in the request and each
                // flag, with the flag's own stored id. This stub reads no entities and gives one
                // result per key. It numbers flagID by the key's place in the set (the first key
                // 1, the second 2), so the same flag can get another id when the request names
                // other keys.
                keys.forEachIndexed { i, key ->
                    val attachment = state.flags[key]
                    results.add(
                        obj(
                            "flagKey" to key,
                            "flagID" to i + 1,
                            "variantID" to if (attachment != null) 1 else 2,
                            "variantKey" to if (attachment != null) "on" else "off",
                            "variantAttachment" to attachment,
                        )
                    )
                }
            }
            ok(obj("evaluationResults" to results))
        }

        // The analytics SDK's cookie matching (the app.analytics.cookieMatchingEndPoint setting points
        // here): the id the request's ma_id cookie names, else a new one.
        post("/cm/tech") {
            val id = call.request.cookies["ma_id"] ?: UUID.randomUUID().toString()
            synchronized(state) { state.cookieMatches.add(id) }
            ok(obj("maId" to id))
        }

        webSocket("/notification/ws") { socket(state, sockets) }
        webSocket("/ws") { socket(state, sockets) }

        route("/{gateway}/api") {
            // ---- sign-in and session ----
            post("/v2/mobile/code") {
                val phone = jsonBody()?.str("phoneNumber")
                if (phone.isNullOrBlank()) return@post error(HttpStatusCode.BadRequest, "phoneNumber", "Phone number is required")
                synchronized(state) { state.codesSent[phone] = state.smsCode }
                ok(
                    obj(
                        "smsCodeLength" to state.smsCode.length,
                        "phoneNumber" to phone,
                        "signInSmsLifeTimeSec" to 60,
                        "isLibverifyEnabled" to false,
                        "isCallUIEnabled" to false,
                    )
                )
            }
            post("/v1/connect/token") {
                val form = call.receiveParameters()
                val tokens = synchronized(state) {
                    when (form["grant_type"]) {
                        "password" -> {
                            val phone = form["username"].orEmpty()
                            if (phone.isNotBlank() && state.codesSent[phone] != null && state.codesSent[phone] == form["password"]) {
                                state.codesSent.remove(phone)
                                state.issueTokens(phone)
                            } else null
                        }
                        "refresh_token" -> state.refreshTokens.remove(form["refresh_token"].orEmpty())?.let { phone ->
                            state.accessTokens.values.removeIf { it == phone }
                            state.issueTokens(phone)
                        }
                        else -> null
                    }
                }
                if (tokens == null) {
                    call.respondText(
                        obj("error" to "invalid_grant", "error_description" to "Invalid credentials").toString(),
                        ContentType.Application.Json,
                        HttpStatusCode.BadRequest,
                    )
                } else ok(tokens)
            }
            // Operator-ID sign-in: the operator login page's authorization code (its check is the
            // operator's, outside this stand-in) for the phone the page names; answers with a one-time
            // code that the token request then takes as the password.
            post("/v1/mobile/mtsid") {
                val body = jsonBody()
                val digits = body?.str("phoneNumber")?.filter { it.isDigit() }
                if (body?.str("authorizationCode").isNullOrBlank() || digits.isNullOrEmpty()) {
                    return@post error(HttpStatusCode.BadRequest, "authorizationCode", "Authorization code and phone number are required")
                }
                val phone = "+$digits"
                val code = (100000..999999).random().toString()
                synchronized(state) { state.codesSent[phone] = code; state.user(phone).operatorId = true }
                ok(obj("phoneNumber" to phone, "smsAutoCode" to code))
            }
            // The account's operator-ID connection, and the operator tokens of a connected one.
            get("/v1/mobile/mtsidcheck") { val u = user() ?: return@get; ok(obj("succeeded" to synchronized(state) { u.operatorId })) }
            get("/v1/mobile/mtsidtoken") {
                val u = user() ?: return@get
                if (!synchronized(state) { u.operatorId }) return@get error(HttpStatusCode.BadRequest, "mtsid", "No operator ID connection")
                ok(obj("idToken" to "mtsid-id-${u.id}", "accessToken" to "mtsid-access-${u.id}"))
            }
            // Sign-in through the phone-verification SDK: its session and token (checked by the SDK's
            // service, outside this stand-in) for the phone it verified; answers with a one-time code
            // that the token request then takes as the password.
            post("/v2/mobile/social") {
                val body = jsonBody()
                val phone = body?.str("phoneNumber")
                if (body?.str("socialAccountId").isNullOrBlank() || body?.str("socialAccountAccessToken").isNullOrBlank() || phone.isNullOrBlank()) {
                    return@post error(HttpStatusCode.BadRequest, "socialAccountAccessToken", "Verification session, token and phone number are required")
                }
                val code = (100000..999999).random().toString()
                synchronized(state) { state.codesSent[phone] = code }
                ok(obj("phoneNumber" to phone, "smsAutoCode" to code))
            }
            // City-ID linking: the city-ID page's authorization code (checked by city ID, outside this
            // stand-in) links the signed-in user's account.
            post("/v1/mobile/mosidverification") {
                val u = user() ?: return@post
                if (jsonBody()?.str("authorizationCode").isNullOrBlank()) {
                    return@post error(HttpStatusCode.BadRequest, "authorizationCode", "Authorization code is required")
                }
                synchronized(state) { u.cityIdStatus = "OK" }
                ok(obj("status" to "OK"))
            }
            post("/v1/cyvirio/sync") { user() ?: return@post; ok(obj("succeeded" to true)) }
            post("/v1/logout/device") {
                // The app revokes with its refresh token in the form (token_type_hint), sent without a bearer header.
                val byForm = call.receiveParameters()["token"].let { synchronized(state) { state.userByToken(it) } }
                val user = byForm ?: user() ?: return@post
                synchronized(state) { state.revokeTokens(user.phone) }
                ok(obj("succeeded" to true))
            }

            // ---- profile ----
            get("/v1/profile") { val u = user() ?: return@get; ok(synchronized(state) { state.profile(u) }) }
            get("/v1/profile/aggregated") {
                val u = user() ?: return@get
                ok(synchronized(state) { obj("profile" to state.profile(u), "cards" to u.cards.map(state::card)) })
            }
            for (method in listOf("POST", "PUT")) {
                route("/v1/profile", io.ktor.http.HttpMethod.parse(method)) {
                    handle {
                        val u = user() ?: return@handle
                        val b = jsonBody() ?: JsonObject()
                        synchronized(state) {
                            b.str("name")?.let { u.name = it }
                            b.str("surname")?.let { u.surname = it }
                            b.str("email")?.let { u.email = it }
                            b.bool("marketingNotification")?.let { u.promotionNotification = it }
                            b.bool("scooterNotification")?.let { u.rideNotification = it }
                        }
                        ok(synchronized(state) { state.profile(u) })
                    }
                }
            }
            post("/v1/profile/device") { user() ?: return@post; device() }
            // An avatar in base64 replaces the user's; none removes it.
            post("/v1/profile/avatar") {
                val u = user() ?: return@post
                val photo = jsonBody()?.str("avatarBase64")
                synchronized(state) { u.photo = photo }
                ok(obj("succeeded" to true))
            }
            delete("/v1/deletemy") {
                val u = user() ?: return@delete
                synchronized(state) { state.revokeTokens(u.phone); state.users.remove(u.phone) }
                ok(obj("succeeded" to true))
            }
            post("/v1/devices/my/token") { device() }
            post("/v1/appsflyer/devices") { device() }
            post("/v1/pushwoosh/devices") { device() }
            get("/v1/location/geolocation") {
                ok(obj("countryCode" to "RU", "cityName" to state.cities[0].name, "cityNameEng" to state.cities[0].name, "placeCode" to "RU"))
            }

            // ---- cities ----
            get("/v1/cities") {
                okEntries(synchronized(state) { state.cities.map(::cityJson) })
            }
            get("/v1/cities/by_coordinates") {
                val lat = call.request.queryParameters["lat"]?.toDoubleOrNull() ?: 0.0
                val lng = call.request.queryParameters["lng"]?.toDoubleOrNull() ?: 0.0
                val city = synchronized(state) { state.cities.minByOrNull { dist(it.lat, it.lng, lat, lng) } }
                if (city == null) return@get error(HttpStatusCode.NotFound, "city", "No city")
                ok(cityJson(city).apply { addProperty("succeeded", true); add("errors", JsonArray()) })
            }

            // ---- zones: one rent (and use) zone per city, a square around its centre ----
            get("/v3/zones/rent") {
                val cityId = call.request.queryParameters["cityId"]
                ok(obj("data" to state.cities.filter { cityId == null || it.id == cityId }.map(::zoneJson), "succeeded" to true))
            }
            get("/v2/zones/rentzones") {
                val a = call.request.queryParameters["lat"]?.toDoubleOrNull() ?: 0.0
                val b = call.request.queryParameters["lng"]?.toDoubleOrNull() ?: 0.0
                val near = state.cities.minByOrNull { minOf(dist(it.lat, it.lng, a, b), dist(it.lat, it.lng, b, a)) }
                ok(obj("data" to listOfNotNull(near).map(::zoneJson), "succeeded" to true))
            }
            get("/v3/zones/uses") {
                ok(obj("data" to state.cities.map {
                    zoneJson(it).apply {
                        addProperty("cityId", it.id)
                        addProperty("type", "USE")
                        addProperty("cityAvailabilityStatus", it.availability)
                        add("modalities", BackendState.gson.toJsonTree(listOf("Scooter", "Bike")))
                    }
                }))
            }
            get("/v5/zones/general") {
                val empty = emptyList<Any>()
                val lowSpeed = synchronized(state) { state.lowSpeedZones.values.map(::lowSpeedZoneJson) }
                ok(obj("data" to obj("lowSpeedZones" to lowSpeed, "restrictedZones" to empty, "notAllowedZones" to empty), "succeeded" to true))
            }
            get("/v3/zones/lowspeed/{id}") {
                val z = synchronized(state) { state.lowSpeedZones[call.parameters["id"]] }
                    ?: return@get error(HttpStatusCode.NotFound, "id", "Low-speed zone not found")
                ok(obj("data" to lowSpeedZoneJson(z)))
            }

            // ---- vehicles ----
            get("/v6/transports") {
                val q = call.request.queryParameters
                val lat = q["latitude"]?.toDoubleOrNull() ?: 0.0
                val lng = q["longitude"]?.toDoubleOrNull() ?: 0.0
                val radius = q["radiusByMeters"]?.toDoubleOrNull() ?: 5000.0
                // Free vehicles inside a parking's radius stand at the parking: they count there, not as single markers.
                fun at(p: BackendState.Parking) = state.vehicles.values.filter { state.activityOf(it.identifier) == null && dist(it.lat, it.lng, p.lat, p.lng) <= p.radius }
                val parkings = synchronized(state) {
                    state.parkings.values.filter { dist(it.lat, it.lng, lat, lng) <= radius }.map { p ->
                        obj(
                            "id" to p.id,
                            "countScooters" to at(p).count { it.type == "Scooter" },
                            "countBikes" to at(p).count { it.type != "Scooter" },
                            "location" to obj("lat" to p.lat, "long" to p.lng),
                            "radius" to p.radius,
                        )
                    }
                }
                val free = synchronized(state) {
                    val parked = state.parkings.values.flatMap(::at).map { it.identifier }.toSet()
                    state.vehicles.values.filter { state.activityOf(it.identifier) == null && dist(it.lat, it.lng, lat, lng) <= radius && it.identifier !in parked }
                        .map {
                            obj(
                                "identifier" to it.identifier,
                                "location" to obj("lat" to it.lat, "long" to it.lng),
                                "batteryPercent" to (it.battery * 100).toInt(),
                                "displayedIdentifier" to it.identifier,
                                "type" to it.type,
                            )
                        }
                }
                ok(obj("succeeded" to true, "entries" to obj("parkings" to parkings, "transports" to free)))
            }
            post("/v6/transports/polygon") {
                val list = synchronized(state) {
                    state.vehicles.values.filter { state.activityOf(it.identifier) == null }.map {
                        obj(
                            "identifier" to it.identifier,
                            "displayedIdentifier" to it.identifier,
                            "type" to it.type,
                            "batteryPercent" to it.battery,
                            "charge" to state.charge(it),
                            "model" to obj("name" to it.modelName, "id" to it.modelName),
                            "location" to obj("lat" to it.lat, "long" to it.lng),
                            "status" to "NA",
                        )
                    }
                }
                ok(obj("transports" to list, "errors" to emptyList<Any>()))
            }
            get("/v1/parkings/{id}") {
                val id = call.parameters["id"].orEmpty()
                val json = synchronized(state) {
                    val p = state.parkings[id] ?: return@synchronized null
                    val standing = state.vehicles.values.filter { state.activityOf(it.identifier) == null && dist(it.lat, it.lng, p.lat, p.lng) <= p.radius }
                    obj(
                        "data" to obj(
                            "id" to p.id,
                            "description" to p.description,
                            "imageUrls" to p.imageUrls,
                            "transports" to standing.map {
                                obj(
                                    "identifier" to it.identifier,
                                    "displayedIdentifier" to it.identifier,
                                    "type" to it.type,
                                    "charge" to state.charge(it),
                                    "model" to obj("name" to it.modelName, "id" to it.modelName),
                                    "location" to obj("lat" to it.lat, "long" to it.lng),
                                )
                            },
                        ),
                        "errors" to emptyList<Any>(),
                    )
                }
                if (json == null) error(HttpStatusCode.NotFound, "id", "Parking $id not found") else ok(json)
            }
            get("/v3/transports/{id}") {
                val u = user(required = false)
                val id = call.parameters["id"].orEmpty()
                val json = synchronized(state) {
                    val v = state.vehicles[id] ?: return@synchronized null
                    val activity = state.activityOf(id)
                    obj(
                        "identifier" to v.identifier,
                        "location" to state.location(v.lat, v.lng),
                        "modelId" to v.modelName,
                        "modelName" to v.modelName,
                        "type" to v.type,
                        "charge" to state.charge(v),
                        "bikeState" to if (activity == null || activity.phone == u?.phone) "Available" else "Unavailable",
                        "status" to (activity?.takeIf { it.phone == u?.phone }?.status ?: "NA"),
                        "insideUseZones" to emptyList<String>(),
                        "insideEndZones" to emptyList<String>(),
                        "succeeded" to true,
                        "rate" to obj("entries" to listOf(state.rate())),
                        "errors" to emptyList<Any>(),
                    )
                }
                if (json == null) error(HttpStatusCode.NotFound, "identifier", "Vehicle $id not found") else ok(json)
            }
            get("/v1/bikes/bytracker/{trackerId}/identifier") {
                val id = call.parameters["trackerId"].orEmpty()
                if (state.vehicles.containsKey(id)) ok(obj("identifier" to id, "errors" to emptyList<String>()))
                else error(HttpStatusCode.NotFound, "identifier", "Tracker $id not found")
            }

            get("/v2/bikes/models") {
                val models = synchronized(state) { state.vehicles.values.distinctBy { it.modelName } }.map {
                    obj(
                        "id" to it.modelName,
                        "name" to it.modelName,
                        "bikeType" to if (it.type == "Bike") "FreeFloat" else it.type,
                        "displayName" to obj("description" to it.modelName, "translation" to emptyList<Any>()),
                    )
                }
                ok(obj("entries" to models))
            }

            // ---- power banks: the stations in the state, no models; a rental takes a bank out of its station; a "Closed" rental is past ----
            get("/powerbank/v1/models") { ok(obj("models" to emptyList<Any>())) }
            get("/powerbank/v1/activity") {
                val u = user() ?: return@get
                ok(obj("activities" to synchronized(state) { state.pbRentals.filter { it.phone == u.phone && it.status != "Closed" }.map(state::pbActivity) }))
            }
            get("/powerbank/v1/station") {
                val id = call.request.queryParameters["identifier"].orEmpty()
                val json = synchronized(state) { state.stations[id]?.let(state::station) }
                    ?: return@get error(HttpStatusCode.NotFound, "identifier", "Station $id not found")
                ok(obj("data" to json))
            }
            // The stations within the radius (the nearest one, or all of them on the map; the stand-in has no models).
            for (path in listOf("/powerbank/v1/nearest", "/powerbank/v1/stations")) get(path) {
                val q = call.request.queryParameters
                val lat = q["latitude"]?.toDoubleOrNull() ?: 0.0
                val lng = q["longitude"]?.toDoubleOrNull() ?: 0.0
                val radius = q["radiusbymeters"]?.toDoubleOrNull() ?: 0.0
                val near = synchronized(state) {
                    state.stations.values.filter { dist(lat, lng, it.lat, it.lng) <= radius }.sortedBy { dist(lat, lng, it.lat, it.lng) }
                        .map { obj("stationShortCode" to it.id, "stationId" to it.id, "working" to true, "emptySlotsCount" to it.slots, "availableDevicesCount" to it.devices, "location" to obj("lat" to it.lat, "lng" to it.lng), "hasOffer" to (it.offer != null)) }
                }
                ok(if (path.endsWith("nearest")) obj("station" to near.firstOrNull()) else obj("stations" to near))
            }
            post("/powerbank/v1/order/make") {
                val u = user() ?: return@post
                val b = jsonBody()
                val id = b?.str("Identifier").orEmpty()
                val result = synchronized(state) {
                    val s = state.stations[id] ?: return@synchronized "Station $id not found"
                    if (s.devices == 0) return@synchronized "No power banks in station $id"
                    s.devices--
                    s.slots++
                    BackendState.PbRental(UUID.randomUUID().toString(), u.phone, s, "PB-" + UUID.randomUUID().toString().take(6),
                        b?.str("rateId").orEmpty(), state.clock(), "Ordered").also { state.pbRentals.add(it) }
                }
                if (result is String) return@post error(HttpStatusCode.BadRequest, "Identifier", result, "ActionNotAvailable")
                val json = synchronized(state) { state.pbActivity(result as BackendState.PbRental) }
                state.push(u.phone, "activity.powerbank", json.deepCopy().apply { add("activityId", get("id")) })
                ok(obj("activity" to json))
            }

            // ---- booking and ride ----
            post("/v1/booking/make") {
                val u = user() ?: return@post
                val id = jsonBody()?.str("Identifier").orEmpty()
                val result = synchronized(state) {
                    val v = state.vehicles[id] ?: return@synchronized "Vehicle $id not found"
                    if (state.activityOf(id) != null) return@synchronized "Vehicle $id is busy"
                    val a = BackendState.Activity(UUID.randomUUID().toString(), u.phone, v, "Booking", state.clock())
                    state.activities.add(a)
                    a
                }
                if (result is String) return@post error(HttpStatusCode.BadRequest, "Identifier", result, "ActionNotAvailable")
                val a = result as BackendState.Activity
                val json = synchronized(state) { state.activity(a) }
                state.push(u.phone, "activity", json)
                ok(obj("activity" to json))
            }
            post("/v1/booking/cancel") { endActivity("Booking") }
            post("/v1/order/cancel") { endActivity(null) }
            post("/v1/order/make") {
                val u = user() ?: return@post
                val b = jsonBody()
                val id = b?.str("Identifier").orEmpty()
                val result = synchronized(state) {
                    val v = state.vehicles[id] ?: return@synchronized "Vehicle $id not found"
                    val existing = state.activityOf(id)
                    if (existing != null && existing.phone != u.phone) return@synchronized "Vehicle $id is busy"
                    if (existing != null && existing.startedAt != null) return@synchronized "Vehicle $id is already ordered"
                    val a = existing ?: BackendState.Activity(UUID.randomUUID().toString(), u.phone, v, "Booking", state.clock())
                        .also { state.activities.add(it) }
                    a.status = "Ordered"
                    a.startedAt = state.clock()
                    a.startLat = v.lat
                    a.startLng = v.lng
                    a.withInsurance = b?.get("withInsurance")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
                    a
                }
                if (result is String) return@post error(HttpStatusCode.BadRequest, "Identifier", result, "AlreadyOrdered")
                pushRide(result as BackendState.Activity)
                ok(obj("succeeded" to true))
            }
            post("/v1/order/wait") { setStatus("Waiting") }
            post("/v1/order/resume") { setStatus("Ordered") }
            post("/v1/scooters/openlock/{id}") { user() ?: return@post; ok(obj("succeeded" to true)) }
            post("/v1/scooters/closelock/{id}") { user() ?: return@post; ok(obj("succeeded" to true)) }
            get("/v1/order/verify/{id}") {
                val id = call.parameters["id"].orEmpty()
                if (!state.vehicles.containsKey(id)) return@get error(HttpStatusCode.NotFound, "identifier", "Vehicle $id not found")
                ok(obj("transportId" to id, "locationState" to state.vehicles.getValue(id).locationState, "rate" to state.rate(), "bleProcessing" to state.vehicles.getValue(id).bleProcessing))
            }
            get("/v2/activity") {
                val u = user() ?: return@get
                val list = synchronized(state) { state.activities.filter { it.phone == u.phone }.map(state::activity) }
                ok(obj("activities" to list, "isSocket" to true, "maxActivityCount" to 3))
            }
            post("/v1/order/end") { finishOrder() }
            post("/v2/order/end") { finishOrder() }
            post("/v2/order/photo") {
                user() ?: return@post
                val b = jsonBody()
                val orderId = b?.str("orderId") ?: return@post error(HttpStatusCode.BadRequest, "orderId", "orderId is required")
                val photo = b.str("imgDataBase64")?.takeIf { it.isNotEmpty() } ?: return@post error(HttpStatusCode.BadRequest, "imgDataBase64", "imgDataBase64 is required")
                synchronized(state) { state.orderPhotos.getOrPut(orderId) { mutableListOf() }.add(photo) }
                ok(obj("succeeded" to true))
            }
            post("/v1/rating") { user() ?: return@post; ok(obj("succeeded" to true)) }
            get("/v1/userproblems") { ok(obj("entries" to emptyList<Any>(), "problemGroups" to state.problemGroups, "succeeded" to true)) }
            // Vehicle ratings after a ride: the three overall ratings, and each rating the app sends.
            get("/v1/vehiclefeedback/options") {
                val options = JsonArray()
                listOf("VEHICLE_FEEDBACK_RATING.BAD" to "Bad", "VEHICLE_FEEDBACK_RATING.NORMAL" to "Normal", "VEHICLE_FEEDBACK_RATING.GOOD" to "Good").forEach { (key, value) ->
                    options.add(obj("vehicleOverallRating" to obj("key" to key, "value" to value), "availableOptions" to listOf(obj("key" to "brakes", "value" to "Brakes"))))
                }
                call.respondText(options.toString(), ContentType.Application.Json)
            }
            post("/v1/vehiclefeedback") { user() ?: return@post; jsonBody()?.let { synchronized(state) { state.vehicleFeedback.add(it) } }; ok(obj("succeeded" to true)) }
            post("/v1/userproblems") { user() ?: return@post; jsonBody()?.let { synchronized(state) { state.problemReports.add(it) } }; ok(obj("succeeded" to true)) }

            // ---- orders history ----
            get("/v1/orders/aggregation") {
                val u = user() ?: return@get
                val type = call.request.queryParameters["transportType"]
                val had = synchronized(state) {
                    if (type == "Powerbank") state.pbRentals.any { it.phone == u.phone } else u.orders.any { it.vehicle.type == type }
                }
                ok(obj("hadAnyOrders" to had))
            }
            get("/v1/orders/my") {
                val u = user() ?: return@get
                val q = call.request.queryParameters
                val page = q["cPage"]?.toIntOrNull() ?: 1
                val size = q["iOnPage"]?.toIntOrNull() ?: 20
                val all = synchronized(state) { u.orders.sortedByDescending { it.end }.map(state::order) }
                ok(page(all, page, size))
            }
            get("/v1/orders/my/{orderId}") {
                val u = user() ?: return@get
                val o = synchronized(state) { u.orders.firstOrNull { it.id == call.parameters["orderId"] }?.let(state::order) }
                if (o == null) error(HttpStatusCode.NotFound, "orderId", "Order not found") else ok(o)
            }
            // An order's payment breakdown: the activation, the per-minute rest of its cost, and how bonuses and the card paid it.
            get("/v1/orderinfo/{orderId}/info") {
                val u = user() ?: return@get
                val o = synchronized(state) { u.orders.firstOrNull { it.id == call.parameters["orderId"] } }
                    ?: return@get error(HttpStatusCode.NotFound, "orderId", "Order not found")
                ok(obj(
                    "orderId" to o.id, "isNotFullPaymentData" to false, "rateType" to "Period",
                    "activation" to state.money(state.rateActivation100),
                    "rateWithdrawn" to state.money(maxOf(0L, o.cost100 - state.rateActivation100)),
                    "bonusWithdrawn" to state.money(o.bonus100),
                    "personalWithdrawn" to state.money(o.personal100),
                    "summaryWithdrawn" to state.money(o.cost100),
                ))
            }
            // The insurer of the rider's order (state.insurer).
            get("/v2/insurance/by_order/{orderId}") {
                val u = user() ?: return@get
                if (synchronized(state) { u.orders.none { it.id == call.parameters["orderId"] } }) {
                    return@get error(HttpStatusCode.NotFound, "orderId", "Order not found")
                }
                ok(obj("insuranceProviderCode" to state.insurer))
            }

            // Fiscal receipts: one per order of the rider, shown as a page by the receipt service.
            get("/v1/paymentinfo/{id}/receipts") {
                val u = user() ?: return@get
                val id = call.parameters["id"].orEmpty()
                if (synchronized(state) { u.orders.none { it.id == id } }) return@get error(HttpStatusCode.NotFound, "id", "Order not found")
                ok(obj("newReceiptIds" to listOf("receipt-$id")))
            }
            get("/receipt") {
                val id = call.request.queryParameters["newReceiptId"]
                    ?: return@get error(HttpStatusCode.BadRequest, "newReceiptId", "newReceiptId is required")
                call.respondText("<html><body>Receipt $id</body></html>", ContentType.Text.Html)
            }

            // ---- cards ----
            get("/v1/cards/withPendings") {
                val u = user() ?: return@get
                ok(obj("entries" to synchronized(state) { u.cards.map(state::card) }))
            }
            post("/v1/quasavia/card") {
                val u = user() ?: return@post
                jsonBody()?.str("cardCryptogramPacket") ?: return@post error(HttpStatusCode.BadRequest, "cardCryptogramPacket", "Card is required")
                if (state.threeDs) {
                    val md = "md-" + UUID.randomUUID()
                    synchronized(state) { state.threeDsPending[md] = u.phone }
                    return@post ok(obj("needSecure3D" to true, "acsUrl" to acquirerPage("3ds"), "paReq" to "pareq-stand-in", "md" to md))
                }
                bindCard(u, "QuasaVia")
                ok(obj("needSecure3D" to false))
            }
            // The bank's 3-D Secure answer for a card the form sent: the card is bound once it is checked.
            post("/v1/quasavia/post3ds") {
                val u = user() ?: return@post
                val b = jsonBody()
                b?.str("paRes") ?: return@post error(HttpStatusCode.BadRequest, "paRes", "3-D Secure answer is required")
                if (synchronized(state) { state.threeDsPending.remove(b.str("md")) } != u.phone) {
                    return@post error(HttpStatusCode.BadRequest, "md", "No 3-D Secure check for this card")
                }
                bindCard(u, "QuasaVia")
                ok(obj("succeeded" to true))
            }
            post("/v1/prirotec/addcard") {
                val u = user() ?: return@post
                jsonBody()?.str("token") ?: return@post error(HttpStatusCode.BadRequest, "token", "Card token is required")
                val c = bindCard(u, "Prirotec")
                ok(obj("needSecure3D" to false, "bankCard" to obj("cardNumber" to c.number, "cardType" to c.type)))
            }
            // A session of the pay SDK for binding its wallet: the SDK's own screens take it from here.
            post("/v1/obvovik/addcard") {
                val u = user() ?: return@post
                val page = acquirerPage("obvovik")
                val sessionId = "obvovik-" + UUID.randomUUID()
                synchronized(state) { state.paySdkCardSessions[sessionId] = u.phone }
                ok(obj("sessionId" to sessionId, "successReturnUrl" to "$page/success", "failReturnUrl" to "$page/fail"))
            }
            put("/v1/cards/{id}/default") {
                val u = user() ?: return@put
                val found = synchronized(state) {
                    val c = u.cards.firstOrNull { it.id == call.parameters["id"] } ?: return@synchronized false
                    u.cards.forEach { it.isDefault = it === c }
                    true
                }
                if (found) ok(obj("succeeded" to true)) else error(HttpStatusCode.NotFound, "id", "Card not found")
            }
            delete("/v1/cards/cards/{id}") {
                val u = user() ?: return@delete
                val removed = synchronized(state) { u.cards.removeIf { it.id == call.parameters["id"] } }
                if (removed) ok(obj("succeeded" to true)) else error(HttpStatusCode.NotFound, "id", "Card not found")
            }

            // ---- promo codes ----
            // Referral (its info, and the referral program the map's banner offers): the user's code follows from the phone;
            // the friend's discount and the inviter's bonus are the stand-in's.
            for (path in listOf("/v1/profile/my/referralinfo", "/v1/getrefpromocode")) get(path) {
                val u = user() ?: return@get
                ok(synchronized(state) {
                    obj("referralCode" to "REF" + u.phone.takeLast(4), "inviterBonus" to state.money(20000), "discountPercentForReferral" to 20,
                        "isActive" to true, "numberOfTrips" to 2)
                })
            }
            get("/v1/profile/my/promoactions") {
                val u = user() ?: return@get
                val entries = synchronized(state) {
                    u.discountPromoCodes.map { code ->
                        obj("id" to "discount-$code", "promoCode" to code, "discountPercentage" to 20, "numberOfTrips" to 3, "unusedTrips" to 3,
                            "maxDiscountPerTrip" to state.money(10000), "maxDiscountPerPromo" to state.money(30000), "unusedAmount" to state.money(30000),
                            "validTill" to date(state.clock() + 30L * 24 * 3600 * 1000), "inUse" to false, "isAboutToBurn" to false,
                            "promoApplicationTypes" to listOf("Bike"))
                    }
                }
                ok(obj("isAvailable" to true, "entries" to entries, "succeeded" to true))
            }
            // The goals running; after a ride (goals, by its orderId), those the ride counts in.
            for (path in listOf("/v1/profile/my/activegoals", "/v1/profile/my/goals")) get(path) {
                val u = user() ?: return@get
                val entries = synchronized(state) {
                    val order = u.orders.firstOrNull { it.id == call.request.queryParameters["orderId"] }
                    u.goals.filter { it.end > state.clock() && (order == null || order.end >= it.since) }.map { g ->
                        obj("id" to g.id, "endDateTimeUtc" to date(g.end), "numberOfTrips" to g.trips, "amount" to g.bonus,
                            "numberOfCompletedTrips" to u.orders.count { it.end >= g.since }.coerceAtMost(g.trips))
                    }
                }
                ok(obj("entries" to entries))
            }
            for (method in listOf("POST", "PUT")) {
                route("/v2/profile/promocode", io.ktor.http.HttpMethod.parse(method)) {
                    handle {
                        val u = user() ?: return@handle
                        val code = jsonBody()?.str("promoCode")?.trim().orEmpty()
                        val result = synchronized(state) {
                            val bonus = state.promoCodes.entries.firstOrNull { it.key.equals(code, ignoreCase = true) }
                                ?: return@synchronized "Promo code not found"
                            if (!u.usedPromoCodes.add(bonus.key)) return@synchronized "Promo code already used"
                            u.bonus100 += bonus.value
                            obj(
                                "promoCode" to bonus.key,
                                "type" to "Bonus",
                                "bonus" to state.money(bonus.value),
                                "validTill" to date(state.clock() + 30L * 24 * 3600 * 1000),
                                "succeeded" to true,
                                "promoApplicationTypes" to listOf("Bike"),
                            )
                        }
                        if (result is String) error(HttpStatusCode.BadRequest, "promoCode", result) else ok(result as JsonObject)
                    }
                }
            }

            // ---- wallet and payments (unpaid unless a test set state.paid) ----
            get("/v2/payment/profile") {
                val u = user() ?: return@get
                ok(
                    synchronized(state) {
                        obj(
                            "bonuses" to state.bonusPoints(u.bonus100),
                            "deposit" to state.money(u.deposit100),
                            "burningBonuses" to emptyList<Any>(),
                            "burningBonusesAmount" to state.money(0),
                            "rateFreeSeconds" to 0,
                        )
                    }
                )
            }
            get("/v2/payment/operations") {
                val u = user() ?: return@get
                val q = call.request.queryParameters
                val ops = synchronized(state) {
                    u.orders.sortedByDescending { it.end }.map {
                        obj(
                            "image" to if (it.vehicle.type == "Bike") "PaymentBike" else "PaymentScooter",
                            "operationCategory" to "Debit",
                            "operationName" to "Ride ${it.vehicle.identifier}",
                            "operationDescription" to if (it.unpaid100 > 0) "Unpaid" else "Paid",
                            "sumFiat" to state.money(it.personal100),
                            "sumBonuses" to state.money(it.bonus100),
                            "createDateTime" to date(it.end),
                            // A paid ride's receipt is the order's own; its details open from the list.
                            "newReceiptId" to "receipt-${it.id}",
                            "couldOpenWindowWithDetails" to true,
                        )
                    }
                }
                ok(page(ops, q["cPage"]?.toIntOrNull() ?: 1, q["iOnPage"]?.toIntOrNull() ?: 50))
            }
            post("/v1/profile/repaydebt") {
                val u = user() ?: return@post
                if (!state.paid) return@post unpaid()
                synchronized(state) { u.debt100 = 0 }
                ok(obj("succeeded" to true))
            }
            // The top-up's bonus offers, cheapest first: the amount to pay, the bonus it comes to and the extra.
            get("/v1/bonuses/packets") {
                user() ?: return@get
                val entries = synchronized(state) {
                    state.bonusPackets.toSortedMap().map { (cost, extra) ->
                        obj("id" to "packet-$cost", "name" to "packet-$cost", "cost" to state.money(cost), "bonusCharge" to state.money(cost + extra),
                            "profit" to state.money(extra), "default" to false, "hot" to false)
                    }
                }
                okEntries(entries)
            }
            post("/v2/bonuses/purchase") { topUp() }
            post("/v1/bonuses/purchase") { topUp() }
            post("/v1/prirotec/topup_by_aps") { topUp() }

            // ---- acquirer settings for web card binding, and QPay invoices (paid only when a test set state.paid) ----
            get("/v1/appconfiguration/payment") {
                ok(obj("acquiring" to state.acquiring, "settings" to obj("publicId" to "pk-stand-in", "useWebView" to state.acquiringInWebView)))
            }
            get("/v1/places/my") {
                user() ?: return@get
                ok(obj("enableBankCardVerification" to state.bankCardVerification))
            }
            // The payment options of the user's place: the top-up methods it offers (a test sets them); cards may be bound.
            get("/v2/places/payment_options") {
                user() ?: return@get
                val aps = synchronized(state) { state.replenishmentAps.toList() }
                ok(obj("availableLinkCard" to true, "enableBankCardVerification" to state.bankCardVerification,
                    "recurringAps" to emptyList<Any>(), "replenishmentAps" to aps))
            }
            post("/v1/prirotec/addcard/webview") {
                user() ?: return@post
                ok(obj("confirmationUrl" to acquirerPage("prirotec/" + call.request.queryParameters["cardPayType"].orEmpty())))
            }
            post("/v1/bepaid/addcard/webview") {
                user() ?: return@post
                val page = acquirerPage("bepaid")
                ok(obj("confirmationUrl" to page, "successUrl" to "$page/success", "failUrl" to "$page/fail"))
            }
            get("/v1/ecompay/payment") {
                user() ?: return@get
                val q = call.request.queryParameters
                val body = obj("publicId" to q["publicId"], "amount" to q["amount"], "currency" to q["currency"])
                val page = acquirerPage("ecompay")
                ok(obj("url" to page, "body" to body.toString(), "successLink" to "$page/success", "errorLink" to "$page/fail"))
            }
            post("/v1/qpay/links") {
                val u = user() ?: return@post
                val id = "qpay-" + UUID.randomUUID()
                synchronized(state) { state.qpayInvoices[id] = u.phone }
                ok(obj("internalId" to id, "shortUrl" to acquirerPage("qpay/$id"), "urls" to emptyList<Any>()))
            }
            get("/v1/qpay/check-status/{id}") {
                user() ?: return@get
                val id = call.parameters["id"].orEmpty()
                val status = when {
                    synchronized(state) { id !in state.qpayInvoices } -> "InvoiceNotFound"
                    state.paid -> "Fulfilled"
                    else -> "Created"
                }
                ok(obj("invoiceId" to id, "status" to status))
            }

            // ---- cashback: a top-up paid from the user's cashback points (only when a test set state.paid) ----
            get("/payment/cashback-balance") {
                val u = user() ?: return@get
                ok(obj("cashbackValue" to synchronized(state) { u.cashback }))
            }
            post("/payment/cashback-pay") {
                val u = user() ?: return@post
                val amount = jsonBody()?.get("amount")?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0
                val paid = synchronized(state) {
                    (state.paid && amount > 0 && amount <= u.cashback).also {
                        if (it) { u.cashback -= amount.toInt(); u.deposit100 += Math.round(amount * 100) }
                    }
                }
                ok(obj("status" to if (paid) "Success" else "Failed"))
            }

            // ---- Payme invoices (paid only when a test set state.paid) ----
            post("/v1/payme/create-payment-url") {
                val u = user() ?: return@post
                jsonBody()?.get("amount")?.takeIf { it.isJsonPrimitive }
                    ?: return@post error(HttpStatusCode.BadRequest, "amount", "Amount is required")
                val id = "payme-" + UUID.randomUUID()
                synchronized(state) { state.paymeInvoices[id] = u.phone }
                ok(obj("orderId" to id, "paymentUrl" to acquirerPage("payme/$id")))
            }
            post("/v1/payme/check-payment") {
                user() ?: return@post
                val id = jsonBody()?.str("orderId").orEmpty()
                if (synchronized(state) { id !in state.paymeInvoices }) return@post error(HttpStatusCode.NotFound, "orderId", "Invoice not found")
                ok(obj("status" to if (state.paid) "Paid" else "Created"))
            }

            // ---- Pix charges (fulfilled only when a test set state.paid) ----
            post("/v1/pix/create") {
                val u = user() ?: return@post
                val amount = jsonBody()?.get("amount")?.takeIf { it.isJsonPrimitive }?.asInt
                    ?: return@post error(HttpStatusCode.BadRequest, "amount", "Amount is required")
                val id = "pix-" + UUID.randomUUID()
                synchronized(state) { state.pixCharges[id] = u.phone to amount }
                ok(pixCharge(id, amount))
            }
            get("/v1/pix/check-status/{id}") {
                user() ?: return@get
                val id = call.parameters["id"].orEmpty()
                val charge = synchronized(state) { state.pixCharges[id] }
                ok(if (charge == null) obj("paymentInternalId" to id, "paymentStatus" to "PaymentNotFound") else pixCharge(id, charge.second))
            }
            get("/v1/pix/get-last-payments") {
                val u = user() ?: return@get
                val list = synchronized(state) { state.pixCharges.filterValues { it.first == u.phone }.map { (id, c) -> pixCharge(id, c.second) } }
                call.respondText(JsonArray().apply { list.forEach(::add) }.toString(), ContentType.Application.Json)
            }

            // ---- subscriptions (bought only when a test set state.paid) ----
            get("/v4/subscriptions/get_availables") { availableSubscriptions() }
            get("/v1/subscriptions/available") { availableSubscriptions() }
            // The subscriptions' promotions: each plan on sale, with the user's own active one of it.
            get("/v3/subscriptions/promo_banners") {
                val u = user(required = false)
                val list = synchronized(state) {
                    state.subscriptionCatalog.map { (id, item) ->
                        obj("subscriptionType" to item.first, "promoText" to item.first, "isExternalSubscription" to false,
                            "customerSubscriptionId" to u?.subscriptions?.firstOrNull { it.id == id && it.status == "Active" }?.id)
                    }
                }
                okEntries(list)
            }
            get("/v4/subscriptions/promo_banners") {
                val list = synchronized(state) {
                    state.subscriptionCatalog.values.map { (code, price100) ->
                        obj("name" to code, "price" to state.money(price100), "isExternalSubscription" to false)
                    }
                }
                okEntries(list)
            }
            get("/v2/subscriptions/my") {
                val u = user() ?: return@get
                val list = synchronized(state) {
                    u.subscriptions.map {
                        obj(
                            "id" to it.id,
                            "code" to it.code,
                            "customerId" to u.id,
                            "status" to it.status,
                            "pricePeriod" to obj("period" to it.period, "price" to state.money(it.price100)),
                            "endPeriod" to date(state.clock() + 30L * 24 * 3600 * 1000),
                            "isFreezed" to it.frozen,
                            "shouldShowPremiumSubscriptionButtonSheet" to it.premiumOffered,
                            "isExternalSubscription" to false,
                            "lastPurchases" to listOf(obj(
                                "date" to date(it.boughtAt),
                                "amount" to state.money(it.price100),
                                "lastCardNumbers" to u.cards.firstOrNull { c -> c.isDefault }?.number?.takeLast(4),
                                "newReceiptId" to it.receiptId,
                            )),
                        )
                    }
                }
                okEntries(list)
            }
            post("/v1/subscriptions/buy") {
                val u = user() ?: return@post
                val b = jsonBody()
                val id = b?.str("subscriptionId").orEmpty()
                val item = state.subscriptionCatalog[id] ?: return@post error(HttpStatusCode.NotFound, "subscriptionId", "Subscription not found")
                if (!state.paid) return@post unpaid()
                synchronized(state) {
                    u.subscriptions.add(BackendState.Subscription(id, item.first, b?.str("period") ?: "Month", "Active", item.second))
                }
                ok(obj("succeeded" to true))
            }
            get("/v1/freeze/can_freeze/{id}") {
                val u = user() ?: return@get
                val sub = synchronized(state) { u.subscriptions.firstOrNull { it.id == call.parameters["id"] } }
                    ?: return@get error(HttpStatusCode.NotFound, "subscriptionId", "Subscription not found")
                ok(obj("canFreeze" to (sub.canFreeze && !sub.frozen && sub.status == "Active")))
            }
            // A retention offer taken instead of cancelling: the subscription is frozen.
            post("/v1/freeze/apply_offer/{id}") {
                val u = user() ?: return@post
                val sub = synchronized(state) { u.subscriptions.firstOrNull { it.id == call.parameters["id"] && it.status == "Active" }?.also { it.frozen = true } }
                    ?: return@post error(HttpStatusCode.NotFound, "subscriptionId", "Subscription not found")
                ok(obj("succeeded" to true, "subscriptionId" to sub.id))
            }
            post("/v1/subscriptions/cancel") {
                val u = user() ?: return@post
                synchronized(state) { u.subscriptions.forEach { it.status = "Cancelled" } }
                ok(obj("succeeded" to true))
            }
            // ---- daily passes (bought only when a test set state.paid) ----
            get("/v1/dailyPass/available") {
                val list = synchronized(state) {
                    state.dailyPassCatalog.map { (id, price100) ->
                        obj(
                            "id" to id,
                            "cities" to state.cities.map { it.id },
                            "information" to emptyList<Any>(),
                            "pricePeriods" to listOf(obj("periodDays" to 1, "price" to state.money(price100))),
                            "subheader" to id,
                            "description" to id,
                            "choosePeriodDescription" to id,
                        )
                    }
                }
                okEntries(list)
            }
            get("/v1/CustomerDailyPass/my") {
                val u = user() ?: return@get
                val list = synchronized(state) {
                    u.dailyPasses.filter { it.endPeriod > state.clock() }.map {
                        obj(
                            "solteTiaId" to it.id,
                            "endPeriodUtc" to date(it.endPeriod),
                            "cities" to state.cities.map { c -> c.id },
                            "pricePeriods" to listOf(obj("periodDays" to it.days, "price" to state.money(state.dailyPassCatalog[it.id] ?: 0))),
                        )
                    }
                }
                okEntries(list)
            }
            post("/v1/CustomerDailyPass/buy") {
                val u = user() ?: return@post
                val b = jsonBody()
                val id = b?.str("solteTiaId").orEmpty()
                val price100 = state.dailyPassCatalog[id] ?: return@post error(HttpStatusCode.NotFound, "solteTiaId", "Daily pass not found")
                if (!state.paid) return@post unpaid()
                val days = b?.get("daysPeriod")?.takeIf { it.isJsonPrimitive }?.asLong ?: 1L
                val pass = synchronized(state) {
                    BackendState.DailyPass(id, b?.str("cardId"), days, state.clock() + days * 24 * 3600 * 1000).also { u.dailyPasses.add(it) }
                }
                ok(obj(
                    "solteTiaId" to id,
                    "endPeriodUtc" to date(pass.endPeriod),
                    "solteTiaPricePeriod" to obj("periodDays" to days, "price" to state.money(price100)),
                    "errors" to emptyList<Any>(),
                    "succeeded" to true,
                ))
            }

            // ---- minute packages (bought only when a test set state.paid) ----
            get("/v1/minutepass/available") {
                val list = synchronized(state) {
                    state.minutePassCatalog.map { (id, item) ->
                        obj(
                            "minutePassId" to id,
                            "price" to state.money(item.second),
                            "minutes" to item.first,
                            "pricePerMinute" to state.money(item.second / item.first),
                            "duration" to obj("duration" to 30, "type" to "Days"),
                            "citiesIds" to state.cities.map { it.id },
                            "discount" to 0,
                            "isDiscountIncluded" to false,
                            "isUltraDiscountIncluded" to state.minutePassSpecialOffer,
                        )
                    }
                }
                ok(obj("entries" to list, "errors" to emptyList<Any>(), "succeeded" to true))
            }
            get("/v1/minutepass/my") {
                val u = user() ?: return@get
                val cityId = call.request.queryParameters["cityId"].orEmpty()
                val json = synchronized(state) {
                    val held = u.minutePasses.filter { it.endPeriod > state.clock() && it.remaining > 0 }
                    obj(
                        "entries" to held.map {
                            obj(
                                "id" to it.id,
                                "minutePassId" to it.passId,
                                "availableCityIds" to state.cities.map { c -> c.id },
                                "endPeriodUtc" to date(it.endPeriod),
                                "isAvailableInCurrentCity" to (cityId.isEmpty() || state.cities.any { c -> c.id == cityId }),
                                "isAvailableMultipleOrder" to false,
                                "totalMinutes" to it.minutes,
                                "remainingMinutes" to it.remaining,
                                "isFree" to false,
                            )
                        },
                        "sumOfAvailableMinutes" to held.sumOf { it.remaining },
                        "errors" to emptyList<Any>(),
                        "succeeded" to true,
                    )
                }
                ok(json)
            }
            // The special offer on a package (while the state offers one): the package at half its price.
            get("/v1/minutepass/special_offer/{id}") {
                user() ?: return@get
                val id = call.parameters["id"].orEmpty()
                val item = state.minutePassCatalog[id]
                if (item == null || !state.minutePassSpecialOffer) return@get error(HttpStatusCode.NotFound, "MinutePassId", "Special offer not found")
                ok(obj(
                    "minutePassId" to id, "price" to state.money(item.second), "ultraDiscountedPrice" to state.money(item.second / 2),
                    "benefit" to state.money(item.second - item.second / 2), "minutes" to item.first,
                    "duration" to obj("duration" to 30, "type" to "Days"), "title" to "${item.first} min", "subtitle" to "",
                ))
            }
            // A package bought alone or with the special offer; a ride under way hears of its new minutes.
            for (path in listOf("/v1/minutepass/buy", "/v1/minutepass/special_offer/buy")) post(path) {
                val u = user() ?: return@post
                val b = jsonBody()
                val id = b?.str("MinutePassId").orEmpty()
                val item = state.minutePassCatalog[id] ?: return@post error(HttpStatusCode.NotFound, "MinutePassId", "Minute package not found")
                if (!state.paid) return@post unpaid()
                val rides = synchronized(state) {
                    u.minutePasses.add(BackendState.MinutePass(id, b?.str("CardId"), item.first, item.first, state.clock() + 30L * 24 * 3600 * 1000, b?.str("OrderId")))
                    state.activities.filter { it.phone == u.phone && it.startedAt != null }
                }
                rides.forEach { pushRide(it) }
                ok(obj("errors" to emptyList<Any>(), "succeeded" to true))
            }

            // ---- partner abonements: their landings; the user holds none (they are bought on the partner's page) ----
            get("/v1/abonements") {
                val list = state.abonementCatalog.map { (id, item) ->
                    obj(
                        "id" to id,
                        "name" to item.second,
                        "code" to item.first,
                        "informationUI" to obj(
                            "belverexName" to item.second,
                            "landingPage" to obj(
                                "header" to item.second,
                                "subtitle" to item.first,
                                "webViewLink" to acquirerPage("abonements/$id"),
                                "buttonText" to "open $id",
                            ),
                        ),
                    )
                }
                okEntries(list, "data")
            }
            get("/v1/customerAbonements/my") {
                user() ?: return@get
                okEntries(emptyList<Any>(), "data")
            }
        }

        // A purchase's receipt page (the app opens it in a web view by the purchase's receipt id).
        get("/receipt/api/receipt") {
            val id = call.request.queryParameters["newReceiptId"].orEmpty()
            val known = synchronized(state) { state.users.values.any { u -> u.subscriptions.any { it.receiptId == id } } }
            if (!known) return@get call.notFound()
            call.respondText("<html><body>receipt $id</body></html>", ContentType.Text.Html)
        }

        // A photo a parking names (its imageUrls): a plain placeholder, one colour per name.
        get("/img/{name}") {
            val name = call.parameters["name"].orEmpty()
            if (synchronized(state) { state.parkings.values.none { p -> p.imageUrls.any { it.endsWith("/img/$name") } } }) {
                return@get error(HttpStatusCode.NotFound, "name", "No such image")
            }
            val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, 64, 64, IntArray(64 * 64) { name.hashCode() }, 0, 64)
            val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
            call.respondBytes(png, ContentType.Image.PNG)
        }
        // A user's avatar (the profile's relativePhotoUrl under the app's file address): the photo as uploaded.
        get("/file/acquirer/avatar/{id}.jpg") {
            val photo = synchronized(state) { state.users.values.firstOrNull { it.id == call.parameters["id"] }?.photo }
                ?: return@get error(HttpStatusCode.NotFound, "id", "No avatar")
            call.respondBytes(java.util.Base64.getMimeDecoder().decode(photo.substringAfter(",")), ContentType.Image.JPEG)
        }

        // The acquirers' own pages that the app opens in a web view or posts a payment form to.
        route("/acquirer/{...}") {
            handle { call.respondText("<html><body>${call.request.path()}</body></html>", ContentType.Text.Html) }
        }

        // Kaspi's payment redirect for the phone the request carries (its digits after the first): made only for a
        // signed-in user's phone with a Kaspi account, a page of Kaspi's on this server.
        get("/kaspibank-integration/api/Payment/redirect") {
            val u = user() ?: return@get
            val phone = call.request.queryParameters["phoneNumber"].orEmpty()
            if (u.phone.filter { it.isDigit() }.drop(1) != phone || synchronized(state) { u.phone !in state.kaspiAccounts }) {
                return@get error(HttpStatusCode.BadRequest, "phoneNumber", "No Kaspi account for this phone")
            }
            val id = "kaspi-" + UUID.randomUUID()
            synchronized(state) { state.kaspiRedirects[id] = u.phone }
            ok(obj("redirectUrl" to acquirerPage("kaspi/$id")))
        }

        paySdkRoutes(state)

        route("{...}") { handle { call.notFound() } }
    }
}

// ---- helpers ----

private fun cityJson(c: BackendState.City) = obj(
    "id" to c.id,
    "name" to c.name,
    "description" to c.name,
    "hasPin" to false,
    "solteTiaEnabled" to false,
    "location" to obj("lat" to c.lat, "lng" to c.lng),
)

private fun zoneJson(c: BackendState.City): JsonObject {
    val d = 0.02
    val corners = listOf(c.lat - d to c.lng - d, c.lat - d to c.lng + d, c.lat + d to c.lng + d, c.lat + d to c.lng - d)
    return obj(
        "id" to "zone-${c.id}",
        "name" to c.name,
        "center" to obj("lat" to c.lat, "lng" to c.lng),
        "coordinates" to corners.map { obj("lat" to it.first, "lng" to it.second) },
    )
}

/** A low-speed zone as the general zones and its details give it: a square around its centre, its limit active all day. */
private fun lowSpeedZoneJson(z: BackendState.LowSpeedZone): JsonObject {
    val d = 0.003
    val corners = listOf(z.lat - d to z.lng - d, z.lat - d to z.lng + d, z.lat + d to z.lng + d, z.lat + d to z.lng - d)
    return obj(
        "id" to z.id, "name" to z.name, "speedLimitValue" to z.speedLimit,
        "center" to obj("lat" to z.lat, "lng" to z.lng),
        "coordinates" to corners.map { obj("lat" to it.first, "lng" to it.second) },
        "scheduleType" to "SPEED_LIMIT_ACTIVE",
        "schedule" to listOf(obj("timing" to "00:00 - 24:00", "isActive" to true, "speedLimitValue" to z.speedLimit)),
    )
}

/** Metres between two points (equirectangular; enough for a city). */
private fun dist(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2))
    val y = Math.toRadians(lat2 - lat1)
    return Math.sqrt(x * x + y * y) * 6_371_000
}

private fun page(all: List<JsonObject>, page: Int, size: Int): JsonObject {
    val p = maxOf(1, page)
    val s = maxOf(1, size)
    return obj(
        "totalPages" to (all.size + s - 1) / s,
        "totalItems" to all.size,
        "currentPage" to p,
        "itemsOnPage" to s,
        "entries" to all.drop((p - 1) * s).take(s),
    )
}

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean

private suspend fun RoutingContext.jsonBody(): JsonObject? =
    runCatching { JsonParser.parseString(call.receiveText()).asJsonObject }.getOrNull()

private suspend fun RoutingContext.ok(json: JsonObject) =
    call.respondText(json.toString(), ContentType.Application.Json, HttpStatusCode.OK)

/** A succeeded answer whose list stands under [key]. */
private suspend fun RoutingContext.okEntries(list: Any, key: String = "entries") =
    ok(obj(key to list, "errors" to emptyList<Any>(), "succeeded" to true))

private suspend fun ApplicationCall.error(status: HttpStatusCode, key: String, message: String, result: String? = null) =
    respondText(
        obj("errors" to listOf(obj("key" to key, "value" to listOf(message))), "result" to result, "succeeded" to false).toString(),
        ContentType.Application.Json,
        status,
    )

private suspend fun RoutingContext.error(status: HttpStatusCode, key: String, message: String, result: String? = null) =
    call.error(status, key, message, result)

/** An acquirer's page on this server, as the address the app is given for it. */
private fun RoutingContext.acquirerPage(path: String) = "https://${call.request.headers[HttpHeaders.Host]}/acquirer/$path"

private suspend fun RoutingContext.unpaid() =
    error(HttpStatusCode.PaymentRequired, "payment", "Payment was not completed", "DepositNotEnough")

private val RoutingContext.state: BackendState get() = call.application.attributes[BackendStandIn.STATE]

/** The signed-in user from the bearer token; answers 401 (and returns null) when there is none. */
private suspend fun RoutingContext.user(required: Boolean = true): BackendState.User? {
    val token = call.request.headers[HttpHeaders.Authorization]?.removePrefix("Bearer")?.trim()
    val u = synchronized(state) { state.userByToken(token) }
    if (u == null && required) {
        call.response.headers.append(HttpHeaders.WWWAuthenticate, "Bearer")
        call.error(HttpStatusCode.Unauthorized, "token", "Unauthorized")
    }
    return u
}

private suspend fun RoutingContext.device() {
    val b = jsonBody() ?: JsonObject()
    synchronized(state) { state.devices.add(b) }
    ok(obj("succeeded" to true))
}

private fun RoutingContext.bindCard(u: BackendState.User, acquiring: String): BackendState.Card = synchronized(state) {
    val n = 4242 + u.cards.size
    BackendState.Card(UUID.randomUUID().toString(), "424242******$n", "Visa", acquiring, u.cards.isEmpty()).also { u.cards.add(it) }
}

private fun RoutingContext.pushRide(a: BackendState.Activity) {
    val (json, charge) = synchronized(state) {
        state.activity(a) to obj("transportIdentifier" to a.vehicle.identifier, "charge" to state.charge(a.vehicle))
    }
    state.push(a.phone, "activity", json)
    state.push(a.phone, "activity.charge", charge)
}

private suspend fun RoutingContext.setStatus(status: String) {
    val u = user() ?: return
    val id = jsonBody()?.str("Identifier").orEmpty()
    val a = synchronized(state) {
        state.activityOf(id)?.takeIf { it.phone == u.phone && it.startedAt != null }?.also { it.status = status }
    } ?: return error(HttpStatusCode.BadRequest, "Identifier", "No ride on $id", "ActionNotAvailable")
    pushRide(a)
    ok(obj("succeeded" to true))
}

/** Ends a booking (or an activation not yet started when [status] is null) without a charge. */
private suspend fun RoutingContext.endActivity(status: String?) {
    val u = user() ?: return
    val id = (jsonBody()?.str("Identifier")).orEmpty()
    val a = synchronized(state) {
        state.activityOf(id)?.takeIf { it.phone == u.phone && (status == null || it.status == status) }
            ?.also { state.activities.remove(it) }
    } ?: return error(HttpStatusCode.BadRequest, "Identifier", "Nothing to cancel on $id", "ActionNotAvailable")
    state.push(u.phone, "activity", obj("transportIdentifier" to a.vehicle.identifier))
    ok(obj("succeeded" to true))
}

/** Ends a ride: bonuses pay first, the rest is charged to the card, which stays unpaid (a debt) unless state.paid. */
private suspend fun RoutingContext.finishOrder() {
    val u = user() ?: return
    val b = jsonBody()
    val id = b?.str("Identifier").orEmpty()
    val order = synchronized(state) {
        val a = state.activityOf(id)?.takeIf { it.phone == u.phone && it.startedAt != null } ?: return@synchronized null
        val end = state.clock()
        val cost = state.cost100((end - a.startedAt!!) / 1000)
        val bonus = minOf(u.bonus100, cost)
        u.bonus100 -= bonus
        val rest = cost - bonus
        val unpaid = if (state.paid) 0 else rest
        u.debt100 += unpaid
        b?.get("locationLat")?.takeIf { it.isJsonPrimitive }?.let { a.vehicle.lat = it.asDouble }
        b?.get("locationLng")?.takeIf { it.isJsonPrimitive }?.let { a.vehicle.lng = it.asDouble }
        a.status = "Closing"
        BackendState.Order(
            UUID.randomUUID().toString(), u.phone, a.vehicle, a.startedAt!!, end,
            a.startLat, a.startLng, a.vehicle.lat, a.vehicle.lng, cost, bonus, rest - unpaid, unpaid,
        ).also { u.orders.add(it) }
    } ?: return error(HttpStatusCode.BadRequest, "Identifier", "No ride on $id", "ActionNotAvailable")
    // The withdrawal event needs the activity still listed on the app's side, so it goes first.
    state.push(
        u.phone, "activity.withdrawn",
        obj(
            "transportIdentifier" to id,
            "hasDebt" to (order.unpaid100 > 0),
            "bonusWithdrawn" to order.bonus100 / 100.0,
            "bonusWithdrawnMoney" to state.money(order.bonus100),
        ),
    )
    synchronized(state) { state.activities.removeIf { it.vehicle.identifier == id } }
    state.push(u.phone, "activity", obj("transportIdentifier" to id))
    ok(obj("order" to synchronized(state) { state.order(order) }))
}

private suspend fun RoutingContext.topUp() {
    val u = user() ?: return
    if (!state.paid) return unpaid()
    val body = jsonBody()
    val amount = body?.let { it.get("amount") ?: it.get("value") }?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0
    val amount100 = Math.round(amount * 100)
    synchronized(state) {
        u.deposit100 += amount100
        u.topUps += amount100 to (body?.str("typeAps") ?: u.cards.firstOrNull { it.isDefault }?.id)
    }
    ok(obj("succeeded" to true))
}

private fun RoutingContext.pixCharge(id: String, amount: Int) = obj(
    "paymentInternalId" to id,
    "pixLink" to "00020126pix.stand-in/$id",
    "amount" to amount,
    "paymentStatus" to if (state.paid) "Fulfilled" else "Created",
    "paymentExpireTimeInSeconds" to 300,
    "paymentLiveTimeInSeconds" to 300,
)

private suspend fun RoutingContext.availableSubscriptions() {
    val u = user(required = false)
    val list = synchronized(state) {
        state.subscriptionCatalog.map { (id, item) ->
            val mine = u?.subscriptions?.firstOrNull { it.id == id && it.status == "Active" }
            obj(
                "id" to id,
                "code" to item.first,
                "customerSubscriptionId" to mine?.id,
                "shortDescription" to item.first,
                "longDescription" to item.first,
                "pricePeriods" to listOf(obj("period" to "Month", "price" to state.money(item.second))),
                "information" to emptyList<Any>(),
                "canChangePeriod" to false,
                "paid" to (mine != null),
                "isExternalSubscription" to false,
            )
        }
    }
    okEntries(list)
}

private suspend fun DefaultWebSocketServerSession.socket(
    state: BackendState,
    sockets: ConcurrentHashMap<String, CopyOnWriteArraySet<Channel<String>>>,
) {
    val user = synchronized(state) { state.userByToken(call.request.queryParameters["authtoken"]) } ?: return
    val queue = Channel<String>(Channel.UNLIMITED)
    val set = sockets.getOrPut(user.phone) { CopyOnWriteArraySet() }
    synchronized(state) {
        // A new connection first gets the user's current activities.
        state.activities.filter { it.phone == user.phone }
            .forEach { queue.trySend(obj("method" to "activity", "data" to state.activity(it)).toString()) }
        set.add(queue)
    }
    val sender = launch { for (text in queue) send(Frame.Text(text)) }
    try {
        for (frame in incoming) { /* the app sends nothing the stand-in needs */ }
    } finally {
        set.remove(queue)
        queue.close()
        sender.cancel()
    }
}

/** Records requests no endpoint answered (see BackendState.unhandled). */
internal suspend fun ApplicationCall.notFound() {
    application.attributes[BackendStandIn.STATE].unhandled.add("${request.httpMethod.value} ${request.path()}")
    error(HttpStatusCode.NotFound, "path", "No such endpoint in the backend stand-in")
}
