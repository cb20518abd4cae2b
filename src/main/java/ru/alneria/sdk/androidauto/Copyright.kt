package ru.alneria.sdk.androidauto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Size
import android.view.Gravity
import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.alneria.sdk.map.ProductType

class Copyright(private val context: Context) {
    private var bitmap: Bitmap? = null
    private val isLtrLayout = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
    /**
     * The logo is 45x24 on an 800x400 screen and scales separately per axis, so a 1600x800 screen
     * gives a 90x48 logo.
     */
    private val baseScreenSize = Size(800, 400)
    private val copyrightBaseSize = Size(45, 24)

    private val _copyrightBitmap = MutableStateFlow<Bitmap?>(null)
    val copyrightBitmap: StateFlow<Bitmap?> = _copyrightBitmap.asStateFlow()

    private val _rendererPosition = MutableStateFlow(Point(0, 0))
    val rendererPosition: StateFlow<Point> = _rendererPosition.asStateFlow()

    var visible = false
        set(value) {
            if (value == field) return
            field = value
            // The cached bitmap is kept while hidden, so showing the logo again does not redraw
            // it.
            if (value) _copyrightBitmap.value = bitmap
            else _copyrightBitmap.value = null
        }

    var screenSize = Size(0, 0)
        set(value) {
            if (value == field) return
            require(value.width >= 0 && value.height >= 0) { "Invalid screen size $value" }
            field = value
            updateCopyrightPositionAndBitmap()
        }

    var position = CopyrightPosition(
        gravity = Gravity.END or Gravity.BOTTOM,
        margins = CopyrightMargins(bottom = 20, right = 20),
    )
        set(value) {
            if (value == field) return
            require(value.margins.left >= 0 && value.margins.top >= 0 && value.margins.right >= 0 && value.margins.bottom >= 0) { "Invalid copyright margins ${value.margins}" }
            field = value
            updateCopyrightPosition()
        }

    var productType = ProductType.DGIS
        set(value) {
            if (value == field) return
            field = value
            updateCopyrightPositionAndBitmap()
        }

    private fun updateCopyrightPosition() {
        val copyrightSize = calculateCopyrightSize(screenSize, baseScreenSize, copyrightBaseSize)
        _rendererPosition.value = calculateCopyrightPosition(screenSize, copyrightSize, position.gravity, position.margins, isLtrLayout)
    }

    private fun updateCopyrightPositionAndBitmap() {
        val copyrightSize = calculateCopyrightSize(screenSize, baseScreenSize, copyrightBaseSize)
        // Widths up to 17 px or heights up to 16 px scale the logo to zero in that axis and leave
        // no bitmap, since a bitmap of zero size cannot be created.
        bitmap = if (copyrightSize.width > 0 && copyrightSize.height > 0) {
            createCopyrightBitmap(copyrightSize, productType, context)
        } else {
            null
        }
        _rendererPosition.value = calculateCopyrightPosition(screenSize, copyrightSize, position.gravity, position.margins, isLtrLayout)
        // While hidden, the new bitmap stays in the cache until visible turns true.
        if (visible) _copyrightBitmap.value = bitmap
    }
}
