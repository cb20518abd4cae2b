/*
 * Turns a tapped payment item into a service lookup and navigation inside PaySdk. onStart
 * publishes the item list to accounts, and onAccountSelected sends ACCOUNT items to payByPhone or
 * payByBill, while PHONE and BILL items go straight to an entry screen. Both lookup methods call
 * getSimpleServices on the io scheduler, switch back to the main thread, set loading to true and
 * then false around the request, and branch on how many services come back. Failures go through
 * handleSdkException, which either leaves for the payment screen or posts the error to
 * errorLiveData. Each subscription is added to disposables so it is released with the view model.
 */
package services

import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.PelneNiaSource
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder
import app.payerror.PaySdkException
import app.payment.model5.PaymentItem
import app.payment.model5.PaymentType2
import app.payment.utils.getErrorMessage
import app.payment.utils.isSdkAvailable
import app.payment.utils.logError
import app.payment.utils.normalizePhone
import app.rx.subscribeSingle
import app.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import pay.empty.PayError
import ru.telvolin.paysdk.PaySdk

class AccountPaymentViewModel(
    private val serviceAccountUseCase: PelneNiaSource,
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), AccountsViewModel {

    /**
     * Filled only by onStart, with the list from getPelneNia.
     */
    override val accounts = SingleLiveEvent<List<PaymentItem>>()
    override val loading = SingleLiveEvent<Boolean>()
    override val errorLiveData: SingleLiveEvent<PayError> = SingleLiveEvent()

    /**
     * Looks up services for a bill, sending a map with the single key "bill". The lookup can find
     * several services, exactly one, or none, and none is reported as an error.
     */
    private fun payByBill(bill: String, accountData: PaymentItem) {
        (
            simpleServicesUseCase.getSimpleServices(mapOf("bill" to bill))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribeSingle({
                    // Several services: the user picks one; a single service is selected directly
                    if (it.services.size > 1) {
                        // Services and bill are stored before navigating, so the bill screen opens
                        // with this list and bill already set.
                        simpleServicesUseCase.setServices(it)
                        simpleServicesUseCase.setBill(bill)
                        PaySdk.instance().getNavigationController().openBillScreen()
                    } else if (it.services.size == 1) {
                        // A null accountData.title falls back to the service's name, and a null
                        // subTitle falls back to its imageUrl. For example, an account with no
                        // title shows the service name.
                        simpleServicesUseCase.showBillServices(
                            it.services[0],
                            bill,
                            accountData.title ?: it.services[0].name,
                            accountData.subTitle ?: it.services[0].imageUrl,
                            false
                        )
                        // The chosen service id is sent to metrics before the payment screen
                        // opens.
                        metricPushEvent.trackServiceId(it.services[0].id)
                        PaySdk.instance().getNavigationController().openServicePayment()
                    } else {
                        // An empty service list posts an error instead of navigating, and
                        // doFinally still resets loading to false.
                        errorLiveData.setValue(PayError.emptyServicesError())
                    }
                }, { handleSdkException(it) })
        ).addToDisposables()
    }

    /**
     * Works like payByBill but uses the key "phone". The raw phone is sent in the request, while
     * the stored and shown value goes through normalizePhone.
     */
    private fun payByPhone(phone: String, accountData: PaymentItem) {
        (
            simpleServicesUseCase.getSimpleServices(mapOf("phone" to phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribeSingle({
                    // Several services: the user picks one; a single service is selected directly
                    if (it.services.size > 1) {
                        simpleServicesUseCase.setServices(it)
                        simpleServicesUseCase.setPhone(normalizePhone(phone))
                        // isSdkAvailable picks the SDK phone screen or the plain one. The PHONE
                        // branch of onAccountSelected makes the same choice.
                        if (isSdkAvailable()) PaySdk.instance().getNavigationController().openSdkPhoneScreen()
                        else PaySdk.instance().getNavigationController().openPhoneScreen()
                    } else if (it.services.size == 1) {
                        simpleServicesUseCase.showServices(
                            it.services[0],
                            normalizePhone(phone),
                            accountData.title ?: it.services[0].name,
                            accountData.subTitle ?: it.services[0].imageUrl,
                            false
                        )
                        metricPushEvent.trackServiceId(it.services[0].id)
                        PaySdk.instance().getNavigationController().openServicePayment()
                    } else {
                        errorLiveData.setValue(PayError.emptyServicesError())
                    }
                }, { handleSdkException(it) })
        ).addToDisposables()
    }

    /**
     * Every error is logged first. A fatal payError only navigates to the payment screen and skips
     * analytics and errorLiveData, while a non-fatal one is tracked by its message and posted for
     * the view.
     */
    private fun handleSdkException(paySdkException: PaySdkException) {
        paySdkException.logError()
        if (paySdkException.payError.errorIsFatal) {
            openPaymentScreen()
        } else {
            analyticsUseCase.trackError(paySdkException.payError.getErrorMessage())
            errorLiveData.setValue(paySdkException.payError)
        }
    }

    private fun openPaymentScreen() {
        PaySdk.instance().run {
            getNavigationController().openPaymentScreen()
        }
    }

    /**
     * Master accounts record a master click and an auth retry before the lookup and skip the
     * dialog and per-type click tracking that other accounts get. An ACCOUNT with neither phone
     * nor bill does nothing beyond that master tracking.
     */
    override fun onAccountSelected(item: PaymentItem) {
        when (item.type) {
            PaymentType2.ACCOUNT -> {
                if (item.isMaster) {
                    analyticsUseCase.trackMasterAccountClick()
                    metricPushEvent.trackAuthRetry()
                }
                // An account with both a phone and a bill is looked up by phone only; the bill
                // lookup runs when there is no phone.
                if (!item.phone.isNullOrEmpty()) {
                    // The lookup runs asynchronously, so this tracking happens before any result
                    // arrives.
                    payByPhone(item.phone, item)
                    if (!item.isMaster) {
                        metricPushEvent.trackDialogShown()
                        analyticsUseCase.trackPhoneAccountClick()
                    }
                } else if (!item.bill.isNullOrEmpty()) {
                    payByBill(item.bill, item)
                    if (!item.isMaster) {
                        metricPushEvent.trackDialogShown()
                        analyticsUseCase.trackBillAccountClick()
                    }
                }
            }
            PaymentType2.PHONE -> {
                metricPushEvent.trackResume()
                // Services stored by an earlier lookup are cleared before the manual phone entry
                // screen opens.
                simpleServicesUseCase.clearServices()
                analyticsUseCase.trackOtherPhoneClick()
                if (isSdkAvailable()) PaySdk.instance().getNavigationController().openSdkPhoneScreen()
                else PaySdk.instance().getNavigationController().openPhoneScreen()
            }
            PaymentType2.BILL -> {
                metricPushEvent.trackTimeout()
                // Clears earlier services in the same way before the bill entry screen.
                simpleServicesUseCase.clearServices()
                analyticsUseCase.trackOtherBillClick()
                PaySdk.instance().getNavigationController().openBillScreen()
            }
            else -> Unit
        }
    }

    override fun onClose() {
        analyticsUseCase.trackClose()
        metricPushEvent.trackClose()
    }

    /**
     * Reads the list synchronously on the calling thread, without the loading flag or error
     * handling the lookups use.
     */
    override fun onStart() {
        accounts.setValue(serviceAccountUseCase.getPelneNia())
    }

}
