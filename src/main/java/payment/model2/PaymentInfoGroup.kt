/*
 * Serializable pair of a required plain block and an optional cashback block.
 */
package payment.model2

import java.io.Serializable

class PaymentInfoGroup(val plainInfo: PaymentInfoBlock, val cashbackInfo: PaymentInfoBlock?) :
    Serializable
