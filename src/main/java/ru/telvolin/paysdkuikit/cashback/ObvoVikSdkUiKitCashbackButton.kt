/*
 * Draws one cashback button as a rounded shape with a subtitle line and an amount line. While
 * enabled, its colors and background follow its IconButtonType; while disabled, it uses a fixed
 * disabled palette. Both the buttonType setter and setEnabled call updateStyle, so changing either
 * one rebuilds the background. Sizing and the amount icon are set once in init, and touch handling
 * consumes every event, running the click logic and the alpha press effect only while enabled.
 */
package ru.telvolin.paysdkuikit.cashback

import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import ru.telvolin.paysdkuikit.common.clearCompoundDrawables
import ru.telvolin.paysdkuikit.common.createInsetDrawable
import ru.telvolin.paysdkuikit.common.setLeftDrawable
import ru.telvolin.paysdkuikit.databinding.ObvoVikSdkUikitCashbackButtonBinding
import ru.telvolin.paysdkuikit.granat.button.ButtonTextSize
import ru.telvolin.paysdkuikit.granat.button.IconButtonType
import viewutils.animateAlpha
import viewutils.colorInt
import viewutils.dimenFloat
import viewutils.dimenPx
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty

/**
 * The lint check is suppressed because onTouchEvent is overridden without a matching performClick
 * override.
 */
@SuppressLint("ClickableViewAccessibility")
public class ObvoVikSdkUiKitCashbackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // The layout preview inflates eagerly, at runtime the binding is created lazily.
    private val bindingHolder: ViewBindingProperty<ViewGroup, ObvoVikSdkUikitCashbackButtonBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(ObvoVikSdkUikitCashbackButtonBinding.inflate(LayoutInflater.from(context), this))
        } else {
            LazyViewBindingProperty(emptyVbCallback()) { _: ViewGroup ->
                ObvoVikSdkUikitCashbackButtonBinding.inflate(LayoutInflater.from(context), this)
            }
        }
    private val binding: ObvoVikSdkUikitCashbackButtonBinding get() = bindingHolder.getValue(this, ::binding)

    /**
     * The amount line hides itself when empty, and the getter returns an empty string rather than
     * null.
     */
    public var amountText: String
        get() = binding.obvoVikSdkUiKitCashbackButtonTextViewAmount.text?.toString().orEmpty()
        set(value) {
            binding.obvoVikSdkUiKitCashbackButtonTextViewAmount.apply {
                text = value
                isVisible = value.isNotEmpty()
            }
        }

    public var text: String
        get() = binding.subtitleText.text?.toString().orEmpty()
        set(value) {
            binding.subtitleText.text = value
        }

    /**
     * The initial GHOST value is stored without calling updateStyle, so the style is first built
     * when buttonType is assigned or setEnabled runs.
     */
    public var buttonType: IconButtonType = IconButtonType.GHOST
        set(value) {
            field = value
            updateStyle()
        }

    init {
        applySmallSizing()

        binding.obvoVikSdkUiKitCashbackButtonTextViewAmount.setLeftDrawable(
            createInsetDrawable(
                DrawableIds.cashbackIcon,
                insetLeft = dimenPx(DimenIds.amountIconInset), insetRight = dimenPx(DimenIds.amountIconInset),
            )
        )
    }

    private fun applySmallSizing() {
        with(ButtonTextSize.SMALL) {
            // Example: a line height of 20px and a vertical padding of 8px give a minimum height
            // of 20 + 8 * 2 = 36px. Horizontal padding is replaced, while the top and bottom
            // padding are kept.
            minHeight = dimenPx(lineHeight) + dimenPx(verticalTextPadding) * 2
            val horizontal = dimenPx(horizontalTextPadding)
            setPadding(horizontal, paddingTop, horizontal, paddingBottom)
        }
    }

    /**
     * When enabled, the icon sits on the amount line and both texts use the type's border color.
     * When disabled, the disabled icon moves to the subtitle, the amount loses its icon and both
     * texts take the disabled text color. In both cases a new GradientDrawable with the small
     * corner radius becomes the background.
     */
    private fun updateStyle() = with(binding) {
        if (isEnabled) {
            subtitleText.apply {
                clearCompoundDrawables()
                setTextColor(colorInt(buttonType.borderColorRes))
            }
            obvoVikSdkUiKitCashbackButtonTextViewAmount.apply {
                setLeftDrawable(
                    createInsetDrawable(
                        DrawableIds.cashbackIcon,
                        insetLeft = dimenPx(DimenIds.amountIconInset), insetRight = dimenPx(DimenIds.amountIconInset),
                    )
                )
                setTextColor(colorInt(buttonType.borderColorRes))
            }
            GradientDrawable().apply {
                color = ColorStateList.valueOf(colorInt(buttonType.backgroundColorRes))
                cornerRadius = dimenFloat(ButtonTextSize.SMALL.cornerRadius)
                // background resolves to this view's background here, because the drawable has no
                // such property.
                background = this
            }
        } else {
            subtitleText.apply {
                setLeftDrawable(
                    createInsetDrawable(
                        DrawableIds.cashbackIconDisabled,
                        insetLeft = dimenPx(DimenIds.amountIconInset), insetRight = dimenPx(DimenIds.amountIconInset),
                    )
                )
                setTextColor(colorInt(ColorIds.disabledText))
            }
            obvoVikSdkUiKitCashbackButtonTextViewAmount.apply {
                clearCompoundDrawables()
                setTextColor(colorInt(ColorIds.disabledText))
            }
            GradientDrawable().apply {
                color = ColorStateList.valueOf(colorInt(ColorIds.disabledBackground))
                cornerRadius = dimenFloat(ButtonTextSize.SMALL.cornerRadius)
                background = this
            }
        }
    }

    // Press feedback: shrink on press, restore on release or cancel.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A disabled button never reaches super, so it gets no click and no press animation, yet
        // it still returns true and swallows the gesture.
        if (isEnabled) {
            super.onTouchEvent(event)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    animateAlpha(0.96f)
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    animateAlpha(1f)
                }
            }
        }

        return true
    }

    public override fun setEnabled(enabled: Boolean) {
        // super must run first, because updateStyle reads isEnabled to pick its branch.
        super.setEnabled(enabled)
        updateStyle()
    }
}
