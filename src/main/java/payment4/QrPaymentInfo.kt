/*
 * Serializable pair of a payment page URL and a QR id.
 */
package payment4

import java.io.Serializable

class QrPaymentInfo(
  val paymentPageUrl: String,
  val qrcId: String,
) : Serializable
