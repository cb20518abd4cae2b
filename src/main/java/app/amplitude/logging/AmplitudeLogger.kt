/*
 * Declares the analytics logging contract for card binding, authorization, activation, tariff
 * choice, confirmation, verification and transport errors. Callers report events as plain strings,
 * booleans, ints or entity objects. The interface fixes only the signatures, so formatting,
 * ordering and threading are left to whichever implementation is bound.
 */
package app.amplitude.logging

import ru.altavan.core_amplitude_logger.api.entity.ActivationLogEntity
import ru.altavan.core_amplitude_logger.api.entity.ConfirmationLogEntity

interface AmplitudeLogger {

    fun logCardBindingStart()
    fun logCardBindingSuccess()
    /**
     * This overload carries payment method, source and card type, while logCardBindingError takes
     * card type first, so positional callers must follow each signature's own order.
     */
    fun logCardBindingSuccess(paymentMethod: String, source: String, typeCard: String)
    fun logCardBindingError(typeCard: String, error: String, source: String, paymentMethod: String)
    fun logCardBindingSource(source: String)
    fun logAuthSource(source: String, isAuth: Boolean)
    fun logCardBindingClose()
    fun logActivation(activationLogEntity: ActivationLogEntity)
    fun logState(state: String)
    fun logInsuranceChoice(
        typeVehicle: String,
        transportId: String,
        tariff: String,
        insurance: Boolean,
    )

    fun logTariffTime(
        typeVehicle: String,
        transportId: String,
        tariff: String,
        difSeconds: Int,
    )

    fun logSource(source: String)
    fun logErrorType(errorType: String)
    fun logErrorContent(errorType: String, content: String)
    /**
     * This is the only member that returns a value, and it is not suspending, so the id is
     * returned synchronously.
     */
    fun getSessionId(): String
    fun logConfirmation(confirmationLogEntity: ConfirmationLogEntity)
    fun logActivationResult(activationLogEntity: ActivationLogEntity)

    /**
     * This is the only suspending member, so it can be called only from a coroutine or another
     * suspend function.
     */
    suspend fun sendAmplitudeKey(amplitudeKey: String)


    fun logLibVerifyMessage(message: String, libVerifyEnabled: Boolean)

    fun logLibVerifyState(libVerifyEnabled: Boolean)

    fun logCardPayment(typeCard: String, source: String, paymentMethod: String)

    /**
     * Transport errors take the vehicle type first and the source last, an order unlike the card
     * error call.
     */
    fun logTransportError(typeVehicle: String, error: String, transportId: String, source: String)
}
