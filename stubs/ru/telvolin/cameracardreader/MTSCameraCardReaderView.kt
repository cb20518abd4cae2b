// Stand-in for the pay SDK's camera card reader (a device SDK that no registry serves): the
// camera preview view, here a plain empty view.
package ru.telvolin.cameracardreader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MTSCameraCardReaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
