/*
 * Prepares and records the start of a vehicle rental. It answers pre-start questions from feature
 * config, saved preferences and the user's subscriptions. It places the order through the ordering
 * API. It reports each stage to the analytics logger and the structured logger. Most boolean
 * checks fetch subscriptions again on each call, so callers that need several answers trigger
 * several requests.
 */
package app.rent

import pricing.PricingRepository
import app.amplitude.logging.AmplitudeLogger
import app.data.AppPreferences
import api.result.ApiResult
import app.ordering3.OrderingApi
import app.rentstart.StartRideMapper
import app.transport.TransportRepository
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.InsuranceOffer
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.OrderTransportResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_new_start_ride.api.entity.StartType
import ru.altavan.feature_new_start_ride.impl.domain.entity.ActivationEntity
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView

class RentTransportUseCase(
    private val transportInteractor: TransportRepository,
    private val amplitudeLogger: AmplitudeLogger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val orderingRepository: OrderingApi,
    private val abonementsRepository: PricingRepository,
    private val rentStartMapper: StartRideMapper,
    private val logger: Logger,
) {
    /**
     * A success is rewrapped in a new success carrying the same data, and an error is returned as
     * is.
     */
    suspend fun loadAbonements(): ApiResult<CustomerAbonementsResponse> =
        when (val result = abonementsRepository.getMyCustomerAbonements()) {
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(result.data)
            is ApiResult.ApiResultError -> result
        }

    fun isAbonementsEnabled(): Boolean = flagrConfigRepository.getAbonementsConfig().isEnabled

    /**
     * The feature flag must be exactly true, so a null flag counts as off. Either the customer's
     * own item or a fresh purchase is enough, but the vehicle must always offer one.
     */
    fun isSolteTiaAvailable(transport: Transport, isSolteTiaBought: Boolean): Boolean =
        (flagrConfigRepository.getSolteTiaConfig().featureEnabled == true) &&
            (transport.customerSolteTia != null || isSolteTiaBought) &&
            transport.vehicleSolteTia != null

    suspend fun isInsuranceNeeded(): Boolean {
        val insuranceConfig = flagrConfigRepository.getInsuranceOfferConfig()
        // An error result, null data or an empty list all count as having no active subscription.
        val isUserHasSubscription = subscriptionRepository.getMySubscriptions()
            .let { it as? ApiResult.ApiResultSuccess }
            ?.data
            ?.any { it.isStatusActive } == true

        // Branch order matters: the subscriber rule is checked first, then the general user-choice
        // rule, and otherwise the config default applies. A missing config ends in false.
        return when {
            isUserHasSubscription && insuranceConfig?.userSubscriberChoice == true ->
                resolveInsuranceChoice(insuranceConfig)
            insuranceConfig?.useUserChoice == true ->
                resolveInsuranceChoice(insuranceConfig)
            else -> insuranceConfig?.defaultState ?: false
        }
    }

    /**
     * A stored ON or OFF choice decides outright; with nothing stored, it falls back to the config
     * default, or false when there is no config.
     */
    private suspend fun resolveInsuranceChoice(insuranceConfig: InsuranceOffer?): Boolean =
        when (dataStoreRepository.getInsuranceChoice()) {
            UserInsuranceChoice.ON -> true
            UserInsuranceChoice.OFF -> false
            null -> insuranceConfig?.defaultState ?: false
        }

    suspend fun isWelviRexApplicable(): Boolean {
        val config = flagrConfigRepository.getWelviRexRidePaymentConfig()
        // Subscriptions are fetched before the config flag is checked, so the request is made even
        // when the flag is off.
        return hasActiveMtsPrime() && config?.welviRexEnabled == true
    }

    suspend fun hasActiveMtsPrime(): Boolean = subscriptionRepository
        .getMySubscriptions()
        .let { it as? ApiResult.ApiResultSuccess }
        ?.data
        ?.any { subInfo -> subInfo.code == SubscriptionType.MTS_PRIME && subInfo.isStatusActive }
        ?: false

    suspend fun hasActiveSubscription(): Boolean = subscriptionRepository
        .getMySubscriptions()
        .let { it as? ApiResult.ApiResultSuccess }
        ?.data
        ?.any { it.isStatusActive } ?: false

    /**
     * Transport types map to analytics names as follows: Scooter and EBike report "scooter" and
     * every other type reports "bike", NA included. This differs from toAmplitudeTypeName, which
     * maps NA to "scooter".
     */
    suspend fun logActivationStart(insurance: Boolean, transportType: TransportType, rateView: RateView?) {
        val vehicle = transportInteractor.getVehicle()
        val type = when (transportType) {
            TransportType.Scooter, TransportType.EBike -> "scooter"
            else -> "bike"
        }
        // A null rate view or any state other than START_FIXED is reported as per-minute.
        val payment = if (rateView?.activationState == ActivationEntity.ActivationState.START_FIXED) "fixed" else "perminute"
        // The analytics event gets only the digits of the identifier, for example "AB-12-7"
        // becomes "127". The structured log below keeps the raw identifier.
        val id = vehicle?.transport?.identifier?.filter { c: Char -> c.isDigit() } ?: ""
        amplitudeLogger.logInsuranceChoice(type, id, payment, insurance)
        logger.createInfoLog("Activation is available and user clicked on the start button")
            .withAction("ordering_transport_action")
            .withType("order")
            .withField("vehicle_id", vehicle?.transport?.identifier ?: "")
            .send()
    }

    suspend fun orderTransport(
        rateId: String,
        type: TransportType,
        identifier: String,
        location: MapCoordinatesModel,
        isInsuranceEnabled: Boolean,
        isQrScanned: Boolean,
        referralCode: String?,
        promoCode: String?,
        isWelviRexTurnedOn: Boolean,
    ): ApiResult<OrderTransportResponse> =
        when (val orderResult = orderingRepository.startRent(identifier, location, isQrScanned, isInsuranceEnabled, rateId, referralCode ?: "", promoCode ?: "", isWelviRexTurnedOn)) {
            is ApiResult.ApiResultError -> {
                amplitudeLogger.logTransportError(
                    if (type == TransportType.Bike) AMPLITUDE_TYPE_BIKE else AMPLITUDE_TYPE_SCOOTER,
                    orderResult.customServerExceptionCode ?: "",
                    identifier.filter { it.isDigit() },
                    "activation_screen"
                )
                logger.createWarnLog(orderResult.message ?: "")
                    .withType("order")
                    .withAction("ordering_transport_action")
                    .withField("vehicle_id", identifier)
                    .withField("serverExceptionCause", orderResult.customServerExceptionCode.orEmpty())
                    .send()
                // The returned error is built from message, status code and throwable. The server
                // exception code goes only to the two logs above.
                ApiResult.ApiResultError(
                    message = orderResult.message,
                    statusCode = orderResult.statusCode,
                    throwable = orderResult.throwable,
                )
            }
            is ApiResult.ApiResultSuccess -> {
                logger.createInfoLog("Transport successfully ordered")
                    .withType("order")
                    .withAction("ordering_transport_action")
                    .withField("vehicle_id", identifier)
                    .send()
                ApiResult.ApiResultSuccess(orderResult.data)
            }
        }

    suspend fun logRentFailure(type: TransportType, transportId: String?) {
        val amplitudeType = toAmplitudeTypeName(type)
        // With a null transport id nothing is logged at all.
        if (transportId != null) {
            amplitudeLogger.logTransportError(amplitudeType, "", transportId, "open_screen")
            logger.createWarnLog("Transport rent failed after successful ordering")
                .withType("order")
                .withAction("ordering_transport_action")
                .withField("vehicle_id", transportId)
                .send()
        }
    }

    suspend fun logRentSuccess(type: TransportType, state: StartType, transportId: String, startTime: Long?) {
        val method = if (state == StartType.START_FIXED) "fixed" else "perminute"
        amplitudeLogger.logTariffTime(toAmplitudeTypeName(type), transportId, method, 0)
        logger.createInfoLog("Transport successfully rented")
            .withType("order")
            .withAction("ordering_transport_action")
            .withField("vehicle_id", transportId)
            .send()
        val currentTimeMillis = System.currentTimeMillis()
        // A null start time makes the elapsed value 0. For example, a start time of 1000 with the
        // clock at 4500 gives 3500 ms.
        val timeSpend = (currentTimeMillis - (startTime ?: currentTimeMillis))
        // The Throwable is created here, so its top stack frame normally points at this method and
        // the log message names it.
        logger.createInfoLog(Throwable().callerSourceOf())
            .withAction("order_successfully_start")
            .withField("value_ms", timeSpend)
            .withField("id_transport", transportId)
            .withType("order")
            .send()
    }

    fun logRateSelected(vehicle: Vehicle, rateId: String) =
        amplitudeLogger.logConfirmation(rentStartMapper.toConfirmationLog(vehicle, rateId))

    /**
     * The check is strict: with the clock at 10000, a last sync of 4000 and a frequency of 5000,
     * the difference is 6000 and the result is true. A difference equal to the frequency gives
     * false.
     */
    suspend fun isInsuranceFrequencyElapsed(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val lastSyncTimeMs = dataStoreRepository.getLastSyncTimestamp()
        val timeDiffMillis = currentTimeMillis - lastSyncTimeMs
        return timeDiffMillis > flagrConfigRepository.getInsuranceSaleFrequency().frequencyMs
    }

    /**
     * The when is exhaustive over the four listed types, so a new TransportType value will not
     * compile here until it is mapped.
     */
    private fun toAmplitudeTypeName(type: TransportType): String = when (type) {
        TransportType.Bike -> AMPLITUDE_TYPE_BIKE
        TransportType.EBike, TransportType.Scooter, TransportType.NA -> AMPLITUDE_TYPE_SCOOTER
    }

    // Describes the top stack frame as "Source: file:method:line", or "null" when there is none.
    private fun Throwable.callerSourceOf(): String =
        stackTrace
            .firstOrNull()
            ?.let { "Source: ${it.fileName}:${it.methodName}:${it.lineNumber}" }
            .toString()

    /**
     * These names are shared by the error and success analytics events so that both report the
     * same type strings.
     */
    companion object {
        const val AMPLITUDE_TYPE_BIKE = "bike"
        const val AMPLITUDE_TYPE_SCOOTER = "scooter"
    }
}
