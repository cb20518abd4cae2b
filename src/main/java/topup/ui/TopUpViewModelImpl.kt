/*
 * Waits for the balance to cover the payment amount, then starts the payment and routes by its
 * outcome. onStart polls the balance provider under a countdown whose length comes from shared
 * data. The first balance at least equal to the shared amount cancels the countdown, then runs
 * checkout info, the payment process and optional auto-payment registration. The outcome either
 * closes the SDK with a result or stores the confirm step and opens 3DS or OTP confirmation. Fatal
 * errors close the SDK; other errors set errorEvent and navigate back.
 */
package topup.ui

import app.base.ui.DisposingViewModel
import app.checkout.CheckoutInfoProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentProcessRepository
import app.checkout.PaymentScreenView2
import app.checkout.ToolsController
import app.checkout.options.RegisterStatus
import app.payment.utils.logError
import app.rx.subscribeObservable
import app.rx.subscribeSingle
import app.screen2.ObvoVikResult
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import payment.auth.AuthType2
import payment.auth.ConfirmOutcome
import pay.empty.PayError
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk
import pay.balance.BalanceProvider
import io.reactivex.schedulers.Schedulers

class TopUpViewModelImpl(
    private val topUpBalanceUseCase: BalanceProvider,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val serviceParamsUseCase: CheckoutInfoProvider,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val shareDataRepository: ShareDataRepository,
    private val pelneNiaUseCase: ToolsController,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
) : DisposingViewModel(), TopUpViewModel {

    override val resultEvent = SingleLiveEvent<ObvoVikResult>()
    override val errorEvent = SingleLiveEvent<PayError>()
    override val loadingState = SingleLiveEvent<Boolean>()

    /**
     * Holds only the latest countdown. Nulling it lets cancelCountdown run again without effect,
     * since it can be called from onNext and then from doFinally.
     */
    private var countDownTimer: SecondsCountDownTimer? = null

    override fun cancelPayment() {
        PaySdk.getInstance().getNavigationController().navigateBack()
    }

    override fun closeFlow() {}

    override fun onStart() {
        // Each balance emitted is compared with the shared amount. Lower balances are ignored
        // while the countdown keeps running, and doFinally cancels the countdown whenever the
        // stream ends.
        topUpBalanceUseCase.getBalance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingState.value = true
                val topUpInfo = shareDataRepository.sharedData.topUpLewisInfo
                // Without a configured timeout the wait is 5 seconds, which startCountdown turns
                // into 5000 ms.
                startCountdown(topUpInfo?.balanceTimeout ?: 5)
            }
            .doFinally { cancelCountdown() }
            .subscribeObservable(
                onNext = { availableBalance ->
                    val processAmount = shareDataRepository.sharedData.amount
                    // Proceed only once the balance covers the payment amount
                    if (processAmount != null && availableBalance != null) {
                        // With an amount of 500, a balance of 450 is skipped, and a balance of 500
                        // or more starts the payment.
                        if (availableBalance.amount >= processAmount) {
                            onCleared()
                            // Stopping the timer here keeps its finish listener from posting a
                            // timeout error while the payment is running.
                            cancelCountdown()
                            pelneNiaUseCase.updateBalance(availableBalance)
                            startPaymentProcess()
                        }
                    }
                }, onError = {
                    if (it.payError.errorIsFatal) {
                        closePaySdk()
                    } else {
                        // Any non-fatal balance failure is reported as a timeout error rather than
                        // as its own error.
                        postError(PayError.timeoutError())
                    }
                }
            ).addToDisposables()
    }

    private fun closePaySdk() {
        PaySdk.getInstance().getNavigationController().closeSdk()
    }

    /**
     * Sets the error first and then navigates back; the fragment shows errorEvent values as a
     * toast.
     */
    private fun postError(obvoVikError: PayError) {
        errorEvent.value = obvoVikError
        PaySdk.getInstance().getNavigationController().navigateBack()
    }

    private fun startPaymentProcess() {
        // The checkout info value is discarded; flatMap only makes the payment process start after
        // that call succeeds.
        serviceParamsUseCase.getCheckoutInfo()
            .flatMap { paymentProcessUseCase.startPaymentProcess() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { this.loadingState.value = true }
            .subscribeSingle(
                onSuccess = { paymentProcessInfo ->
                    if (autoPaymentRegisterUseCase.hasInput() && paymentProcessInfo.result != null) {
                        // Auto payment is registered only when there is input for it and the
                        // payment already has a final result; a pending confirm step skips it.
                        registerAutoPayment(paymentProcessInfo)
                    } else {
                        handlePaymentProcessInfo(paymentProcessInfo)
                    }
                }, onError = { error ->
                    error.logError()
                    loadingState.value = false
                    if (error.payError.errorIsFatal) closePaySdk()
                    else postError(error.payError)
                }
            ).addToDisposables()
    }

    private fun startCountdown(timeInSeconds: Int) {
        SecondsCountDownTimer(timeInSeconds * 1000L).apply {
            // On expiry the listener calls showSubmitButton and posts a timeout error, which also
            // navigates back.
            setFinishListener {
                // Disposes the balance subscription so a late emission cannot start the payment.
                onCleared()
                analyticsUseCase.showSubmitButton()
                postError(PayError.timeoutError())
            }
            countDownTimer = this
            start()
        }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancelQuietly()
        countDownTimer = null
    }

    private fun registerAutoPayment(paymentProcessData: ConfirmOutcome) {
        // doFinally runs after the status is applied on success or error, and also on dispose, so
        // the payment outcome is handled whether or not registration works.
        autoPaymentRegisterUseCase.registerCard(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { handlePaymentProcessInfo(paymentProcessData) }
            .subscribeSingle(
                onSuccess = {
                    autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_SUCCESS)
                }, onError = {
                    autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_ERROR)
                }
            )
            .addToDisposables()
    }

    private fun handlePaymentProcessInfo(paymentProcessInfo: ConfirmOutcome) {
        loadingState.value = false
        // A final result wins over a confirm step; with neither set, only the loading state is
        // cleared.
        when {
            paymentProcessInfo.result != null -> {
                shareDataRepository.paymentProcessState.paymentOperation = paymentProcessInfo.result
                PaySdk.getInstance().getNavigationController().closeSdk()
            }
            paymentProcessInfo.confirm != null -> {
                paymentProcessInfo.confirm?.tool?.let {
                    // The active step is stored in shared data with inputType cleared. Without an
                    // active step, shared data is left as is and navigation still follows the
                    // type.
                    if (it.activeStep != null) {
                        shareDataRepository.sharedData.apply {
                            inputType = null
                            paymentProcessConfirmInfo = it.activeStep
                        }
                    }

                    // 3DS and external authentication share one screen, OTP has its own, and any
                    // other type opens nothing.
                    when (it.type) {
                        AuthType2.CARD3DS, AuthType2.CARD3DS2, AuthType2.EXT_AUTH -> {
                            PaySdk.getInstance().getNavigationController().openThreeDsConfirm()
                        }
                        AuthType2.OTP -> {
                            PaySdk.getInstance().getNavigationController().openOtpConfirmation()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private companion object
}
