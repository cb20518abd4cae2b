package app.checkout

import pay.empty.PayError
import app.screen2.ObvoVikActionMessage as PayActionMessage
import app.screen2.ObvoVikResult as PayResult

/**
 * Both arguments default to null, so callers may pass only what they have.
 */
interface ResultMessageFactory {
    fun buildResultMessage(
        actionMessage: PayActionMessage? = null,
        obvoVikError: PayError? = null
    ): PayResult
}
