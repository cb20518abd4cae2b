/*
 * Holds one text label in a wrap-content frame. Setters that change the text or visibility call
 * updateLabel at once, while the interactive flag and the opener are read only when the label is
 * tapped.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The copyright label shown over the map. A tap opens the copyright link through the uri opener
 * when the map is interactive.
 */
class DGisCopyrightView(context: Context) : FrameLayout(context) {
    private val label = TextView(context)
    private var uriOpener: ((String) -> Unit)? = null
    private var showApiVersion = false
    private var interactive = true
    private var hideLogo = false
    private var productType: ProductType? = null

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(label)
        // The flag is read at tap time, so setInteractive takes effect without touching the label,
        // and taps before setUriOpener do nothing.
        label.setOnClickListener {
            if (interactive) uriOpener?.invoke(COPYRIGHT_URL)
        }
        updateLabel()
    }

    fun setShowApiVersionInCopyrightView(value: Boolean) {
        showApiVersion = value
        updateLabel()
    }

    fun setUriOpener(opener: (url: String) -> Unit) {
        uriOpener = opener
    }

    fun setInteractive(value: Boolean) {
        interactive = value
    }

    fun setHideDgisLogo(value: Boolean) {
        hideLogo = value
        updateLabel()
    }

    fun setProductType(type: ProductType) {
        productType = type
        updateLabel()
    }

    private fun updateLabel() {
        // GONE rather than INVISIBLE, so a hidden label also gives up its layout space.
        visibility = if (hideLogo) GONE else VISIBLE
        label.text = if (showApiVersion) "© map ($API_VERSION)" else "© map"
    }

    private companion object {
        const val COPYRIGHT_URL = "about:blank"
        const val API_VERSION = "12.6.3"
    }
}
