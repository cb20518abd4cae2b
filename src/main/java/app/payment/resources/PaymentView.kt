package app.payment.resources

import androidx.lifecycle.LiveData
import app.checkout.options.SharedData
import app.screen2.PayInitOptions

/**
 * Contract the payment screen implements so callers can drive loading, messages and navigation.
 */
interface PaymentView {
    fun hideLoading()
    fun refresh()
    fun dismiss()
    fun showMessage(textResId: Int)
    fun backToInputFragment(sharedData: SharedData)
    /**
     * Returns an observable badge count holder rather than a plain number.
     */
    fun getBadgeCount(): LiveData<Int>
    fun getSharedData(): SharedData
    fun getScreenState(): LiveData<PayInitOptions>
}
