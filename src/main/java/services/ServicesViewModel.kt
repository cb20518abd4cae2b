/*
 * Holds the state of a services screen: a bill (phone) number, the services found for it and the
 * error or empty-state values. The screen calls onStart to restore state and onBillChanged on each
 * edit. A valid number starts an RxJava request, and its result or error is written to the
 * SingleLiveEvent fields. Choosing a service stores its details, records metrics and opens
 * payment. progressData marks whether a session is open, so that the stored phone is loaded only
 * once per session.
 */
package services

import io.reactivex.schedulers.Schedulers
import pay.empty.ErrorCode
import pay.empty.PayError
import app.payerror.PaySdkException
import app.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import app.services.ServiceList
import app.services.SimpleServiceParams
import app.payment.utils.getErrorMessage
import app.payment.utils.logError
import app.payment.utils.refreshLiveData
import ru.telvolin.paysdk.PaySdk
import app.rx.subscribeSingle
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder
import app.base.ui.DisposingViewModel

internal class ServicesViewModel(
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), BillViewModel {

    /**
     * Each field is a SingleLiveEvent that the screen observes; setValue is called on the main
     * thread throughout.
     */
    override val services: SingleLiveEvent<ServiceList> = SingleLiveEvent()
    override val editTextEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    override val emptyText: SingleLiveEvent<PayError> = SingleLiveEvent()
    override val isEmptyVisible: SingleLiveEvent<Boolean> = SingleLiveEvent()
    override val bill: SingleLiveEvent<String> = SingleLiveEvent()
    override val billError: SingleLiveEvent<PayError> = SingleLiveEvent()
    override val isBillEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val progressData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Last bill text handled, used both to skip duplicate edits and as the request parameter.
     */
    private var phone = ""

    override fun onRetry() {
        loadServices()
    }

    /**
     * Resets progressData so that the next onStart loads the stored phone again.
     */
    override fun onClear() {
        progressData.setValue(false)
        PaySdk.getInstance().getNavigationController().back()
    }

    override fun onClose() {
        metricPushEvent.trackHelp()
    }

    /**
     * Stores the selected service with the current phone, then ends the session flag before
     * opening payment.
     */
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
        progressData.setValue(false)
        PaySdk.getInstance().getNavigationController().openPayment()
    }

    /**
     * A non-empty list is replayed with refreshLiveData rather than fetched again. Example: after
     * returning from payment with 3 services listed, they are shown again. With no list, the
     * repository's stored services are used. Only when progressData is not already true is the
     * stored phone put into bill, which avoids overwriting what the user typed on later resumes.
     */
    override fun onStart() {
        if(services.value?.services.isNullOrEmpty().not()){
            services.refreshLiveData()
            editTextEnabled.setValue(false)
        }else {
            services.setValue(simpleServicesUseCase.getServices())
        }
        if (progressData.value != true) {
            progressData.setValue(true)
            bill.setValue(simpleServicesUseCase.getPhone())
        }
    }

    /**
     * Example: if the field echoes back the value "123" that was just set, the second "123"
     * returns here and no second request is made.
     */
    override fun onBillChanged(text: String) {
        if (phone == text) {
            return
        }
        phone = text

        loadServices()
        isBillEnabled.setValue(simpleServicesUseCase.isBillValid(phone))
    }

    /**
     * Invalid input never reaches the network; it simply shows an empty list. Results are
     * delivered on the main thread because they are written straight to SingleLiveEvent.
     */
    private fun loadServices() {
        onCleared()
        isEmptyVisible.setValue(false)
        if (simpleServicesUseCase.isBillValid(phone)) {
            analyticsUseCase.hideProgress()
            (
                simpleServicesUseCase.getSimpleServices(mapOf("bill" to phone))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { editTextEnabled.setValue(true) }
                    .doFinally { editTextEnabled.setValue(false) }
                    .subscribeSingle(
                        onSuccess = { services ->
                            this.services.setValue(services)
                            metricPushEvent.trackValidationResult(true)
                        },
                        onError = {
                            handlePaySdkException(it as PaySdkException)
                            resetServices()
                        }
                    )
            ).addToDisposables()
        } else {
            services.setValue(ServiceList(emptyList()))
        }
    }

    /**
     * A fatal error closes the SDK flow. A non-fatal one is tracked and shown:
     * REFILL_IS_NOT_POSSIBLE goes to billError, shown at the input, and every other code shows the
     * empty view with its text.
     */
    private fun handlePaySdkException(paySdkException: PaySdkException) {
        paySdkException.logError()
        if (paySdkException.payError.errorIsFatal) {
            finishWithSuccess()
        } else {
            metricPushEvent.trackValidationResult(false)
            analyticsUseCase.showErrorMessage(paySdkException.payError.getErrorMessage())
            if (paySdkException.payError.errorType == ErrorCode.REFILL_IS_NOT_POSSIBLE) {
                billError.setValue(paySdkException.payError)
            } else {
                emptyText.setValue(paySdkException.payError)
                isEmptyVisible.setValue(true)
            }
        }
    }

    private fun finishWithSuccess() {
        progressData.setValue(false)
        PaySdk.getInstance().getNavigationController().close()
    }

    /**
     * Used after failures so that observers get an empty list rather than no value.
     */
    private fun resetServices() {
        services.setValue(ServiceList(emptyList()))
    }
}
