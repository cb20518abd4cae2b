/*
 * Drives a contact-input screen where the user picks email, phone or no contact for fiscal data.
 * Radio, text and lifecycle callbacks update private fields and call updateValidation. That method
 * runs the email or phone check for the selected method and pushes the results into LiveData.
 * onStart seeds the fields from FiscalDataStore. Save writes the choice back to the store and
 * close does not; both then reset the fields and navigate back.
 */
package contactinput

import android.util.Patterns
import app.base.ui.DisposingViewModel
import app.checkout.FiscalDataStore
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData
import app.payment.resources.IntIdsSetFour
import app.payment.utils.isTenDigitNumber
import app.payment.utils.normalizePhone
import app.payment.utils.refreshLiveData
import app.util.SingleLiveEvent
import ru.telvolin.paysdk.PaySdk

internal class ContactViewModel(
    private val fiscalDeliveryUseCase: FiscalDataStore,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), ContactInputViewModel {

    private val selectedMethod = SingleLiveEvent<ContactMethod?>()
    private val contactValid = SingleLiveEvent<Boolean?>()
    private val submitEnabled = SingleLiveEvent<Boolean>()
    private val contactData = SingleLiveEvent<FiscalData?>()
    private val emailError = SingleLiveEvent<Boolean?>()
    private val phoneError = SingleLiveEvent<Boolean?>()

    /**
     * True after a method switch or onStart and false after any text edit; only while it is true
     * do validations also update the editable flags.
     */
    private var inputChanged: Boolean = false
    private var email: String? = null
    private var phone: String? = null
    private var inputTooShort = true
    /**
     * The announced flags make the validity metric fire once per entry: a short input clears them,
     * and reaching 3 characters or first becoming valid sets them again.
     */
    private var phoneAnnounced: Boolean = true
    private var emailAnnounced: Boolean = true

    private fun validateEmail() {
        emailError.setValue(null)

        // A null email counts as invalid, so save stays disabled until text arrives.
        val valid = email?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false
        saveEnabled.setValue(valid)
        if (inputChanged) emailEditable.setValue(valid)
        if (email?.length == 3) {
            analyticsUseCase.showContent()
            metricPushEvent.trackInfo()
            inputTooShort = false
            emailAnnounced = true
        }
        if (valid && !emailAnnounced) {
            emailAnnounced = true
            metricPushEvent.trackInfo()
        }
    }

    private fun updateShortInput(input: String) {
        inputTooShort = input.length < 3
    }

    private fun validatePhone() {
        phoneError.setValue(null)

        if (phone?.length == 3) {
            analyticsUseCase.showBanks()
            metricPushEvent.trackStateReset()
            inputTooShort = false
            phoneAnnounced = true
        }

        // Null when no phone is set, and that null is pushed to saveEnabled as is.
        val valid = phone?.isTenDigitNumber()
        saveEnabled.setValue(valid)
        if (inputChanged) phoneEditable.setValue(valid)
        if (valid == true && !phoneAnnounced) {
            phoneAnnounced = true
            metricPushEvent.trackStateReset()
        }
    }

    /**
     * Clearing the fields and the method lets the next onStart reload them from the store instead
     * of keeping old input.
     */
    private fun resetContact() {
        email = null
        phone = null
        state.setValue(null)
        phoneAnnounced = true
        emailAnnounced = true
    }

    private fun updateValidation() {
        when (state.value) {
            ContactMethod.EMAIL -> validateEmail()
            ContactMethod.PHONE -> validatePhone()
            // No contact needs no input, so both editable flags are cleared and save is always
            // allowed.
            ContactMethod.NONE -> {
                emailEditable.setValue(null)
                phoneEditable.setValue(null)
                saveEnabled.setValue(true)
            }

            else -> {}
        }
    }

    /**
     * Only reports analytics and metrics; unlike save and close, it neither resets fields nor
     * navigates.
     */
    override fun onExit() {
        analyticsUseCase.hideContent()
        metricPushEvent.trackPaymentFailure()
        metricPushEvent.trackStop()
    }

    override val state get() = selectedMethod

    override val saveEnabled get() = contactValid

    override val fiscalData get() = contactData

    override val emailEditable get() = phoneError

    override val phoneEditable get() = emailError

    override fun onRadioSelected(viewId: Int) {
        // Analytics fire before the duplicate check, so tapping the current option again still
        // reports; an unknown id falls back to EMAIL without analytics.
        val newState = when (viewId) {
            IntIdsSetFour.radioEmail -> {
                analyticsUseCase.showRetryDialog()
                ContactMethod.EMAIL
            }

            IntIdsSetFour.radioPhone -> {
                analyticsUseCase.showRefundNote()
                ContactMethod.PHONE
            }

            IntIdsSetFour.radioNone -> {
                analyticsUseCase.closePaymentScreen()
                ContactMethod.NONE
            }

            else -> ContactMethod.EMAIL
        }

        if (state.value == newState) return
        state.setValue(newState)
        inputChanged = true
        updateValidation()
    }

    override fun onEmailChanged(email: String) {
        if (this.email == email) return
        this.email = email
        // Typing leaves the editable flags alone; only saveEnabled and the announce logic react.
        inputChanged = false
        updateShortInput(email)
        if (inputTooShort) emailAnnounced = false
        updateValidation()
    }

    override fun onPhoneChanged(phone: String) {
        if (this.phone == phone) return
        this.phone = phone
        inputChanged = false
        updateShortInput(phone)
        if (inputTooShort) phoneAnnounced = false
        updateValidation()
    }

    override fun onSaveConfirmed() {
        // Nothing is saved when no method is chosen.
        val state = state.value ?: return
        when (state) {
            ContactMethod.EMAIL -> {
                email?.let(fiscalDeliveryUseCase::setEmail)
                analyticsUseCase.hideFooter()
            }

            ContactMethod.PHONE -> {
                // Prefixes 7 to the stored digits, e.g. "9001234567" is saved as "79001234567".
                phone?.let { fiscalDeliveryUseCase.setPhone("7$it") }
                analyticsUseCase.showCloseButton()
            }

            ContactMethod.NONE -> {
                analyticsUseCase.showFooter()
            }

            else -> {}
        }
        fiscalDeliveryUseCase.setCheckType(state)
        metricPushEvent.trackFiscalType(state)
        resetContact()
        PaySdk.getInstance().getNavigationController().navigateBack()
    }

    override fun onCloseRequested() {
        // Reads the method last stored in fiscal data, not the current radio choice; null is
        // reported like NONE, and nothing is written to the store.
        when (fiscalData.value?.fiscalType) {
            ContactMethod.EMAIL -> analyticsUseCase.showSuccessMessage()
            ContactMethod.PHONE -> analyticsUseCase.showToolbar()
            ContactMethod.NONE -> analyticsUseCase.showBalance()
            null -> analyticsUseCase.showBalance()
            else -> {}
        }
        metricPushEvent.trackPaymentFailure()
        resetContact()
        PaySdk.getInstance().getNavigationController().navigateBack()
    }

    override fun onStart() {
        inputChanged = true
        var data = fiscalDeliveryUseCase.getFiscalData()

        // Unsaved local input wins over stored values; fields that are still null are filled from
        // the store, with the stored phone passed through normalizePhone.
        if (email != null) {
            data = data.copy(email = email!!)
        } else {
            email = data.email
        }

        if (phone != null) {
            data = data.copy(phone = phone!!)
        } else {
            phone = data.phone?.let { normalizePhone(it) }
        }

        fiscalData.setValue(data)

        //check if selected method was reset
        if (state.value == null) state.setValue(fiscalData.value?.fiscalType)
        else state.refreshLiveData()

        updateValidation()
    }
}
