// Stand-in for the embedded pay SDK's server (not rebuilt: it takes payments): the routes of
// ru.telvolin.paysdkcore.data.api.PaySdkApiService under /paysdk (the app.paySdk.baseUrl setting points
// there), in the JSON shapes of its response models, answering from BackendState.paySdkSessions: the
// SSO session, its VPN check, the payer's loyalty points, a service's promo offer and entry points, the session's payment info (a card binding the app's backend opened), the BIN lookup, the services of a phone or bill, a service payment (with the auto-payments offered on it), its SBP invoice, their status and result, the SBP bank list, an auto-payment's registration, a service's payment tools, a card payment (payment/process) and its confirmation (payment/confirm). A payment stays in progress
// (unpaid) unless a test sets BackendState.paid; the service's other calls have no route (404).
package backend

import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import java.util.UUID

internal fun Route.paySdkRoutes(state: BackendState) {
    route("/paysdk") {
        // The payer's SSO sign-in for the session the header names: the session starts here.
        post("/user/auth") {
            val sessionId = call.request.headers["sessionId"] ?: return@post fail(HttpStatusCode.BadRequest, "sessionId")
            val body = json()
            val profile = body?.get("userProfileId")?.takeIf { it.isJsonPrimitive }?.asString
            val signedIn = body?.get("ssoTokenId")?.takeIf { it.isJsonPrimitive } != null
            synchronized(state) { state.paySdkSessions[sessionId] = BackendState.PaySdkSession(profile) }
            respond(obj("isAuthUser" to signedIn, "ssoUserId" to profile, "profile" to null))
        }
        // The VPN check of a session's payer (a session the app's backend opened may not have signed in yet):
        // suspicious only when a test set state.paySdkSuspiciousIp.
        get("/session/vpn") {
            val id = call.request.headers["sessionId"]
            if (synchronized(backendState) { id !in backendState.paySdkCardSessions }) session() ?: return@get
            respond(obj("isSuspiciousIp" to backendState.paySdkSuspiciousIp))
        }
        // The payer's loyalty points: the cashback of the user whose card binding opened the session
        // (state.paySdkCardSessions); none for another session or without points.
        get("/loyalty") {
            session() ?: return@get
            val points = synchronized(backendState) {
                backendState.paySdkCardSessions[call.request.headers["sessionId"]]?.let { backendState.users[it]?.cashback }
            }
            respond(obj("welviRex" to points?.takeIf { it > 0 }?.let { obj("cashBackValue" to it) }))
        }
        // The profile's earlier sessions end.
        post("/user/logout") {
            val profile = json()?.get("userProfileId")?.takeIf { it.isJsonPrimitive }?.asString
            synchronized(state) { state.paySdkSessions.values.removeIf { it.profile == profile } }
            respond(JsonObject())
        }
        // The session's payment as the SDK's first screen loads it: a card binding (no amount; a new card and the tools a test offers, state.paySdkTools["cardBinding"])
        // for a session the app's backend made for one (state.paySdkCardSessions); another session is unknown.
        post("/payment/info") {
            val sessionId = call.request.headers["sessionId"]
            session() ?: return@post
            if (synchronized(backendState) { sessionId !in backendState.paySdkCardSessions }) return@post fail(HttpStatusCode.NotFound, "sessionId")
            respond(obj(
                "merchantName" to "merchant", "serviceName" to "cardBinding",
                "amountInfo" to obj("currentAmount" to 0), "currency" to "RUB",
                "simplePaymentMethods" to obj(
                    "pelneNia" to synchronized(backendState) { backendState.paySdkTools["cardBinding"].orEmpty() },
                    "paymentMethods" to obj("card" to obj("order" to 0)),
                ),
                "isVerifyPayment" to false, "scenarioType" to "CARD_TOKEN_CREATE",
            ))
        }
        // The BIN lookup of the card being typed in the session: a card number's first 6 to 8 digits, else refused.
        post("/card/info") {
            session() ?: return@post
            val bin = json()?.get("bin")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (!bin.matches(Regex("\\d{6,8}"))) return@post fail(HttpStatusCode.BadRequest, "bin")
            respond(obj("complexType" to "NEW_CARD", "complexTypeStr" to "newCard"))
        }
        // A payment of a service in the session: an amount that is not a positive number is refused.
        post("/payment/create") {
            val session = session() ?: return@post
            val body = json()
            val amount = body?.get("amount")?.takeIf { it.isJsonPrimitive }?.asString?.toBigDecimalOrNull()
            val serviceId = body?.get("id")?.takeIf { it.isJsonPrimitive }?.asString
            if (amount == null || amount.signum() <= 0 || serviceId.isNullOrEmpty()) {
                return@post fail(HttpStatusCode.BadRequest, "amount")
            }
            synchronized(state) { session.payment = BackendState.PaySdkPayment(serviceId, amount, UUID.randomUUID().toString()) }
            respond(obj("autoPayment" to synchronized(backendState) { backendState.paySdkAutoPayments[serviceId] }))
        }
        // An SBP invoice for the session's payment: a QR code id and the bank page on this server (under
        // /acquirer/), the page the payer comes back to kept; a card binding's session (state.paySdkCardSessions)
        // is invoiced for the binding itself (as payment/process makes it); no invoice without a payment.
        post("/invoice") {
            val session = session() ?: return@post
            val binding = synchronized(backendState) { call.request.headers["sessionId"] in backendState.paySdkCardSessions }
            val payment = synchronized(backendState) {
                session.payment ?: if (binding) bindingPayment().also { session.payment = it } else null
            } ?: return@post fail(HttpStatusCode.NotFound, "payment")
            val qrcId = "qrc-" + payment.id
            val redirect = json()?.get("redirectUrl")?.takeIf { it.isJsonPrimitive }?.asString
            synchronized(backendState) { session.invoice = qrcId; session.invoiceRedirect = redirect }
            val page = "https://${call.request.headers[HttpHeaders.Host]}/acquirer/sbp/$qrcId"
            respond(obj("paymentPageUrl" to page, "qrcId" to qrcId))
        }
        // The invoice's payment: its result once it has one (executed when a test set state.paid); none while in progress.
        get("/invoice/status") {
            val session = session() ?: return@get
            if (synchronized(backendState) { session.invoice } == null) return@get fail(HttpStatusCode.NotFound, "invoice")
            val op = operation() ?: return@get
            respond(obj("result" to op.takeIf { backendState.paid }))
        }
        // The SBP banks a signed-in session may pay through: the server's list (state.sbpBanks).
        get("/sbp/c2b/banks") {
            session() ?: return@get
            val banks = synchronized(backendState) { backendState.sbpBanks.toList() }
            respond(obj("banks" to banks))
        }
        // The session's payment: executed only when a test set state.paid, else still in progress.
        get("/payment/status") {
            val op = operation() ?: return@get
            respond(obj("result" to op))
        }
        get("/payment/result") {
            val op = operation() ?: return@get
            respond(obj("result" to op, "displayInfo" to null))
        }
        // The services that pay the phone or bill the body names (the SDK's services step): those the server
        // holds for that account, none for another; no account refused.
        post("/services/init") {
            session() ?: return@post
            val body = json()
            val account = (body?.get("phone") ?: body?.get("bill"))?.takeIf { it.isJsonPrimitive }?.asString
                ?: return@post fail(HttpStatusCode.BadRequest, "account")
            val ids = synchronized(backendState) { backendState.paySdkServices[account].orEmpty() }
            respond(obj("services" to ids.map { mapOf("id" to it, "name" to it) }))
        }
        // an auto-payment on the session's payment (the condition is a balance or a
        // schedule, as the payment's offer allows it, with a positive amount); kept on the session.
        post("/autopayment/register") {
            val session = session() ?: return@post
            val payment = synchronized(backendState) { session.payment } ?: return@post fail(HttpStatusCode.NotFound, "payment")
            val offer = synchronized(backendState) { backendState.paySdkAutoPayments[payment.serviceId] }
                ?: return@post fail(HttpStatusCode.NotFound, "autoPayment")
            val body = json()
            val amount = body?.get("amount")?.takeIf { it.isJsonPrimitive }?.asString?.toBigDecimalOrNull()
            val kind = body?.get("condition")?.takeIf { it.isJsonObject }?.asJsonObject?.keySet()?.singleOrNull()
            val offered = kind?.let { offer.get(it + "Available") }?.takeIf { it.isJsonPrimitive }?.asBoolean == true
            if (body == null || amount == null || amount.signum() <= 0 || !offered) return@post fail(HttpStatusCode.BadRequest, "condition")
            val id = UUID.randomUUID().toString()
            synchronized(backendState) { session.autoPayment = body.deepCopy().also { it.addProperty("autoPaymentId", id) } }
            respond(obj("autoPaymentId" to id))
        }
        // the tools a signed-in session may pay a service with (the card form's list):
        // the server's tools for that service (state.paySdkTools); an unknown service is not found.
        get("/services/{serviceId}/payment-methods") {
            session() ?: return@get
            val tools = synchronized(backendState) { backendState.paySdkTools[call.parameters["serviceId"]] }
                ?: return@get fail(HttpStatusCode.NotFound, "serviceId")
            respond(obj("pelneNia" to tools, "paymentMethods" to null))
        }
        // A service's promo offer on an SDK screen (state.paySdkPromos; the host's card form asks with no service id); none where it has none.
        for (path in listOf("/services/{serviceId}/promo", "/services/promo")) get(path) {
            session() ?: return@get
            respond(obj("offerData" to synchronized(backendState) { backendState.paySdkPromos[call.parameters["serviceId"].orEmpty()] }))
        }
        // A service's entry points (a promised payment, a cashback refill: state.paySdkEntryPoints); none where it has none.
        get("/services/{serviceId}/entry-points") {
            session() ?: return@get
            respond(synchronized(backendState) { backendState.paySdkEntryPoints[call.parameters["serviceId"]] } ?: obj())
        }
        // a payment with the tool the card form chose (a new card: its number kept, masked, on the
        // session's payment); the server asks the confirmation a test set (state.paySdkConfirmation: its step as
        // the answer's confirm.tool holds it), else answers the payment (in progress unless a test set state.paid).
        post("/payment/process") {
            val session = session() ?: return@post
            val tool = json()?.get("paymentTool")?.takeIf { it.isJsonObject }?.asJsonObject
                ?: return@post fail(HttpStatusCode.BadRequest, "paymentTool")
            val number = tool.get("card")?.takeIf { it.isJsonObject }?.asJsonObject?.get("number")?.asString.orEmpty()
            val confirm = synchronized(backendState) {
                session.payment = bindingPayment()
                session.card = number.takeLast(4).padStart(number.length, '*')
                backendState.paySdkConfirmation?.deepCopy()
            }
            if (confirm != null) return@post respond(obj("confirm" to obj("entity" to "PAYMENT", "tool" to confirm), "result" to null))
            respond(obj("confirm" to null, "result" to operation()))
        }
        // The payer's confirmation of the session's payment (the confirmed step's input, as the 3-D Secure screen sends it):
        // kept on the session; answers the payment (in progress unless a test set state.paid).
        post("/payment/confirm") {
            val session = session() ?: return@post
            val input = json()?.get("confirmInput")?.takeIf { it.isJsonObject }?.asJsonObject
                ?: return@post fail(HttpStatusCode.BadRequest, "confirmInput")
            synchronized(backendState) { session.confirmation = input }
            respond(obj("result" to (operation() ?: return@post)))
        }
    }
}

private suspend fun RoutingContext.json(): JsonObject? =
    runCatching { JsonParser.parseString(call.receiveText()).asJsonObject }.getOrNull()

private suspend fun RoutingContext.respond(json: JsonObject) =
    call.respondText(json.toString(), ContentType.Application.Json, HttpStatusCode.OK)

private suspend fun RoutingContext.fail(status: HttpStatusCode, key: String) =
    call.respondText(obj("error" to key).toString(), ContentType.Application.Json, status)

/** A card binding's payment (no amount), as payment/process and a binding's SBP invoice make it. */
private fun bindingPayment() = BackendState.PaySdkPayment("cardBinding", java.math.BigDecimal.ZERO, UUID.randomUUID().toString())

private val RoutingContext.backendState: BackendState get() = call.application.attributes[BackendStandIn.STATE]

/** The session the sessionId header names; answers 401 (and returns null) when it never signed in. */
private suspend fun RoutingContext.session(): BackendState.PaySdkSession? {
    val s = call.request.headers["sessionId"]?.let { id -> synchronized(backendState) { backendState.paySdkSessions[id] } }
    if (s == null) fail(HttpStatusCode.Unauthorized, "sessionId")
    return s
}

/** The session's payment as a payment operation; answers 404 (and returns null) when it has none. */
private suspend fun RoutingContext.operation(): JsonObject? {
    val s = session() ?: return null
    val p = synchronized(backendState) { s.payment }
    if (p == null) {
        fail(HttpStatusCode.NotFound, "payment")
        return null
    }
    return obj(
        "operationDate" to null,
        "paymentId" to p.id,
        "processingId" to p.id,
        "status" to if (backendState.paid) "EXECUTED" else "IN_PROGRESS",
        "retry" to if (backendState.paid) null else 1000L,
    )
}
