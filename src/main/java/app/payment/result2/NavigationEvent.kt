package app.payment.result2

import app.screen2.ObvoVikResult

/**
 * модель для перехода на другой экран
 */
class NavigationEvent(
    val resultScreenActionType: ResultScreenActionType,
    val resultMessage: ObvoVikResult
) {
}
