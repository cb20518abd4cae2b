/*
 * Records which auto-payment, commission and agreement links were visited; all start false.
 */
package app.payment.ui2

data class PayTextLinksState(
    val isAutoPaymentVisited: Boolean = false,
    val isCommissionVisited: Boolean = false,
    val isAgreementVisited: Boolean = false
)
