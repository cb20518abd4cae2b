/*
 * Backs a payment screen with the SDK-wide payment data held on PaySdk.instance.sdkComponent, and
 * runs a once-only VPN usage check whose suspicious result is emitted through badgeCount.
 * hideLoading, refresh and dismiss reset that shared data to different degrees before emitting
 * null or closing the screen.
 */
package ru.telvolin.paysdk

import app.sharedata.PaymentData
import app.payerror.PaySdkException
import app.util.SingleLiveEvent
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.payment.resources.PaymentView
import app.rx.subscribeSingle
import app.screen2.ObvoVikInitOptions
import app.base.ui.DisposingViewModel

class VpnCheckPresenter : DisposingViewModel(), PaymentView {

    private val sharedDataEvents = SingleLiveEvent<ObvoVikInitOptions>()
    private val pageEvents = SingleLiveEvent<Int>()

    override val screenState: SingleLiveEvent<ObvoVikInitOptions>
        get() = sharedDataEvents

    override val badgeCount: SingleLiveEvent<Int>
        get() = pageEvents

    override fun setSharedData(sharedData: PaymentData) {
        PaySdk.instance.sdkComponent.sharedData = sharedData
    }

    override fun getSharedData(): PaymentData = PaySdk.instance.sdkComponent.sharedData

    /**
     * Cleared before the first check is subscribed, so later showMessage calls never start another
     * check for this instance, even if the first one fails.
     */
    private var firstCheck = true

    override fun showMessage(textResId: Int) {
        if (firstCheck) {
            firstCheck = false
            PaySdk.instance.config
                .checkUsageVPN(PaySdk.instance.sdkComponent.sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { firstCheck = false }
                .subscribeSingle(
                Consumer {
                    // Nothing is emitted for a non-suspicious result, and PaySdkException errors
                    // are dropped by the empty handler below.
                    if (it.isSuspicious()) {
                        badgeCount.setValue(textResId)
                    }
                },
                { _: PaySdkException -> }
            ).addToDisposables()
        }
    }

    override fun hideLoading() {
        PaySdk.instance.sdkComponent.clear()
        setSharedData(PaymentData())
        screenState.setValue(null)
    }

    override fun refresh() {
        PaySdk.instance.sdkComponent.clear()
        setSharedData(PaymentData())
        PaySdk.instance.getNavigationController().closeScreen()
    }

    override fun dismiss() {
        // Unlike refresh, this keeps refillServiceOptions from the current data and leaves
        // sdkComponent uncleared.
        setSharedData(PaymentData(refillServiceOptions = getSharedData().refillServiceOptions))
        PaySdk.instance.getNavigationController().closeScreen()
    }
}
