/*
 * Contract for managing the payment tools of a session: loading and streaming the tool set,
 * tracking the selected tool, updating the balance, and exposing checkout and flow data. It
 * declares no call order; tools and paymentInfo are nullable.
 */
package app.checkout

import app.checkout.options.CardDetails
import app.flow.PelneNiaFlowData
import commissioninfo.CardInfo
import app.payment4.SimplePaymentMethods
import payment.model.Money
import payment.model.PaymentMethodTool
import io.reactivex.Observable

interface ToolsController {

    fun refreshTools()

    /**
     * Emits the tool set as an Observable, so subscribers can receive repeated updates.
     */
    fun getToolsStream(): Observable<SimplePaymentMethods>

    val tools: List<PaymentMethodTool>?

    fun setTools(tools: SimplePaymentMethods?)

    fun updateBalance(newBalance: Money)

    fun hasTools(): Boolean

    fun addTool(tool: PaymentMethodTool)

    fun isInProgress(): Boolean

    fun isLoading(): Boolean

    /**
     * May return null, as its type allows.
     */
    fun selectedTool(): PaymentMethodTool?

    fun selectTool(toolIndex: Int)

    fun clearSelection()

    fun reset()

    fun closeSession()

    fun getCheckoutParams(): CardInfo?

    fun isSameTool(
        firstTool: PaymentMethodTool,
        secondTool: PaymentMethodTool
    ): Boolean

    val paymentInfo: PelneNiaFlowData?

    fun getLewisSettings(): CardDetails?
}
