package app.payment.model

import G7.c_2

/**
 * The flag stays null when the field is absent from the payload.
 */
class RecurrentPaymentStatus {
    @c_2("recurrentPaymentToolExist")
    val recurrentPaymentToolExist: Boolean? = null
}
