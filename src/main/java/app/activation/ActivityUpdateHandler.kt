/*
 * Forwards each incoming activity update to the store's static handler, together with the store
 * captured at construction.
 */
package app.activation

import ru.altavan.base_websocket.api.entity.WebsocketPbActivity

internal class ActivityUpdateHandler(
    private val store: PowerbankActivationStore,
) : suspend (WebsocketPbActivity) -> Unit {

    override suspend fun invoke(activity: WebsocketPbActivity) {
        PowerbankActivationStore.onActivityUpdatedStatic(store, activity)
    }
}
