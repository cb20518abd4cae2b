/*
 * Drives the auto-payment setup screen. onStart loads the offered options from autoPaymentUseCase,
 * and the class then tracks the selected option and holds the amounts, threshold, limit and date
 * the user enters. Each setter and each selection change re-runs validation for the selected
 * option's kind and publishes the result through the LiveData fields. onSave writes the held
 * values into the selected option and stores it. It then either registers the option through
 * autoPaymentRegisterUseCase, with OTP or exit navigation after that, or marks it saved and goes
 * back.
 */
package autopayment2

import app.base.ui.DisposingViewModel
import app.util.SingleLiveEvent
import app.checkout.AutoPaymentState
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.options.AutoPaymentParams
import app.checkout.options.RegisterStatus
import app.payment.utils.logError
import app.rx.subscribeSingle
import app.screen2.ObvoVikResult
import app.autopayment.model.AutoPaymentState as RegisterResult
import autopayment.BalanceLimit
import autopayment.ScheduleLimit
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import ru.telvolin.paysdk.PaySdk
import payment.autopay.AutoPaymentInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

public class AutoPaymentViewModel(
    private val autoPaymentUseCase: AutoPaymentState,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), AutoPaymentContract {

    /**
     * Backing stores for the exposed LiveData; the overrides below return these same objects.
     */
    private val itemsLiveData: SingleLiveEvent<List<AutoPaymentParams>> = SingleLiveEvent()
    private val scheduleLiveData: SingleLiveEvent<AutoPaymentInfo> = SingleLiveEvent()
    private val selectedItemLiveData: SingleLiveEvent<AutoPaymentParams> = SingleLiveEvent()
    private val dateLiveData: SingleLiveEvent<Calendar> = SingleLiveEvent()
    private val balanceLimitErrorLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val selectedIndexLiveData: SingleLiveEvent<Int> = SingleLiveEvent()
    private val savedLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val loadingLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val accountLiveData: SingleLiveEvent<ObvoVikResult> = SingleLiveEvent()
    private val balanceRangeErrorLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val emptyParamsErrorLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Values the user enters, held here until onSave copies them into the selected option. They
     * start at zero and onStart does not reset them, so validation in onStart uses whatever was
     * last entered.
     */
    private var balanceThreshold: BigDecimal = BigDecimal(BigInteger.ZERO)
    private var balanceAmount: BigDecimal = BigDecimal(BigInteger.ZERO)
    private var balanceLimit: BigDecimal = BigDecimal(BigInteger.ZERO)
    /**
     * Starts as the current time at construction. setScheduleDate may set it to null, and then
     * onSave leaves a schedule option's amount and date untouched.
     */
    private var date: Calendar? = Calendar.getInstance()
    private var scheduleAmount: BigDecimal = BigDecimal(BigInteger.ZERO)

    public override val balanceLimitError: SingleLiveEvent<Boolean>
        get() = balanceLimitErrorLiveData

    public override val balanceRangeError: SingleLiveEvent<Boolean>
        get() = balanceRangeErrorLiveData

    public override val sourceAccount: SingleLiveEvent<ObvoVikResult>
        get() = accountLiveData

    public override val selectedIndex: SingleLiveEvent<Int>
        get() = selectedIndexLiveData

    public override val selectedItem: SingleLiveEvent<AutoPaymentParams>
        get() = selectedItemLiveData

    public override val loading: SingleLiveEvent<Boolean>
        get() = loadingLiveData

    public override val saved: SingleLiveEvent<Boolean>
        get() = savedLiveData

    public override val schedule: SingleLiveEvent<AutoPaymentInfo>
        get() = scheduleLiveData

    public override val items: SingleLiveEvent<List<AutoPaymentParams>>
        get() = itemsLiveData

    public override val emptyParamsError: SingleLiveEvent<Boolean>
        get() = emptyParamsErrorLiveData

    public override fun getDate(): SingleLiveEvent<Calendar> {
        return dateLiveData
    }

    /**
     * An amount above the entered limit short-circuits the check. For example, amount 500 with
     * limit 300 sets the range flag true and the limit flag false without asking the use case.
     * Otherwise the range flag is cleared and the limit flag takes the answer from isValidLimits,
     * which also gets the option's own limits, possibly null.
     */
    private fun updateBalanceState(balanceLimits: BalanceLimit?) {
        if (balanceAmount > balanceLimit) {
            balanceLimitErrorLiveData.value = false
            balanceRangeErrorLiveData.value = true
        } else {
            balanceRangeErrorLiveData.value = false
            balanceLimitErrorLiveData.value = autoPaymentUseCase
                .isValidLimits(
                    balanceThreshold,
                    balanceAmount,
                    balanceLimit,
                    balanceLimits
                )
        }
    }

    /**
     * The result goes into the same flag the balance check uses, so one flag serves both kinds,
     * and the range flag keeps its last value.
     */
    private fun updateScheduleState(scheduleLimits: ScheduleLimit?) {
        balanceLimitErrorLiveData.value = autoPaymentUseCase
            .isValidAmount(
                scheduleAmount,
                date,
                scheduleLimits
            )
    }

    /**
     * Clears the register use case's state first, runs registerCard(true) on the io scheduler and
     * handles the result on the main thread. loading is true from subscription until doFinally,
     * after success or error. On error the status becomes REGISTER_ERROR and the flow exits. The
     * result of run is passed to addToDisposables.
     */
    private fun register() {
        autoPaymentRegisterUseCase.clearState()
        run {
            autoPaymentRegisterUseCase.registerCard(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLiveData.value = true }
                .doFinally { resetLoading() }
                .subscribeSingle(
                    onSuccess = { onRegisterResult(it) },
                    onError = {
                        it.logError()
                        autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_ERROR)
                        PaySdk.getComponent().getNavigationController().exit()
                    }
                )
        }.addToDisposables()
    }

    private fun resetLoading() {
        loadingLiveData.value = false
    }

    /**
     * Leaves the whole flow when the payment is visible; otherwise it steps back one screen.
     */
    private fun onBack() {
        if (autoPaymentRegisterUseCase.isPaymentVisible()) {
            PaySdk.getComponent().getNavigationController().exit()
        } else {
            PaySdk.getComponent().getNavigationController().back()
        }
    }

    /**
     * A non-null confirmOtp means registration needs a one-time code, so the code goes to the
     * register use case and the OTP screen opens. Otherwise the registration is marked successful
     * and the flow exits.
     */
    private fun onRegisterResult(state: RegisterResult) {
        val otp = state.confirmOtp
        if (otp != null) {
            autoPaymentRegisterUseCase.confirmOtp(otp)
            PaySdk.getComponent().getNavigationController().openOtpConfirmation()
        } else {
            autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_SUCCESS)
            PaySdk.getComponent().getNavigationController().exit()
        }
    }

    /**
     * Validates the selected option by its kind. With no selection, or an option of neither kind,
     * no flag changes.
     */
    private fun updateState() {
        selectedItemLiveData.value?.let { item ->
            if (item is AutoPaymentParams.BalanceAutoPayment) {
                updateBalanceState(item.balanceLimits)
            } else if (item is AutoPaymentParams.ScheduleAutoPayment) {
                updateScheduleState(item.scheduleLimits)
            }
        }
    }

    /**
     * This handler and the other one-line click handlers forward the current payment visibility to
     * the analytics use case and change no state here.
     */
    public override fun onInfoClick() {
        analyticsUseCase.hideAfterPayButton(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    /**
     * Each setter skips equal values, so unchanged input does not trigger validation again.
     * BigDecimal equality includes scale, so 100.0 after 100.00 still counts as a change.
     */
    public override fun setBalanceAmount(amount: BigDecimal) {
        if (balanceAmount == amount) return
        balanceAmount = amount
        updateState()
    }

    public override fun setBalanceThreshold(balanceThreshold: BigDecimal) {
        if (this.balanceThreshold == balanceThreshold) return
        this.balanceThreshold = balanceThreshold
        updateState()
    }

    public override fun onDetailsClick() {
        analyticsUseCase.showAfterPayError(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    /**
     * Copies the held values into the selected option in place, marks it changed and stores it
     * with setParams. A schedule option with a null date keeps its amount and date but is still
     * marked and stored. After that, registration runs when the payment is visible; otherwise
     * saved becomes true and the screen goes back. With no selection nothing happens.
     */
    public override fun onSave() {
        val item = selectedItemLiveData.value
        if (item != null) {
            if (item is AutoPaymentParams.BalanceAutoPayment) {
                item.balanceThreshold = balanceThreshold
                item.amount = balanceAmount
                item.amountMaxLimit = balanceLimit
                analyticsUseCase.hideAfterPayError()
            } else if (item is AutoPaymentParams.ScheduleAutoPayment) {
                val date = date
                if (date != null) {
                    item.amount = scheduleAmount
                    item.nextPaymentDate = date
                    analyticsUseCase.showAfterPayWarning(autoPaymentRegisterUseCase.isPaymentVisible())
                }
            }
            item.isAmountChanged = true
            autoPaymentUseCase.setParams(item)
            if (autoPaymentRegisterUseCase.isPaymentVisible()) {
                register()
            } else {
                savedLiveData.value = true
                onBack()
            }
        }
    }

    public override fun setScheduleDate(date: Calendar?) {
        if (this.date == date) return
        this.date = date
        updateState()
    }

    /**
     * Cancelling never calls setParams, so held input is not written to any option.
     */
    public override fun onCancel() {
        analyticsUseCase.updateAfterPayState(autoPaymentRegisterUseCase.isPaymentVisible())
        onBack()
    }

    public override fun onHelpClick() {
        analyticsUseCase.showAfterPayInfo(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    public override fun pushMetricEvent() {
        metricPushEvent.trackCheckoutStart()
    }

    /**
     * Acts only on a new position, so choosing 2 twice runs once. The index is stored even before
     * items exist, but the option is looked up only when they do. A position outside the list
     * throws from List.get.
     */
    public override fun onItemSelected(position: Int) {
        if (selectedIndexLiveData.value == null || selectedIndexLiveData.value != position) {
            selectedIndexLiveData.value = position
            itemsLiveData.value?.let { items ->
                items[position]?.let { item ->
                    selectedItemLiveData.value = item
                    if (item is AutoPaymentParams.BalanceAutoPayment) {
                        analyticsUseCase.hideAfterPayWarning()
                    } else if (item is AutoPaymentParams.ScheduleAutoPayment) {
                        analyticsUseCase.hideAfterPayLoader(autoPaymentRegisterUseCase.isPaymentVisible())
                    }
                    updateState()
                }
            }
        }
    }

    public override fun onScheduleClick() {
        analyticsUseCase.setAfterPayEnabled(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    public override fun onConfirmClick() {
        analyticsUseCase.showAfterPayHint(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    public override fun setScheduleAmount(amount: BigDecimal) {
        if (scheduleAmount == amount) return
        scheduleAmount = amount
        updateState()
    }

    public override fun setBalanceLimit(amountLimit: BigDecimal) {
        if (balanceLimit == amountLimit) return
        balanceLimit = amountLimit
        updateState()
    }

    /**
     * Runs after reset(). It sets the account message only when the payment is visible, then the
     * option list, its emptiness flag and the schedule info. A current option, if one exists, is
     * preselected; indexOf gives -1 when that option is not in the list.
     */
    public override fun onStart() {
        autoPaymentUseCase.reset()
        if (autoPaymentRegisterUseCase.isPaymentVisible()) {
            accountLiveData.value = resultMessageUseCase.buildResultMessage()
        }
        val items = autoPaymentUseCase.getParams()
        itemsLiveData.value = items
        emptyParamsErrorLiveData.value = items.isEmpty()
        scheduleLiveData.value = autoPaymentUseCase.getAutoPaymentInfo()
        val item = autoPaymentUseCase.getCurrentParams()
        if (item != null) {
            selectedIndexLiveData.value = items.indexOf(item)
            selectedItemLiveData.value = item
        }
        updateState()
    }

    public override fun onNextClick() {
        analyticsUseCase.enableAfterPay(autoPaymentRegisterUseCase.isPaymentVisible())
    }

    /**
     * Publishes the default date only; the held date changes only through setScheduleDate.
     */
    public override fun loadDate() {
        dateLiveData.value = autoPaymentUseCase.getDefaultDate()
    }

    public override fun onEditClick() {
        analyticsUseCase.setAfterPayVisible(autoPaymentRegisterUseCase.isPaymentVisible())
    }
}
