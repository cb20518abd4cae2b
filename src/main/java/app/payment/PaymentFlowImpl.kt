package app.payment

import app.payment.api2.PaymentApi
import app.payment.input.PaymentConfirmInput
import app.payment.input.PaymentInput
import app.payment.input.PaymentResultWrapper
import app.rx.onErrorSingle
import app.threeds.ThreeDsChallengeResult
import io.reactivex.Single
import payment.model.PaymentOperation
import app.sharedata.ShareDataRepository

class PaymentFlowImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PaymentFlowService {

    override fun requestPayment(inputType: PaymentInput): Single<PaymentResultWrapper> {
        // The input's uuid goes separately beside the full input wrapped in PaymentConfirmInput.
        return paySdkCoreRepository.paymentConfirm(
            shareDataRepository.sessionId,
            inputType.uuid,
            PaymentConfirmInput(inputType)
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.getError()) }
            .map { it }
    }

    /**
     * Input type and success result live in shared payment data, so every holder of that
     * repository sees them.
     */
    override fun getInputType() = shareDataRepository.sharedData.inputType

    override fun setInputType(inputType: PaymentInput?) {
        shareDataRepository.sharedData.inputType = inputType
    }

    override fun saveSuccessResult(paymentSuccessResult: PaymentOperation?) {
        shareDataRepository.paymentProcessState.paymentOperation = paymentSuccessResult
    }

    /**
     * Throws NullPointerException when no authorization step has been stored in the shared payment
     * data; callers must only ask after one is set.
     */
    override fun getPaymentState() = shareDataRepository.sharedData.paymentProcessConfirmInfo!!

    /**
     * Same request lifecycle as requestPayment: started on subscribe, errors reported to the
     * shared repository.
     */
    override fun loadPaymentInfo(params: String): Single<ThreeDsChallengeResult> {
        return paySdkCoreRepository.getPaymentOrder(shareDataRepository.sessionId, params)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.getError()) }
            .map { it }
    }
}
