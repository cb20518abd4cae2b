package payment5

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax

class ResetStateLambda : suspend (SimpleSyntax<PixProcessingState, PixProcessingEffect>) -> Unit {
    override suspend fun invoke(store: SimpleSyntax<PixProcessingState, PixProcessingEffect>) {
        // Only posts a one-off effect for the view to handle; the state is left unchanged.
        store.postSideEffect(PixProcessingEffect.OpenHowItWorks)
    }
}
