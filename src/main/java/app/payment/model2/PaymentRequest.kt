/*
 * Wraps an optional PaymentTool under the JSON key paymentData; it defaults to null.
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class PaymentRequest(@SerializedName("paymentData") private val paymentData: PaymentTool? = null)
