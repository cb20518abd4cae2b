/*
 * Models entries of an order history list as a closed set of two kinds, an order row and a month
 * label, so a when over OrdersListItem needs no else branch.
 */
package ru.altavan.feature_order_history.impl.domain.entity

import java.util.Date
import ru.altavan.data_orders.api.entity.response.RateType

sealed class OrdersListItem {
    data class Order(
        val id: String,
        val itemIdentifier: String,
        val price: String,
        val culture: String,
        override val date: Date,
        val belverexLogoUrl: String,
        val isDailyOrder: Boolean = false,
        val isPlusOrder: Boolean = false,
        val isMtsOrder: Boolean = false,
        val isBelverexOrder: Boolean = false,
        val belverexName: String,
        val rateType: RateType,
        val welviRexCredited: Int?,
        val orderType: OrderType,
    ) : OrdersListItem()

    data class MonthLabel(
        override val date: Date,
        val isShowWithYear: Boolean = false,
    ) : OrdersListItem()

    /**
     * Both kinds override this, so any item can be read by date without checking its kind.
     */
    abstract val date: Date
}
