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
import background.IoScheduler
import errors.PaySdkException
import mainthread.MainScheduler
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

    private var phone = ""

    /**
     * Queries services only for a ten-digit number, prefixed with 7 to form the request phone;
     * anything else publishes an empty list so stale results disappear.
     */
    private fun loadServices() {
        // Disposes any earlier request first, so a slower reply for an old number cannot overwrite
        // results for the current one.
        onCleared()
        inProgress.o(false)
        if (isTenDigitNumber(phone)) {
            analyticsUseCase.hideProgress()
            // For example, "9001234567" is sent as "79001234567".
            val single = simpleServicesUseCase.getSimpleServices(mapOf("phone" to "7$phone"))
                .r(IoScheduler.io())
                .m(MainScheduler.mainThread())
            // Loading is set true on subscribe and false in doFinally, so it clears on success,
            // error and disposal alike.
            val single1 = single.doOnSubscribe { loading.o(true) }.doFinally { loading.o(false) }
            addToDisposables(
                subscribeSingle(single1,
                { services ->
                    servicesLiveData.o(services)
                    metricPushEvent.trackValidationResult(true)
                },
                { paySdkException -> handlePaymentError(paySdkException) })

            )
        } else {
            servicesLiveData.o(ServiceList(listOf()))
        }
    }

    /**
     *
     * error handling
     *
     */

    private fun handlePaymentError(paySdkException: PaySdkException) {
        logError(paySdkException)
        // A fatal error skips inline reporting and goes straight to the result screen.
        if (paySdkException.error.isErrorIsFatal()) {
            onPaymentSucceeded()
        } else {
            metricPushEvent.trackValidationResult(false)
            analyticsUseCase.showInlineError(getErrorMessage(paySdkException.error))
            // REFILL_IS_NOT_POSSIBLE is published separately from other errors; only the other
            // errors set inProgress true.
            when (paySdkException.error.getErrorType()) {
                ErrorCode.REFILL_IS_NOT_POSSIBLE -> {
                    refillErrorLiveData.o(paySdkException.error)
                }
                else -> {
                    errorLiveData.o(paySdkException.error)
                    inProgress.o(true)
                }
            }
        }
    }

    private fun onPaymentSucceeded() {
        paymentInProgress.o(false)
        PaySdk.getInstance().navigationController.openResultScreen()
    }

    override fun onContinueClick() {
        loadServices()
    }

    override fun cancelPayment() {
        paymentInProgress.o(false)
        PaySdk.getInstance().navigationController.close()
    }

    override fun onAccountsOpened() {
        metricPushEvent.trackHelp()
    }

    override val error: SingleLiveEvent<PayError> get() = errorLiveData

    override val loading: SingleLiveEvent<Boolean> get() = loadingLiveData

    override val services: SingleLiveEvent<ServiceList> get() = servicesLiveData

    /**
     * Hands the chosen service and current phone to the repository, then moves to the next screen.
     */
    override fun paySelectedServices(servicesParams: SimpleServiceParams) {
        simpleServicesUseCase.showServices(
            servicesParams,
            phone,
            servicesParams.getName(),
            servicesParams.getImageUrl(),
            true
        )
        metricPushEvent.trackServiceId(servicesParams.getId())
        analyticsUseCase.showServiceName(servicesParams.getName())
        // Cleared before navigating, so the next onStart treats the screen as freshly entered and
        // reloads the bill text.
        paymentInProgress.o(false)
        PaySdk.getInstance().navigationController.openNextScreen()
    }

    override val refillError: SingleLiveEvent<PayError> get() = refillErrorLiveData

    override val inProgress: SingleLiveEvent<Boolean> get() = buttonLoading

    override fun onStart() {
        // A missing or empty list is refilled from the repository; otherwise the held list is
        // republished and any stuck loading flag is reset.
        val serviceList = services.f()?.services
        if (serviceList.isNullOrEmpty()) {
            services.o(simpleServicesUseCase.getServices())
        } else {
            refreshLiveData(services)
            loading.o(false)
        }
        // paymentInProgress marks that the phone text was already seeded; on later starts only
        // validity is republished, so typed input is not replaced.
        if (paymentInProgress.f() != true) {
            paymentInProgress.o(true)
            val phonelastDigits = simpleServicesUseCase.getBill()
            phoneText.o(phonelastDigits)
        } else {
            phoneValid.o(isTenDigitNumber(phone))
        }
    }

    override fun onPhoneChanged(text: String) {
        // Ignores repeated identical text, which would otherwise cancel and restart the same
        // request.
        if (phone == text) return
        phone = text
        loadServices()
        phoneValid.o(isTenDigitNumber(phone))
    }
}
