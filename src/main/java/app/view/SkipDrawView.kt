package app.view

import android.content.Context
import android.graphics.Canvas

/**
 * Lays out children as its base class does but leaves them off the canvas.
 */
internal class SkipDrawView(context: Context) : BaseContainerView(context) {
    // Child views are intentionally never drawn.
    override fun dispatchDraw(canvas: Canvas) {}
}
