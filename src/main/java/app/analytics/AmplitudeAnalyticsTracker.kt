/*
 * Implements AmplitudeLogger by turning each call into an event name plus name-value pairs, and
 * writing them as one info line to the Android log under the tag Amplitude. Calls that carry data
 * pass their arguments as pairs in a fixed order. The two logCardBindingSuccess overloads share
 * one event name: one has properties, the other has none. getSessionId hands out a random id fixed
 * at construction. The analytics key reaches the shared Logger only as its length.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.amplitude.logging.AmplitudeLogger
import java.util.UUID
import ru.altavan.core_amplitude_logger.api.entity.ActivationLogEntity
import ru.altavan.core_amplitude_logger.api.entity.ConfirmationLogEntity
import ru.altavan.core_logger.api.Logger

/**
 * The product-analytics tracker: each event is written, with its properties, to the device log
 * under one session id that lives as long as the tracker; the analytics key goes to the app logger.
 */
class AmplitudeAnalyticsTracker(
    private val logger: Logger,
    private val context: Context,
) : AmplitudeLogger {

    /**
     * Created once per instance, so each tracker has its own id, and getSessionId returns it
     * unchanged.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        // The line holds the package name, the event and the pairs joined by commas. For example,
        // logAuthSource("sms", true) writes the package, then "auth_source source=sms,
        // is_auth=true". An event with no properties ends in a trailing space.
        Log.i(TAG, "${context.packageName} $event ${properties.joinToString { "${it.first}=${it.second}" }}")
    }

    override fun logCardBindingStart() = track("card_binding_start")

    override fun logCardBindingSuccess() = track("card_binding_success")

    override fun logCardBindingSuccess(paymentMethod: String, source: String, typeCard: String) =
        track("card_binding_success", "payment_method" to paymentMethod, "source" to source, "type_card" to typeCard)

    override fun logCardBindingError(typeCard: String, error: String, source: String, paymentMethod: String) =
        track("card_binding_error", "type_card" to typeCard, "error" to error, "source" to source, "payment_method" to paymentMethod)

    override fun logCardBindingSource(source: String) = track("card_binding_source", "source" to source)

    override fun logAuthSource(source: String, isAuth: Boolean) = track("auth_source", "source" to source, "is_auth" to isAuth)

    override fun logCardBindingClose() = track("card_binding_close")

    /**
     * Entity objects reach the log through their toString, as the string template uses it.
     */
    override fun logActivation(activationLogEntity: ActivationLogEntity) = track("activation", "entity" to activationLogEntity)

    override fun logState(state: String) = track("state", "state" to state)

    override fun logInsuranceChoice(typeVehicle: String, transportId: String, tariff: String, insurance: Boolean) =
        track("insurance_choice", "type_vehicle" to typeVehicle, "transport_id" to transportId, "tariff" to tariff, "insurance" to insurance)

    override fun logTariffTime(typeVehicle: String, transportId: String, tariff: String, difSeconds: Int) =
        track("tariff_time", "type_vehicle" to typeVehicle, "transport_id" to transportId, "tariff" to tariff, "dif_seconds" to difSeconds)

    override fun logSource(source: String) = track("source", "source" to source)

    override fun logErrorType(errorType: String) = track("error_type", "error_type" to errorType)

    override fun logErrorContent(errorType: String, content: String) =
        track("error_content", "error_type" to errorType, "content" to content)

    override fun getSessionId(): String = sessionId

    override fun logConfirmation(confirmationLogEntity: ConfirmationLogEntity) = track("confirmation", "entity" to confirmationLogEntity)

    override fun logActivationResult(activationLogEntity: ActivationLogEntity) = track("activation_result", "entity" to activationLogEntity)

    override suspend fun sendAmplitudeKey(amplitudeKey: String) {
        // Only the key's length is logged; for example, a 32-character key gives "amplitude key
        // set (32 chars)".
        logger.createInfoLog("amplitude key set (${amplitudeKey.length} chars)")
    }

    override fun logLibVerifyMessage(message: String, libVerifyEnabled: Boolean) =
        track("libverify_message", "message" to message, "libverify_enabled" to libVerifyEnabled)

    override fun logLibVerifyState(libVerifyEnabled: Boolean) = track("libverify_state", "libverify_enabled" to libVerifyEnabled)

    override fun logCardPayment(typeCard: String, source: String, paymentMethod: String) =
        track("card_payment", "type_card" to typeCard, "source" to source, "payment_method" to paymentMethod)

    override fun logTransportError(typeVehicle: String, error: String, transportId: String, source: String) =
        track("transport_error", "type_vehicle" to typeVehicle, "error" to error, "transport_id" to transportId, "source" to source)

    private companion object {
        // The tag to filter the device log by to see these events.
        const val TAG = "Amplitude"
    }
}
