/*
 * Pairs a list of payment entries with a TariffHeader for the screen.
 */
package payment.scoring

import app.tariff.TariffHeader

class PaymentSchedule(
    val payments: List<PaymentEntry>,
    val screenParams: TariffHeader
)
