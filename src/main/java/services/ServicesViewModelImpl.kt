/*
 * Drives the services screen from the phone number the user types: each new value is checked with
 * isTenDigitNumber and, when it passes, services are fetched off the main thread and posted to the
 * screen, otherwise an empty list is posted. Request failures are split into fatal ones, which
 * open the result screen, refill refusals and other errors, each on its own event stream.
 * paymentInProgress ties onStart to navigation: while it is not true, onStart reloads the phone
 * text from the repository, and cancel, payment and fatal errors clear it before leaving.
 */
package services

import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder
import app.payment.utils.getErrorMessage
import app.payment.utils.isTenDigitNumber
import app.payment.utils.logError
import app.payment.utils.refreshLiveData
import app.rx.subscribeSingle
import app.services.ServiceList
import app.services.SimpleServiceParams
import app.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import app.payerror.PaySdkException
import io.reactivex.android.schedulers.AndroidSchedulers
import pay.empty.ErrorCode
import pay.empty.PayError
import ru.telvolin.paysdk.PaySdk

class ServicesViewModelImpl(
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), ServicesViewModel2 {
    private val servicesLiveData = SingleLiveEvent<ServiceList>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    private val errorLiveData = SingleLiveEvent<PayError>()
    private val refillErrorLiveData = SingleLiveEvent<PayError>()
    private val buttonLoading = SingleLiveEvent<Boolean>()
    override val phoneText = SingleLiveEvent<String>()
    val paymentInProgress = SingleLiveEvent<Boolean>()
    override val phoneValid = SingleLiveEvent<Boolean>()

    /**
     * Last text accepted by onPhoneChanged; it starts empty, so validation fails until input
     * arrives.
     */
    private var phone = ""

    private fun loadServices() {
        onCleared()
        // The inProgress flag is cleared at every load attempt and set back to true only by a
        // non-fatal, non-refill error.
        inProgress.setValue(false)
        if (phone.isTenDigitNumber()) {
            analyticsUseCase.hideProgress()
            // The number goes out with a 7 prepended, e.g. 9001234567 is sent as 79001234567.
            val single = simpleServicesUseCase.getSimpleServices(mapOf("phone" to "7$phone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // loading turns true on subscribe and false in doFinally, so it is cleared after both
            // success and failure.
            val single1 = single.doOnSubscribe { loading.setValue(true) }.doFinally { loading.setValue(false) }
            (
                single1.subscribeSingle(
                { services ->
                    servicesLiveData.setValue(services)
                    metricPushEvent.trackValidationResult(true)
                },
                { paySdkException -> handlePaymentError(paySdkException) })

            ).addToDisposables()
        } else {
            // An invalid number empties the shown list instead of leaving results for an earlier
            // number.
            servicesLiveData.setValue(ServiceList(listOf()))
        }
    }

    /**
     *
     * error handling
     *
     */

    private fun handlePaymentError(paySdkException: PaySdkException) {
        paySdkException.logError()
        // Fatal errors skip the error streams and go straight through onPaymentSucceeded to the
        // result screen.
        if (paySdkException.payError.errorIsFatal) {
            onPaymentSucceeded()
        } else {
            metricPushEvent.trackValidationResult(false)
            analyticsUseCase.showErrorMessage(paySdkException.payError.getErrorMessage())
            when (paySdkException.payError.errorType) {
                ErrorCode.REFILL_IS_NOT_POSSIBLE -> {
                    refillErrorLiveData.setValue(paySdkException.payError)
                }
                else -> {
                    errorLiveData.setValue(paySdkException.payError)
                    inProgress.setValue(true)
                }
            }
        }
    }

    private fun onPaymentSucceeded() {
        paymentInProgress.setValue(false)
        PaySdk.getInstance().getNavigationController().openResultScreen()
    }

    override fun onContinueClick() {
        loadServices()
    }

    override fun cancelPayment() {
        paymentInProgress.setValue(false)
        PaySdk.getInstance().getNavigationController().close()
    }

    override fun onAccountsOpened() {
        metricPushEvent.trackHelp()
    }

    override val error: SingleLiveEvent<PayError> get() = errorLiveData

    override val loading: SingleLiveEvent<Boolean> get() = loadingLiveData

    override val services: SingleLiveEvent<ServiceList> get() = servicesLiveData

    override fun paySelectedServices(servicesParams: SimpleServiceParams) {
        simpleServicesUseCase.showServices(
            servicesParams,
            phone,
            servicesParams.name,
            servicesParams.imageUrl,
            true
        )
        metricPushEvent.trackServiceId(servicesParams.id)
        analyticsUseCase.showServiceName(servicesParams.name)
        // Clearing the flag makes the next onStart reload the phone text from the repository.
        paymentInProgress.setValue(false)
        PaySdk.getInstance().getNavigationController().openNextScreen()
    }

    override val refillError: SingleLiveEvent<PayError> get() = refillErrorLiveData

    override val inProgress: SingleLiveEvent<Boolean> get() = buttonLoading

    /**
     * Reuses a non-empty list by re-emitting it, else asks the repository for its services.
     */
    override fun onStart() {
        val serviceList = services.value?.services
        if (serviceList.isNullOrEmpty()) {
            services.setValue(simpleServicesUseCase.getServices())
        } else {
            services.refreshLiveData()
            loading.setValue(false)
        }
        // Null counts as not in progress, so the first start fills phoneText from getBill; later
        // starts only republish phone validity.
        if (paymentInProgress.value != true) {
            paymentInProgress.setValue(true)
            val phonelastDigits = simpleServicesUseCase.getBill()
            phoneText.setValue(phonelastDigits)
        } else {
            phoneValid.setValue(phone.isTenDigitNumber())
        }
    }

    override fun onPhoneChanged(text: String) {
        // Identical text returns early, so sending the same value again triggers no new request.
        if (phone == text) return
        phone = text
        loadServices()
        phoneValid.setValue(phone.isTenDigitNumber())
    }
}
