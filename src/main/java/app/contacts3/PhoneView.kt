/*
 * Describes the phone screen as nullable LiveData values that it reads, plus callbacks it invokes
 * for user input, permission results, screen start and loaded contacts. No method returns a value,
 * so every outcome reaches the screen through these streams.
 */
package app.contacts3

import androidx.lifecycle.LiveData
import app.contacts.Contact
import app.services.ServiceList
import app.services.SimpleServiceParams
import pay.empty.PayError

/** The phone screen's state as ContactsFragment observes it, and the actions it reports. */
interface PhoneView {
    val loading: LiveData<Boolean?>
    val nextEnabled: LiveData<Boolean?>
    val contacts: LiveData<List<Contact>?>
    val services: LiveData<ServiceList?>
    val hasServices: LiveData<Boolean?>
    val phoneText: LiveData<String?>
    val permissionDenied: LiveData<Boolean?>
    val permissionGranted: LiveData<Boolean?>
    val empty: LiveData<Boolean?>
    val error: LiveData<Boolean?>
    val clearVisible: LiveData<Boolean?>
    /**
     * Typed as the pay SDK's PayError, so it can carry error detail, where error above is only a
     * flag.
     */
    val refillError: LiveData<PayError?>
    val phoneNumber: LiveData<String?>
    fun onPermissionResult(isGranted: Boolean)
    fun onPay(servicesParams: SimpleServiceParams)
    fun onContactSelected(contact: Contact)
    fun onTimerRestart()
    fun onContactsCleared()
    fun onClose()
    fun onHelp()
    fun onContactsLoaded(contacts: List<Contact>)
    fun onStart()
    fun onTextChanged(text: String)
    fun onRefresh()
}
