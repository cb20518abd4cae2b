/*
 * Declares the websocket event streams a consumer collects with Kotlin coroutines, one property
 * per event kind. How and when events are delivered is left to implementations.
 */
package app.websocket.mapping

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import ru.altavan.base_websocket.api.entity.BleProcessing
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivityCharge
import ru.altavan.base_websocket.api.entity.WebsocketActivityStatistics
import ru.altavan.base_websocket.api.entity.WebsocketActivityWithdrawn
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm
import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending
import ru.altavan.base_websocket.api.entity.WebsocketObvoVikBinding
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn

/**
 * Each property exposes one websocket event type. Activity and Pb activity events are offered both
 * singly and as lists.
 */
interface WebsocketEvents {
    /**
     * As a plain Flow this exposes no current value to read; a consumer only sees events it
     * collects.
     */
    val activity: Flow<WebsocketActivity>
    /**
     * As a StateFlow it always holds a current list, so a new collector gets the latest list at
     * once instead of waiting for the next event.
     */
    val activities: StateFlow<List<WebsocketActivity>>
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun flush()
    val activityCharge: Flow<WebsocketActivityCharge>
    val bankProcessingPending: Flow<WebsocketBankProcessingPending>
    val activityWithdrawn: Flow<WebsocketActivityWithdrawn>
    val activityStatistics: Flow<WebsocketActivityStatistics>
    val bleProcessing: Flow<BleProcessing>
    val apsPaymentConfirm: Flow<WebsocketApsPaymentConfirm>

    val pbWithdrawn: Flow<WebsocketPbWithdrawn>
    val pbActivity: Flow<WebsocketPbActivity>
    /**
     * Same StateFlow behaviour as activities: collectors see the current Pb activity list
     * immediately.
     */
    val pbActivities: StateFlow<List<WebsocketPbActivity>>
    val obvoVikBinding: Flow<WebsocketObvoVikBinding>
}
