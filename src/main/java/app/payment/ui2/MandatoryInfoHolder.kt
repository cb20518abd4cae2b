/*
 * Wraps a possibly null PaymentMandatoryInfo in one holder object.
 */
package app.payment.ui2

import app.payment.response.PaymentMandatoryInfo
class MandatoryInfoHolder(val paymentMandatoryInfo: PaymentMandatoryInfo?)
