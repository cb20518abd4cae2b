/*
 * Drives an OTP entry screen that works in one of two modes, chosen at onStart from the shared
 * auto-payment status: confirming a payment code, or confirming an auto-payment registration code.
 * Each action runs an Rx Single on the io scheduler and observes it on the main thread. It
 * switches isLoading and resendAvailable around the call and reports outcomes through
 * SingleLiveEvent fields that the screen observes. A confirmed payment code can lead to card
 * registration, a processing screen, or a choice between finishing and closing, and fatal errors
 * end the flow through the SDK navigation controller. The resend countdown is rebuilt from service
 * timing data on start and after each successful resend, and it is cancelled on pause and on
 * clear.
 */
package otp.presentation

import app.auth6.ResendCodeResult
import app.base.ui.DisposingViewModel
import app.checkout.ConfirmRepository
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.options.RegisterStatus
import app.payment.utils.getErrorMessage
import app.payment.utils.logError
import app.rx.subscribeSingle
import app.screen2.ObvoVikResult
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import pay.empty.ErrorCode
import pay.empty.PayError
import payment.model.OperationStatus
import payment.model.PaymentOperation
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk
import java.util.regex.Pattern

internal class OtpViewModel2(
    private val otpUseCase: ConfirmRepository,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val sharedDataRepository: ShareDataRepository,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val metricPushEvent: MetricsPushEvent,
    private val bnplUseCase: ShareDataStore
) : DisposingViewModel(), OtpViewModel {

    override val isLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()

    override val result = SingleLiveEvent<ObvoVikResult>()

    override val errorMessage = SingleLiveEvent<PayError>()

    override val timeLeft = SingleLiveEvent<Int>()

    override val otpCode = SingleLiveEvent<String>()

    override val prefilledCode = SingleLiveEvent<String>()

    override val error = SingleLiveEvent<PayError>()

    override val consentState = SingleLiveEvent<ResendCodeResult>()

    override val resendAvailable = SingleLiveEvent<Boolean>()

    /**
     * Countdown that feeds timeLeft. It is null when no countdown is running, and startResendTimer
     * replaces it rather than reusing it.
     */
    private var resendTimer: SecondsCountDownTimer? = null

    /**
     * Set only in onStart, to true when the shared auto-payment status is OTP_CONFIRM. It routes
     * submitCode, resendCode and cancelFlow to the auto-payment branch, and until onStart runs it
     * stays false, so calls go to the payment branch.
     */
    private var isOtpConfirmMode: Boolean = false

    override fun submitCode(code: String) {
        if (isOtpConfirmMode) {
            confirmOtpAutoPayment(code)
        } else {
            confirmOtp(code)
        }
    }

    override fun resendCode() {
        when (isOtpConfirmMode) {
            true -> confirmPaymentRegistration()
            else -> requestCode()
        }
        // The resent metric is tracked as soon as the request is started, whatever its later
        // outcome.
        metricPushEvent.trackOtpResent()
    }

    override fun goBack() {
        // When the auto-payment result is to be shown from the payment, going back returns to the
        // main screen instead of closing the SDK.
        if (sharedDataRepository.sharedData.autoPaymentShowResultFromThePayment) {
            PaySdk.instance().getNavigationController().backToMain()
        } else {
            PaySdk.instance().getNavigationController().close()
        }
    }

    override fun cancelFlow() {
        if (isOtpConfirmMode) {
            metricPushEvent.trackComplexReset()
        } else {
            metricPushEvent.trackCancelTap()
        }
    }

    // Picks a five-digit code out of the received SMS text
    override fun onSmsReceived(code: String) {
        // The \b word boundaries stop the match from being a slice of a longer run of digits:
        // "code 123456" matches nothing, while "code 12345." yields 12345. Only the first match is
        // used, and with no match prefilledCode is left unchanged.
        val pattern = Pattern.compile("\\b\\d{5}\\b")
        val matcher = pattern.matcher(code)
        if (matcher.find()) {
            prefilledCode.value = matcher.group(0)
        }
    }

    override fun onPause() {
        cancelTimer()
    }

    override fun onStart() {
        val startInfo = sharedDataRepository.sharedData.availableAutoPayments
        // A null availableAutoPayments makes this false, which selects payment mode.
        isOtpConfirmMode = startInfo?.autoPaymentStatus === RegisterStatus.OTP_CONFIRM
        metricPushEvent.trackExit()
        // The countdown is rebuilt on every start because onPause cancels it.
        restoreTimer()
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }

    private fun confirmOtp(code: String) {
        (
            otpUseCase.submitCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoading.value = true
                    resendAvailable.value = false
                }.doFinally {
                    // When card registration follows, the spinner is left on here so that
                    // registerAutoPayment's own doFinally is what clears it.
                    if (!autoPaymentRegisterUseCase.hasInput()) {
                        isLoading.value = false
                    }
                }
                .subscribeSingle({ value ->
                    otpUseCase.confirm(value)
                    // Branch order matters: a pending card registration wins, then a payment that
                    // is still in progress, and otherwise the flow finishes or closes.
                    if (autoPaymentRegisterUseCase.hasInput()) {
                        registerAutoPayment()
                    } else if (isPaymentInProgress(value.result)) {
                        PaySdk.instance().getNavigationController().showProcessing()
                    } else {
                        finishOrClose()
                    }
                }) { throwable ->
                    throwable.logError()
                    // A fatal error finishes the flow with a result, whatever its error type.
                    if (throwable.payError.errorIsFatal) {
                        finishFlow()
                    } else {
                        when (throwable.payError.errorType) {
                            // A wrong code keeps the user on this screen: the spinner goes off,
                            // resend is enabled again and the error is shown through errorMessage.
                            // Any other non-fatal error goes to error and closes the SDK.
                            ErrorCode.ERROR_INVALID_CONFIRMATION_CODE -> {
                                isLoading.value = false
                                resendAvailable.value = true
                                errorMessage.value = throwable.payError
                            }
                            else -> {
                                error.value = throwable.payError
                                analyticsUseCase.showErrorMessage(throwable.payError.getErrorMessage())
                                PaySdk.instance().getNavigationController().close()
                            }
                        }
                    }
                }
        ).addToDisposables()
    }

    /**
     * Registers the card after a confirmed payment code and records success or failure as a
     * status. In both cases doFinally clears loading and calls finishOrClose, so the flow moves on
     * even when registration fails.
     */
    private fun registerAutoPayment() {
        (
            autoPaymentRegisterUseCase.registerCard(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoading.value = true }
                .doFinally {
                    isLoading.value = false
                    finishOrClose()
                }
                .subscribeSingle(
                    { autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_SUCCESS) }
                ) { throwable ->
                    throwable.logError()
                    autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_ERROR)
                }
        ).addToDisposables()
    }

    /**
     * Requests a new registration SMS in auto-payment mode. A fatal error also marks the shared
     * auto-payment status REGISTER_ERROR before finishing, and doFinally enables resend again
     * after both success and failure.
     */
    private fun confirmPaymentRegistration() {
        (
            otpUseCase.getResendSms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoading.value = true
                    resendAvailable.value = false
                }.doFinally {
                    isLoading.value = false
                    resendAvailable.value = true
                }
                .subscribeSingle({ value ->
                    consentState.value = value
                    otpUseCase.resendSms(value)
                    // The timer is restored only after the repository has stored the new resend
                    // data, because restoreTimer reads it back through getServices.
                    restoreTimer()
                }) { throwable ->
                    throwable.logError()
                    if (throwable.payError.errorIsFatal) {
                        val startInfo = sharedDataRepository.sharedData.availableAutoPayments
                        if (startInfo != null) {
                            startInfo.autoPaymentStatus = RegisterStatus.REGISTER_ERROR
                        }
                        PaySdk.instance().getNavigationController().finishWithResult()
                    } else {
                        error.value = throwable.payError
                    }
                }
        ).addToDisposables()
    }

    /**
     * Resend in payment mode follows the same flow as confirmPaymentRegistration, but a fatal
     * error only finishes the flow and does not touch the auto-payment status.
     */
    private fun requestCode() {
        (
            otpUseCase.getAutoPaymentOtp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoading.value = true
                    resendAvailable.value = false
                }.doFinally {
                    isLoading.value = false
                    resendAvailable.value = true
                }
                .subscribeSingle({ value ->
                    consentState.value = value
                    otpUseCase.resendSms(value)
                    restoreTimer()
                }) { throwable ->
                    throwable.logError()
                    if (throwable.payError.errorIsFatal) {
                        finishFlow()
                    } else {
                        error.value = throwable.payError
                    }
                }
        ).addToDisposables()
    }

    private fun finishFlow() {
        PaySdk.instance().getNavigationController().finishWithResult()
    }

    private fun finishOrClose() {
        // isRefillRequired decides between finishing with a result and showing the result on this
        // screen.
        if (successResultScreenVisible.isRefillRequired()) {
            PaySdk.instance().getNavigationController().finishWithResult()
        } else {
            closeScreen()
        }
    }

    /**
     * True only when the status is IN_PROGRESS and the ShareDataStore reports authorized. A null
     * result gives false.
     */
    private fun isPaymentInProgress(result: PaymentOperation?): Boolean =
        (result?.status === OperationStatus.IN_PROGRESS) && bnplUseCase.isAuthorized()

    private fun startResendTimer() {
        // The duration comes from timeLeft, so restoreTimer sets timeLeft before calling this. For
        // example, 42 becomes a 42000 ms countdown, and a null timeLeft gives zero.
        resendTimer = SecondsCountDownTimer((timeLeft.value ?: 0) * 1000L)
        resendTimer?.apply {
            // Each tick writes the remaining seconds back into timeLeft.
            this.setTickListener { timeLeft.value = it }
            this.start()
        }
    }

    private fun closeScreen() {
        // Records whether top-up info is present, then builds the result message and publishes it
        // through result.
        metricPushEvent.trackTopUpLewisFlag((sharedDataRepository.sharedData.topUpLewisInfo != null))
        analyticsUseCase.showTerms()
        analyticsUseCase.hideContent()
        result.value = resultMessageUseCase.buildResultMessage()
    }

    private fun cancelTimer() {
        resendTimer?.cancelQuietly()
        // Clearing the field after cancelling marks that no timer is running.
        resendTimer = null
    }

    private fun restoreTimer() {
        // Does nothing when the repository has no service data, so otpCode and timeLeft keep their
        // values.
        otpUseCase.getServices()?.let { service ->
            otpCode.value = service.phone
            // Seconds left until another code may be requested
            val remaining = ((service.leftUntilResendAttempt * 1000L) +
                    service.otpTimeAcceptedResponse - System.currentTimeMillis()) / 1000
            // Example: with leftUntilResendAttempt 60 and a code accepted 15000 ms ago, (60000 −
            // 15000) / 1000 gives 45 seconds. Integer division truncates, so 900 ms left becomes 0
            // and no timer starts.
            val seconds = remaining.toInt()
            if (seconds > 0) {
                timeLeft.value = seconds
                // Any running timer is cancelled first, so that two countdowns never write
                // timeLeft at once.
                cancelTimer()
                startResendTimer()
            } else {
                // A zero or negative remainder is published as 0 rather than as a negative count.
                timeLeft.value = 0
            }
        }
    }

    /**
     * Submits the code in auto-payment mode, where any success finishes with a result. A wrong OTP
     * keeps the user here with resend enabled, and every other error marks the shared auto-payment
     * status REGISTER_ERROR and finishes. Unlike confirmOtp, the fatal flag is not checked.
     */
    private fun confirmOtpAutoPayment(code: String) {
        (
            otpUseCase.checkOtp(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoading.value = true
                    resendAvailable.value = false
                }.doFinally { isLoading.value = false }
                .subscribeSingle({ value ->
                    otpUseCase.confirmAutoPaymentOtp(value)
                    PaySdk.instance().getNavigationController().finishWithResult()
                }) { throwable ->
                    throwable.logError()
                    when (throwable.payError.errorType) {
                        ErrorCode.ERROR_AUTOPAYMENT_INVALID_CONFIRMATION_OTP -> {
                            isLoading.value = false
                            resendAvailable.value = true
                            errorMessage.value = throwable.payError
                        }
                        else -> {
                            val startInfo = sharedDataRepository.sharedData.availableAutoPayments
                            if (startInfo != null) {
                                startInfo.autoPaymentStatus = RegisterStatus.REGISTER_ERROR
                            }
                            PaySdk.instance().getNavigationController().finishWithResult()
                        }
                    }
                }
        ).addToDisposables()
    }
}
