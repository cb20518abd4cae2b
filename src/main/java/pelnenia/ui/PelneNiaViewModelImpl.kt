/*
 * Holds the payment-method sheet's state. onStart loads the tools controller's list and clears any
 * pending error; when the BNPL store reports authorization, the list is first cut down to
 * BNPL-capable tools. Selecting a row updates the controller and metrics. Depending on the
 * scenario and screen type, it then signals success, closes the flow, posts an error result or
 * starts payment. Retry, close and cancel reuse these same paths, and each output reaches the
 * fragment through single-event live data.
 */
package pelnenia.ui

import android.content.pm.ApplicationInfo
import app.bank.BankSelection
import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.ToolsController
import app.util.BooleanUtils
import payment.model2.ScenarioType
import app.screen2.ObvoVikActionMessage
import app.screen2.ObvoVikResult
import app.screen2.WidgetType
import app.util.SingleLiveEvent
import pay.empty.PayError
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import ru.telvolin.paysdk.PaySdk

internal class PelneNiaViewModelImpl(
    private val pelneNiaUseCase: ToolsController,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val resultMessageUseCase: ResultMessageFactory,
    private val bnplUseCase: ShareDataStore
) : DisposingViewModel(), PelneNiaViewModel {

    private val stringState = SingleLiveEvent<String>()
    private val stringListState = SingleLiveEvent<List<String>>()
    private val booleanStateOne = SingleLiveEvent<Boolean>()
    private val booleanStateTwo = SingleLiveEvent<Boolean>()
    private val paymentAttemptState = SingleLiveEvent<BankSelection>()
    private val paymentErrorState = SingleLiveEvent<PayError>()
    private val pelneNiaLiveData = SingleLiveEvent<List<PaymentMethodTool>?>()
    private val installedAppsState = SingleLiveEvent<List<ApplicationInfo>>()
    private val syneRelVisibleData = SingleLiveEvent<Boolean>()
    private val resultMessageData = SingleLiveEvent<ObvoVikResult?>()

    /**
     * Only the mini-widget scenario emits true, which makes the fragment finish with success; in
     * other scenarios nothing happens.
     */
    private fun showSyneRel() {
        if (paymentScenarioUseCase.topUpType == ScenarioType.MINI_WIDGET) {
            syneRelVisible.setValue(true)
        }
    }

    private fun isPromisedPayment(paymentMethod: PaymentMethodTool): Boolean =
        paymentMethod.complexType == PaymentMethodType.PROMISED_PAYMENT

    override fun selectPaymentTool(position: Int) {
        pelneNiaUseCase.selectTool(position)
        analyticsUseCase.showTimeout()
        // Read after selectTool; it is null whenever paymentInfo is null.
        metricPushEvent.trackPaymentToolSelected(pelneNiaUseCase.paymentInfo?.currentPaymentTool)
        when (paymentScenarioUseCase.topUpType) {
            ScenarioType.MINI_WIDGET -> {
                // Within the mini-widget scenario the screen type decides: MINI_WIDGET signals
                // success, BUTTON closes the activity through the navigation controller, and any
                // other type leaves the sheet open.
                when (paymentScenarioUseCase.paymentScreen) {
                    WidgetType.MINI_WIDGET -> showSyneRel()
                    WidgetType.BUTTON -> PaySdk.getInstance().getNavigationController().finishActivity()
                    else -> { }
                }
            }
            else -> {
                // Null when no tool is selected; BooleanUtils.isTrue then decides how that null is
                // treated.
                val isPromised = pelneNiaUseCase.selectedTool()?.let { isPromisedPayment(it) }
                // A promised payment chosen while the controller is still loading gets an error
                // result instead of a payment, and the fragment then finishes with the error code.
                if (BooleanUtils.isTrue(isPromised) && pelneNiaUseCase.isLoading()) {
                    resultMessage.value =
                        resultMessageUseCase.buildResultMessage(ObvoVikActionMessage(6))
                    return
                }
                PaySdk.getInstance().getNavigationController().doPayment()
            }
        }
    }

    override val syneRelVisible: SingleLiveEvent<Boolean>
        get() = syneRelVisibleData
    override val resultMessage: SingleLiveEvent<ObvoVikResult?>
        get() = resultMessageData

    override val pelneNia: SingleLiveEvent<List<PaymentMethodTool>?>
        get() = pelneNiaLiveData

    override fun onRetry() {
        // Clearing first leaves no stale error pending before the retry path runs.
        resultMessage.value = null
        when (paymentScenarioUseCase.topUpType) {
            ScenarioType.MINI_WIDGET -> showSyneRel()
            else -> PaySdk.getInstance().getNavigationController().doPayment()
        }
    }
    override fun onCancel() { metricPushEvent.trackErrorShown() }
    override fun onStart() {
        val tools = pelneNiaUseCase.tools?.let {
            // A null tool list stays null and reaches the fragment as an empty list; when
            // authorized, only tools with isBnplAvailable set remain.
            if (bnplUseCase.isAuthorized()) it.filter { pay -> pay.isBnplAvailable } else it
        }
        pelneNia.value = tools
        resultMessage.value = null
    }

    override fun onClose() {
        analyticsUseCase.showDialog()
        metricPushEvent.trackFormSubmitted()
        // Closing logs dialog and form metrics, then behaves exactly like a retry.
        onRetry()
    }
}
