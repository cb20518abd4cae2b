/*
 * Builds the browser view model factory, with a new ShareDataSourceImpl over the PaySdk
 * singleton's SDK component on each call.
 */
package app.browser

import androidx.lifecycle.ViewModelProvider
import app.sharedata.ShareDataSourceImpl
import ru.telvolin.paysdk.PaySdk

fun createViewModelFactory(): ViewModelProvider.Factory {
    val useCase = ShareDataSourceImpl(PaySdk.getInstance().getSdkComponent())
    return BrowserViewModelFactory(useCase)
}
