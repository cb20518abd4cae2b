/*
 * Serializable flow state that carries the available payment methods, the current tool, a
 * selection index, and optional bank, card and commission data.
 */
package app.flow

import app.bank.BankSelection
import app.checkout.options.CardDetails
import app.payment4.SimplePaymentMethods
import payment.model.PaymentMethodTool
import commissioninfo.CardInfo

import java.io.Serializable

/**
 * Java serialization writes every property, so each property's runtime type must itself be
 * serializable or writing fails.
 */
data class PelneNiaFlowData(
    val paymentMethods: SimplePaymentMethods,
    val currentPaymentTool: PaymentMethodTool?=null,
    val lastSelectedPositionPaymentTool : Int =0,
    val bankStartAction : BankSelection? = null,
    val emvCardData : CardDetails? = null,
    val cardInfo: CardInfo?=null
) : Serializable
