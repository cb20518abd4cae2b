package app.payment.result2

import app.screen2.ObvoVikResult as PayResult

/**
 * модель для перехода на другой экран
 */
class NavigationEvent(
    val resultScreenActionType: ResultScreenActionType,
    val resultMessage: PayResult
) {
}
