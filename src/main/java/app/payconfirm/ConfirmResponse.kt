package app.payconfirm

import G7.c_2
import app.payment.response.PaymentOperation

/**
 * Result stays null until a "result" value is populated.
 */
class ConfirmResponse {
    @c_2("result")
    var result: PaymentOperation? = null
}
