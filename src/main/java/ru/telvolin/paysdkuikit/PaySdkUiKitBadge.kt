/*
 * A text view that can paint a rounded gradient behind its text. Padding comes from dimension
 * resources at construction. On each draw, when the badge flag is set, a rounded rectangle
 * covering the measured size is filled with a theme-colored gradient before the text is drawn.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import gradient.brush.GradientBrush
import app.resources2.DimenIds
import viewutils.dimen
import viewutils.dp

class PaySdkUiKitBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {
    private var badgeEnabled: Boolean = false
    /**
     * The theme colors are applied once, when the view is created.
     */
    private val backgroundDrawable = GradientBrush().apply { applyThemeColors(context) }
    private val cornerRadius = dimen(DimenIds.badgeCornerRadius)
    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private var bounds = RectF()

    init {
        val horizontalPadding = dp(DimenIds.badgePaddingHorizontal)
        val verticalPadding = dp(DimenIds.badgePaddingVertical)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    override fun onDraw(canvas: Canvas) {
        if (badgeEnabled) {
            bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            // The gradient is shifted left by a tenth of the width: for a width of 200 the shift
            // is -20.
            val shiftDistance = -measuredWidth * 0.1f
            backgroundDrawable.applyBounds(0, 0, measuredWidth, measuredHeight, shiftDistance, 0f)
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundDrawable.paint)
        }
        // Called last so the text is drawn over the gradient.
        super.onDraw(canvas)
    }

    fun setBadgeEnabled(isEnable: Boolean) {
        // The flag is read on each onDraw pass.
        this.badgeEnabled = isEnable
    }

    /**
     * An overload taking a resource id; it sets the view's regular background, which is drawn
     * beneath whatever onDraw paints.
     */
    fun setBackground(@DrawableRes drawableResId: Int) {
        setBackgroundResource(drawableResId)
    }
}
