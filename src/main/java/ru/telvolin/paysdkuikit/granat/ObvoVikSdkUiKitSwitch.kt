package ru.telvolin.paysdkuikit.granat

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The UI kit's on/off switch: a plain compat switch under the kit's name.
 */
open class ObvoVikSdkUiKitSwitch : SwitchCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        showText = false // the kit's switch has no on/off text (the compat switch would lay out a null one)
    }
}
