/*
 * Contract the accounts screen observes: account list, errors and loading state, plus selection,
 * start and close callbacks.
 */
package services

import androidx.lifecycle.LiveData
import app.payment.model5.PaymentItem
import pay.empty.PayError

interface AccountsViewModel {

    fun onAccountSelected(item: PaymentItem)

    val accounts: LiveData<List<PaymentItem>>

    fun onClose()

    fun onStart()

    val errorLiveData: LiveData<PayError>

    val loading: LiveData<Boolean>
}
