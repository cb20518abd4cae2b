/*
 * Builds and edits the auto payment settings kept in ShareDataRepository's shared data and checks
 * user input against their limits. updateState turns the autoPayment params into one params object
 * per available type and stores them with a starting type. setParams, setAmount, getCurrentParams,
 * getParams and reset then read or change those stored settings, and AutoPaymentInteractor
 * registers from them. isValidAmount and isValidLimits test amounts against optional schedule and
 * balance limits, and the schedule test also reads the stored schedule params. Methods that read
 * the stored settings do nothing or return null, false or an empty list when none are stored.
 */
package app.checkout

import app.checkout.options.AutoPaymentParams
import app.checkout.options.AutoPaymentSettings
import app.checkout.options.AutoPaymentType
import app.checkout.options.RegisterStatus
import autopayment.BalanceLimit
import autopayment.ScheduleLimit
import app.sharedata.ShareDataRepository
import payment.autopay.AutoPaymentInfo
import payment.autopay.AutoPaymentMode
import limits.DateLimits
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class AutoPaymentStateImpl(
    private val shareDataRepository: ShareDataRepository
)  : AutoPaymentState {

    /**
     * Returns null unless account (the pay details), service (its name), current tool and settings are all present. With
     * more than one param set the mode is ALL, otherwise it follows the current type.
     */
    override fun getAutoPaymentInfo(): AutoPaymentInfo? {
        // Clears the repository cache on every call, before any field is read.
        shareDataRepository.cache.clear()
        val account = shareDataRepository.sharedData.payDetails
        val serviceId = shareDataRepository.sharedData.servicesParams?.name
        val paymentTool = shareDataRepository.pelneNiaFlowData?.currentPaymentTool
        val mode = shareDataRepository.sharedData.availableAutoPayments?.let {
            when {
                it.autoPaymentParams.size > 1 -> AutoPaymentMode.ALL
                it.currentAutoPaymentType == AutoPaymentType.BALANCE -> AutoPaymentMode.SINGLE_BALANCE
                else -> AutoPaymentMode.SINGLE_SCHEDULE
            }
        }
        return if (account != null && serviceId != null && paymentTool != null && mode != null) {
            AutoPaymentInfo(serviceId, account, "", "", mode, AutoPaymentInfo.PaymentDetails(paymentTool.cardType, paymentTool.card, paymentTool.titleOrDefault, null))
        } else {
            null
        }
    }

    /**
     * One month ahead by Calendar rules: called on the 31st before a 30-day month, it gives the
     * 30th of the next month.
     */
    override fun getDefaultDate(): Calendar = Calendar.getInstance().apply {
        add(Calendar.MONTH, 1)
    }

    override fun reset() {
        // An OTP_CONFIRM status, set by AutoPaymentInteractor.confirmOtp, survives reset; any
        // other status is cleared.
        if (shareDataRepository.sharedData.availableAutoPayments?.autoPaymentStatus != RegisterStatus.OTP_CONFIRM) {
            shareDataRepository.sharedData.availableAutoPayments?.autoPaymentStatus = null
        }
    }

    /**
     * Returns a new list, so callers can change it without touching the stored map; empty when no
     * settings or params are stored.
     */
    override fun getParams(): List<AutoPaymentParams> {
        val params = mutableListOf<AutoPaymentParams>()
        shareDataRepository.sharedData.availableAutoPayments?.autoPaymentParams?.let {
            params.addAll(it.values)
        }
        return params
    }

    /**
     * Bounds are inclusive: with limits min 100 and max 15000, 100 passes and 99.99 fails; without
     * limits any amount from 1 up passes. The date check must pass too, so a null date or missing
     * schedule params makes the result false.
     */
    override fun isValidAmount(amount: BigDecimal, date: Calendar?, limits: ScheduleLimit?): Boolean {
        val correctLimit = if (limits != null) {
            amount >= limits.amount.min && amount <= limits.amount.max
        } else {
            amount >= BigDecimal.ONE
        }
        return correctLimit && isAfterScheduleDate(date)
    }

    /**
     * All bounds are inclusive. With limits, threshold, amount and monthly limit each need their
     * own range; without limits the threshold is not checked, so amount 1 and amountLimit 1 pass
     * while amount 0.5 fails.
     */
    override fun isValidLimits(
        amountThreshold: BigDecimal,
        amount: BigDecimal,
        amountLimit: BigDecimal,
        limits: BalanceLimit?
    ): Boolean {
        return if (limits != null) {
            amountThreshold >= limits.balanceThreshold.min && amountThreshold <= limits.balanceThreshold.max &&
                    amount >= limits.amount.min && amount <= limits.amount.max &&
                    amountLimit >= limits.monthlyPaymentsLimit.min && amountLimit <= limits.monthlyPaymentsLimit.max
        } else {
            amount >= BigDecimal.ONE && amountLimit >= BigDecimal.ONE
        }
    }

    /**
     * Makes the given params current: their subclass picks the type and they replace the stored
     * entry of that type, so registerCard sends them next. Does nothing without settings and
     * throws if the params map is null.
     */
    override fun setParams(params: AutoPaymentParams) {
        shareDataRepository.sharedData.availableAutoPayments?.let {
            it.currentAutoPaymentType = when (params) {
                is AutoPaymentParams.BalanceAutoPayment -> AutoPaymentType.BALANCE
                is AutoPaymentParams.ScheduleAutoPayment -> AutoPaymentType.SCHEDULE
            }
            it.autoPaymentParams!![it.currentAutoPaymentType!!] = params
        }
    }

    /**
     * Null without settings or when the map has no entry for the current type; throws if the map
     * itself is null.
     */
    override fun getCurrentParams(): AutoPaymentParams? {
        shareDataRepository.sharedData.availableAutoPayments?.let {
            return it.autoPaymentParams!![it.currentAutoPaymentType]
        }
        return null
    }

    /**
     * A recommended amount in the params blocks any change; otherwise the amount is written into
     * every stored params, balance and schedule alike.
     */
    override fun setAmount(amount: BigDecimal) {
        if (shareDataRepository.sharedData.params?.autoPayment?.recommendation?.amount == null) {
            shareDataRepository.sharedData.availableAutoPayments?.let {
                for (item in it.autoPaymentParams!!)
                    item.value.amount = amount
            }
        }
    }

    /**
     * Schedule is added first and becomes the starting type; balance is added after it and starts
     * only when schedule is unavailable. If neither is available, or there are no autoPayment
     * params, the stored settings stay as they were.
     */
    override fun updateState() {
        val params = linkedMapOf<AutoPaymentType, AutoPaymentParams>()
        var startAutoPaymentType: AutoPaymentType? = null
        shareDataRepository.sharedData.params?.autoPayment?.let {
            if (it.scheduleAvailable) {
                startAutoPaymentType = AutoPaymentType.SCHEDULE
                val isCommissionEnabled = it.isEnableCommission

                // Falls back to 500 when no amount is recommended, clearing the cache first; the
                // balance branch does the same.
                val schedule = it.recommendation?.amount?.amount ?: run {
                    shareDataRepository.cache.clear()
                    500.toBigDecimal()
                }
                // A missing, blank or unparseable date gives one month from now.
                val schedulePaymentDt = it.recommendation?.date?.date.parseDate()
                // The date limits are built from the current moment.
                val schedulePaymentDateLimits = DateLimits(Calendar.getInstance())

                params[AutoPaymentType.SCHEDULE] = AutoPaymentParams.ScheduleAutoPayment(
                    isAvailable = true,
                    isEnableCommission = isCommissionEnabled,
                    null,
                    it.promo,
                    it.paymentToolPromo,
                    it.limit?.schedule,
                    schedulePaymentDt,
                    schedulePaymentDateLimits,
                    schedule,
                    hasLimitAmount()
                )
            }
            if (it.balanceAvailable) {
                if (startAutoPaymentType == null)
                    startAutoPaymentType = AutoPaymentType.BALANCE
                val isCommissionEnabled = it.isEnableCommission
                // These two values are fixed in code; only the amount can come from the
                // recommendation.
                val balanceLowerLimit = 50.toBigDecimal()
                val amount = it.recommendation?.amount?.amount ?: run {
                    shareDataRepository.cache.clear()
                    500.toBigDecimal()
                }
                val balanceHigherLimit = 1000.toBigDecimal()

                params[AutoPaymentType.BALANCE] = AutoPaymentParams.BalanceAutoPayment(
                    isAvailable = true,
                    isEnableCommission = isCommissionEnabled,
                    null,
                    it.promo,
                    it.paymentToolPromo,
                    it.limit?.balance,
                    balanceLowerLimit,
                    amount,
                    balanceHigherLimit,
                    hasLimitAmount()
                )
            }
        }

        // A var changed inside a lambda cannot be smart cast, hence the !! although it was just
        // checked; the checkbox flag defaults to false.
        if (startAutoPaymentType != null) {
            shareDataRepository.sharedData.availableAutoPayments = AutoPaymentSettings(
                startAutoPaymentType!!,
                shareDataRepository.sharedData.params?.autoPayment?.recommendation?.checkboxIsSelected ?: false,
                autoPaymentParams = params
            )
        }
    }

    /**
     * Null, empty or blank text, a ParseException or a null parse result all yield
     * getDefaultDate(), so the final !! always holds. The Z is matched as a literal, and with no
     * zone set SimpleDateFormat reads the time in the device's default zone.
     */
    private fun String?.parseDate(): Calendar {
        var scheduleDate: Calendar?
        if (this.isNullOrEmpty() || this.isBlank()) {
            scheduleDate = getDefaultDate()
        } else {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", ruLocale)
                scheduleDate = sdf.parse(this)?.let {
                    Calendar.getInstance().apply {
                        time = it
                    }
                }
                if (scheduleDate == null) {
                    scheduleDate = getDefaultDate()
                }
            } catch (e: ParseException) {
                scheduleDate = getDefaultDate()
            }
        }

        return scheduleDate!!


    }

    /**
     * True only when the recommendation carries an amount, the same case in which setAmount
     * changes nothing.
     */
    private fun hasLimitAmount(): Boolean {
        var result = false
        shareDataRepository.sharedData.params?.autoPayment?.recommendation?.amount?.amount?.let {
            result = true
        }
        return result
    }

    /**
     * False when there are no schedule params, no date given, or the date is after the max date;
     * without a max date any given date passes, and an equal date also passes.
     */
    private fun isAfterScheduleDate(date: Calendar?): Boolean {
        val params =
            shareDataRepository.sharedData.availableAutoPayments?.autoPaymentParams?.get(AutoPaymentType.SCHEDULE)
        if (params != null) {
            // The cast throws if the SCHEDULE entry holds another params type.
            with(params as AutoPaymentParams.ScheduleAutoPayment) {
                // Full time values are compared, so a date one second past maxDate fails.
                if (date != null && (autoPaymentDateLimits.maxDate == null ||
                    date.time.compareTo(this.autoPaymentDateLimits.maxDate?.time) <= 0)
                ) {
                    return true
                }
            }
        }
        return false

    }

}
