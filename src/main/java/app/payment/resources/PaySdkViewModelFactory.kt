/*
 * Supplies VpnCheckPresenter to ViewModelProvider: create builds a new one with no arguments when
 * the requested class is VpnCheckPresenter or one of its supertypes.
 */
package app.payment.resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.paysdk.VpnCheckPresenter

class PaySdkViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T  {
        return if (modelClass.isAssignableFrom(VpnCheckPresenter::class.java)) {
            VpnCheckPresenter() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
