package app.payment.result2

import app.screen2.PayResult

/**
 * модель для перехода на другой экран
 */
class NavigationEvent(
    val resultScreenActionType: ResultScreenActionType,
    val resultMessage: PayResult
) {
}
