/*
 * Creates the payment-method view model and refuses any requested class it cannot stand in for.
 */
package pelnenia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.ToolsController

/**
 * Passes the same six dependencies through to PelneNiaViewModelImpl.
 */
internal class PelneNiaViewModelFactory(
    private val pelneNiaUseCase: ToolsController,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val resultMessageUseCase: ResultMessageFactory,
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for any class that PelneNiaViewModelImpl can be assigned to, so
        // requests for PelneNiaViewModelImpl, PelneNiaViewModel or ViewModel all succeed, while an
        // unrelated view model class throws.
        if (!modelClass.isAssignableFrom(PelneNiaViewModelImpl::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }

        // Every accepted request gets a new instance built from the same stored dependencies.
        @Suppress("UNCHECKED_CAST")
        return PelneNiaViewModelImpl(
            pelneNiaUseCase, analyticsUseCase, metricPushEvent,
            paymentScenarioUseCase, resultMessageUseCase, bnplUseCase
        ) as T
    }
}
