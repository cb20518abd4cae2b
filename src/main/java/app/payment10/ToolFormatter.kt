/*
 * Turns payment data into text labels, with fallback wording for a missing bank or tool.
 */
package app.payment10

import payment.model.CardType2
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType

fun orDefaultBankName(bankName: String?): String = bankName ?: "неизвестный банк"

fun getPaymentToolName(currentPaymentTool: PaymentMethodTool?): String {
    if (currentPaymentTool == null) return "неизвестный тип инструмента"

    // Card type is checked first, so a tool matching both a card type and a complex type gets the
    // card label.
    if (currentPaymentTool.cardType == CardType2.NEW_CARD) return "newCard"
    if (currentPaymentTool.cardType == CardType2.GOOGLE_PAY) return "googlePay"
    if (currentPaymentTool.cardType == CardType2.SAMSUNG_PAY) return "samsungPay"
    if (currentPaymentTool.cardType == CardType2.SBP) return "sbp"
    if (currentPaymentTool.complexType == PaymentMethodType.MTS_DENGI_BANK_CARD) return "mts_dengi"
    if (currentPaymentTool.complexType == PaymentMethodType.UNKNOWN) return currentPaymentTool.complexTypeStr
    return currentPaymentTool.complexType.type
}

/**
 * Keeps at most the first 2500 characters; shorter strings come back whole.
 */
fun String.truncate() = this.take(2500)
