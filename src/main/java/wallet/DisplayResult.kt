/*
 * Pairs a payment operation, kept private, with the optional information to display.
 */
package wallet

import payment.model.PaymentOperation

class DisplayResult(
    private val result: PaymentOperation?,
    val displayInfo: DisplayInfo?
)
