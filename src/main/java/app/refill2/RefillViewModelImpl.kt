/*
 * Runs the refill flow. onStart marks the scenario as mini widget, then either seeds flow data
 * from preset payment methods and stops, or waits for an optional async session and routes by the
 * selected tool. New card and SBP only get a navigation call. Other tools start the payment
 * process. Its outcome either ends the session, emits a result message for the fragment, or stores
 * confirmation info and hides auth or OTP. Rx subscriptions are tracked through addToDisposables.
 */
package app.refill2

import pay.empty.PayError
import app.payerror.PaySdkException
import app.flow.PelneNiaFlowData
import io.reactivex.functions.Consumer
import app.util.SingleLiveEvent
import ui.progress2.LoadingState
import ui.progress2.ProgressType
import app.payment.utils.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import app.screen2.ObvoVikResult
import payment.auth.AuthType2
import payment.auth.ConfirmOutcome
import payment.model.PaymentMethodType
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk
import app.rx.subscribeSingle
import payment.model2.ScenarioType
import app.checkout.PaymentProcessRepository
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController
import app.base.ui.DisposingViewModel
import io.reactivex.schedulers.Schedulers

internal class RefillViewModelImpl(
    private val pelneNiaUseCase: ToolsController,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val shareDataRepository: ShareDataRepository,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory
) : DisposingViewModel(), RefillViewModelContract {

    /**
     * Set to an in-progress session-loading state at the moment the session request is subscribed.
     */
    val loadingState = SingleLiveEvent<LoadingState>()
    private val pelneNiaState = SingleLiveEvent<PayError>()
    private val paymentMethodsState = SingleLiveEvent<PayError>()
    private val successVisibleState = SingleLiveEvent<Boolean>()
    override val resultMessageState = SingleLiveEvent<ObvoVikResult>()

    /**
     * The fragment observes resultMessageState, returns this message to the activity with the
     * result and finishes it.
     */
    fun showSuccessResult() {
        val resultMessage = resultMessageUseCase.buildResultMessage()
        resultMessageState.value = resultMessage
    }

    /**
     * The fragment calls this once per showing of the sheet, from its onResume.
     */
    override fun onStart() {
        shareDataRepository.paymentProcessState.scenarioType = ScenarioType.MINI_WIDGET

        // When the init options carry payment methods, the session request and all routing are
        // skipped.
        val pelneNiaData = shareDataRepository.internalInitOptions.choosePelneNiaOptions?.paymentMethods
        pelneNiaData?.let {
            // Seeds flow data with the first entry only when the list is non-empty and no flow
            // data exists yet, so an earlier selection is kept. With an empty list nothing is
            // stored, but the early return still happens.
            if (it.pelneNia.size > 0
                && shareDataRepository.pelneNiaFlowData == null
            ) {
                shareDataRepository.pelneNiaFlowData = (
                    PelneNiaFlowData(
                        pelneNiaData, it.pelneNia[0]
                    )
                )
            }
            PaySdk.getInstance().getNavigationController().setLoadingVisible(false)
            return
        }

        // Every operator is chained with ?., so a null provider makes the whole chain null and
        // falls through to the elvis branch below.
        PaySdk.getInstance().asyncSessionProvider
            ?.observe()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe {
                loadingState.value = LoadingState(
                    inProgress = true,
                    progressType = ProgressType.LOAD_SESSION
                )
            }
            ?.subscribe(
                {
                    // Stores the session id by copying the init options, then continues routing.
                    shareDataRepository.internalInitOptions = (
                        shareDataRepository.internalInitOptions.copy(
                            sessionId = it
                        )
                    )
                    routeNextStep()
                },
                {
                    // A session error does not stop the flow. Routing continues without a session
                    // id.
                    routeNextStep()
                }
            )
            ?.run { addToDisposables() }
            // No session provider: continue without waiting for a session
            ?: run {
                routeNextStep()
            }
    }

    /**
     * When both result and confirm are set, the result branch wins.
     */
    private fun handlePaymentProcessInfo(paymentProcessInfo: ConfirmOutcome) {
        when {
            paymentProcessInfo.result != null -> {
                shareDataRepository.paymentProcessState.paymentOperation = paymentProcessInfo.result
                // If the checker reports that a refill is required, the session ends. Otherwise
                // the result message closes the activity through the fragment.
                if (successResultScreenVisible.isRefillRequired()) {
                    PaySdk.getInstance().getNavigationController().finishSession()
                } else {
                    showSuccessResult()
                }
            }

            paymentProcessInfo.confirm != null -> {
                // Nothing happens when confirm carries no tool.
                paymentProcessInfo.confirm?.tool?.let {
                    if (it.activeStep != null) {
                        // The input type is cleared and the new active step stored, but only when
                        // a step exists.
                        shareDataRepository.sharedData.inputType = null
                        shareDataRepository.sharedData.paymentProcessConfirmInfo = it.activeStep
                    }

                    // Tool types other than the two 3DS types, external auth and OTP make no
                    // navigation call.
                    when (it.type) {
                        AuthType2.CARD3DS, AuthType2.CARD3DS2, AuthType2.EXT_AUTH -> {
                            PaySdk.getInstance().getNavigationController().setAuthVisible(false)
                        }
                        AuthType2.OTP -> {
                            PaySdk.getInstance().getNavigationController().setOtpVisible(false)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Every payment process error is logged and ends the whole session.
     */
    private fun handleException(paySdkException: PaySdkException) {
        paySdkException.logError()
        PaySdk.getInstance().getNavigationController().finishSession()
    }

    /**
     * The request runs on the io scheduler, and its outcome is handled on the main thread.
     */
    private fun loadPaymentProcess() {
        (paymentProcessUseCase.startPaymentProcess()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(
                Consumer {
                    handlePaymentProcessInfo(it)
                },
                Consumer {
                    handleException(it)
                }
            )).addToDisposables()
    }

    private fun routeNextStep() {
        // A null selected tool or a null complex type reaches else and starts the payment process.
        val paymentMethodType = pelneNiaUseCase.selectedTool()?.complexType
        when (paymentMethodType) {
            PaymentMethodType.NEW_CARD -> PaySdk.getInstance().getNavigationController().setNewCardVisible(
                false
            )
            PaymentMethodType.SBP -> {
                PaySdk.getInstance().getNavigationController().setSbpVisible(false)
            }
            else -> loadPaymentProcess()
        }
    }
}
