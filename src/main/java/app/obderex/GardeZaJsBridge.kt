/*
 * Exposes methods to the page's JavaScript. Each method wraps its argument in a GardeZaAction and
 * passes it to the presenter.
 */
package app.obderex

import android.webkit.JavascriptInterface

internal class GardeZaJsBridge(
    private val viewModel: ObdeRexPresenter
) {

    @JavascriptInterface
    fun openKion(url: String) {
        viewModel.onEvent(GardeZaAction.OpenUrl(url))
    }

    @JavascriptInterface
    fun sharePhoto(photoBase64: String) {
        viewModel.onEvent(GardeZaAction.OnShareClicked(photoBase64))
    }
}
