/*
 * An exception carrying a numeric code and a PayError, which defaults to an unknown error and
 * method. toString shows only the PayError, not the code or the cause.
 */
package app.payerror

import pay.empty.ErrorCode
import pay.empty.PayError
import pay.empty.RequestMethod

class PaySdkException(
  val code: Int,
  val payError: PayError = PayError.create(ErrorCode.ERROR_UNKNOWN, RequestMethod.UNKNOWN),
  cause: Throwable? = null,
) : Exception(cause) {
  companion object Companion
  override fun toString(): String {
    return payError.toString()
  }
}
