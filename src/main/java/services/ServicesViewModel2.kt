/*
 * Contract for the services screen: LiveData streams for services, phone text and validity,
 * loading and errors, plus callbacks for phone edits, continue, paying, cancelling and start.
 */
package services

import androidx.lifecycle.LiveData
import app.services.ServiceList
import app.services.SimpleServiceParams
import pay.empty.PayError

interface ServicesViewModel2 {

    val services: LiveData<ServiceList>

    val loading: LiveData<Boolean>

    val phoneText: LiveData<String>

    fun onPhoneChanged(text: String)

    val error: LiveData<PayError>

    val refillError: LiveData<PayError>

    val phoneValid: LiveData<Boolean>

    fun cancelPayment()

    fun paySelectedServices(servicesParams: SimpleServiceParams)

    fun onContinueClick()

    fun onAccountsOpened()

    fun onStart()

    val inProgress: LiveData<Boolean>
}
