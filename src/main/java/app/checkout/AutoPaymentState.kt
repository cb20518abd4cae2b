package app.checkout

import app.checkout.options.AutoPaymentParams
import autopayment.BalanceLimit
import autopayment.ScheduleLimit
import payment.autopay.AutoPaymentInfo
import java.math.BigDecimal
import java.util.Calendar

/**
 * Edits the auto-payment settings in the shared data and validates the amounts the user enters.
 */
interface  AutoPaymentState{
    fun getAutoPaymentInfo(): AutoPaymentInfo?
    fun getDefaultDate(): Calendar
    fun reset()
    fun getParams(): List<AutoPaymentParams>
    fun setParams(params: AutoPaymentParams)
    fun getCurrentParams(): AutoPaymentParams?
    fun setAmount(amount: BigDecimal)
    fun updateState()
    /**
     * The date check passes for a given date not later than the schedule's max date, if it has one.
     */
    fun isValidAmount(amount: BigDecimal, date: Calendar?, limits: ScheduleLimit?): Boolean
    fun isValidLimits(
        amountThreshold: BigDecimal,
        amount: BigDecimal,
        amountLimit: BigDecimal,
        limits: BalanceLimit?
    ): Boolean

}
