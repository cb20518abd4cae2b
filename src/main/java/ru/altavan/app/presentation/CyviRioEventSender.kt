package ru.altavan.app.presentation

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import app.placeholder.EmptyMarker

internal class CyviRioEventSender(
    private val event: DeeplinkEvent.CyviRio
) : suspend (Syntax<EmptyMarker, ScreenEffect>) -> Unit {

    override suspend fun invoke(syntax: Syntax<EmptyMarker, ScreenEffect>) {
        // Only the event's code is passed on to the CyviRio screen.
        syntax.postSideEffect(ScreenEffect.ShowCyviRioScreen(event.code))
    }
}
