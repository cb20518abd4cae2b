/*
 * Posts the OpenHowItWorks side effect to the given store and changes no state.
 */
package payment5

import org.orbitmvi.orbit.syntax.Syntax

class ResetStateLambda : suspend (Syntax<PixProcessingState, PixProcessingEffect>) -> Unit {
    override suspend fun invoke(store: Syntax<PixProcessingState, PixProcessingEffect>) {
        store.postSideEffect(PixProcessingEffect.OpenHowItWorks)
    }
}
