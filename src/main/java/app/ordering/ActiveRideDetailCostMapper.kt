/*
 * Builds the cost breakdown model for the active ride detail screen, and keeps the list of active
 * rides up to date from activity, charge, statistics and withdrawal events. The cost breakdown
 * splits the ride's formatted total into activation, insurance and remaining parts. Which
 * activation source is used depends on whether the derived tariff type is fixed. Each list method
 * copies the given list and replaces, removes or appends one entry. It then returns the copy and
 * never changes the caller's list. Indices come from updateEventAndFindIndex or indexOfTransport,
 * so a missing ride arrives as -1 and leaves the copy unchanged, except that
 * updateRideFromActivity may append.
 */
package app.ordering

import app.feature.activeride.ActiveRideMapper
import app.util3.TimeUtils
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_websocket.api.entity.WebsocketActivityCharge
import ru.altavan.base_websocket.api.entity.WebsocketActivityStatistics
import ru.altavan.base_websocket.api.entity.WebsocketActivityWithdrawn
import ru.altavan.data_ordering.api.entity.ActivityEvent
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.ActivityData
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.ActivityDataDomain
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.toDomain
import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel
import java.math.BigDecimal

class ActiveRideDetailCostMapper(
    private val rentMapper: ActiveRideMapper,
) {

    /**
     * For fixed tariffs, the activation cost is the debit of the first tariff item whose isRepeat
     * is false, or 0 if there is none. The currency symbol is the last character of the formatted
     * withdrawn money, or empty. Other tariffs use the already formatted activation cost, which
     * may be null.
     */
    private fun formatTariffCost(
        activeRideModel: ActiveRideModel,
        isTariffFixed: Boolean
    ): String? {
        return if (isTariffFixed) {
            val cost =
                activeRideModel.tariffModel?.items?.find { it.isRepeat == false }?.debit?.value ?: BigDecimal(
                    0.0
                )
            val costFormatted = cost.formatPrice()
            val currencySymbol = activeRideModel.bonusWithdrawnMoney?.getFormatted()?.last() ?: ""
            "$costFormatted $currencySymbol"
        } else {
            activeRideModel.tariffModel?.activationCostResponse?.getFormatted()
        }
    }

    /**
     * Returns null when the ride has no insurance, even if the tariff lists an insurance cost.
     */
    private fun formatInsuranceCost(activeRideModel: ActiveRideModel): String? {
        return if (activeRideModel.withInsurance) {
            activeRideModel.tariffModel?.insuranceCost?.getFormatted()
        } else {
            null
        }
    }

    private fun formatRemainingCost(
        activeRideModel: ActiveRideModel,
        isTariffFixed: Boolean
    ): String {
        // The amount is the part of the formatted cost before the first space
        val cost = activeRideModel.cost.substringBefore(" ")
        val fullCost = cost.replace(',', '.').replace("\u00a0", "").toBigDecimalOrNull() ?: BigDecimal(0.0)

        val insuranceCost = if (activeRideModel.withInsurance)
            activeRideModel.tariffModel?.insuranceCost?.value ?: BigDecimal(0.0)
        else BigDecimal(0.0)

        // Uses the same activation source as formatTariffCost, so the three shown parts are
        // derived consistently.
        val activationCost = if (isTariffFixed)
            activeRideModel.tariffModel?.items?.find { it.isRepeat == false }?.debit?.value
                ?: BigDecimal(0.0)
        else
            activeRideModel.tariffModel?.activationCostResponse?.value ?: BigDecimal(0.0)

        // Example: a total of 150 with insurance 10 and activation 50 gives 90, shown as "90"
        // followed by the currency symbol.
        val remaining = fullCost - insuranceCost - activationCost
        val remainingFormatted = remaining.formatPrice()
        val currencySymbol = activeRideModel.bonusWithdrawnMoney?.getFormatted()?.last() ?: ""
        return "$remainingFormatted $currencySymbol"
    }

    // Negative amounts are shown as "0", whole amounts without decimals
    private fun BigDecimal.formatPrice(): String {
        if (this < BigDecimal.ZERO) return "0"
        // A value of 15.00 compares equal to 15 and prints "15". A value of 12.50 differs from 12
        // and prints "12.50" through String.format with the default locale.
        return if (BigDecimal(this.toInt()).compareTo(this) == 0) {
            this.toInt().toString()
        } else {
            "%.2f".format(this)
        }
    }

    /**
     * Every text field defaults to empty when its source is null. isButtonVisibility is passed
     * through as isButtonPauseShow.
     */
    fun toDetailCostModel(
        activeRideModel: ActiveRideModel,
        isButtonVisibility: Boolean,
    ): ActiveRideDetailCostModel {
        val currentMin = TimeUtils.parseTimeToMinutes(activeRideModel.rentTime).toString()
        val tariffName = activeRideModel.tariffModel?.name ?: ""
        val tariffCurrentPrice = activeRideModel.tariffModel?.priceInfo ?: ""

        // A per-minute tariff with a non-null, non-zero minutePassPelneVel is shown as a package
        // tariff. A missing tariff type falls back to per-minute.
        val freeTimeWithPackage =
            activeRideModel.minutePassPelneVel != null && activeRideModel.minutePassPelneVel != 0
        val tariffType = when {
            freeTimeWithPackage && activeRideModel.tariffModel?.tariffType ==
                    TariffModel.TariffType.PERMINUTE -> TariffModel.TariffType.TARIFF_PACKAGE

            else -> activeRideModel.tariffModel?.tariffType ?: TariffModel.TariffType.PERMINUTE
        }

        val cost = activeRideModel.cost
        val totalPackageMinutes = activeRideModel.minutePassTimeLeftMinutes ?: 0

        // Checked on the derived type, so a tariff turned into TARIFF_PACKAGE is never treated as
        // fixed.
        val isTariffFixed = tariffType == TariffModel.TariffType.FIXED ||
                tariffType == TariffModel.TariffType.FIXED_HOURLY

        val insuranceCost = formatInsuranceCost(activeRideModel)
        val activationCost = formatTariffCost(activeRideModel, isTariffFixed)
        val remainingCost = formatRemainingCost(activeRideModel, isTariffFixed)

        val dailyMinutesPassRemainingMin = activeRideModel.solteTiaPelneVel
        val orderId = activeRideModel.orderId ?: ""
        val cityId = activeRideModel.vehicle.transport.cityId
        val vendorId = activeRideModel.vehicle.transport.vendorId

        return ActiveRideDetailCostModel(
            startPriraLio = activationCost,
            remainingCost = remainingCost,
            insuranceCost = insuranceCost,
            tariffName,
            tariffCurrentPrice,
            tariffType,
            currentMin,
            cost,
            dailyMinutesPassRemainingMin = dailyMinutesPassRemainingMin,
            isButtonPauseShow = isButtonVisibility,
            totalPackageMinutes = totalPackageMinutes,
            cityId = cityId,
            orderId = orderId,
            vendorId = vendorId,
        )
    }

    /**
     * Rides are matched by number here, not by transport identifier.
     */
    private fun isNewActiveRide(activeRides: List<ActiveRideModel>, model: ActiveRideModel): Boolean =
        !activeRides.map { it.number }.contains(model.number)

    /**
     * Returns null instead of throwing for any index outside the list.
     */
    fun getActiveRideAt(index: Int, activeRides: List<ActiveRideModel>): ActiveRideModel? =
        if (index < 0 || index >= activeRides.size) null else activeRides[index]

    /**
     * Finds the ride by transport identifier and sets the event on activityData as a side effect.
     * The event is computed from the stored ride's previous status and the incoming status. When
     * no ride matches, the index is -1 and the previous status passed is null.
     */
    fun updateEventAndFindIndex(
        activityData: ActivityDataDomain,
        activeRides: List<ActiveRideModel>,
    ): Int {
        val activityTransport = activityData.vehicle.transport
        val index = activeRides.indexOfFirst { it.transportIdentifier == activityTransport.identifier }
        activityData.event = ActivityEvent.determineEvent(activeRides.getOrNull(index)?.status, activityData.status)
        return index
    }

    fun indexOfTransport(transportIdentifier: String, activeRides: List<ActiveRideModel>): Int =
        activeRides.indexOfFirst { it.transportIdentifier == transportIdentifier }

    fun removeRideAt(index: Int, activeRides: List<ActiveRideModel>): List<ActiveRideModel> {
        val newList = activeRides.toMutableList()
        // An out-of-range index, such as -1 from a failed lookup, returns an unchanged copy.
        if (index in activeRides.indices) newList.removeAt(index)
        return newList
    }

    fun updateCharge(
        index: Int,
        websocketActivityCharge: WebsocketActivityCharge,
        activeRides: List<ActiveRideModel>,
    ): List<ActiveRideModel> {
        val newList = activeRides.toMutableList()
        if (index in activeRides.indices) {
            val charge = websocketActivityCharge.charge
            // A null charge yields a ChargeResponse with every field null, which is then applied
            // to the ride.
            newList[index] = rentMapper.withChargeStatus(
                ChargeResponse(
                    batteryPercent = charge?.batteryPercent,
                    remainKm = charge?.remainKm,
                    batteryForActiveInHours = charge?.batteryForActiveInHours,
                    batteryForPassiveInHours = charge?.batteryForPassiveInHours,
                    status = charge?.status,
                ),
                newList[index],
            )
        }
        return newList
    }

    /**
     * The ride model is built before the index check, so building it runs even when the result is
     * only appended or dropped. A missing transport type falls back to TransportType.NA.
     */
    suspend fun updateRideFromActivity(
        index: Int,
        activityData: ActivityData,
        activeRides: List<ActiveRideModel>,
        transport: Transport?,
    ): List<ActiveRideModel> {
        val domainData = activityData.toDomain()
        val newList = activeRides.toMutableList()
        val rideModel = rentMapper.buildActiveRideModel(
            activityData,
            domainData.vehicle.model?.transportType ?: TransportType.NA,
            transport,
        )
        if (index in activeRides.indices) {
            newList[index] = rideModel
        } else if (isNewActiveRide(newList, rideModel)) {
            newList.add(rideModel)
        }
        return newList
    }

    fun updateStatistics(
        index: Int,
        websocketActivityStatistics: WebsocketActivityStatistics,
        activeRides: List<ActiveRideModel>,
    ): List<ActiveRideModel> {
        val newList = activeRides.toMutableList()
        if (index in activeRides.indices) {
            // A missing statistics block sets the distance to 0.0 rather than keeping the old
            // value.
            newList[index] = rentMapper.withDistance(
                websocketActivityStatistics.statistics?.distance ?: 0.0,
                newList[index],
            )
        }
        return newList
    }

    fun updateWithdrawn(
        index: Int,
        websocketActivityWithdrawn: WebsocketActivityWithdrawn,
        activeRides: List<ActiveRideModel>,
    ): List<ActiveRideModel> {
        val newList = activeRides.toMutableList()
        if (index in activeRides.indices) {
            val rideModel = newList[index]
            // Overwrites the cost text that formatRemainingCost later parses. A null withdrawn
            // amount clears both fields to empty strings.
            newList[index] = rideModel.copy(
                cost = websocketActivityWithdrawn.bonusWithdrawnMoney?.getFormatted() ?: "",
                truncatedAndCurrencySign = websocketActivityWithdrawn.bonusWithdrawnMoney?.valueShortFormatted ?: "",
            )
        }
        return newList
    }
}
