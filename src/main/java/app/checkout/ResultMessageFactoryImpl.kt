/*
 * Picks the kind of payment result from repository state and builds it. A recorded payment
 * operation gives success. Failing that, a present browser flow gives an error that carries the
 * given PayError. Otherwise the result is a user cancel. Every variant takes its timeout from
 * maxDuration on the PaySdk singleton.
 */
package app.checkout

import pay.empty.PayError
import app.screen2.ObvoVikActionMessage
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import app.screen2.PaymentAmount
import ru.telvolin.paysdk.PaySdk
import payment.model2.ScenarioType
import app.sharedata.ShareDataRepository

class ResultMessageFactoryImpl(private val shareDataRepository: ShareDataRepository) : ResultMessageFactory {
    override fun buildResultMessage(
        actionMessage: ObvoVikActionMessage?,
        obvoVikError: PayError?
    ): ObvoVikResult {
        // Order matters: if a payment operation and a browser flow are both present, the result is
        // still success. The error argument is dropped in the success and cancel branches.
        return if (shareDataRepository.paymentProcessState.paymentOperation != null) {
            buildSuccessMessage(actionMessage)
        } else if (shareDataRepository.browserFlow != null) {
            buildErrorMessage(actionMessage, obvoVikError)
        } else {
            buildCancelMessage(actionMessage)
        }
    }

    private fun buildSuccessMessage(
        actionMessage: ObvoVikActionMessage?
    ): ObvoVikResult {
        val type = PayResultType.PAY_SUCCESS
        val paymentId = shareDataRepository.paymentProcessState.paymentOperation?.paymentId
        val sessionId = shareDataRepository.sessionId

        // Only REFILL scenarios attach an amount, taken from shared data together with the current
        // tool's title; other scenarios leave paymentAmount null.
        val paymentAmount: PaymentAmount? = if (shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL) {
            val amount = shareDataRepository.sharedData.amount
            val title = shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.titleOrDefault
            PaymentAmount(
                amount, title
            )
        } else {
            null
        }

        val timeout = PaySdk.getInstance().maxDuration
        return ObvoVikResult(
            type,
            paymentId = paymentId,
            sessionId = sessionId,
            actionMessage = actionMessage,
            paymentAmount = paymentAmount,
            timeout = timeout
        )
    }

    /**
     * Unlike success, no paymentId is set.
     */
    private fun buildErrorMessage(actionMessage: ObvoVikActionMessage?, obvoVikError: PayError?): ObvoVikResult {
        return ObvoVikResult(
            PayResultType.PAY_ERROR,
            sessionId = shareDataRepository.sessionId,
            actionMessage = actionMessage,
            error = obvoVikError,
            timeout = PaySdk.getInstance().maxDuration
        )
    }

    /**
     * A cancel result carries no session id or payment id.
     */
    private fun buildCancelMessage(actionMessage: ObvoVikActionMessage?): ObvoVikResult {
        return ObvoVikResult(
            PayResultType.PAY_USER_CANCEL,
            actionMessage = actionMessage,
            timeout = PaySdk.getInstance().maxDuration
        )
    }
}
