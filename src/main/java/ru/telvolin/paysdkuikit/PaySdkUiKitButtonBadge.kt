/*
 * A composite button that pairs an inner icon button and its text label with a separate badge
 * text, all taken from the inflated badge layout. Text, icons and badge visibility are set by the
 * caller through individual setters. Touches on the inner button are routed into this view's own
 * onTouchEvent, so the whole composite shrinks slightly while pressed and returns to full size
 * when the gesture ends or is cancelled.
 */
package ru.telvolin.paysdkuikit

import app.resources.DimenResources
import app.resources.IdResources
import app.resources.LayoutResources

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import anim.scaleAnimator
import ru.telvolin.paysdkuikit.ext.clearDrawables
import ru.telvolin.paysdkuikit.ext.createInsetDrawable
import ru.telvolin.paysdkuikit.ext.getRoundedDimension
import ru.telvolin.paysdkuikit.ext.setEndDrawable
import ru.telvolin.paysdkuikit.ext.setStartDrawable
import ru.telvolin.paysdkuikit.ext.setVisibleOrGone
import ru.telvolin.paysdkuikit.granat.button.IconButtonType
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

/**
 * The lint suppression covers onTouchEvent being overridden and a touch listener being set without
 * a call to performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class PaySdkUiKitButtonBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val button: ObvoVikSdkUiKitButton
    private val buttonLabel: TextView
    private val badgeText: TextView

    /**
     * The three lookups expect the ids to exist in the badge layout that inflate attaches to this
     * view; a missing id would fail the non-null property assignment.
     */
    init {
        inflate(context, LayoutResources.button_badge, this)
        button = findViewById(IdResources.button_badge_button)
        buttonLabel = findViewById(IdResources.button_badge_label)
        badgeText = findViewById(IdResources.button_badge_badge)
        // Touches on the inner button drive this view's press animation
        button.setOnTouchListener { _, event -> onTouchEvent(event) }
    }

    fun setButtonType(buttonType: IconButtonType) {
        // The type is stored in the inner button's typeState property, and how that changes its
        // look is up to that button.
        button.typeState = buttonType
    }

    fun setButtonText(text: String) {
        buttonLabel.text = text
    }

    fun resetButtonLabel() {
        // Only the label's compound drawables are removed; its text stays as it was.
        with(buttonLabel) {
            clearDrawables()
        }
    }

    /**
     * Inside with, this is the rounded icon margin in pixels, which goes into a different argument
     * slot of createInsetDrawable for the start and end positions; any position other than 0 or 1
     * leaves the label unchanged.
     */
    fun setButtonIcon(drawableResId: Int, drawablePosition: Int) {
        with(context.getRoundedDimension(DimenResources.button_icon_margin)) {
            when (drawablePosition) {
                BUTTON_ICON_START -> buttonLabel.setStartDrawable(
                    createInsetDrawable(drawableResId, null, null, this, null)
                )
                BUTTON_ICON_END -> buttonLabel.setEndDrawable(
                    createInsetDrawable(drawableResId, this, null, null, null)
                )
            }
        }
    }

    fun setBadgeText(text: String) {
        badgeText.text = text
    }

    fun setBadgeIcon(drawableResId: Int, drawablePosition: Int) {
        // Mirrors setButtonIcon, but applies the badge's own margin dimension to the badge text.
        with(context.getRoundedDimension(DimenResources.badge_icon_margin)) {
            when (drawablePosition) {
                BUTTON_ICON_START -> badgeText.setStartDrawable(
                    createInsetDrawable(drawableResId, null, null, this, null)
                )
                BUTTON_ICON_END -> badgeText.setEndDrawable(
                    createInsetDrawable(drawableResId, this, null, null, null)
                )
            }
        }
    }

    fun setBadgeVisibility(isVisible: Boolean) {
        badgeText.setVisibleOrGone(isVisible)
    }

    /**
     * Calls super first so ConstraintLayout's default handling still runs, then scales to 0.96 on
     * ACTION_DOWN and back to 1.0 on ACTION_UP or ACTION_CANCEL; returning true keeps the rest of
     * the gesture, including the release, coming to this method.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scaleAnimator(SCALE_PRESSED_VALUE, null)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleAnimator(SCALE_INITIAL_VALUE, null)
            }
        }
        return true
    }

    companion object {
        /**
         * Position codes accepted by setButtonIcon and setBadgeIcon: 0 puts the icon at the start,
         * 1 at the end.
         */
        private const val BUTTON_ICON_START = 0
        private const val BUTTON_ICON_END = 1
        private const val SCALE_PRESSED_VALUE = 0.96f
        private const val SCALE_INITIAL_VALUE = 1.0f
    }
}
