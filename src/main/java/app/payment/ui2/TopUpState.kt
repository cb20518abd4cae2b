package app.payment.ui2

import java.math.BigDecimal

/**
 * Top-up state.
 *
 * - [Idle]: no top-up
 * - [Ready]: card title and top-up amount
 */
sealed class TopUpState {
    object Idle : TopUpState()

    /**
     * Ready always holds both a card title and an amount; Idle holds neither.
     */
    class Ready(
        val titleCard: String,
        val topUpAmount: BigDecimal
    ) : TopUpState()
}
