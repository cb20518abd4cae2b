/*
 * Defines the contract the bill-input screen depends on: read-only LiveData it observes, plus
 * callbacks for user actions and for starting.
 */
package services

import androidx.lifecycle.LiveData
import app.services.ServiceList
import app.services.SimpleServiceParams
import pay.empty.PayError

internal interface BillViewModel {
    val services: LiveData<ServiceList?>
    val bill: LiveData<String>
    val isEmptyVisible: LiveData<Boolean>
    /**
     * According to the fragment, a true value means the service list is hidden and typing is
     * allowed.
     */
    val editTextEnabled: LiveData<Boolean>
    val emptyText: LiveData<PayError?>
    val billError: LiveData<PayError?>
    val isBillEnabled: LiveData<Boolean>

    fun onRetry()
    fun onClear()
    fun onClose()
    fun onServiceSelected(servicesParams: SimpleServiceParams)
    fun onStart()
    fun onBillChanged(text: String)
}
