/*
 * Drives a phone-number entry screen. It keeps the typed digits, the picked contact and the
 * contacts-permission flag, and pushes UI state out through SingleLiveEvent fields. Typing,
 * contact selection, clearing and refresh all reach requestServices. For a valid ten-digit number
 * it fetches services on the io scheduler and handles them on the main thread through the
 * companion helpers. A single service for a picked contact goes straight to onPay, which hands the
 * choice to the repository and opens the next screen. onStart seeds the phone from getBill only
 * while initialized is false, and onPay and resetState clear that flag.
 */
package app.contacts3

import app.validation.isValid
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository
import app.contacts.Contact
import app.payment.utils.getErrorMessage
import app.payment.utils.isTenDigitNumber
import app.payment.utils.logError
import app.payment.utils.refreshLiveData
import app.rx.subscribeSingle
import app.services.ServiceList
import app.services.SimpleServiceParams
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import pay.empty.ErrorCode
import pay.empty.PayError
import ru.telvolin.paysdk.PaySdk
import app.payerror.PaySdkException
class PhoneServicesPresenter(private val simpleServicesUseCase: ServicesRepository,
                             private val analyticsUseCase: PaymentScreenView2,
                             private val metricPushEvent: MetricsPushEvent) : DisposingViewModel(),
    PhoneView {

    override val loading = SingleLiveEvent<Boolean?>()
    override val nextEnabled = SingleLiveEvent<Boolean?>()
    override val contacts = SingleLiveEvent<List<Contact>?>()
    override val services = SingleLiveEvent<ServiceList?>()
    override val hasServices = SingleLiveEvent<Boolean?>()
    override val phoneText = SingleLiveEvent<String?>()
    override val permissionDenied = SingleLiveEvent<Boolean?>()
    override val permissionGranted = SingleLiveEvent<Boolean?>()
    override val empty = SingleLiveEvent<Boolean?>()
    override val error = SingleLiveEvent<Boolean?>()
    override val clearVisible = SingleLiveEvent<Boolean?>()
    override val refillError = SingleLiveEvent<PayError?>()
    override val phoneNumber = SingleLiveEvent<String?>()
    /**
     * Holds the number without its country prefix; requestServices puts "7" in front when
     * querying.
     */
    private var phone: String = ""
    private var selectedContact: Contact? = null
    /**
     * While true and permission is granted, onTextChanged only echoes text to phoneText instead of
     * fetching services.
     */
    private var showDefault = true
    private var contactSelected: Boolean = false
    private var contactsPermissionGranted: Boolean = false
    private var settingText = false
    /**
     * While false, the next onStart replaces phone with the repository's bill value.
     */
    private var initialized: Boolean = false

    private var timer: SecondsCountDownTimer? = null

    private var phoneValid: Boolean = false

    // The flag lets onTextChanged ignore the echo of a programmatically set empty text.
    private fun publishPhone() {
        settingText = true
        phoneNumber.setValue(phone)
        settingText = false
    }

    /**
     * The stored flag decides whether onStart applies the contacts state or the empty state; the
     * two events are always set to opposite values.
     */
    override fun onPermissionResult(isGranted: Boolean) {
        contactsPermissionGranted = isGranted
        permissionGranted.setValue(isGranted)
        permissionDenied.setValue(!isGranted)
    }

    /**
     * After the choice is handed over, selection and lists are cleared and initialized is reset,
     * so returning to this screen reseeds the phone in onStart.
     */
    override fun onPay(servicesParams: SimpleServiceParams) {
        simpleServicesUseCase.showServices(servicesParams,
                                 phone,
                                 getContactPhoneFor(servicesParams),
                                 getContactNameFor(servicesParams),
                                 true)
        metricPushEvent.trackServiceId(servicesParams.id)
        analyticsUseCase.showServiceName(servicesParams.name)
        selectedContact = null
        initialized = false
        contactSelected = false
        settingText = false
        contacts.setValue(null)
        services.setValue(null)
        PaySdk.sdk().getNavigationController().openNextScreen()
    }

    override fun onContactSelected(contact: Contact) {
        // Drops everything up to the first "+7", so "+71234567890" becomes "1234567890"; a number
        // without "+7" is kept whole.
        phone = contact.phone.substringAfter("+7")
        selectedContact = contact
        contactSelected = true
        // A picked contact's number is treated as valid without running isValidPhone.
        phoneValid = true
        publishPhone()
        // Clears the old list so it is not shown while the new request runs.
        services.setValue(null)
        requestServices()
    }

    override fun onTimerRestart() {
        stopTimer()
        startTimer()
    }

    /**
     * With a valid number, an empty list is shown and services are fetched again; otherwise an
     * empty contacts list is published.
     */
    override fun onContactsCleared() {
        stopTimer()
        if (phoneValid) {
            showDefault = false
            contacts.setValue(null)
            services.setValue(ServiceList(emptyList()))
            requestServices()
        } else {
            contacts.setValue(emptyList())
        }
    }

    override fun onClose() {
        resetState()
        PaySdk.sdk().getNavigationController().close()
    }

    override fun onHelp() {
        metricPushEvent.trackHelp()
    }

    override fun onContactsLoaded(contacts: List<Contact>) {
        stopTimer()
        this.contacts.setValue(contacts)
    }

    override fun onStart() {
        nextEnabled.setValue(false)
        loading.setValue(false)
        // Recomputes validity for a phone kept from an earlier visit before deciding what to
        // restore.
        phoneValid = isValidPhone(phone)
        permissionDenied.setValue(phoneValid)
        // The first start forces phoneValid true and showDefault false before publishing the
        // seeded number; later starts only restore the clear button.
        if (!initialized) {
            phoneValid = true
            initialized = true
            showDefault = false
            phone = simpleServicesUseCase.getBill()
            publishPhone()
        } else if (phone.isNotEmpty()) {
            clearVisible.setValue(phone.isTenDigitNumber())
        }
        if (contactsPermissionGranted) {
            applyContactsState()
        } else {
            applyEmptyState()
        }
    }

    override fun onTextChanged(text: String) {
        // Text equal to the current phone is ignored, so an echo of publishPhone with the same
        // value never triggers a second request.
        if (phone != text && !(text.isEmpty() && settingText)) {
            phone = text
            phoneValid = isValidPhone(text)
            // Emptying the field makes showDefault follow the permission, so with permission the
            // next edits go to phoneText rather than to a fetch.
            if (text.isEmpty()) {
                showDefault = contactsPermissionGranted
            }
            if (showDefault && contactsPermissionGranted) {
                setPhoneText(text)
            } else {
                onPhoneChanged()
            }
        }
    }

    private fun isValidPhone(text: String): Boolean {
        return text.isValid()
    }

    override fun onRefresh() {
        requestServices()
    }

    /**
     * The helpers receive the presenter explicitly and run as the success, error and finally
     * callbacks of requestServices.
     */
    companion object {

        private fun handleServices(presenter: PhoneServicesPresenter, serviceList: ServiceList) {
            presenter.metricPushEvent.trackValidationResult(true)
            presenter.simpleServicesUseCase.setServices(serviceList)
            // For example, a picked contact whose number returns exactly one service pays
            // immediately; two services are listed and the contact selection is dropped.
            if (serviceList.services.size == 1 && presenter.contactSelected) {
                presenter.onPay(serviceList.services.first())
            } else {
                presenter.services.setValue(serviceList)
                presenter.selectedContact = null
                presenter.contactSelected = false
            }
            // Set on both branches, so an empty response always raises the empty flag.
            presenter.empty.setValue(serviceList.services.isEmpty())
        }

        private fun handleError(presenter: PhoneServicesPresenter, paySdkException: PaySdkException) {
            presenter.handlePaymentError(paySdkException)
        }

        private fun resetLoading(presenter: PhoneServicesPresenter) {
            presenter.loading.setValue(false)
            presenter.nextEnabled.setValue(false)
        }
    }

    private fun handlePaymentError(paySdkException: PaySdkException) {
        paySdkException.logError()
        // A fatal error resets the screen and navigates back; otherwise the failure is tracked and
        // shown, and a refill error goes to refillError instead of the generic error flag.
        if (paySdkException.payError.errorIsFatal) {
            resetAndReturn()
        } else {
            metricPushEvent.trackValidationResult(false)
            analyticsUseCase.showErrorMessage(paySdkException.payError.getErrorMessage())
            when (paySdkException.payError.errorType) {
                ErrorCode.REFILL_IS_NOT_POSSIBLE -> refillError.setValue(paySdkException.payError)
                else -> error.setValue(true)
            }
        }
    }

    private fun resetAndReturn() {
        resetState()
        PaySdk.sdk().getNavigationController().back()
    }

    private fun startTimer() {
        timer = SecondsCountDownTimer(1000)
        // When the timer finishes, the loading indicator is switched on.
        timer?.setFinishListener({
            loading.setValue(true)
        })
        timer?.start()
    }

    private fun stopTimer() {
        // Loading is switched off before cancelling, so every caller also hides the indicator.
        loading.setValue(false)
        timer?.cancelQuietly()
        timer = null
    }

    /**
     * Clears fields and sets the events to null, so observers get no leftover state after closing
     * or a fatal error.
     */
    private fun resetState() {
        stopTimer()
        selectedContact = null
        phoneValid = false
        initialized = false
        contactSelected = false
        settingText = false
        phone = ""
        loading.setValue(null)
        nextEnabled.setValue(null)
        permissionGranted.setValue(null)
        contacts.setValue(null)
        services.setValue(null)
        phoneNumber.setValue(null)
    }

    /**
     * Returns the selected contact's imageUri, only when a contact is both flagged and present;
     * otherwise null.
     */
    private fun getContactNameFor(servicesParams: SimpleServiceParams): String? {
        var contactImage: String? = null
        if (contactSelected && selectedContact != null) {
            contactImage = selectedContact!!.imageUri
        }
        return contactImage
    }

    private fun getContactPhoneFor(servicesParams: SimpleServiceParams): String? {
        // Uses the contact's name when a contact is selected, which can be null if the contact is
        // gone; otherwise it uses the service's name.
        return if (contactSelected) {
            selectedContact?.name
        } else {
            servicesParams.name
        }
    }

    /**
     * With contacts loaded, it re-emits services only if a list exists and the phone is valid and
     * ten digits, else it re-emits contacts. Without contacts, it re-emits cached services or
     * loads them for a typed phone.
     */
    private fun applyContactsState() {
        empty.setValue(false)
        if (!contacts.value.isNullOrEmpty()) {
            if (!services.value?.services.isNullOrEmpty() && phoneValid && phone.isTenDigitNumber()) {
                services.refreshLiveData()
            } else {
                contacts.refreshLiveData()
            }
            return
        }
        if (!services.value?.services.isNullOrEmpty()) {
            services.refreshLiveData()
            showDefault = false
        } else if (phone.isNotEmpty()) {
            services.setValue(simpleServicesUseCase.getServices())
            // showDefault becomes true when the repository holds no services for the typed number.
            showDefault = services.value?.services.isNullOrEmpty()
        }
        // hasServices receives true when the services list is null or empty.
        hasServices.setValue(services.value?.services.isNullOrEmpty())
    }

    /**
     * Without permission, contact selection is dropped and the screen shows services for a typed
     * phone, re-emitted or loaded from the repository.
     */
    private fun applyEmptyState() {
        showDefault = false
        contactSelected = false
        selectedContact = null
        contacts.setValue(null)
        hasServices.setValue(false)
        phoneText.setValue(null)
        permissionDenied.setValue(true)
        if (phone.isNotEmpty()) {
            if (!services.value?.services.isNullOrEmpty()) {
                services.refreshLiveData()
            } else {
                services.setValue(simpleServicesUseCase.getServices())
            }
        }
        // The empty flag is true whenever no services remain, including when no phone was typed.
        empty.setValue(services.value?.services.isNullOrEmpty())
    }

    private fun setPhoneText(text: String) {
        phoneText.setValue(text)
    }

    private fun onPhoneChanged() {
        requestServices()
        clearVisible.setValue(phone.isTenDigitNumber())
    }

    private fun requestServices() {
        // onCleared runs before every new request, ahead of building the new subscription.
        onCleared()
        error.setValue(false)
        clearVisible.setValue(phone.isTenDigitNumber() && phoneValid)
        // The same condition drives the clear button and the fetch, so the button shows only when
        // a query is sent.
        if (phone.isTenDigitNumber() && phoneValid) {
            analyticsUseCase.hideProgress()
            // The query sends the number with a leading "7", for example "7" + "1234567890".
            simpleServicesUseCase.getSimpleServices(mapOf("phone" to ("7" + phone)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(!contactSelected); nextEnabled.setValue(contactSelected) }
                .doFinally { resetLoading(this) }
                .subscribeSingle(Consumer { t: ServiceList ->
                    handleServices(this, t)
                },  Consumer { paySdkException: PaySdkException -> handleError(this, paySdkException)}).addToDisposables()
        } else {
            // A short or invalid number shows an empty list. The empty flag is raised only without
            // permission, and with permission the text is echoed to phoneText.
            showDefault = contactsPermissionGranted
            services.setValue(ServiceList(emptyList()))
            empty.setValue(!contactsPermissionGranted)
            if (showDefault) {
                phoneText.setValue(phone)
            }
        }
    }
}
