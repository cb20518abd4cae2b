package app.menu

import Dg.b_2
import Dg.g
import app.cards.PaymentCard

/**
 * Replaces the default card in menu state with the given card.
 */
class SourceUpdateLambda(private val paymentCard: PaymentCard) : suspend (b_2<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: b_2<MenuState, MenuAction2>) {
        g(store) { scope ->
            scope.a().copy(defaultCard = paymentCard)
        }
    }
}
