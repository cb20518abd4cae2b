/*
 * Turns user events into screen effects using only the domain model seeded from the argument.
 * onEvent routes each event to a helper that launches a coroutine and emits at most one effect.
 */
package solmeno

import store.emit
import store.launch
import android.net.Uri
import app.payment.ui3.RedirectHandler
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.fenridex.api.SolmeNoArgument
import ui.base.LegacyViewModel

class SolmeNoViewModel(
    argument: SolmeNoArgument,
    private val appDeeplinkHandler: RedirectHandler,
) : LegacyViewModel<SolmeNoState, SolmeNoEffect, SolmeNoEvent>(
    initialState = SolmeNoState(
        solmeNoDomain = argument.solmeNoDomain
    )
) {

    override fun onEvent(event: SolmeNoEvent) {
        when (event) {
            SolmeNoEvent.OnBackClicked -> closeScreen()
            SolmeNoEvent.OnDisclaimerClicked -> openDisclaimer()
            is SolmeNoEvent.OnBottomBarClicked -> openActionUrl(event.actionUrl)
        }
    }

    private fun closeScreen() = launch {
        emit(SolmeNoEffect.CloseScreen)
    }

    private fun openActionUrl(actionUrl: String?) = launch {
        // A null actionUrl only closes the screen.
        actionUrl?.let {
            // Deeplink buttons go to the redirect handler, then the screen closes; other types, or
            // no button, open the URL.
            if (state.solmeNoDomain.button?.type == SolmeNoDomain.Button.Type.DEEPLINK) {
                appDeeplinkHandler.onUrlReceived(Uri.parse(actionUrl))
                emit(SolmeNoEffect.CloseScreen)
            } else {
                emit(SolmeNoEffect.OpenActionUrl(url = actionUrl))
            }
        } ?: emit(SolmeNoEffect.CloseScreen)
    }

    private fun openDisclaimer() = launch {
        // Emits nothing if the disclaimer or its URL is null.
        state.solmeNoDomain.disclaimer?.actionUrl?.let { linkStr ->
            emit(SolmeNoEffect.OpenActionUrl(linkStr))
        }
    }
}
