package scancard

import app.checkout.PaymentScreenView2 as AnalyticsUseCase
import app.base.ui.DisposingViewModel
import ru.telvolin.paysdk.PaySdk
import usecase.ScanCardFragmentUseCase as ScanCardUseCase

internal class ScanCardViewModel(private val scanCardFragmentUseCase: ScanCardUseCase, private val analyticsUseCase: AnalyticsUseCase) : DisposingViewModel(), ScanCardActions {

    /**
     * Despite its name, this only navigates back through the SDK; no analytics call is made here.
     */
    override fun sendAnalytics() {
        PaySdk.getInstance().getNavigationController().back()
    }
}
