/*
 * Holds one order's payment breakdown; every field is nullable except minutePacketOverrun, a plain
 * Long, so consumers must handle absent amounts and titles.
 */
package ru.altavan.feature_order_history.impl.domain.entity

data class OrderPaymentInfo (

    val rateWithdrawnTitleId : Int?,

    val rateWithdrawn: String?,

    val activation: String?,

    val overrun: String?,

    val insurance: String?,

    val bonusWithdrawn: String?,

    val personalWithdrawn: String?,

    val summaryWithdrawn: String?,

    val welviRexCredited: Int?,

    val promoCode: String?,

    val discountAmount: String?,

    val welviRexWithdrawn: String?,

    val minutePacketOverrun: Long
)
