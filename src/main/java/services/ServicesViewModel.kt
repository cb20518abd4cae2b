package services

import background.IoScheduler
import pay.empty.ErrorCode
import pay.empty.PayError
import exceptions.PaySdkException
import app.util.SingleLiveEvent
import mainthread.MainScheduler
import app.services.ServiceList
import app.services.SimpleServiceParams
import payutils.getErrorMessage
import payutils.logError
import payutils.refreshLiveData
import ru.telvolin.paysdk.PaySdk
import avatar.subscribeSingle
import app.checkout.MetricsPushEvent
import usecases.PaymentScreenView
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder
import app.base.ui.DisposingViewModel

internal class ServicesViewModel(
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), BillViewModel {

    override val services: SingleLiveEvent<ServiceList> = SingleLiveEvent()
    override val editTextEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    override val emptyText: SingleLiveEvent<PayError> = SingleLiveEvent()
    override val isEmptyVisible: SingleLiveEvent<Boolean> = SingleLiveEvent()
    override val bill: SingleLiveEvent<String> = SingleLiveEvent()
    override val billError: SingleLiveEvent<PayError> = SingleLiveEvent()
    override val isBillEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val progressData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private var phone = ""

    override fun onRetry() {
        loadServices()
    }

    override fun onClear() {
        progressData.value = false
        PaySdk.getInstance().navigationController.back()
    }

    override fun onClose() {
        metricPushEvent.trackHelp()
    }

    override fun onServiceSelected(servicesParams: SimpleServiceParams) {
        simpleServicesUseCase.showBillServices(
            servicesParams,
            phone,
            servicesParams.name,
            servicesParams.imageUrl,
            true
        )
        metricPushEvent.trackServiceId(servicesParams.id)
        analyticsUseCase.setServiceName(servicesParams.name)
        progressData.value = false
        PaySdk.getInstance().navigationController.openPayment()
    }

    override fun onStart() {
        // A non-empty list already held is re-emitted instead of reloaded, so returning to the
        // screen shows the last result without a new request.
        if(services.value?.services.isNullOrEmpty().not()){
            refreshLiveData(services)
            editTextEnabled.value = false
        }else {
            services.value = simpleServicesUseCase.services
        }
        // progressData doubles as a "started" flag: the stored phone is pushed into the input only
        // on the first start, and again only after onClear, onServiceSelected or a fatal error
        // reset it to false.
        if (progressData.value != true) {
            progressData.value = true
            bill.value = simpleServicesUseCase.phone
        }
    }

    override fun onBillChanged(text: String) {
        // The phone input can report the same text more than once; an unchanged value must not
        // cancel and restart the request.
        if (phone == text) {
            return
        }
        phone = text

        loadServices()
        isBillEnabled.value = simpleServicesUseCase.isBillValid(phone)
    }

    private fun loadServices() {
        // Disposes any request still running, so a reply for an older phone cannot overwrite the
        // list for the current one.
        onCleared()
        isEmptyVisible.value = false
        // An invalid phone never reaches the network; the list is emptied at once instead.
        if (simpleServicesUseCase.isBillValid(phone)) {
            analyticsUseCase.hideKeyboard()
            // editTextEnabled is true only while the request is in flight and false after success,
            // error or disposal.
            addToDisposables(
                simpleServicesUseCase.getSimpleServices(mapOf("bill" to phone))
                    .r(IoScheduler.get())
                    .m(MainScheduler.get())
                    .doOnSubscribe { editTextEnabled.setValue(true) }
                    .doFinally { editTextEnabled.setValue(false) }
                    .subscribeSingle(
                        onSuccess = { services ->
                            this.services.value = services
                            metricPushEvent.trackValidationResult(true)
                        },
                        onError = {
                            handlePaySdkException(it as PaySdkException)
                            resetServices()
                        }
                    )
            )
        } else {
            services.value = ServiceList(emptyList())
        }
    }

    private fun handlePaySdkException(paySdkException: PaySdkException) {
        logError(paySdkException)
        // A fatal error closes the whole payment flow rather than showing a message on this
        // screen.
        if (paySdkException.payError.getIsErrorIsFatal()) {
            finishWithSuccess()
        } else {
            metricPushEvent.trackValidationResult(false)
            analyticsUseCase.showInlineError(paySdkException.payError.getErrorMessage())
            // Refill-not-possible is shown under the phone input; every other non-fatal error is
            // shown in the empty view.
            if (paySdkException.payError.errorType == ErrorCode.REFILL_IS_NOT_POSSIBLE) {
                billError.value = paySdkException.payError
            } else {
                emptyText.value = paySdkException.payError
                isEmptyVisible.value = true
            }
        }
    }

    private fun finishWithSuccess() {
        progressData.value = false
        PaySdk.getInstance().navigationController.close()
    }

    private fun resetServices() {
        services.value = ServiceList(emptyList())
    }
}
