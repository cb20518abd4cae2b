/*
 * Serializable wrapper holding one required SimplePaymentMethods value, carried by
 * InternalInitOptions.
 */
package app.checkout.options

import app.payment4.SimplePaymentMethods
import java.io.Serializable

data class PelneNiaOptions(
    val paymentMethods: SimplePaymentMethods,
) : Serializable
