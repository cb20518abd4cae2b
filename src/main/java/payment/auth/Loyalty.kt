/*
 * A loyalty amount, which may be null, with the transaction direction it applies in.
 */
package payment.auth

import payment.model.TransactionType

class Loyalty(
        val amount: Int?,
        val direction: TransactionType
)
