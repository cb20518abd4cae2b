package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

/**
 * Which subscription or pass an order was ridden under, for the icon and title of the order
 * details; NONE when the order had none.
 */
enum class SubscriptionViewType {
    NONE, DAILY, PLUS, MTS_PRIME, BELVEREX, CITY
}
