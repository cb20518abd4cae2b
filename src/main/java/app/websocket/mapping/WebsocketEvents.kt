package app.websocket.mapping

import jf.O_2
import jf.f_2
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
    fun getActivity(): f_2<WebsocketActivity>
    fun getActivities(): O_2<List<WebsocketActivity>>
    /**
     * This is the only suspending member, so it must be called from a coroutine.
     */
    suspend fun flush()
    fun getActivityCharge(): f_2<WebsocketActivityCharge>
    fun getBankProcessingPending(): f_2<WebsocketBankProcessingPending>
    fun getActivityWithdrawn(): f_2<WebsocketActivityWithdrawn>
    fun getActivityStatistics(): f_2<WebsocketActivityStatistics>
    fun getBleProcessing(): f_2<BleProcessing>
    fun getApsPaymentConfirm(): f_2<WebsocketApsPaymentConfirm>

    fun getPbWithdrawn(): f_2<WebsocketPbWithdrawn>
    fun getPbActivity(): f_2<WebsocketPbActivity>
    fun getPbActivities(): O_2<List<WebsocketPbActivity>>
    fun getObvoVikBinding(): f_2<WebsocketObvoVikBinding>
}
