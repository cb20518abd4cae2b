/*
 * Drives the payment status screen: it fills the LiveData fields with texts and flags chosen by
 * whether the store reports authorization, and reacts to payment status updates and errors from an
 * Rx stream. onStart resets the state and subscribes on an IO thread, with results delivered on
 * the main thread. A final status either navigates through PaySdk or publishes result data for the
 * fragment to return. Button and close callbacks from the fragment lead to navigation, a finish
 * request or a failure metric.
 */
package app.di20

import payment.model.OperationStatus
import app.payment.utils.getErrorMessage
import app.payment.utils.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import app.payment.input.PaymentResultWrapper
import app.util.SingleLiveEvent
import app.base.ui.DisposingViewModel
import io.reactivex.schedulers.Schedulers
import app.rx.subscribeObservable
import app.payment.resources.R
import app.screen2.ObvoVikResult
import ru.telvolin.paysdk.PaySdk
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.PaymentStatusSource
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.ToolsController
import app.sharedata2.ShareTextProvider

class StatusViewModelImpl(
    private val statusPayUseCase: PaymentStatusSource,
    private val statusPayScreenInfoUseCase: ShareTextProvider,
    private val bnplUseCase: ShareDataStore,
    private val pelneNiaUseCase: ToolsController,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(),
    StatusViewModel {

    override val progressVisible = SingleLiveEvent<Boolean>()
    override val subtitleTextRes = SingleLiveEvent<Int>()
    override val subtitleText = SingleLiveEvent<String>()
    override val descriptionText = SingleLiveEvent<String>()
    override val actionButtonTextRes = SingleLiveEvent<Int>()
    override val buttonVisibility = SingleLiveEvent<Boolean>()
    override val errorMessage = SingleLiveEvent<String>()
    override val resultData = SingleLiveEvent<ObvoVikResult>()
    override val finishRequested = SingleLiveEvent<Boolean>()

    /**
     * Null results and IN_PROGRESS statuses are ignored while waiting for the next emission. Any
     * other status first calls onCleared, then goes to the success screen when a refill is
     * required, or else to the result.
     */
    private fun onPaymentStatusUpdate(wrapper: PaymentResultWrapper) {
        if (wrapper.result != null) {
            if (wrapper.result?.status != OperationStatus.IN_PROGRESS) {
                onCleared()
                if (successResultScreenVisible.isRefillRequired()) {
                    PaySdk.getInstance().getNavigationController().navigateToSuccess()
                    return
                }
                navigateToResult()
            }
        }
    }

    /**
     * Authorized: no progress, a description is shown and the SMS button is hidden. Not
     * authorized: progress is on and the description is empty, which makes the fragment fall back
     * to its plain commission warning; the SMS button is allowed but still needs a known SMS app.
     */
    private fun setupInitialState() = if (bnplUseCase.isAuthorized()) {
        progressVisible.value = false
        subtitleTextRes.value = R.string.subtitle_status_bnpl_moved_processes
        subtitleText.value = statusPayScreenInfoUseCase.getTitle()
        descriptionText.value = statusPayScreenInfoUseCase.getDescription()
        actionButtonTextRes.value = R.string.action_btn_text
        buttonVisibility.value = false
    } else {
        progressVisible.value = true
        subtitleTextRes.value = R.string.subtitle_status_bnpl_saving
        subtitleText.value = statusPayScreenInfoUseCase.getTitle()
        descriptionText.value = ""
        actionButtonTextRes.value = R.string.action_btn_text_late
        buttonVisibility.value = true
    }

    private fun navigateToResult() {
        analyticsUseCase.showTerms()
        analyticsUseCase.hideContent()
        resultData.value = resultMessageUseCase.buildResultMessage()
    }

    /**
     * Authorized users get a finish request, which the fragment turns into finishPaymentFlow;
     * everyone else is sent to authorization.
     */
    override fun onActionClick() {
        if (bnplUseCase.isAuthorized()) {
            finishRequested.value = true
        } else {
            PaySdk.getInstance().getNavigationController().navigateToAuthorization()
        }
    }

    override fun onHelpClick() {
        PaySdk.getInstance().getNavigationController().navigateToSupport()
    }

    override fun onScreenClosed() {
        metricPushEvent.trackTopUpFailure()
    }

    override fun onStart() {
        // Resetting to false and empty text keeps the fragment from finishing or showing a toast
        // on the reset itself.
        finishRequested.value = false
        errorMessage.value = ""
        setupInitialState()
        (
            statusPayUseCase.observeConfirm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    { onPaymentStatusUpdate(it) },
                    { it.logError()
                        // A non-fatal error with a message, when tools exist, clears the
                        // selection, shows the message and opens support. A fatal error goes to
                        // the success screen. Any other error is only logged.
                        if (it.payError.errorMessage.isNotEmpty() && !it.payError.errorIsFatal
                            && pelneNiaUseCase.hasTools()) {
                            pelneNiaUseCase.clearSelection()
                            errorMessage.value = it.payError.getErrorMessage()

                            PaySdk.getInstance().getNavigationController().navigateToSupport()
                        } else if (it.payError.errorIsFatal) {
                            PaySdk.getInstance().getNavigationController()
                                .navigateToSuccess()
                        }
                    }
                )
        ).addToDisposables()
    }
}
