/*
 * Builds ScanCardViewModel from the injected use case and analytics view; requests for any other
 * class throw IllegalArgumentException.
 */
package ui.scancard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.PaymentScreenView2
import usecase.ScanCardFragmentUseCase

class ScanCardViewModelFactory(
    private val scanCardFragmentUseCase: ScanCardFragmentUseCase,
    private val analyticsUseCase: PaymentScreenView2
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and the unchecked
        // cast to T depends on this check.
        return if (modelClass.isAssignableFrom(ScanCardViewModel::class.java)) {
            ScanCardViewModel(scanCardFragmentUseCase, analyticsUseCase) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
