/*
 * Implements the scan screen's single action by telling the SDK's navigation controller to go
 * back, holding two constructor-injected dependencies.
 */
package scancard

import app.checkout.PaymentScreenView2
import app.base.ui.DisposingViewModel
import ru.telvolin.paysdk.PaySdk
import usecase.ScanCardFragmentUseCase

internal class ScanCardViewModel(private val scanCardFragmentUseCase: ScanCardFragmentUseCase, private val analyticsUseCase: PaymentScreenView2) : DisposingViewModel(), ScanCardActions {

    override fun sendAnalytics() {
        PaySdk.getInstance().getNavigationController().back()
    }
}
