/*
 * Screen state holding the domain model passed in through the screen argument.
 */
package solmeno

import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain

data class SolmeNoState(
    val solmeNoDomain: SolmeNoDomain
)
