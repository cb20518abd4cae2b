/*
 * Builds the status screen view model from its eight dependencies so ViewModelProvider can create
 * it with constructor arguments. Only StatusViewModelImpl or a supertype of it is accepted; any
 * other class throws IllegalArgumentException.
 */
package app.di20

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.PaymentStatusSource
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.ToolsController
import app.sharedata2.ShareTextProvider

class StatusViewModelFactory(
    private val statusPayUseCase: PaymentStatusSource,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val pelneNiaUseCase: ToolsController,
    private val metricPushEvent: MetricsPushEvent,
    private val statusPayScreenInfoUseCase: ShareTextProvider,
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(StatusViewModelImpl::class.java)) {
            // Arguments are reordered to match the StatusViewModelImpl constructor, not this
            // class's own order; the unchecked cast to T holds because of the assignability check
            // above.
            StatusViewModelImpl(
                statusPayUseCase,
                statusPayScreenInfoUseCase,
                bnplUseCase,
                pelneNiaUseCase,
                successResultScreenVisible,
                resultMessageUseCase,
                analyticsUseCase,
                metricPushEvent
            ) as T
        } else throw IllegalArgumentException("Unknown ViewModel Class")
}
