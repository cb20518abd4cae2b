package app.screen2

import java.io.Serializable

/**
 * What the user chose to do as the pay SDK's flow ended, handed back with its result: the action's
 * code (callers pass 1, 2, 6, 7), the deep link or text it carries and, after a card binding, the
 * bound card's message.
 */
data class ObvoVikActionMessage(
    val action: Int = 0,
    val deeplink: String? = null,
    val contentExt: String? = null,
    val resultMessage: CardRegisterMessage? = null,
) : Serializable
