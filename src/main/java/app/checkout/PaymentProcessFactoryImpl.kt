/*
 * Builds the request body for creating a payment from the chosen tool, optional receipt contact
 * data and cashback settings; isUseBnpl is passed through as is.
 */
package app.checkout

import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData
import payment.auth.AdditionalProcess
import payment.auth.ContactInfo
import payment.auth.Loyalty
import payment.auth.PaymentRequest
import payment.model.PaymentMethodTool
import payment.model.TransactionType

class PaymentProcessFactoryImpl : PaymentProcessFactory {

    override fun createProcess(
        method: PaymentMethodTool,
        fiscalData: FiscalData?,
        cashbackAmount: Int?,
        direction: TransactionType,
        isUseBnpl: Boolean
    ): PaymentRequest {
        // A receipt contact is sent only when fiscal data exists and is marked available. An email
        // type yields an email-only contact, a phone type a phone-only one, and any other type
        // none.
        val fiscalProcess = if (fiscalData != null && fiscalData.isAvailable) {
            when (fiscalData.fiscalType) {
                ContactMethod.EMAIL -> {
                    ContactInfo(email = fiscalData.email)
                }
                ContactMethod.PHONE -> {
                    ContactInfo(phone = fiscalData.phone)
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }
        // With no contact there is no additional process at all, rather than an empty one.
        val additionalProcess = fiscalProcess?.let { contactInfo ->
            AdditionalProcess(contactInfo)
        }

        // With CHARGING the cashback amount is dropped, with WITHDRAWAL it is sent even if null,
        // and NONE omits loyalty; the when has no else branch, so every TransactionType value must
        // be handled here.
        val loyalty = when (direction) {
            TransactionType.CHARGING -> Loyalty(amount = null, direction = direction)
            TransactionType.WITHDRAWAL -> Loyalty(amount = cashbackAmount, direction = direction)
            TransactionType.NONE -> null
        }

        return PaymentRequest(
            paymentTool = method,
            additionalProcess = additionalProcess,
            loyalty = loyalty,
            isUseBnpl = isUseBnpl
        )
    }
}
