/*
 * Turns transport, tariff, subscription and package data from the API into the view and log models
 * used when starting a ride. toRateModel first reduces a RatesResponse to a RateModel of display
 * strings and mapped items. buildStartRateView then combines that model with the vehicle, the
 * active subscription flags and the cashback config into the final RateView. toRateView builds a
 * separate RateView for a minute package from an existing per-minute RateView. The other methods
 * are stand-alone conversions for lock types, start types, minute packages and the confirmation
 * log, and they share no mutable state.
 */
package app.rentstart

import android.content.Context
import api.entity.response.LorroDorMyResponse
import app.auth2.AuthSession
import resources.ResourceIds
import app.resources.StringResources
import app.util3.formatIsoToLocal
import app.util3.getLocalizedQuantityString
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_amplitude_logger.api.entity.ConfirmationLogEntity
import ru.altavan.core_flagr.api.entity.WelviRexConfig
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_transport.api.entity.InsuranceProvider
import ru.altavan.data_transport.api.entity.RatesResponse
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.api.entity.StartType
import ru.altavan.feature_new_start_ride.impl.domain.entity.ActivationEntity
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateModel
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideBelverexView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.checkPeriodMinute
import ru.altavan.feature_new_start_ride.impl.presentation.entity.getHoursAndMinutesFromMinutes
import ru.altavan.feature_new_start_ride.impl.presentation.entity.getRemainChargeMinutes

/**
 * Stateless mapper: no method reads or changes any field of the instance, so one instance can be
 * reused across calls.
 */
class StartRideMapper(
    private val endpointResolver: AuthSession
) {

    /**
     * A Bike always gets Electro, whatever its lock reports. For other transports, Electro and
     * Carbine both become Carbine, Electronic becomes Electro, Code and TwoInOne pass through
     * unchanged, and anything else becomes NA. For example, a scooter with Electronic gives
     * Electro, but the same scooter with Electro gives Carbine.
     */
    fun mapLockType(originalLockType: LockType, transportType: TransportType): LockType {
        return if (transportType == TransportType.Bike) {
            LockType.Electro
        } else if (originalLockType == LockType.Code) {
            LockType.Code
        } else if (originalLockType == LockType.Electro || originalLockType == LockType.Carbine) {
            LockType.Carbine
        } else if (originalLockType == LockType.Electronic) {
            LockType.Electro
        } else if (originalLockType == LockType.TwoInOne) {
            LockType.TwoInOne
        } else {
            LockType.NA
        }
    }

    /**
     * Builds the confirmation log entry for the rate whose id matches rateId. If no entry matches,
     * the item count is 0, so the tariff is logged as "perminute".
     */
    fun toConfirmationLog(vehicle: Vehicle, rateId: String): ConfirmationLogEntity {
        val entry = vehicle.transport.rate?.entries?.find { it.id == rateId }
        // A rate with two or more items counts as "fixed". One item or none counts as "perminute".
        val rateType = if ((entry?.items?.count() ?: 0) > 1) "fixed" else "perminute"

        val model = vehicle.model?.transportType
        // Only Scooter and EBike are logged as "scooter". Every other type, and a vehicle without
        // a model, is logged as "bike".
        val type = if (model == TransportType.Scooter || model == TransportType.EBike) "scooter" else "bike"

        // The activation cost and per-minute price are set only for per-minute rates. The fixed
        // cost is set only for fixed rates, taken from the first non-repeating item.
        val cost = if (rateType == "fixed") null else entry?.activationCost?.value?.toString() ?: "0"
        val price = if (rateType == "fixed") null else entry?.items?.firstOrNull()?.debit?.value.toString()
        val finishCost = if (rateType == "perminute") null else entry?.items?.find { it.isRepeat == false }?.debit?.value.toString()
        // Battery time in hours is converted to whole minutes and passed as time. For example, 1.5
        // hours gives "90" and 0.99 hours gives "59". Non-electric transports get null.
        val maxDistance = if (model == TransportType.Scooter || model == TransportType.EBike) {
            ((vehicle.transport.charge?.batteryForActiveInHours ?: 0.0) * 60).toInt().toString()
        } else null

        // The remaining kilometres are truncated to a whole number, so 12.8 becomes "12".
        val mileAge = if (model == TransportType.Scooter || model == TransportType.EBike) {
            (vehicle.transport.charge?.remainKm ?: 0.0).toInt().toString()
        } else null

        return ConfirmationLogEntity(
            typeVehicle = type,
            transportId = vehicle.transport.displayedIdentifier,
            tariff = rateType,
            activationCost = cost,
            time = maxDistance,
            fixCost = finishCost,
            minuteCost = price,
            distance = mileAge,
        )
    }

    /**
     * Splits the string into chunks of three from the right. For example, "75000" becomes
     * "75 000".
     */
    private fun String.groupDigits(): String {
        // Reversing first makes the groups start at the last digit. "1234567" reversed is
        // "7654321", which chunks into "765 432 1" and reverses back to "1 234 567".
        return reversed().chunked(3).joinToString(" ").reversed()
    }

    /**
     * A null state, and any state other than the two fixed ones, maps to START_PERMINUTE.
     */
    fun toStartType(state: ActivationEntity.ActivationState?): StartType {
       return when (state) {
            ActivationEntity.ActivationState.START_FIXED -> StartType.START_FIXED
            ActivationEntity.ActivationState.START_HOURLY_FIXED -> StartType.START_HOURLY_FIXED
            else -> StartType.START_PERMINUTE
        }
    }

    /**
     * Builds the RateView for a minute package. It reuses the insurance and cost fields of the
     * per-minute rate and names the view after the localized count of available minutes.
     */
    fun toRateView(
        context: Context,
        vehicle: Vehicle,
        sumOfAvailableMinutes: Int,
        perMinuteRate: RateView?
    ): RateView {
        // The currency symbol is the last character of the first activation cost string.
        val currency = perMinuteRate?.activationCost?.lastOrNull().toString()
        val rateId = perMinuteRate?.rateId
        // Produces the plural-aware text for the minute count, used as the view's name.
        val periodActivation = context.getLocalizedQuantityString(
            StringResources.minutes,
            sumOfAvailableMinutes
        )
        val insuranceCost = perMinuteRate?.insuranceCost
        val insuranceCoverage = perMinuteRate?.insuranceCoverage
        val id = vehicle.transport.identifier
        val holdCost = perMinuteRate?.holdCost ?: ""
        val insuranceUrl = perMinuteRate?.insuranceUrl
        val insuranceBrand = perMinuteRate?.insuranceBrand
        val insuranceHalfCoverage = perMinuteRate?.insuranceHalfCoverage ?: ""
        // Both activationCost and plusActivationCost show zero in the rate's currency, so
        // activation is shown as free for a package.
        val insuranceOldPrice = "0 $currency"
        val plusActivationCost = "0 $currency"
        // The battery percentage goes into the charge field. It defaults to 0 when the vehicle
        // reports no charge.
        val periodHold = vehicle.transport.charge?.batteryPercent ?: 0
        // The tariff type is fixed as MinutePackage and the subscription as None. The activation
        // state is left null.
        val tariffType = TariffType.MinutePackage
        val plusSubscription = SubscriptionType.None
        val insuranceCompensationFree = perMinuteRate?.insuranceCompensationFree ?: ""
        val insuranceCoverageFree = perMinuteRate?.insuranceCoverageFree ?: ""
        val insuranceOldCost = perMinuteRate?.insuranceOldPrice
        val insuranceDiscount = perMinuteRate?.insuranceDiscount
        val cost = perMinuteRate?.periodCost ?: ""
        val cityId = vehicle.transport.cityId
        val vendorId = vehicle.transport.vendorId
        return RateView(
            name = periodActivation,
            rateId = rateId,
            insuranceCost = insuranceCost,
            vehicleNumber = id,
            activationCost = insuranceOldPrice,
            insuranceCoverage = insuranceCoverage,
            insuranceCoverageFree = insuranceCoverageFree,
            insuranceCompensationFree = insuranceCompensationFree,
            insuranceHalfCoverage = insuranceHalfCoverage,
            insuranceOldPrice = insuranceOldCost,
            insuranceDiscount = insuranceDiscount,
            plusActivationCost = plusActivationCost,
            holdCost = holdCost,
            insuranceUrl = insuranceUrl,
            charge = periodHold,
            insuranceBrand = insuranceBrand,
            tariffType = tariffType,
            startRideBelverexView = null,
            subscriptionType = plusSubscription,
            activationState = null,
            sumOfAvailableMinutes = sumOfAvailableMinutes,
            periodCost = cost,
            cityId = cityId,
            vendorId = vendorId,
        )
    }

    /**
     * Replaces every missing field with an empty string, false or 0. The end date is converted
     * from ISO UTC to local time, or left empty when absent.
     */
    fun toLorroDorView(myLorroDor: LorroDorMyResponse.MyTariffPackages): LorroDorMyView {
        return LorroDorMyView(
            id = myLorroDor.id.orEmpty(),
            minutePassId = myLorroDor.minutePassId.orEmpty(),
            availableCities = myLorroDor.availableCities.orEmpty(),
            isAvailableInCurrentCity = myLorroDor.isAvailableInCurrentCity ?: false,
            isAvailableMultipleOrder = myLorroDor.isAvailableMultipleOrder ?: false,
            isFreeMinutePackage = myLorroDor.isFree ?: false,
            endPeriodUtc = myLorroDor.endPeriodUtc?.let { it.formatIsoToLocal() }
                .orEmpty(),
            totalMinutes = myLorroDor.totalMinutes ?: 0,
            remainingMinutes = myLorroDor.remainingMinutes ?: 0
        )
    }

    /**
     * Each call maps the response items again, so the repeat and first items are recomputed from
     * the same list. The repeat item is the first item with isRepeat true. The first item is the
     * first with isRepeat false.
     */
    fun toRateModel(isPlusActive: Boolean, rateResponse: RatesResponse): RateModel {
        val repeatItem = rateResponse.items?.map { it.toRateItem() }.orEmpty()
            .firstOrNull { it.isRepeat }
        val firstItem = rateResponse.items?.map { it.toRateItem() }.orEmpty()
            .firstOrNull { !it.isRepeat }
        // The currency is taken as the last character of the cleaned debit value, or empty if
        // there is none.
        var activationCurrency = rateResponse.debit?.getCleanValue()?.lastOrNull()?.toString() ?: ""
        // With more than one item, activation is priced by the first non-repeating item. Otherwise
        // it uses the response's own activationCost. Either path falls back to "0".
        val activationCost = if ((rateResponse.items?.map { it.toRateItem() }?.size ?: 0) > 1) {
            firstItem?.cost ?: "0"
        } else {
            if (activationCurrency.isNullOrBlank()) activationCurrency = ""
            (rateResponse.activationCost?.getCleanValue(false) ?: "0")
        }
        // activationCostSuffix always shows zero in the activation currency.
        val activationCostSuffix = "0 $activationCurrency"

        // Halves the coverage at the scale of the original value, rounding ties to even, then
        // truncates to an Int. For example, 150000 gives 75000, and 5 at scale 0 gives 2.
        val insuranceCoverageValue = rateResponse.insuranceCoverage
            ?.value
            ?.divide(BigDecimal(2), RoundingMode.HALF_EVEN)
            ?.toInt()
        val insuranceHalfCoverage = insuranceCoverageValue
            ?.toString()
            ?.groupDigits()
            .orEmpty()

        // Appends the last character of the cleaned coverage as the currency. For example, "75 000
        // ₽".
        val insuranceHalfPrice =
            "$insuranceHalfCoverage ${rateResponse.insuranceCoverage?.getCleanValue()?.lastOrNull() ?: ""}"

        // The arguments are positional, so their order must match the RateModel constructor
        // exactly. The verify cost is filled only when useVerifyCost is true, and is empty
        // otherwise.
        return RateModel(
            rateResponse.id.orEmpty(),
            rateResponse.displayName.orEmpty(),
            activationCost,
            activationCostSuffix,
            rateResponse.insuranceCost?.getCleanValue().orEmpty(),
            rateResponse.insuranceCoverage?.getCleanValue().orEmpty(),
            rateResponse.insuranceCompensationFree?.getCleanValue().orEmpty(),
            rateResponse.insuranceCompensationPaid?.getCleanValue().orEmpty(),
            rateResponse.insuranceCoverageFree?.getCleanValue().orEmpty(),
            insuranceHalfPrice,
            rateResponse.insuranceOldCost?.getCleanValue(),
            rateResponse.insuranceDiscount,
            rateResponse.insuranceProvider,
            rateResponse.insuranceUrl.orEmpty(),
            repeatItem?.cost ?: "0",
            repeatItem?.periodMinute ?: 0,
            firstItem?.periodMinute ?: 0,
            rateResponse.items?.map { it.toRateItem() }.orEmpty(),
            if (rateResponse.useVerifyCost == true) rateResponse.verifyCost?.getCleanValue(false).orEmpty()
            else "",
            rateResponse.descriptionLink.orEmpty(),
            isPlusActive,
            rateResponse.rateType.orEmpty(),
        )
    }

    /**
     * Combines the rate model, vehicle and subscription state into the RateView shown before
     * starting. The subscription checks are ordered, so an earlier match hides any later one.
     */
    suspend fun buildStartRateView(
        rateModel: RateModel,
        context: Context,
        vehicle: Vehicle,
        isSolteTiaActive: Boolean,
        isPlusActive: Boolean,
        isMtsActive: Boolean,
        customerAbonementsResponse: CustomerAbonementsResponse?,
        welviRexConfig: WelviRexConfig?
    ): RateView {
        val bikeName = vehicle.transport.displayedIdentifier
        // "Period" gives START_PERMINUTE and "Fixed" gives START_FIXED. Every other value,
        // including "FixedHourly", gives START_HOURLY_FIXED.
        val activationType = when (rateModel.rateType) {
            "Period" -> ActivationEntity.ActivationState.START_PERMINUTE
            "Fixed" -> ActivationEntity.ActivationState.START_FIXED
            else -> ActivationEntity.ActivationState.START_HOURLY_FIXED
        }
        // Unlike the activation state above, an unknown rate type falls back to Perminute here.
        val tariffType = when (rateModel.rateType) {
            "Period" -> TariffType.Perminute
            "FixedHourly" -> TariffType.HourlyFixed
            "Fixed" -> TariffType.Fixed
            else -> TariffType.Perminute
        }
        val insuranceType = when (rateModel.insuranceProvider) {
            InsuranceProvider.Ingosstrah -> InsuranceBrand.INGOSSTRAH
            InsuranceProvider.Renaissance -> InsuranceBrand.RENAISSANCE
            else -> InsuranceBrand.DEFAULT
        }
        // The daily subscription takes priority, then Plus (shown as Mts when MTS is also active),
        // then a non-empty abonement list. For example, Plus with MTS and abonements gives Mts.
        val subscriptionTypeData = when {
            isSolteTiaActive -> SubscriptionType.Daily
            isPlusActive -> if (isMtsActive) SubscriptionType.Mts else SubscriptionType.Plus
            customerAbonementsResponse?.data.isNullOrEmpty().not() -> SubscriptionType.Belverex
            else -> SubscriptionType.None
        }
        // For insurance, MTS alone is enough to give Mts, even without Plus.
        val subscriptionTypeInsurance = when {
            isMtsActive -> SubscriptionInsuranceType.Mts
            isPlusActive -> SubscriptionInsuranceType.Plus
            else -> SubscriptionInsuranceType.None
        }
        // Only the first belverex is shown. With none, the name and logo are empty strings.
        val belverex = customerAbonementsResponse?.data.orEmpty()
        val belverexData = StartRideBelverexView(
            belverexName = belverex.firstOrNull()?.informationUI?.belverexName ?: "",
            smallLogoImageUrl = belverex.firstOrNull()?.informationUI?.smallLogoImageUrl ?: ""
        )
        // Total charge minutes are whole hours times 60, plus the minute part returned by
        // getRemainChargeMinutes. This total is then formatted as hours and minutes.
        val duration = vehicle.transport.charge
        val hours = duration?.batteryForActiveInHours ?: 0.0
        val minute = hours.getRemainChargeMinutes()
        val totalTime = hours.toInt() * 60 + minute
        val chargeTime = getHoursAndMinutesFromMinutes(context, totalTime)

        // A per-minute tariff under the daily subscription shows the daily rate name from
        // resources instead of the rate's display name.
        val startCostValue: String = if (tariffType == TariffType.Perminute && subscriptionTypeData == SubscriptionType.Daily) {
            context.getString(ResourceIds.solteTiaRateName)
        } else rateModel.displayName
        // The MTS cashback is the first non-repeating item's cost times the config percentage
        // divided by 100, truncated to an Int. Precision 0 means an unlimited MathContext, so the
        // division by 100 is exact. For example, 149 at 10% gives 14.9, which becomes "14".
        // Without MTS the value is empty.
        val discount = if (isMtsActive) {
            val activationCostValue = rateModel.items
                .firstOrNull { !it.isRepeat }
                ?.costValue ?: BigDecimal(0.0)
            val discountPercent = welviRexConfig?.cashbackValue ?: 0
            activationCostValue
                .multiply(
                    BigDecimal(discountPercent)
                        .divide(BigDecimal(100), MathContext(0, RoundingMode.FLOOR)),
                    MathContext(0, RoundingMode.FLOOR)
                )
                .toInt()
                .toString()
        } else ""

        // Fixed and hourly-fixed tariffs show the computed amount with a ruble sign. Other tariffs
        // show the config's cashback text, or empty.
        val cashbackTitle = when {
            tariffType == TariffType.HourlyFixed || tariffType == TariffType.Fixed -> "$discount \u20BD"
            else -> welviRexConfig?.cashbackString.orEmpty()
        }
        // An insurance discount of 15.0 is shown as "-15%". It stays null when there is no
        // discount.
        val discountPercent = rateModel.insuranceDiscount?.let { "-${it.toInt()}%" }
        // Under the daily subscription, a per-minute tariff shows the customer's daily price
        // period. In every other case it shows the rate's activation period.
        val costInMinutes = if (isSolteTiaActive && tariffType == TariffType.Perminute) {
            getHoursAndMinutesFromMinutes(context, vehicle.transport.customerSolteTia?.solteTiaPricePeriod?.pelneVel?.toInt() ?: 0)
        } else {
            getHoursAndMinutesFromMinutes(context, rateModel.periodActivation)
        }

        // The period cost is shown as the cost, a slash, then the formatted period. A missing
        // location becomes 0.0 for both coordinates.
        return RateView(
            name = startCostValue,
            rateId = rateModel.id,
            rateType = rateModel.rateType,
            insuranceCost = rateModel.insuranceCost,
            vehicleNumber = bikeName,
            activationCost = rateModel.activationCost,
            insuranceCoverage = rateModel.insuranceCoverage,
            insuranceCoverageFree = rateModel.insuranceCoverageFree,
            insuranceCompensationFree = rateModel.insuranceCompensationFree,
            insuranceHalfCoverage = rateModel.insuranceHalfCoverage,
            insuranceOldPrice = rateModel.insuranceOldPrice,
            insuranceDiscount = discountPercent,
            plusActivationCost = rateModel.plusActivationCost,
            periodCost = "${rateModel.periodCost}/${checkPeriodMinute(context, rateModel.periodMinute)}",
            holdCost = rateModel.holdCost,
            insuranceUrl = rateModel.insuranceUrl,
            charge = vehicle.transport.charge?.batteryPercent ?: 0,
            remainTime = chargeTime,
            periodActivation = costInMinutes,
            insuranceBrand = insuranceType,
            tariffType = tariffType,
            startRideBelverexView = belverexData,
            subscriptionType = subscriptionTypeData,
            subscriptionInsuranceType = subscriptionTypeInsurance,
            activationState = activationType,
            welviRexText = context.resources.getString(ResourceIds.cashbackAmount, discount),
            welviRexSaveUpValue = cashbackTitle,
            isDailyActive = isSolteTiaActive,
            vehicleLatitude = vehicle.transport.location?.latitude ?: 0.0,
            vehicleLongitude = vehicle.transport.location?.longitude ?: 0.0,
            cityId = vehicle.transport.cityId
        )
    }

    /**
     * Missing values become an empty cost, a zero amount, a 0-minute period and a non-repeating
     * item.
     */
    fun RatesResponse.ItemResponse.toRateItem(): RateModel.Item {
        return RateModel.Item(
            cost = debit?.getCleanValue(false).orEmpty(),
            costValue = debit?.value ?: BigDecimal(0.0),
            periodMinute = periodMinute ?: 0,
            isRepeat = isRepeat ?: false
        )
    }
}
