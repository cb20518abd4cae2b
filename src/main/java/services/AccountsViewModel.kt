package services

import androidx.lifecycle.LiveData as x_2
import app.payment.model5.PaymentItem
import pay.empty.PayError

/**
 * Account picker state; accounts, errors and loading are observed by the sheet, and selection,
 * close and start are reported back.
 */
interface AccountsViewModel {

    fun onAccountSelected(item: PaymentItem)

    val accounts: x_2<List<PaymentItem>>

    fun onClose()

    fun onStart()

    val errorLiveData: x_2<PayError>

    val loading: x_2<Boolean>
}
