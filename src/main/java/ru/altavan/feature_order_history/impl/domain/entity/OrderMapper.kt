/*
 * Converts order responses into history list rows, detail screen views, payment info entities and
 * map coordinates. The object holds no state of its own, so its functions can be called in any
 * order. Missing data is mostly replaced by defaults: empty strings, zero for numbers, PERIOD for
 * the rate type, scooter for the order type, the current time for the start date and -1.0 for
 * coordinates. The order type decides the icon, the title, how the identifier is formatted and
 * whether start and finish show times or dates.
 */
package ru.altavan.feature_order_history.impl.domain.entity

import Ku.OrderResources
import Ku.RateResources
import android.text.format.DateUtils
import java.util.Date
import kn.DateFormatter
import app.util3.NumberFormatter
import kn.VehicleIdentifierFormatter
import kotlin.math.ceil
import ru.altavan.data_orders.api.entity.response.MapCoordinatesResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.data_orders.api.entity.response.SubscriptionInfoResponse
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.MapCoordinates
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.SubscriptionViewType

internal object OrderMapper {
    /**
     * Absent money objects leave their fields null here rather than empty, unlike toView. Only
     * RateType.PERIOD selects the period label; any other rate type, null included, gets the plain
     * rate label.
     */
    fun orderPaymentInfoResponseToEntity(orderPaymentInfoResponse: OrderPaymentInfoResponse): OrderPaymentInfo =
        with(orderPaymentInfoResponse) {
            OrderPaymentInfo(
                rateName = if (rateType == RateType.PERIOD) {
                    RateResources.PERIOD_RATE_LABEL
                } else {
                    RateResources.RATE_LABEL
                },
                rateDebit = rateWithdrawn?.valueFormatted,
                activation = activation?.valueFormatted,
                overrun = overrunCost?.valueFormatted,
                insuranceCost = insurance?.valueFormatted,
                bonusDebit = bonusWithdrawn?.valueFormatted,
                personalCashbackDebit = personalWithdrawn?.valueFormatted,
                totalDebit = summaryWithdrawn?.valueFormatted,
                cashbackMts = welviRexCredited,
                belvaNo = belvaNoCode,
                discountRide = promoDiscountAmount?.valueFormatted,
                welviRexDebit = welviRexWithdrawn?.valueFormatted
            )
        }

    /**
     * Builds a history list row. A missing start time falls back to the current moment, a missing
     * rate type to PERIOD, and missing money to empty strings.
     */
    fun OrderResponse.toEntity(): OrdersListItem.Order =
        OrdersListItem.Order(
            id = id,
            vehicleIdentifier = when (orderType) {
                // Powerbank identifiers are shown raw; every other type, a null order type
                // included, goes through VehicleIdentifierFormatter.
                OrderResponse.OrderType.Powerbank -> vehicleIdentifier.orEmpty()
                else -> VehicleIdentifierFormatter.format(vehicleIdentifier)
            },
            cost = summaryWithdrawn?.valueFormatted.orEmpty(),
            currency = summaryWithdrawn?.culture.orEmpty(),
            createdDate = startDateTimeUtc ?: Date(),
            isSolteTia = solteTiaInfo != null,
            isPlus = subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.PLUS ||
                subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.MTS,
            isPrime = subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.MTS_PRIME,
            isCity = subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.CITY,
            rateType = rateType ?: RateType.PERIOD,
            isWelviRex = welviRexCredited,
            orderType = when (orderType) {
                // Bike and EBike both become Bike; any other value, null included, falls through
                // to Scooter.
                OrderResponse.OrderType.Bike -> OrderType.Bike
                OrderResponse.OrderType.EBike -> OrderType.Bike
                OrderResponse.OrderType.Powerbank -> OrderType.Powerbank
                else -> OrderType.Scooter
            }
        )

    fun OrderResponse.toView(): OrderView {
        // statistics.distance is divided by 1000 and passed as kilometers, so 1534.0 becomes 1.534
        // before formatting; missing statistics give 0.0.
        val distance =
            NumberFormatter
                .format("###,###.##", kilometers = (statistics?.distance ?: 0.0) / 1000)
        // A non-null solteTiaInfo always wins and yields DAILY. Only when it is null is the
        // subscription type checked: two types both collapse to PLUS, and a null or unlisted type
        // gives NONE.
        val subscription = solteTiaInfo?.let {
            SubscriptionViewType.DAILY
        } ?: when (subscriptionInfo?.subscriptionType) {
            SubscriptionInfoResponse.SubscriptionType.PLUS -> SubscriptionViewType.PLUS
            SubscriptionInfoResponse.SubscriptionType.MTS -> SubscriptionViewType.PLUS
            SubscriptionInfoResponse.SubscriptionType.MTS_PRIME -> SubscriptionViewType.MTS_PRIME
            SubscriptionInfoResponse.SubscriptionType.CITY -> SubscriptionViewType.CITY
            else -> SubscriptionViewType.NONE
        }
        // Compares the day keys of start and end. Two null timestamps count as equal, while
        // exactly one null makes them unequal.
        val isEqualDates = startDateTimeUtc?.let { DateFormatter.toDayKey(date = it) } ==
            endDateTimeUtc?.let { DateFormatter.toDayKey(date = it) }
        // Duration is given in two forms. durationMin rounds up to whole minutes, so 61 s gives
        // ceil(1.0167) = 2. durationMax truncates to whole seconds and formats them as elapsed
        // time, so 61 s gives "1:01". The boolean derived from summaryWithdrawn is true for any
        // nonzero total, including a negative one. rideDebit uses only the first rate item.
        return OrderView(
            vehicleIdentifier = when (orderType) {
                OrderResponse.OrderType.Powerbank -> vehicleIdentifier.orEmpty()
                else -> VehicleIdentifierFormatter.format(vehicleIdentifier)
            },
            startDate = startDateTimeUtc?.let { DateFormatter.formatDate(date = it) }.orEmpty(),
            startTime = if (orderType == OrderResponse.OrderType.Powerbank && !isEqualDates) {
                // A powerbank order whose start and end fall on different days shows dates in both
                // time slots; every other case shows times, and an absent timestamp gives an empty
                // string.
                startDateTimeUtc?.let { DateFormatter.formatDate(date = it) }.orEmpty()
            } else {
                startDateTimeUtc?.let { DateFormatter.formatTime(date = it) }.orEmpty()
            },
            finishTime = if (orderType == OrderResponse.OrderType.Powerbank && !isEqualDates) {
                endDateTimeUtc?.let { DateFormatter.formatDate(date = it) }.orEmpty()
            } else {
                endDateTimeUtc?.let { DateFormatter.formatTime(date = it) }.orEmpty()
            },
            totalDebit = summaryWithdrawn?.valueFormatted.orEmpty(),
            personalCashbackDebit = personalWithdrawnMoney?.valueFormatted.orEmpty(),
            bonusDebit = bonusWithdrawnMoney?.valueFormatted.orEmpty(),
            cashbackMts = (summaryWithdrawn?.value ?: 0.0) != 0.0,
            currency = summaryWithdrawn?.culture.orEmpty(),
            durationMin = ceil((statistics?.elapsedSeconds ?: 0.0) / 60.0).toInt().toString(),
            durationMax = DateUtils.formatElapsedTime((statistics?.elapsedSeconds ?: 0.0).toLong()),
            distance = distance.toString(),
            subscriptionType = subscription,
            rateType = rateType,
            rateName = rateName,
            rideDebit = rateItems?.firstOrNull()?.debit?.getValueFormatted(),
            activationDebit = activation?.getValueFormatted(),
            freeDurationMinutes = solteTiaInfo?.pelneVel,
            isClosedInLimitPeriod = rateFreeContext?.isClosedWithinRateFreePeriod ?: false,
            titleIcon = when (orderType) {
                // EBike shares the bike icon, powerbank gets its own, and all other types, null
                // included, get the scooter icon.
                OrderResponse.OrderType.Bike -> OrderResources.BIKE_ICON
                OrderResponse.OrderType.EBike -> OrderResources.BIKE_ICON
                OrderResponse.OrderType.Powerbank -> OrderResources.POWERBANK_ICON
                else -> OrderResources.SCOOTER_ICON
            },
            titleText = when (orderType) {
                OrderResponse.OrderType.Powerbank -> OrderResources.POWERBANK_TEXT
                else -> OrderResources.DEFAULT_TEXT
            }
        )
    }

    /**
     * Works on a nullable receiver: a null response, or a null coordinate inside it, becomes -1.0.
     */
    fun MapCoordinatesResponse?.toView() =
        MapCoordinates(
            latitude = this?.latitude ?: -1.0,
            longitude = this?.longitude ?: -1.0
        )
}
