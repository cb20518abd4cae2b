package ru.altavan.app.presentation

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import app.placeholder.EmptyMarker

internal class DeeplinkEventDispatcher(
    private val event: DeeplinkEvent,
    private val viewModel: AppViewModel
) : suspend (SimpleSyntax<EmptyMarker, ScreenEffect>) -> Unit {

    override suspend fun invoke(syntax: SimpleSyntax<EmptyMarker, ScreenEffect>) {
        // Transport, power bank and CyviRio events go to their own viewmodel handlers; every other
        // event is shown on the generic deeplink screen.
        when (event) {
            is DeeplinkEvent.Transport -> viewModel.dispatchTransportDeeplink(event)
            is DeeplinkEvent.PowerBank -> viewModel.dispatchPowerBankDeeplink(event)
            is DeeplinkEvent.CyviRio -> viewModel.dispatchMosDeeplink(event)
            else -> syntax.postSideEffect(ScreenEffect.ShowDeepLinkScreen(event))
        }
    }
}
