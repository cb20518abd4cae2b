/*
 * Gives ViewModelProvider a refill view model built from the five dependencies held here.
 */
package app.refill2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sharedata.ShareDataRepository
import app.checkout.PaymentProcessRepository
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController

internal class RefillViewModelFactory(
    private val pelneNiaUseCase: ToolsController,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val shareDataRepository: ShareDataRepository,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes when the requested class is RefillViewModelImpl or one of its
        // supertypes. The cast to T is unchecked.
        return if (modelClass.isAssignableFrom(RefillViewModelImpl::class.java)) {
            RefillViewModelImpl(
                pelneNiaUseCase,
                paymentProcessUseCase,
                shareDataRepository,
                successResultScreenVisible,
                resultMessageUseCase
            ) as T
        } else {
            // Any requested class that RefillViewModelImpl cannot be assigned to ends in this
            // exception.
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
