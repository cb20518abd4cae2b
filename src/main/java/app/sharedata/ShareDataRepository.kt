package app.sharedata

import app.checkout.ToolsController
import app.checkout.options.InternalInitOptions
import app.flow.PelneNiaFlowData
import app.payment.api.PaymentTracker
import pay.empty.PayError

/**
 * The pay SDK's store of the data its screens share during one payment session (the SDK's
 * component, reached as PaySdk's sdkComponent).
 */
interface ShareDataRepository {
    /** The payment session's id, sent with each of the session's requests; empty until set. */
    var sessionId: String

    /** The payment's data, shared by the session's screens (callers also read it as paymentData). */
    var sharedData: PaymentData

    /** The payment tools offered and the one chosen (callers also read it as getPelneNiaState()); null until loaded. */
    var pelneNiaFlowData: PelneNiaFlowData?

    // The browser step (the browser screen's data source; callers' getShareData().getSettings()).
    /** The page the browser step shows and the screen back returns to; null while the session has none. */
    var browserFlow: BrowserFlow?

    /** The error of the session's last failed request; null while none has failed since the last start. */
    val payError: PayError?

    /** A request of the session starts (callers also name it showLoading, onRequestStarted). */
    fun startLoading()

    /** A request of the session failed with [payError] (callers also name it setPayError, setFailureReason). */
    fun showError(payError: PayError)

    /** The payment under way: its scenario and its last finished operation. */
    val paymentProcessState: PaymentProcessState

    /** Whether the payment needs a top-up first. */
    val refillInfo: RefillInfo

    /** The session ends: its id, data and error are dropped (callers also name it reset). */
    fun clear()

    /** The payment's result is dropped (a cancelled flow): its error and finished operation; the session stays. */
    fun clearResult()

    /** The session's analytics events (callers also name it getAnalytics, analytics). */
    fun getTracker(): PaymentTracker

    /** How the session works: the SDK's mode and the bot-loyalty switch (callers also name it getBotConfig). */
    fun getSettings(): SessionSettings

    /** Values the session's screens cached (callers also name it cache(), topUpSettings(), logger). */
    val cache: SessionCache

    /** The options the SDK was opened with (callers also name them getPayInitOptions, setInternalInitOptions). */
    var internalInitOptions: InternalInitOptions

    /** The session's payment tools (the tool list over this store and the SDK's server). */
    val toolsController: ToolsController
}
