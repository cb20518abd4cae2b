/*
 * Contract that turns an optional action message and an optional error into a payment result.
 */
package app.checkout

import pay.empty.PayError
import app.screen2.ObvoVikActionMessage
import app.screen2.ObvoVikResult

interface ResultMessageFactory {
    fun buildResultMessage(
        actionMessage: ObvoVikActionMessage? = null,
        obvoVikError: PayError? = null
    ): ObvoVikResult
}
