/*
 * Maps one page of order history from the server into list items for the orders screen and merges
 * it with items already shown. Each order is joined to its belverex, if any, from the loaded
 * abonements. Each order also gets a month label, dated the last second of its month. All items
 * are then sorted newest first, so each label lands above the orders of its month. buildOrdersPage
 * is the entry point, and dateForLabel and buildOrderItem serve it.
 */
package app.orders.history2

import app.auth2.AuthSession
import app.orders.history.OrdersScreenState.OrdersState
import app.util3.DateFormats
import orders.format.OrderIdentifierFormatter
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.data_orders.api.entity.response.SubscriptionInfoResponse
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import ru.altavan.feature_order_history.impl.domain.entity.OrdersListItem
import java.util.Calendar
import java.util.Date

internal class OrdersListMapper(
    private val identifierMapper: OrderIdentifierFormatter,
    private val endpointResolver: AuthSession,
) {
    // Last second of the month that the given date falls in.
    private fun dateForLabel(date: Date): Date {
        // The calendar is first set to the given date so getActualMaximum returns that month's
        // length, for example 30 for a 30-day month.
        val calendar = Calendar.getInstance()
        calendar.time = date

        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // set() below leaves the millisecond field alone. Clearing the whole time first makes
        // every label of one month exactly equal, so duplicates can be dropped.
        calendar.timeInMillis = 0L
        calendar.set(
            DateFormats.year(date),
            DateFormats.month(date),
            lastDay,
            23,
            59,
            59
        )

        return calendar.time
    }

    private suspend fun buildOrderItem(
        response: OrderResponse,
        abonementsResponse: AbonementsResponse?,
    ): OrdersListItem.Order {
        // Only the first belverex of the order is looked up in the loaded list.
        val belverexId = response.belverexInfos?.firstOrNull()?.belverexId
        // With no belverex id, or no abonement with a matching id, belverex stays null and
        // isBelverexOrder is false.
        val belverex = belverexId?.let { id ->
            abonementsResponse?.data?.firstOrNull { it.id == id }
        }

        // A missing start time falls back to the current moment, which also puts the order under
        // the current month's label.
        return OrdersListItem.Order(
            id = response.id.orEmpty(),
            itemIdentifier = identifierMapper.formatIdentifier(
                identifier = response.displayedIdentifier,
                type = response.orderType
            ),
            price = response.summaryWithdrawn?.getDisplayValue().orEmpty(),
            culture = response.summaryWithdrawn?.culture.orEmpty(),
            date = response.startDateTimeUtc ?: Date(),
            belverexLogoUrl = belverex?.informationUI?.smallLogoImageUrl.orEmpty(),
            isDailyOrder = response.solteTiaInfo != null,
            isPlusOrder = response.subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.PLUS,
            isMtsOrder = response.subscriptionInfo?.subscriptionType == SubscriptionInfoResponse.SubscriptionType.MTS_PRIME,
            isBelverexOrder = belverex != null,
            belverexName = belverex?.informationUI?.belverexName.orEmpty(),
            rateType = response.rateType ?: RateType.PERIOD,
            welviRexCredited = response.welviRexCredited,
            orderType = when (response.orderType) {
                // Bike and EBike share one type. Any other value, including null, is shown as
                // Scooter.
                OrderResponse.OrderType.Bike, OrderResponse.OrderType.EBike -> OrderType.Bike
                OrderResponse.OrderType.Powerbank -> OrderType.Powerbank
                else -> OrderType.Scooter
            },
        )
    }

    suspend fun buildOrdersPage(
        response: OrdersPageResponse,
        nextPage: Int,
        cachedItems: List<OrdersListItem>,
        abonementsResponse: AbonementsResponse?,
    ): OrdersState {
        // Each order is mapped in turn inside the suspend map. A null entries list gives an empty
        // page.
        val orderItems = response.entries?.map { order ->
            buildOrderItem(order, abonementsResponse)
        }.orEmpty()

        val currentYear = DateFormats.year(Date())
        // isShowWithYear is true only for months of earlier years. Equal labels collapse in the
        // set, so ten orders in one month yield one label.
        val monthLabels = orderItems
            .map { item ->
                OrdersListItem.MonthLabel(
                    date = dateForLabel(item.date),
                    isShowWithYear = currentYear > DateFormats.year(item.date),
                )
            }
            .toSet()
        val updatedList = (orderItems + monthLabels)
            .sortedWith(OrdersByDateComparator())

        // An empty page counts as an empty history only on the first page. An empty later page
        // keeps the cached items.
        return if (updatedList.isEmpty() && nextPage <= 1) {
            OrdersState.OrdersStateEmpty
        } else {
            // Cached items come first. toSet keeps the first occurrence, so a month label already
            // in the cache is not repeated, and the order is preserved.
            OrdersState.OrdersStateHasData((cachedItems + updatedList).toSet().toList())
        }
    }

    private class OrdersByDateComparator : Comparator<OrdersListItem> {
        /**
         * Arguments are reversed, which sorts items by date in descending order.
         */
        override fun compare(o1: OrdersListItem, o2: OrdersListItem): Int =
            compareValues(o2.date, o1.date)
    }
}
