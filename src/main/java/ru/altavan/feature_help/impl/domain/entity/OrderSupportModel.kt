/*
 * Holds an order's status, ids and locations as non-null strings; only status is read-only.
 */
package ru.altavan.feature_help.impl.domain.entity

data class OrderSupportModel(
    val status: String,
    var orderId: String,
    var vendorId: String,
    var transportId: String,
    var transportLocation: String,
    var userLocation: String
)
