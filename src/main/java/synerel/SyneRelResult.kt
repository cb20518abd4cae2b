/*
 * Outcome of the contract, either a payment result or a request to choose a payment tool.
 */
package synerel

import app.screen2.ObvoVikResult

internal sealed class SyneRelResult {
    data class PayResult(val resultMessage: ObvoVikResult) : SyneRelResult()

    data object ChoosePaymentTool : SyneRelResult()
}
