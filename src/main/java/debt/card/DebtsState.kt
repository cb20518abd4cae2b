/*
 * Immutable state rendered by DebtsView. Debt is kept as ready-to-display text, and defaultCard
 * falls back to EmptyCard.
 */
package debt.card

import app.cards.PaymentCard
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

data class DebtsState(
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val transportType: TransportType,
    val debtType: DebtType,
    val debt: String,
)
