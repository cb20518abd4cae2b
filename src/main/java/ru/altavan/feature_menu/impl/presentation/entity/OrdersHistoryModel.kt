/*
 * An order-history entry with a required date and OrderDay, and optional month name and price
 * strings.
 */
package ru.altavan.feature_menu.impl.presentation.entity

import java.util.Date

data class OrdersHistoryModel(
    val date: Date,
    val orderDay: OrderDay,
    val monthName: String?,
    val lastPrice: String?
)
