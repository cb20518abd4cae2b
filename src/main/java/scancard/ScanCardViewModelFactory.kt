/*
 * Lets ViewModelProvider build ScanCardViewModel from the two dependencies passed to the factory.
 */
package scancard

import app.checkout.PaymentScreenView2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import usecase.ScanCardFragmentUseCase

internal class ScanCardViewModelFactory(private val scanCardFragmentUseCase: ScanCardFragmentUseCase, private val analyticsUseCase: PaymentScreenView2) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, while any unrelated
        // class throws.
        if (modelClass.isAssignableFrom(ScanCardViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ScanCardViewModel(scanCardFragmentUseCase, analyticsUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
