// Stand-in for the app's backend (not rebuilt; it commands vehicles and takes payments): the small
// in-memory state that the stand-in's endpoints read and that the app's requests build. Payments
// and purchases answer unpaid unless a test's own call sets `paid`.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BackendState {

    class City(val id: String, val name: String, val lat: Double, val lng: Double) {
        /** "Available", or "Frozen" out of season (the app then shows its low-season notice). */
        var availability = "Available"
    }

    class Vehicle(
        val identifier: String,
        val type: String,
        val modelName: String,
        var lat: Double,
        var lng: Double,
        var battery: Double,
        /** The vehicle's lock as its rides report it ("Electronic", "Code", "Twoinone" ...) and the code of a code lock. */
        var lockType: String = "Electronic",
        var lockCode: String? = null,
        /** Where order/verify says the vehicle stands for ending a ride ("OnParking", "FarForParking", "OutOfZone" ...). */
        var locationState: String = "OnParking",
        /** Whether the vehicle's lock is still being closed over Bluetooth (order/verify's bleProcessing: the app waits). */
        var bleProcessing: Boolean = false,
    )

    /** A low-speed zone: a square around its centre where vehicles ride at no more than [speedLimit] km/h. */
    class LowSpeedZone(val id: String, val name: String, val lat: Double, val lng: Double, val speedLimit: Long)

    /** A parking: its place and radius (free vehicles within it stand at it), its description and photos. */
    class Parking(val id: String, val lat: Double, val lng: Double, val radius: Long, val description: String, val imageUrls: List<String>)

    class Rating(val value: Double, val gradeTitle: String, val gradeDescription: String?, val gradeColor: String?)

    class Card(val id: String, val number: String, val type: String, val acquiring: String, var isDefault: Boolean)

    class Activity(
        val id: String,
        val phone: String,
        val vehicle: Vehicle,
        var status: String,
        val bookedAt: Long,
        var startedAt: Long? = null,
        var startLat: Double = vehicle.lat,
        var startLng: Double = vehicle.lng,
        /** Whether the order/make that started it asked for the ride's insurance. */
        var withInsurance: Boolean = false,
    ) {
        /** The zone the vehicle rides in, as the socket reports it ("Red", "Fog", "LowSpeed"), with minutes before its restrictions start, if any. */
        var geofence: Pair<String, Int?>? = null
    }

    class Order(
        val id: String,
        val phone: String,
        val vehicle: Vehicle,
        val start: Long,
        val end: Long,
        val startLat: Double,
        val startLng: Double,
        val endLat: Double,
        val endLng: Double,
        val cost100: Long,
        val bonus100: Long,
        val personal100: Long,
        val unpaid100: Long,
    )

    class Station(val id: String, val name: String, val address: String, val lat: Double, val lng: Double, var devices: Int, var slots: Int) {
        /** The station's partner offer (externalOffer), none unless a test sets it. */
        var offer: JsonObject? = null
    }

    class PbRental(val id: String, val phone: String, val station: Station, val powerBankId: String, val rateId: String, val startedAt: Long, var status: String)

    class Goal(val id: String, val trips: Int, val bonus: Long, val since: Long, val end: Long)

    class Subscription(
        val id: String, val code: String, val period: String, var status: String, val price100: Long,
        /** The receipt of its purchase, and when it was bought. */
        val receiptId: String = "receipt-" + UUID.randomUUID(), val boughtAt: Long = System.currentTimeMillis(),
    ) {
        /** Frozen by a retention offer the user took (freeze/apply_offer). */
        var frozen = false
        /** Whether a retention offer (a freeze) is made instead of cancelling (freeze/can_freeze); none unless a test sets it. */
        var canFreeze = false
        /** Whether the app offers switching it to Premium (its sheet on the map); none unless a test sets it. */
        var premiumOffered = false
    }

    class DailyPass(val id: String, val cardId: String?, val days: Long, val endPeriod: Long)

    /** A minute package the user bought (minutepass/buy): [minutes] of the catalogue's [passId], [remaining] of them left. */
    class MinutePass(val passId: String, val cardId: String?, val minutes: Int, var remaining: Int, val endPeriod: Long, val orderId: String?) {
        val id: String = UUID.randomUUID().toString()
    }

    class User(val phone: String, val registered: Long) {
        val id: String = UUID.randomUUID().toString()
        var name: String? = null
        var surname: String? = null
        var email: String? = null
        /** The avatar as the app uploaded it (base64 data), if any. */
        var photo: String? = null
        var bonus100: Long = 0
        var deposit100: Long = 0
        var debt100: Long = 0
        /** Cashback points the user may pay top-ups with. */
        var cashback: Int = 0
        var promotionNotification = true
        var rideNotification = true
        /** The profile's city-ID status: "OK" once a city-ID code linked the account. */
        var cityIdStatus = "NoLinkRequired"
        /** Whether the account is connected to operator ID (signed in through it): its operator tokens are then given. */
        var operatorId = false
        /** The rider's rating as the backend grades it (points, grade, its colour), if graded. */
        var rating: Rating? = null
        val cards = mutableListOf<Card>()
        val usedPromoCodes = mutableSetOf<String>()
        /** Discount promo codes the user holds (20% off three rides each here). */
        val discountPromoCodes = mutableListOf<String>()
        /** Goals the user takes part in: so many rides (finished orders since the goal began) before the end for a bonus. */
        val goals = mutableListOf<Goal>()
        val orders = mutableListOf<Order>()
        val subscriptions = mutableListOf<Subscription>()
        val dailyPasses = mutableListOf<DailyPass>()
        val minutePasses = mutableListOf<MinutePass>()
        /** The user's top-ups (bonuses/purchase and top-ups by a method): the amount (minor units) with what paid it, the default card's id or the method's wire name. */
        val topUps = mutableListOf<Pair<Long, String?>>()
    }

    /** Payments and purchases answer unpaid (402, or a debt after a ride) until a test sets this. */
    @Volatile var paid: Boolean = false

    /** The acquirer the payment settings name for binding a card, and whether it binds in a generic web view (a test may set them). */
    @Volatile var acquiring: String = "Prirotec"
    @Volatile var acquiringInWebView: Boolean = true

    /** Whether the user's place asks for a verified bank card before a ride (a test may set it). */
    @Volatile var bankCardVerification: Boolean = false

    /** Whether a card the in-app form sends needs the bank's 3-D Secure check first (a test may set it). */
    @Volatile var threeDs: Boolean = false

    /** 3-D Secure checks started for cards the form sent: md to the phone that sent the card. */
    val threeDsPending = mutableMapOf<String, String>()

    /** The code every SMS sign-in accepts for a phone that asked for one. */
    var smsCode: String = "1234"

    /** Time source; a test may replace it to make a ride last. */
    var clock: () -> Long = { System.currentTimeMillis() }

    val ratePerMinute100: Long = 700
    val rateActivation100: Long = 5000
    val rateId = "rate-per-minute"
    /** The insurance the per-minute rate offers (its cost, minor units), when a test sets it; null: none offered. */
    @Volatile var rateInsurance100: Long? = null
    /** The insurer that covers the rides (insurance/by_order names it for each order; a test may set it). */
    @Volatile var insurer: String = "Renaissance"

    val cities = mutableListOf(
        City("city-1", "Moscow", 55.7558, 37.6173),
        City("city-2", "Kazan", 55.7963, 49.1088),
    )
    val vehicles = linkedMapOf(
        "100001" to Vehicle("100001", "Scooter", "Scooter S1", 55.7560, 37.6175, 0.87),
        "100002" to Vehicle("100002", "Scooter", "Scooter S1", 55.7555, 37.6190, 0.64),
        "100003" to Vehicle("100003", "Scooter", "Scooter S2", 55.7549, 37.6160, 0.31),
        "200001" to Vehicle("200001", "Bike", "Bike B1", 55.7565, 37.6150, 1.0),
    )

    /** Parkings on the map: none unless a test puts one here. */
    val parkings = linkedMapOf<String, Parking>()
    /** Low-speed zones on the map, by id: none unless a test puts one here. */
    val lowSpeedZones = linkedMapOf<String, LowSpeedZone>()

    /** The problems a rider can report after a ride, by group, each with its reasons. */
    val problemGroups = listOf(
        obj("id" to "vehicle", "title" to "Vehicle", "description" to "Something was wrong with the vehicle",
            "reasons" to listOf(obj("id" to "brakes", "title" to "Brakes", "description" to "The brakes were weak"))),
        obj("id" to "app", "title" to "App", "description" to "Something was wrong with the app", "reasons" to emptyList<Any>()),
    )

    /** Known promo codes and the bonus (in minor units) each gives once per user. */
    val promoCodes = mutableMapOf("WELCOME100" to 10000L)

    /** The top-up's bonus offers (bonuses/packets): an amount to pay to the extra bonus offered with it, minor units; none unless a test adds them. */
    val bonusPackets = linkedMapOf<Long, Long>()

    /** Daily passes that can be bought in every city: id to the one-day price in minor units. */
    val dailyPassCatalog = linkedMapOf("daily-1" to 19900L)
    /** The free minutes each ride under a held daily pass gets. */
    val dailyPassRideMinutes = 30

    /** Minute packages on sale in every city: id to (minutes, price in minor units); each lasts 30 days. */
    val minutePassCatalog = linkedMapOf("minutes-100" to (100 to 49900L), "minutes-300" to (300 to 119900L))

    /** Whether the packages on sale come with the special offer (a package with a subscription, at half its price; a test may set it). */
    @Volatile var minutePassSpecialOffer: Boolean = false

    /** Partner abonements the app shows landings of: id to (code, name). */
    val abonementCatalog = linkedMapOf("abon-1" to ("partner" to "Partner pass"))

    /** Subscriptions that can be bought: id to (code, monthly price in minor units). */
    val subscriptionCatalog = linkedMapOf("sub-plus" to ("plus" to 29900L), "sub-mtsprime" to ("mtsprime" to 39900L))

    /** Flagr flags: key to variant attachment; each is answered "on" with it. */
    val flags = linkedMapOf<String, JsonObject>(
        "gateway_configuration" to obj("name" to "gatewayclient"),
    )

    val users = mutableMapOf<String, User>()
    val codesSent = mutableMapOf<String, String>()
    val accessTokens = mutableMapOf<String, String>()
    val refreshTokens = mutableMapOf<String, String>()
    val activities = mutableListOf<Activity>()
    val devices = mutableListOf<JsonObject>()
    /** The analytics SDK's cookie matches: the id answered to each request, in order. */
    val cookieMatches = mutableListOf<String>()
    /** Ride-end photos uploaded: order id to the photos as sent (base64 data), in upload order. */
    val orderPhotos = mutableMapOf<String, MutableList<String>>()
    /** Problem reports after rides (api/v1/userproblems) and vehicle ratings (api/v1/vehiclefeedback), as sent. */
    val problemReports = mutableListOf<JsonObject>()
    val vehicleFeedback = mutableListOf<JsonObject>()
    /** QPay invoices made by the app: invoice id to the phone that made it. */
    val qpayInvoices = mutableMapOf<String, String>()

    /** The pay SDK's sessions (stubs/backend/PaySdkRoutes.kt) by session id, each with the payment it made. */
    val paySdkSessions = mutableMapOf<String, PaySdkSession>()

    /** The pay SDK's sessions the app's backend made for binding a card (/v1/obvovik/addcard): session id to the user's phone. */
    val paySdkCardSessions = mutableMapOf<String, String>()

    class PaySdkSession(val profile: String?) {
        var payment: PaySdkPayment? = null
        /** The SBP invoice's QR code id, once made for the payment. */
        var invoice: String? = null
        /** Where the bank's app sends the payer back after the SBP invoice (its request's redirectUrl). */
        var invoiceRedirect: String? = null
        /** The auto-payment registered on the session's payment: the registration as sent, with the id it was given. */
        var autoPayment: JsonObject? = null
        /** The card the session's payment was made with, masked as the server keeps it. */
        var card: String? = null
        /** The confirmation the payer sent for the session's payment (its confirmInput, as sent). */
        var confirmation: JsonObject? = null
    }

    class PaySdkPayment(val serviceId: String, val amount: java.math.BigDecimal, val id: String)

    /** The SBP banks the pay SDK's server offers (its bank list); none unless a test adds them. */
    val sbpBanks = mutableListOf<JsonObject>()
    /** The pay SDK's services (their ids) by the account they pay (a phone with its 7, or a bill); none unless a test adds them. */
    val paySdkServices = mutableMapOf<String, List<String>>()

    /** Pix charges made by the app: id to the phone that made it and the amount (whole units). */
    val pixCharges = linkedMapOf<String, Pair<String, Int>>()

    /** Payme invoices made by the app: order id to the phone that made it. */
    val paymeInvoices = mutableMapOf<String, String>()

    /** The top-up methods the user's place offers (places/payment_options' replenishmentAps, wire names: "sbp", "garroro" ...); none unless a test adds them. */
    val replenishmentAps = mutableListOf<String>()

    /** Phones (+7...) that hold a Kaspi account: Kaspi's payment redirect is made for them only; none unless a test adds them. */
    val kaspiAccounts = mutableSetOf<String>()
    /** Kaspi payment redirects made: redirect id to the phone it was made for. */
    val kaspiRedirects = mutableMapOf<String, String>()

    /** "METHOD path" of every request no endpoint answered, for tests and later job work. */
    val unhandled = CopyOnWriteArrayList<String>()

    /** Websocket pushes: phone, method, data. Set by the server. */
    internal var push: (String, String, JsonObject) -> Unit = { _, _, _ -> }

    fun user(phone: String): User = users.getOrPut(phone) { User(phone, clock()) }

    fun userByToken(token: String?): User? =
        token?.let { accessTokens[it] ?: refreshTokens[it] }?.let { users[it] }

    fun issueTokens(phone: String): JsonObject {
        val u = user(phone)
        // The access token is a JWT, as the app reads its subject and phone claims (unsigned here).
        val claims = obj("sub" to u.id, "phone_number" to phone, "email" to u.email, "jti" to UUID.randomUUID().toString())
        val access = listOf(obj("alg" to "none", "typ" to "JWT"), claims)
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toString().toByteArray()) }
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = phone
        refreshTokens[refresh] = phone
        return obj(
            "access_token" to access,
            "expires_in" to 3600,
            "refresh_token" to refresh,
            "token_type" to "Bearer",
        )
    }

    fun revokeTokens(phone: String) {
        accessTokens.values.removeIf { it == phone }
        refreshTokens.values.removeIf { it == phone }
    }

    /** Power-bank stations by their short code (the code on the station's QR). */
    val stations = linkedMapOf(
        "ST-001" to Station("ST-001", "Station at the mall", "Tverskaya 1", 55.7570, 37.6140, devices = 3, slots = 5),
    )
    val pbRentals = mutableListOf<PbRental>()
    val pbRateId = "pb-rate-hour"

    fun pbRate(): JsonObject = obj(
        "id" to pbRateId,
        "debit" to money(10000),
        "verifyCost" to money(30000),
        "periodMinute" to 60,
        "items" to listOf(obj("debit" to money(10000), "name" to "hour", "isRepeat" to true, "isActive" to true)),
    )

    fun station(s: Station): JsonObject = obj(
        "shortCode" to s.id,
        "name" to s.name,
        "address" to s.address,
        "rates" to listOf(pbRate()),
        "emptySlotsCount" to s.slots,
        "availableDevicesCount" to s.devices,
        "photos" to emptyList<String>(),
        "working" to true,
        "isOnline" to true,
        "schedule" to listOf("Monday", "Tuesday").map { obj("dayName" to it, "workTime" to "10:00 - 22:00", "isCurrentDay" to (it == "Monday"), "isFullDay" to false) },
        "scheduleStatus" to obj("description" to "Open until 22:00", "alarm" to false),
        "externalOffer" to s.offer,
        "location" to location(s.lat, s.lng),
    )

    /**
     * The station's side of a return (no app request makes it): the bank goes back into [station], the rental
     * closes, and the app hears the closing activity over its socket.
     */
    fun returnPowerBank(rentalId: String, station: String) {
        val r = pbRentals.first { it.id == rentalId }
        val s = stations.getValue(station)
        s.devices++
        s.slots--
        r.status = "Closing"
        push(r.phone, "activity.powerbank", pbActivity(r).apply { add("activityId", get("id")) })
        r.status = "Closed"
    }

    fun pbActivity(r: PbRental): JsonObject = obj(
        "id" to r.id,
        "powerBankIdentifier" to r.powerBankId,
        "startStationIdentifier" to r.station.id,
        "status" to r.status,
        "orderingStartDateTimeUtc" to date(r.startedAt),
        "orderingStartDateTime" to date(r.startedAt), // the name the socket's reader (WebsocketPbActivity) reads
        "rate" to pbRate(),
    )

    fun activityOf(vehicleId: String): Activity? = activities.firstOrNull { it.vehicle.identifier == vehicleId }

    // ---- JSON in the shapes of the app's response classes ----

    fun money(value100: Long): JsonObject {
        val text = String.format(Locale.US, "%.2f \u20bd", value100 / 100.0)
        val short = if (value100 % 100 == 0L) "${value100 / 100} \u20bd" else text
        return obj(
            "value" to value100 / 100.0,
            "culture" to "ru-RU",
            "value100" to value100,
            "valueFormatted" to text,
            "valueFormattedWithoutZero" to short,
            "valueShortFormatted" to short,
        )
    }

    /**
     * A bonus balance as the wallet reads it: the number alone, Russian style (no-break spaces between
     * thousands, a decimal comma), since the wallet parses it as a number to pick its colour.
     */
    fun bonusPoints(value100: Long): JsonObject {
        val whole = (value100 / 100).toString().reversed().chunked(3).joinToString("\u00a0").reversed()
        return money(value100).apply { addProperty("valueFormatted", whole + String.format(Locale.US, ",%02d", value100 % 100)) }
    }

    fun location(lat: Double, lng: Double) = obj("lat" to lat, "lng" to lng)

    fun charge(v: Vehicle) = obj(
        "batteryPercent" to v.battery,
        "customerPercent" to v.battery,
        "remainKm" to Math.round(v.battery * 400) / 10.0,
        "batteryForActiveInHours" to Math.round(v.battery * 50) / 10.0,
        "batteryForPassiveInHours" to Math.round(v.battery * 1200) / 10.0,
        "status" to if (v.battery < 0.2) "ChargeIsLow" else "Ok",
    )

    fun rate(): JsonObject = obj(
        "id" to rateId,
        "displayName" to "Per minute",
        "description" to "Per minute",
        "debit" to money(ratePerMinute100),
        "activationCost" to money(rateActivation100),
        "periodMinute" to 1,
        "items" to listOf(obj("debit" to money(ratePerMinute100), "isRepeat" to true, "periodMinute" to 1, "isActive" to true)),
        "useVerifyCost" to false,
        "isFixed" to false,
        "verifyCost" to money(0),
        "rateType" to "Period",
    ).apply {
        rateInsurance100?.let {
            add("insuranceCost", money(it))
            add("insuranceCoverage", money(it * 1000))
            addProperty("insuranceUrl", "https://${BackendStandIn.LOOPBACK}/insurance")
        }
    }

    private fun elapsedSeconds(a: Activity): Long = a.startedAt?.let { (clock() - it) / 1000 } ?: 0

    fun cost100(seconds: Long): Long = rateActivation100 + ratePerMinute100 * maxOf(1L, (seconds + 59) / 60)

    fun statistics(seconds: Long, tripCount: Int = 1) =
        obj("distance" to seconds * 4.0, "kcal" to seconds / 20.0, "elapsedSeconds" to seconds.toDouble(), "tripCount" to tripCount)

    fun activity(a: Activity): JsonObject {
        val now = clock()
        val seconds = elapsedSeconds(a)
        // the ride's cost so far, as its end would charge it (none before the ride starts)
        val cost = a.startedAt?.let { cost100(seconds) } ?: 0
        return obj(
            "activityId" to a.id,
            "status" to a.status,
            "bookingsLeft" to 2,
            "allowableBookingTimeMinutes" to 10,
            "allowableBookingCountPerDay" to 3,
            "transportIdentifier" to a.vehicle.identifier,
            "displayedIdentifier" to a.vehicle.identifier,
            "transportType" to a.vehicle.type,
            "bookingsTime" to date(a.bookedAt),
            "orderingStartDateTime" to a.startedAt?.let { date(it) },
            "absoluteOrderingStartDateTime" to a.startedAt?.let { absolute(it, now) },
            "absoluteStartDateTimeUtc" to absolute(a.startedAt ?: a.bookedAt, now),
            "orderingTimeSeconds" to seconds.toInt(),
            "statistics" to statistics(seconds),
            "location" to location(a.vehicle.lat, a.vehicle.lng),
            "bikeModelId" to a.vehicle.modelName,
            "bonusWithdrawn" to 0.0,
            "personalWithdrawn" to 0.0,
            "bonusWithdrawnMoney" to money(cost),
            "charge" to charge(a.vehicle),
            // the ride's order once it started: its start and the cost so far
            "order" to a.startedAt?.let { start ->
                obj(
                    "id" to a.id, "accountId" to user(a.phone).id, "accountPhoneNumber" to a.phone,
                    "transportIdentifier" to a.vehicle.identifier, "transportType" to a.vehicle.type,
                    "startDateTimeUtc" to date(start), "absoluteStartDateTimeUtc" to absolute(start, now),
                    "startBikeLocation" to location(a.startLat, a.startLng),
                    "bonusWithdrawnMoney" to money(cost), "summaryWithdrawn" to money(cost),
                )
            },
            "solteTia" to user(a.phone).dailyPasses.firstOrNull { it.endPeriod > now }
                ?.let { obj("solteTiaId" to it.id, "name" to it.id, "pelneVel" to dailyPassRideMinutes) },
            "lockType" to a.vehicle.lockType,
            "lockCode" to a.vehicle.lockCode,
            "useTransportLockCode" to false,
            "useZones" to emptyList<String>(),
            "endZones" to emptyList<String>(),
            "alarms" to emptyList<String>(),
            "rateId" to rateId,
            "hasDebt" to (user(a.phone).debt100 > 0),
            "waitingNotConfirmed" to false,
            "nullableCoordinates" to false,
            "geofenceZone" to a.geofence?.let { (type, delay) -> obj("type" to type, "speedLimit" to 0, "geofenceRestrictionsDelayMinutes" to delay) },
            // the rider's minute packages with minutes left, which the ride draws on
            "minutePassInfos" to user(a.phone).minutePasses.filter { it.remaining > 0 && it.endPeriod > now }.map {
                obj("customerMinutePassId" to it.id, "minutePassId" to it.passId, "totalPelneVel" to it.remaining, "usedPelneVel" to 0)
            }.takeIf { it.isNotEmpty() },
        )
    }

    fun order(o: Order): JsonObject {
        val seconds = (o.end - o.start) / 1000
        return obj(
            "id" to o.id,
            "accountId" to user(o.phone).id,
            "accountPhoneNumber" to o.phone,
            "bikeIdentifier" to o.vehicle.identifier,
            "transportIdentifier" to o.vehicle.identifier,
            "displayedIdentifier" to o.vehicle.identifier,
            "transportType" to o.vehicle.type,
            "startDateTimeUtc" to date(o.start),
            "endDateTimeUtc" to date(o.end),
            "absoluteStartDateTimeUtc" to absolute(o.start, clock()),
            "startBikeLocation" to location(o.startLat, o.startLng),
            "endTransportLocation" to location(o.endLat, o.endLng),
            "customerLocation" to location(o.endLat, o.endLng),
            "track" to listOf(location(o.startLat, o.startLng), location(o.endLat, o.endLng)),
            "statistics" to statistics(seconds),
            "bonusWithdrawn" to o.bonus100 / 100.0,
            "personalWithdrawn" to o.personal100 / 100.0,
            "bonusEnrolled" to 0.0,
            "bonusWithdrawnMoney" to money(o.bonus100),
            "personalWithdrawnMoney" to money(o.personal100),
            "personalForgiveMoney" to money(0),
            "bonusEnrolledMoney" to money(0),
            "summaryWithdrawn" to money(o.cost100),
            "activation" to money(rateActivation100),
            "rateItems" to rate()["items"],
            "rateName" to "Per minute",
            "rateType" to "Period",
            "totalPaymentHolidaySeconds" to 0,
            "insideEndZones" to emptyList<String>(),
            "withInsurance" to false,
            "hasSubscription" to false,
            "hasDebt" to (o.unpaid100 > 0),
        )
    }

    fun card(c: Card) = obj(
        "id" to c.id,
        "cardType" to c.type,
        "cardHolder" to "CARD HOLDER",
        "cardNumber" to c.number,
        "expDate" to "2030-12-31T00:00:00Z",
        "registerDateTimeUtc" to date(clock()),
        "status" to "Active",
        "isDefault" to c.isDefault,
        "isNeedToRelinkCard" to false,
        "acquiringType" to c.acquiring,
        "isPending" to false,
        "cardIssuerName" to "Unknown",
    )

    fun profile(u: User): JsonObject {
        val seconds = u.orders.sumOf { (it.end - it.start) / 1000 }
        return obj(
            "id" to u.id,
            "name" to u.name,
            "surname" to u.surname,
            "phoneNumber" to u.phone,
            "email" to u.email,
            "emailConfirmed" to (u.email != null),
            "registrationDate" to date(u.registered),
            "statistics" to statistics(seconds, u.orders.size),
            "status" to "Approved",
            "bonuses" to money(u.bonus100),
            "deposit" to money(u.deposit100),
            "isAgreeTermsOfUse" to true,
            "passportImages" to emptyList<Any>(),
            "verifiedBy" to emptyList<Any>(),
            "marketingNotification" to u.promotionNotification,
            "scooterNotification" to u.rideNotification,
            "cyviRioStatus" to u.cityIdStatus,
            "relativePhotoUrl" to u.photo?.let { "/acquirer/avatar/${u.id}.jpg" },
            "userRating" to u.rating?.let {
                obj("value" to it.value, "gradeTitle" to it.gradeTitle, "gradeDescription" to it.gradeDescription, "gradeColor" to it.gradeColor)
            },
        )
    }

    /**
     * The auto-payments the pay SDK's server offers on a service's payment (the offer as its payment
     * answers it: balanceAvailable, scheduleAvailable, limit ...), by service id; none unless a test adds them.
     */
    val paySdkAutoPayments = mutableMapOf<String, JsonObject>()

    /**
     * The payment tools the pay SDK's server offers for a service's payment (each as its tool list answers it:
     * cardType, complexType, id, title ...), by service id; none unless a test adds them.
     */
    val paySdkTools = mutableMapOf<String, List<JsonObject>>()

    /** The promo offers on the pay SDK's service screens (offerData as its promo answers it), by service id ("" for the host's card form); none unless a test adds them. */
    val paySdkPromos = mutableMapOf<String, JsonObject>()

    /** A service's entry points on the pay SDK's form (promisedPayment, welviRexRefill as its answer holds them), by service id; none unless a test adds them. */
    val paySdkEntryPoints = mutableMapOf<String, JsonObject>()

    /** Whether the pay SDK's server takes the payer's address for a VPN's (its VPN check; a test may set it). */
    @Volatile var paySdkSuspiciousIp: Boolean = false

    /** The confirmation the pay SDK's server asks of a card payment (its step: type and the step's data); none unless a test sets it. */
    @Volatile var paySdkConfirmation: JsonObject? = null

    companion object {
        val gson = Gson()

        fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
            val o = JsonObject()
            pairs.forEach { (k, v) -> if (v != null) o.add(k, gson.toJsonTree(v)) }
            return o
        }

        fun date(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

        fun absolute(millis: Long, now: Long) =
            obj("utcValue" to date(millis), "differenceFromNowSeconds" to ((millis - now) / 1000).toInt())
    }
}
