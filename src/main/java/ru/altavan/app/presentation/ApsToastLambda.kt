/*
 * Turns the result of an APS binding into a toast effect sent to the store, plus an analytics
 * event when the card type has a metric name. The toast text is the given message or, when that is
 * null, a resource template filled with the host's card type label.
 */
package ru.altavan.app.presentation

import store.StoreScope
import store.dispatch
import resources.ResourceIds
import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending.CardType
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

/**
 * Показывает тост с результатом привязки APS и отправляет метрику,
 * если тип карты известен.
 */
suspend fun StoreScope<State, ScreenEffect>.apsToast(
    cardType: CardType?,
    showSuccess: Boolean,
    message: String?,
    host: AppViewModel,
) {
    // Only SberPay and TinkoffPay get a metric name; a null or any other card type still shows a
    // toast but logs nothing.
    val apsName = when (cardType) {
        CardType.SberPay -> "sberpay"
        CardType.TinkoffPay -> "tinkoffpay"
        else -> null
    }
    if (!showSuccess) {
        val text = message
            ?: host.application.getString(ResourceIds.apsFailMessage, host.getCardTypeMessage(cardType))
        dispatch(ScreenEffect.ShowFailToast(text))
        if (apsName != null) {
            // The error event repeats the exact toast text, whether it was supplied or built from
            // the template.
            host.appMetricLogger.log(
                AppMetricEvent.ADD_APS_ERROR,
                mapOf(
                    "aps_name" to apsName,
                    "aps_text_error" to text,
                    "type" to "toast",
                )
            )
        }
    } else {
        val successText = message
            ?: host.application.getString(ResourceIds.apsSuccessMessage, host.getCardTypeMessage(cardType))
        dispatch(ScreenEffect.ShowSuccessToast(successText))
        if (apsName != null) {
            host.appMetricLogger.log(
                AppMetricEvent.ADD_APS_SUCCESS,
                mapOf("aps_name" to apsName, "type" to "toast")
            )
        }
    }
}
