/*
 * Intent body that replaces the menu state's defaultCard with the constructor's card and posts no
 * side effect.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax
import app.cards.PaymentCard

class SourceUpdateLambda(private val paymentCard: PaymentCard) : suspend (Syntax<MenuState, MenuAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<MenuState, MenuAction2>) {
        store.reduce {
            state.copy(defaultCard = paymentCard)
        }
    }
}
