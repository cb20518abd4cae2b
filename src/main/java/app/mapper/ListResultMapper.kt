/*
 * Builds SimplePaymentMethods. A null pelneNia list becomes an empty mutable list, while null
 * paymentMethods stays null.
 */
package app.mapper

import app.payment.model4.PaymentOptions
import app.payment4.SimplePaymentMethods

fun PaymentOptions.toResult(): SimplePaymentMethods = SimplePaymentMethods(
	pelneNia = pelneNia?.map { it.toAkOffer() }?.toMutableList() ?: arrayListOf(),
	paymentMethods = paymentMethods?.toAkProduct(),
)
