/*
 * Keeps one pay session's shared state in memory fields. The loading flag and the last error
 * change only in startLoading, showError, clearResult and clear. A failing request runs
 * startLoading, which sets the flag and drops the old error, then showError, which clears the flag
 * and keeps the new error. clear resets the session's fields to fresh values, while clearResult
 * keeps the session and drops only the error, the flag and the finished operation.
 */
package app.sharedata

import app.checkout.PaySheetToolsController
import app.checkout.ToolsController
import app.checkout.options.InternalInitOptions
import app.flow.PelneNiaFlowData
import app.payment.api.PaymentTracker
import pay.empty.PayError
import ru.telvolin.paysdk.PaySdk

/** [ShareDataRepository] kept in memory for the life of the process. */
class ShareDataRepositoryImpl : ShareDataRepository {
    override var sessionId: String = ""

    override var sharedData: PaymentData = PaymentData()

    override var pelneNiaFlowData: PelneNiaFlowData? = null

    override var browserFlow: BrowserFlow? = null

    override var payError: PayError? = null
        private set

    /**
     * clear swaps in a new instance rather than resetting this one, so a reference taken earlier
     * still shows the old scenario and operation.
     */
    override var paymentProcessState: PaymentProcessState = PaymentProcessState()
        private set

    override var refillInfo: RefillInfo = RefillInfo()
        private set

    /** Whether a request is under way (started and not yet failed). */
    var isLoading: Boolean = false
        private set

    override fun startLoading() {
        isLoading = true
        payError = null
    }

    override fun showError(payError: PayError) {
        isLoading = false
        this.payError = payError
    }

    // The session's events go to the SDK's analytics (PaySdk.apiService, which the host sets).
    private val tracker = object : PaymentTracker {
        override fun trackRequest() = PaySdk.apiService.trackLoading()
        override fun trackLoaded() = PaySdk.apiService.trackLoaded()
        override fun trackAction() = PaySdk.apiService.trackActionEvent()
    }

    /**
     * clear leaves settings untouched, so the work mode and widget type carry over into the next
     * session.
     */
    private val settings = SessionSettings()

    override val cache: SessionCache = SessionCache()

    override var internalInitOptions: InternalInitOptions = InternalInitOptions()

    /**
     * Built on first access with this repository; clear does not rebuild it, so one controller
     * serves every later session.
     */
    override val toolsController: ToolsController by lazy { PaySheetToolsController(PaySdk.config, this) }

    override fun getTracker(): PaymentTracker = tracker

    override fun getSettings(): SessionSettings = settings

    /**
     * Leaves scenarioType and the cashback fields of paymentProcessState as they were.
     */
    override fun clearResult() {
        payError = null
        isLoading = false
        paymentProcessState.paymentOperation = null
    }

    override fun clear() {
        sessionId = ""
        browserFlow = null
        sharedData = PaymentData()
        pelneNiaFlowData = null
        payError = null
        isLoading = false
        paymentProcessState = PaymentProcessState()
        refillInfo = RefillInfo()
        cache.clear()
        internalInitOptions = InternalInitOptions()
    }
}
