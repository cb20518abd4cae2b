package autopayment2

import androidx.lifecycle.LiveData
import payment.autopay.AutoPaymentInfo
import java.math.BigDecimal
import java.util.Calendar
import app.checkout.options.AutoPaymentParams
import app.screen2.ObvoVikResult

/**
 * Screen state for choosing and saving a balance-based or scheduled auto payment.
 */
public interface AutoPaymentContract {
    /**
     * True when the entered values pass the limit check for the selected item (the screen enables
     * saving on it).
     */
    public val balanceLimitError: LiveData<Boolean>
    /**
     * True when the balance amount is above the balance limit.
     */
    public val balanceRangeError: LiveData<Boolean>
    public val sourceAccount: LiveData<ObvoVikResult>
    public val selectedIndex: LiveData<Int>
    public val selectedItem: LiveData<AutoPaymentParams>
    public val loading: LiveData<Boolean>
    public val saved: LiveData<Boolean>
    public val schedule: LiveData<AutoPaymentInfo>
    public val items: LiveData<List<AutoPaymentParams>>
    /** True when the screen opens with no auto-payment to set up (autopay's screens). */
    public val emptyParamsError: LiveData<Boolean>

    public fun getDate(): LiveData<Calendar>

    public fun onInfoClick()
    public fun onDetailsClick()
    public fun onCancel()
    public fun onHelpClick()
    public fun pushMetricEvent()
    public fun onItemSelected(position: Int)
    public fun onScheduleClick()
    public fun onConfirmClick()
    public fun onStart()
    public fun onNextClick()
    public fun loadDate()
    public fun onEditClick()

    /**
     * Setters ignore values equal to the current one and otherwise re-run validation.
     */
    public fun setBalanceAmount(amount: BigDecimal)
    public fun setBalanceThreshold(balanceThreshold: BigDecimal)
    /**
     * A null date keeps a scheduled item from being updated on save.
     */
    public fun setScheduleDate(date: Calendar?)
    public fun setScheduleAmount(amount: BigDecimal)
    public fun setBalanceLimit(amountLimit: BigDecimal)
    public fun onSave()
}
