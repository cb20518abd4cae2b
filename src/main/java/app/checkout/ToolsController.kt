package app.checkout

import app.checkout.options.CardDetails
import app.flow.PelneNiaFlowData
import commissioninfo.CardInfo
import app.payment4.SimplePaymentMethods
import payment.model.Money
import payment.model.PaymentMethodTool as PaymentMethodItem2
import io.reactivex.Observable

interface ToolsController {

    /**
     * The presenter calls this before reading recommendations from shared payment data.
     */
    fun refreshTools()

    fun getToolsStream(): Observable<SimplePaymentMethods>

    /**
     * Null is a permitted result.
     */
    val tools: List<PaymentMethodItem2>?

    fun setTools(tools: SimplePaymentMethods?)

    fun updateBalance(newBalance: Money)

    fun hasTools(): Boolean

    fun addTool(tool: PaymentMethodItem2)

    fun isInProgress(): Boolean

    fun isLoading(): Boolean

    /**
     * Null means no tool is selected.
     */
    fun selectedTool(): PaymentMethodItem2?

    fun selectTool(toolIndex: Int)

    fun clearSelection()

    fun reset()

    fun closeSession()

    fun getCheckoutParams(): CardInfo?

    fun isSameTool(
        firstTool: PaymentMethodItem2,
        secondTool: PaymentMethodItem2
    ): Boolean

    val paymentInfo: PelneNiaFlowData?

    fun getLewisSettings(): CardDetails?
}
