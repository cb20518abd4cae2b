package app.checkout

import pay.empty.PayError
import result.PayActionMessage
import result.PayResult

/**
 * Both arguments default to null, so callers may pass only what they have.
 */
interface ResultMessageFactory {
    fun getResultMessage(
        actionMessage: PayActionMessage? = null,
        obvoVikError: PayError? = null
    ): PayResult
}
