package app.bnpl.model

import app.tariff.info.TariffTitleInfo

/**
 * A schedule: screen parameters plus its payments. Both are lateinit and throw if unset.
 */
class BnplInfo {
    @G7.c_2("bnplScreenParams")
    lateinit var bnplScreenParams: TariffTitleInfo

    @G7.c_2("payments")
    lateinit var payments: List<PaymentItem>
}
