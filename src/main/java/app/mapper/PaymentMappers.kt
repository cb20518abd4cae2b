/*
 * Turns a PaymentResult into PaymentOptions, which combine the payment methods, payer details from
 * toDetails and optional loyalty info. toFormParams flattens a PaymentRequest into string form
 * fields.
 */
package app.mapper

import app.loyalty.LoyaltyCashbackInfo
import payment.model2.LoyaltyInfo
import app.payment.model2.PaymentResult
import app.payment3.PaymentOptions
import app.payment3.PaymentRequest
import app.payment4.SimplePaymentMethods
import java.math.BigDecimal

fun PaymentResult.toPaymentResult(): PaymentOptions {
	val pelneNia = paymentMethodItems.map { it.toAkOffer() }.toMutableList()
	val methods = paymentInstruments.toAkProduct()
	val payments = SimplePaymentMethods(pelneNia, methods)
	// A null infoCard gives null loyaltyInfo.
	val loyaltyInfo = infoCard?.let { rawLoyalty ->
		LoyaltyInfo(
			title = rawLoyalty.title,
			isUserRegistered = rawLoyalty.isUserRegistered.toBoolean(),
			info = rawLoyalty.info?.let { rawInfo ->
				LoyaltyCashbackInfo(
					cashbackValue = rawInfo.cashbackValue?.let { BigDecimal(it) },
					repaymentRatio = BigDecimal(rawInfo.repaymentRatio),
					minPaymentAmount = BigDecimal(rawInfo.minPaymentAmount)
				)
			},
		)
	}
	return PaymentOptions(payments, userAccount.toDetails(), loyaltyInfo)
}

fun PaymentRequest.toFormParams(): Map<String, String> {
	val params = mutableMapOf(
		"serviceToken" to serviceToken,
		"scenarioType" to scenarioType,
	)
	// The optional keys are added only when non-null, so an absent value leaves its key out
	// entirely. With only selectedPaymentToolId set, the map has three entries.
	selectedPaymentToolType?.type?.let { params["selectedPaymentToolType"] = it }
	selectedPaymentToolId?.let { params["selectedPaymentToolId"] = it }
	return params
}
