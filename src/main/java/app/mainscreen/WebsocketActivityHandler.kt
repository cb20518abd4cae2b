/*
 * Hides the screen interactor whenever a list of websocket activities arrives, regardless of its
 * contents, even if empty.
 */
package app.mainscreen

import ru.altavan.base_websocket.api.entity.WebsocketActivity

internal class WebsocketActivityHandler(
    private val viewModel: MainScreenViewModel,
) : suspend (List<WebsocketActivity>) -> Unit {
    override suspend fun invoke(value: List<WebsocketActivity>) {
        viewModel.screenInteractor.hide()
    }
}
