/*
 * Drives the browser screen from a ShareDataSource. onStart copies getUrl into the url LiveData,
 * and proceed routes by the configured ScreenType to the SDK navigation controller.
 */
package app.browser

import androidx.lifecycle.MutableLiveData
import app.base.ui.DisposingViewModel
import app.sharedata.ShareDataSource
import payment.model.ScreenType
import ru.telvolin.paysdk.PaySdk

class BrowserViewModelImpl(private val browserUseCase: ShareDataSource) :
    DisposingViewModel(), BrowserViewModel {

    override val url = MutableLiveData<String>()

    override fun proceed() {
        // Any other ScreenType leaves navigation unchanged.
        when (browserUseCase.getConfig()) {
            ScreenType.PAYMENT -> PaySdk.getInstance().getNavigationController().analyticsTracker()
            ScreenType.RESULT -> PaySdk.getInstance().getNavigationController().showResult()
            ScreenType.LEWIS -> PaySdk.getInstance().getNavigationController().showLewis()
            else -> Unit
        }
    }

    override fun onStart() {
        url.value = browserUseCase.getUrl()
    }
}
