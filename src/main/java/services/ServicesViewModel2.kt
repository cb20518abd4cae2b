package services

import androidx.lifecycle.LiveData as x_2
import app.services.ServiceList
import app.services.SimpleServiceParams
import pay.empty.PayError

/**
 * Screen state for choosing services by phone number; each value is observed by the view, and the
 * calls report user and lifecycle actions back.
 */
interface ServicesViewModel2 {

    val services: x_2<ServiceList>

    val loading: x_2<Boolean>

    val phoneText: x_2<String>

    fun onPhoneChanged(text: String)

    val error: x_2<PayError>

    val refillError: x_2<PayError>

    val phoneValid: x_2<Boolean>

    fun cancelPayment()

    fun paySelectedServices(servicesParams: SimpleServiceParams)

    fun onContinueClick()

    fun onAccountsOpened()

    fun onStart()

    val inProgress: x_2<Boolean>
}
