/*
 * Builds the domain PaymentInfo from a listing response. Amounts become BigDecimal, text flags go
 * through toBoolean, and optional nested blocks are built only when they are present. Payment
 * tools and instrument options come from the product mappers, and reward rules come from the
 * private toPaymentInfoBlock.
 */
package app.mapper

import app.payment.info.AmountInfo
import app.payment.info.PaymentInfo
import app.payment.info.PaymentInfoBlock
import app.payment.info.PaymentInfoGroup
import app.payment.info.ScenarioType
import app.payment.listing.PaymentInfo as ListingPaymentInfo
import app.payment.response2.RewardRule
import app.payment4.SimplePaymentMethods
import java.util.Locale
import payment.notice.BankCardInfo
import payment.notice.BankCardType

internal fun ListingPaymentInfo.toPaymentInfo(): PaymentInfo {
    return PaymentInfo(
        merchantName = merchantName,
        serviceName = serviceName,
        amountInfo = amountInfo.let {
            // currentAmount is always converted, while initialAmount may be missing and then stays
            // null.
            AmountInfo(
                currentAmount = it.currentAmount.toBigDecimal(),
                initialAmount = it.initialAmount?.toBigDecimal(),
            )
        },
        currency = currency,
        paymentMethods = SimplePaymentMethods(
            paymentMethods = pelneNia.map {
                // The result's method list is built from pelneNia, while the source's
                // paymentMethods field feeds productsInfo below.
                it.toPaymentMethodItem()
            }.toMutableList(),
            productsInfo = paymentMethods.toPaymentInstrumentOptions()
        ),
        payerData = payerData?.toDetails(),
        isVerifyPayment = isVerifyPayment.toBoolean(),
        scenarioType = ScenarioType.fromValue(scenarioType),
        additionalInfoGroup = additionalInfoResponse?.let {
            // plainInfo must be present in the group; cashbackInfo is optional.
            PaymentInfoGroup(
                plainInfo = it.plainInfo.toPaymentInfoBlock(),
                cashbackInfo = it.cashbackInfo?.toPaymentInfoBlock()
            )
        }
    )
}

private fun RewardRule.toPaymentInfoBlock() = PaymentInfoBlock(
    quant = quant,
    condition = condition,
    descriptions = descriptions,
    bankCardInfo = notice?.let {
        BankCardInfo(
            type = BankCardType.fromValue(
                it.iconType.lowercase(Locale.ROOT)
            ),
            descriptions = it.descriptions
        )
    }
)
