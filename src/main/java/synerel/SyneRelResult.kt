package synerel

import app.screen2.ObvoVikResult as ResultMessage

/**
 * Either a finished payment result or a request to choose a payment tool.
 */
internal sealed class SyneRelResult {
    data class PayResult(val resultMessage: ResultMessage) : SyneRelResult()

    data object ChoosePaymentTool : SyneRelResult()
}
