/*
 * Registers an auto payment through PaymentApi and keeps its on/off flag, status and OTP step in
 * ShareDataRepository's shared data, next to the settings that AutoPaymentStateImpl.updateState
 * builds. registerCard reads the current type from those settings and takes that type's params. It
 * hands them to payByBalance or payBySchedule, which wrap them in a ConditionalPayment and send it
 * with the refill session id. Settings, params and session id must be stored before registerCard
 * is called. confirmOtp marks the status OTP_CONFIRM, which AutoPaymentStateImpl.reset leaves in
 * place.
 */
package app.checkout

import app.autopayment.model.AutoPaymentState
import app.checkout.options.AutoPaymentParams
import app.checkout.options.AutoPaymentType
import app.checkout.options.RegisterStatus
import app.payment.api2.PaymentApi
import autopay.AutopayCondition
import autopay.BalanceLimits
import autopay.ConditionalPayment
import autopay.FixedDateSchedule
import io.reactivex.Single
import payment.auth.OtpAuthStep
import app.sharedata.ShareDataRepository

class AutoPaymentInteractor(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PaySbpView {

    /**
     * Turns auto payment back on and sets the show-result flag; when no settings are stored only
     * the flag is set.
     */
    override fun clearState() {
        shareDataRepository.sharedData.autoPaymentShowResultFromThePayment = true
        shareDataRepository.sharedData.availableAutoPayments?.let {
            it.isAutoPaymentOn = true
        }
    }

    /**
     * The return inside let leaves the method at once, so a null flag gives false; without stored
     * settings the elvis also gives false.
     */
    override fun hasInput(): Boolean {
        return shareDataRepository.sharedData.availableAutoPayments?.let {
            return it.isAutoPaymentOn ?: false
        } ?: false
    }

    /**
     * Does nothing when no settings are stored, so the status is dropped.
     */
    override fun applyStatus(status: RegisterStatus) {
        shareDataRepository.sharedData.availableAutoPayments?.let {
            it.autoPaymentStatus = status
        }
    }

    override fun isPaymentVisible(): Boolean {
        return shareDataRepository.paymentProcessState.paymentOperation != null
    }

    /**
     * Throws if no settings or current type are stored, or if the map has no params of the
     * matching subclass for that type, since both the !! and the cast need a value.
     */
    override fun registerCard(isRegisterAfterResult: Boolean): Single<AutoPaymentState> {
        val autoPayments = shareDataRepository.sharedData.availableAutoPayments!!
        // The when has no else branch, so as an expression it must be exhaustive: AutoPaymentType
        // has just these two values.
        val autoPaymentstate = when (autoPayments.currentAutoPaymentType!!) {
            AutoPaymentType.BALANCE -> {
                payByBalance(
                    autoPayments  .autoPaymentParams?.get(autoPayments .currentAutoPaymentType!!) as AutoPaymentParams.BalanceAutoPayment,
                    isRegisterAfterResult
                )
            }
            AutoPaymentType.SCHEDULE -> payBySchedule(
                autoPayments .autoPaymentParams?.get(autoPayments .currentAutoPaymentType!!) as AutoPaymentParams.ScheduleAutoPayment,
                isRegisterAfterResult
            )
        }

        return autoPaymentstate.map(IdentityMapper)
    }

    /**
     * The OTP step is stored even without settings; the status is only set when settings exist.
     */
    override fun confirmOtp(confirmOtp: OtpAuthStep) {
        shareDataRepository.sharedData.paymentProcessConfirmInfo = confirmOtp

        shareDataRepository.sharedData.availableAutoPayments?.let {
            it.autoPaymentStatus  = RegisterStatus.OTP_CONFIRM
        }
    }

    private fun payByBalance(
        balance: AutoPaymentParams.BalanceAutoPayment,
        isRegisterAfterResult: Boolean
    ): Single<AutoPaymentState> {
        // Threshold and max limit go into the condition, while the payment amount is passed to
        // ConditionalPayment separately.
        val limits = BalanceLimits(balance.balanceThreshold, balance.amountMaxLimit)
        // Throws when no refill init or session id is stored.
        val sessionId = shareDataRepository.sharedData.simpleRefillInit?.sessionId!!

        val cjygff = ConditionalPayment(
            AutopayCondition(
                limits
            ),
            balance.amount,
            isRegisterAfterResult
        )

        return paySdkCoreRepository.registerCard(
            sessionIdHeader = sessionId,
            register = cjygff
        )
    }

    private fun payBySchedule(
        schedule: AutoPaymentParams.ScheduleAutoPayment,
        isRegisterAfterResult: Boolean
    ): Single<AutoPaymentState> {
        // Only the next payment date is sent, as a date.
        val fixedDateSchedule = FixedDateSchedule(fixedDate = schedule.nextPaymentDate.time)
        val sessionId = shareDataRepository.sharedData.simpleRefillInit?.sessionId!!
        // The condition holds only the date schedule; its first argument, which payByBalance fills
        // with limits, is null here.
        val asdgdfgh = ConditionalPayment(
            AutopayCondition(null, fixedDateSchedule),
            schedule.amount,
            isRegisterAfterResult
        )
        return paySdkCoreRepository.registerCard(
            sessionIdHeader = sessionId,
            register = asdgdfgh
        )
    }

    /**
     * Returns its argument as is, so mapping with it leaves the Single's value unchanged.
     */
    object IdentityMapper : (AutoPaymentState) -> AutoPaymentState {
        override fun invoke(autopaymentState: AutoPaymentState): AutoPaymentState {
            return autopaymentState
        }
    }

}
