/*
 * Contract between the contact input sheet and its logic: LiveData streams the fragment observes,
 * and event methods it calls for lifecycle, radio, text and save actions.
 */
package contactinput

import androidx.lifecycle.LiveData
import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData

interface ContactInputViewModel {

    fun onStart()

    val state: LiveData<ContactMethod?>

    val saveEnabled: LiveData<Boolean?>

    val fiscalData: LiveData<FiscalData?>

    val phoneEditable: LiveData<Boolean?>

    val emailEditable: LiveData<Boolean?>

    /**
     * viewId is the id of the checked radio button.
     */
    fun onRadioSelected(viewId: Int)

    fun onPhoneChanged(phone: String)

    fun onEmailChanged(email: String)

    fun onCloseRequested()

    fun onExit()

    fun onSaveConfirmed()
}
