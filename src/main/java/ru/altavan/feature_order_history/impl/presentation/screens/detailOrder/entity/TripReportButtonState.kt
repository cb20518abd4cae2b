package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

/**
 * The trip report button on an order's price page: hidden, shown, or shown while its PDF loads.
 */
enum class TripReportButtonState {
    Gone,
    Visible,
    Loading,
}
