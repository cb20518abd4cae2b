/*
 * Contract for a payment screen: loading, refresh, dismiss and message commands, a get/set
 * PaymentData holder, and observable badge count and screen state.
 */
package app.payment.resources

import androidx.lifecycle.LiveData
import app.sharedata.PaymentData
import app.screen2.ObvoVikInitOptions

interface PaymentView {
    fun hideLoading()
    fun refresh()
    fun dismiss()
    fun showMessage(textResId: Int)
    fun setSharedData(sharedData: PaymentData)
    val badgeCount: LiveData<Int>
    fun getSharedData(): PaymentData
    val screenState: LiveData<ObvoVikInitOptions>
}
