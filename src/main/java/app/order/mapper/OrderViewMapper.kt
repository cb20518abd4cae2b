/*
 * Converts order responses from the orders API into values for the order detail screen.
 * buildOrderView formats one order's identifier, times, money, duration, distance and subscription
 * data into an OrderView. It matches the order's first belverex id against an optional
 * subscription list. mapPaymentInfo separately formats the payment breakdown. Neither method keeps
 * state between calls, and missing values mostly become empty strings, zero or null rather than
 * failing.
 */
package app.order.mapper

import app.auth2.AuthSession
import app.resources.DrawableResources
import resources.ResourceIds
import app.util3.DateFormats
import app.util3.NumberFormatter
import orders.format.OrderIdentifierFormatter
import kotlin.math.ceil
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.data_orders.api.entity.response.SubscriptionInfoResponse
import ru.altavan.feature_order_history.impl.domain.entity.OrderPaymentInfo
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.SubscriptionViewType

/**
 * Holds only the identifier formatter and the session whose value prefixes the logo path; both are
 * read and never changed here.
 */
internal class OrderViewMapper(
    private val identifierMapper: OrderIdentifierFormatter,
    private val endpointResolver: AuthSession,
) {

    suspend fun buildOrderView(
        orderResponse: OrderResponse,
        subscriptionInfoResponse: AbonementsResponse?,
    ): OrderView {
        val displayedIdentifier =
            identifierMapper.formatIdentifier(
                identifier = orderResponse.displayedIdentifier,
                type = orderResponse.orderType,
            )

        val startDateTime = orderResponse.startDateTimeUtc
        // True when both day-of-year values match or when both times are missing; if only one time
        // is missing, the result is false.
        val isTheSameDay =
            startDateTime?.let { with(DateFormats) { it.getDayOfYear() } } ==
                orderResponse.endDateTimeUtc?.let { with(DateFormats) { it.getDayOfYear() } }
        // culture is read raw from summaryWithdrawn while the other money fields go through
        // getFormatted; any missing amount becomes an empty string.
        val formattedSummary = orderResponse.summaryWithdrawn?.culture ?: ""
        val formattedSummaryFiat = orderResponse.summaryWithdrawn?.getFormatted() ?: ""
        val formattedBonus = orderResponse.bonusWithdrawnMoney?.getFormatted() ?: ""
        val formattedPersonal = orderResponse.personalWithdrawnMoney?.getFormatted() ?: ""

        val orderDateStart = startDateTime?.let { with(DateFormats) { it.formatDayMonthTime() } } ?: ""
        // Powerbank orders that span two days show day, month and time at both ends; all other
        // orders show only the time.
        val orderStartTime =
            if (orderResponse.orderType == OrderResponse.OrderType.Powerbank && isTheSameDay.not()) {
                startDateTime?.let { with(DateFormats) { it.formatDayMonthTime() } } ?: ""
            } else {
                startDateTime?.let { with(DateFormats) { it.formatTime() } } ?: ""
            }
        val orderEndTime =
            if (orderResponse.orderType == OrderResponse.OrderType.Powerbank && isTheSameDay.not()) {
                orderResponse.endDateTimeUtc?.let { with(DateFormats) { it.formatDayMonthTime() } } ?: ""
            } else {
                orderResponse.endDateTimeUtc?.let { with(DateFormats) { it.formatTime() } } ?: ""
            }
        val tariffName = orderResponse.rateName
        val tariffType = orderResponse.rateType
        val activation = orderResponse.activation?.getFormatted()
        // Only the first rate item's debit is used; a null or empty list gives null.
        val usageCost = orderResponse.rateItems?.firstOrNull()?.debit?.getFormatted()
        // A missing summary counts as 0.0, so the detail tab is off when nothing was withdrawn.
        val isHasCta = (orderResponse.summaryWithdrawn?.value ?: 0.0) != 0.0
        val isFreePeriod = orderResponse.rateFreeContext?.isClosedWithinRateFreePeriod == true
        val dailyFreeMinuets = orderResponse.solteTiaInfo?.pelneVel
        val isMinutePassRide =
            !orderResponse.minutePassInfos.isNullOrEmpty() && orderResponse.rateType == RateType.PERIOD
        // Null counts are taken as zero, so counts 3, null and 5 sum to 8; no minute-pass list
        // gives 0.
        val usedPelneVelCount = orderResponse.minutePassInfos?.sumOf { it.usedPelneVel ?: 0 } ?: 0
        // Minute-pass rides on a period rate show the free minutes spent instead of the elapsed time
        val minutesUsed =
            if (orderResponse.minutePassInfos.isNullOrEmpty() || orderResponse.rateType != RateType.PERIOD) {
                // Seconds are rounded up to whole minutes: 61 seconds gives 61 / 60 ≈ 1.02, then
                // ceil gives 2, shown as "2"; missing statistics give "0".
                ceil(
                    (orderResponse.statistics?.elapsedSeconds
                        ?: 0.0) / 60,
                ).toInt().toString()
            } else {
                usedPelneVelCount.toString()
            }

        // Only the first belverex on the order is looked up; with no id, the list in the response
        // is never searched.
        val subscriptionId = orderResponse.belverexInfos?.firstOrNull()?.belverexId
        // With an id, a missing response or no entry with that id leaves the model null, which
        // empties both the name and the logo below.
        val subscriptionModel =
            if (subscriptionId == null)
                null
            else
                subscriptionInfoResponse?.data?.firstOrNull {
                    it.id == subscriptionId
                }

        // The distance is divided by 1000 before formatting, so 2500 becomes 2.5; missing
        // statistics give 0.
        val distanceNumbers =
            NumberFormatter.formatNumber(
                pattern = "###,###.##",
                value = (orderResponse.statistics?.distance ?: 0.0) / 1000,
            )

        val subscriptionName =
            subscriptionModel?.informationUI?.belverexName
                ?: ""

        val subscriptionLogo = subscriptionModel?.informationUI?.smallLogoImageUrl

        // getRefreshToken gives the file server's address, prefixed to the logo's path; a missing
        // logo yields an empty string.
        val subscriptionLogoWithRefreshToken =
            subscriptionLogo?.let { "${endpointResolver.getRefreshToken()}$it" }.orEmpty()

        // tripDurationUnmodified truncates the seconds toward zero, so 90.9 becomes 90. symbol is
        // the last character of the formatted summary and is empty when that summary is empty.
        return OrderView(
            itemNumber = displayedIdentifier,
            startTimeDayOfMonth = orderDateStart,
            startTime = orderStartTime,
            endTime = orderEndTime,
            summaryWithdrawn = formattedSummaryFiat,
            summaryMinutePass = usedPelneVelCount,
            culture = formattedSummary,
            bonusWithdrawnMoney = formattedBonus,
            personalWithdrawnMoney = formattedPersonal,
            isDetailTabAvailable = isHasCta,
            isMinutePassTrip = isMinutePassRide,
            rateName = tariffName,
            periodCost = usageCost,
            activationCost = activation,
            pelneVel = dailyFreeMinuets,
            isTripFree = isFreePeriod,
            rateType = tariffType,
            tripDuration = minutesUsed,
            tripDurationUnmodified = (orderResponse.statistics?.elapsedSeconds
                ?: 0.0).toLong(),
            distance = distanceNumbers.toString(),
            belverexName = subscriptionName,
            belverexLogoUrl = subscriptionLogoWithRefreshToken,
            subscriptionType =
                if (orderResponse.solteTiaInfo != null) {
                    // The checks run in order, so an order with solteTiaInfo is DAILY even if it
                    // also has a PLUS or MTS_PRIME subscription or belverex entries; NONE results
                    // only when all are absent.
                    SubscriptionViewType.DAILY
                } else if (orderResponse.subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.PLUS) {
                    SubscriptionViewType.PLUS
                } else if (orderResponse.subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.MTS_PRIME) {
                    SubscriptionViewType.MTS_PRIME
                } else if (orderResponse.belverexInfos.isNullOrEmpty().not()) {
                    SubscriptionViewType.BELVEREX
                } else {
                    SubscriptionViewType.NONE
                },
            symbol = formattedSummaryFiat.lastOrNull()?.toString() ?: "",
            orderTypeIconRes =
                when (orderResponse.orderType) {
                    // Bike and EBike share one icon; any type not listed gets the default icon.
                    OrderResponse.OrderType.Bike -> DrawableResources.ic_order_bike

                    OrderResponse.OrderType.Powerbank -> DrawableResources.ic_order_powerbank
                    OrderResponse.OrderType.EBike -> DrawableResources.ic_order_bike
                    else -> DrawableResources.ic_order_default
                },
            orderNumberIconRes =
                if (orderResponse.orderType == OrderResponse.OrderType.Powerbank) {
                    // Only Powerbank orders get the powerbank circle icon; every other type uses
                    // the vehicle one.
                    DrawableResources.ic_circle_powerbank
                } else {
                    DrawableResources.ic_circle_vehicle
                },
        )
    }

    /**
     * Each money field is formatted when present and null otherwise. minutePacketOverrun takes
     * rateWithdrawn's value100 and is 0 when rateWithdrawn is missing.
     */
    fun mapPaymentInfo(orderPaymentInfoResponse: OrderPaymentInfoResponse): OrderPaymentInfo {
        return OrderPaymentInfo(
            rateWithdrawnTitleId =
                if (orderPaymentInfoResponse.rateType == RateType.PERIOD) {
                    // Only a PERIOD rate uses the period title; any other rate type falls back to
                    // the default title.
                    ResourceIds.rate_period
                } else {
                    ResourceIds.rate_default
                },
            rateWithdrawn = orderPaymentInfoResponse.rateWithdrawn?.getFormatted(),
            activation = orderPaymentInfoResponse.activation?.getFormatted(),
            overrun = orderPaymentInfoResponse.overrunCost?.getFormatted(),
            insurance = orderPaymentInfoResponse.insurance?.getFormatted(),
            bonusWithdrawn = orderPaymentInfoResponse.bonusWithdrawn?.getFormatted(),
            personalWithdrawn = orderPaymentInfoResponse.personalWithdrawn?.getFormatted(),
            summaryWithdrawn = orderPaymentInfoResponse.summaryWithdrawn?.getFormatted(),
            welviRexCredited = orderPaymentInfoResponse.welviRexCredited,
            promoCode = orderPaymentInfoResponse.belvaNoCode,
            discountAmount = orderPaymentInfoResponse.promoDiscountAmount?.getFormatted(),
            welviRexWithdrawn = orderPaymentInfoResponse.welviRexWithdrawn?.getFormatted(),
            minutePacketOverrun = orderPaymentInfoResponse.rateWithdrawn?.value100 ?: 0L,
        )
    }
}
