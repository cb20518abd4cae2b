/*
 * Holds the processing status and payment provider; defaults are BANK_APP_OPENING and SBER_PAY.
 */
package app.acquiring3

import app.acquiring2.PaymentProvider

data class SelvaRoProcessingState(
  val screenState: BankProcessingStatus = BankProcessingStatus.BANK_APP_OPENING,
  val selvaRoType: PaymentProvider = PaymentProvider.SBER_PAY
)
