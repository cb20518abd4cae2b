/*
 * Wraps WebView to pass each scroll change, after default handling, to an optional listener as the
 * new horizontal and vertical offsets.
 */
package gardeza.view

import android.content.Context
import android.webkit.WebView

class ScrollWebView(context: Context) : WebView(context) {

    var onScrollListener: ((Int, Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        onScrollListener?.invoke(l, t)
    }

}
