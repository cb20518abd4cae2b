package ru.telvolin.paysdkuikit.granat.blur

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the UI kit's buttons that can show a frosted-glass backdrop. The blur is switched on and
 * off here; the backdrop itself is not drawn, so the view keeps its own background.
 */
open class ObvoVikSdkUiKitBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var isBlurEnabled: Boolean = false
        private set

    fun setBlurEnabled(enabled: Boolean) {
        if (isBlurEnabled == enabled) return
        isBlurEnabled = enabled
        invalidate()
    }
}
