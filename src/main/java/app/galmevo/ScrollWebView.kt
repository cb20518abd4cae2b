/*
 * Extends WebView so that scroll position changes reach an optional listener after the base
 * handling runs. With no listener set, nothing is forwarded.
 */
package app.galmevo

import android.content.Context
import android.webkit.WebView

class ScrollWebView(context: Context) : WebView(context) {

    var onScrollListener: ((x: Int, y: Int) -> Unit)? = null

    override fun onScrollChanged(
            l: Int,
            t: Int,
            oldl: Int,
            oldt: Int
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.invoke(l, t)
    }
}
