package app.payment.ui2

import payment.scoring.PaymentSchedule

/**
 * BNPL state: an available schedule with its switch, unavailable, or a text-only variant
 * described by title and subtitle resources.
 */
sealed class BnplStatus {
    /**
     * Carries the schedule to show and the current switch position together, so the two can't
     * drift apart.
     */
    class Available(
        val bnplSchedule: PaymentSchedule,
        val isSwitchChecked: Boolean
    ) : BnplStatus()

    data object Unavailable : BnplStatus()

    /**
     * Holds resource ids, not strings, so the text is resolved at display time.
     */
    class BnplText(
        val titleResId: Int,
        val subtitleResId: Int
    ) : BnplStatus()
}
