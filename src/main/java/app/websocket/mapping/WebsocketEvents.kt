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
 * Each getter exposes one websocket event type. Activity and Pb activity events are offered both
 * singly and as lists.
 */
interface WebsocketEvents {
    fun getActivity(): Flow<WebsocketActivity>
    fun getActivities(): StateFlow<List<WebsocketActivity>>
    /**
     * This is the only suspending member, so it must be called from a coroutine.
     */
    suspend fun flush()
    fun getActivityCharge(): Flow<WebsocketActivityCharge>
    fun getBankProcessingPending(): Flow<WebsocketBankProcessingPending>
    fun getActivityWithdrawn(): Flow<WebsocketActivityWithdrawn>
    fun getActivityStatistics(): Flow<WebsocketActivityStatistics>
    fun getBleProcessing(): Flow<BleProcessing>
    fun getApsPaymentConfirm(): Flow<WebsocketApsPaymentConfirm>

    fun getPbWithdrawn(): Flow<WebsocketPbWithdrawn>
    fun getPbActivity(): Flow<WebsocketPbActivity>
    fun getPbActivities(): StateFlow<List<WebsocketPbActivity>>
    fun getObvoVikBinding(): Flow<WebsocketObvoVikBinding>
}
