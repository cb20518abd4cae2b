/*
 * Builds a new PaymentViewModel whenever the requested class is PaymentViewModel or one of its
 * supertypes. Any other class raises IllegalArgumentException.
 */
package app.payment.methods

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PaymentViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
