/*
 * A pressable button that inflates a layout holding a text container, a text view with side icons
 * and a progress bar, and restyles it whenever its height, type, enabled state, text, icons or
 * custom colour change. Each property setter rebuilds the background, text appearance and colour,
 * icon tint and loader size from the current heightState and typeState, so the binding must be
 * inflated in initView before any setter runs. The loading state is the progress bar's visibility.
 * Showing the loader hides the text, refuses touches through a private enabled flag and marks a
 * live region; hideLoader reverses this and re-enables the button. An accessibility delegate on
 * the root reports a Button with a description, the enabled state and the loading state, and saved
 * state keeps the enabled flag and the custom colour.
 */
package ru.telvolin.paysdkuikit.granat.button

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import databinding.ButtonBinding

import drawables.rasterize

import app.resources2.ColorIds
import app.resources2.StringIds
import app.resources2.StyleableAttributes

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import blur.applyBlur
import blur.findActivity

/**
 * Defaults below are plain field values and their setters do not run at construction, so a button
 * built with the single-argument constructor gets no background, text style, loader size or icons
 * until a styling property is assigned.
 */
open class ObvoVikSdkUiKitButton : ObvoVikSdkUiKitPressableView {

    /**
     * Inflated in initView from each constructor; every setter reads it, so no setter may run
     * before initView.
     */
    protected lateinit var binding: ButtonBinding

    private var customRightDrawable = false
    /**
     * Backs isEnabled. showLoader clears it directly, bypassing setEnabled, so the background
     * keeps its enabled look while touches are refused.
     */
    private var enabled = true

    var heightState: ButtonTextSize = ButtonTextSize.SMALL
        set(value) {
            field = value
            // Minimum height is the line height plus vertical padding on both sides, e.g. a 20 px
            // line with 12 px padding gives 20 + 2 × 12 = 44 px; only left and right padding of
            // the text container change.
            binding.frameContainer.minimumHeight =
                resources.getDimensionPixelOffset(value.lineHeight) + resources.getDimensionPixelOffset(value.verticalTextPadding) * 2
            val horizontalPadding = resources.getDimensionPixelOffset(value.horizontalTextPadding)
            val textContainer = binding.textContainer
            textContainer.setPadding(
                horizontalPadding,
                textContainer.paddingTop,
                horizontalPadding,
                binding.textContainer.paddingBottom,
            )

            // Corner radius, text appearance and loader size all depend on the height, so each is
            // rebuilt before subclasses are notified through onHeightChanged.
            updateBackground(buttonHeight = heightState, buttonType = typeState)
            setButtonTextStyle(heightState)
            setLoaderSize(heightState)

            onHeightChanged()
        }

    var typeState: IconButtonType = IconButtonType.PRIMARY
        set(value) {
            field = value
            updateBackground(buttonHeight = heightState, buttonType = value)

            val textColor = getStateTextColor()
            binding.textView.setTextColor(textColor)
            onTextColorChanged(textColor)

            setLoaderBackground(value)
            // Icon tint depends on the type's icon colour, so icons are rasterized and tinted
            // again on every type change.
            updateDrawables(leftDrawable, rightDrawable, customRightDrawable, heightState)

            // Turns blur off for every type other than BLUR; the outline and activity setup for
            // blur happens in applyAttributes.
            setBlurEnabled(value == IconButtonType.BLUR)
        }

    var loaderState: ButtonEnabledState = ButtonEnabledState.DISABLED
        set(value) {
            field = value
            // showLoader assigns ENABLED back to this property after making the progress bar
            // visible, so the isLoading check keeps this setter from calling showLoader again.
            // Assigning DISABLED does not hide the loader; hideLoader does that.
            if (value == ButtonEnabledState.ENABLED && !isLoading()) {
                showLoader()
            }
            updateAccessibilityDescription(text)
        }

    var text: String? = ""
        set(value) {
            field = value
            binding.textView.text = value
            updateAccessibilityDescription(value)
        }

    // -1 means no custom color: the color of the button type is used
    var customTextColor: Int = -1
        set(value) {
            // Assigning -1 is ignored, so once a custom colour is set it stays until another
            // replaces it. While disabled the colour is only stored and the text keeps the
            // disabled colour, but icons are still re-tinted.
            if (value != -1) {
                field = value
                if (isEnabled) {
                    binding.textView.setTextColor(value)
                    onTextColorChanged(value)
                }
                updateDrawables(leftDrawable, rightDrawable, customRightDrawable, heightState)
            }
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        // Attributes are applied after initView so the setters they trigger find the binding.
        applyAttributes(context, attrs)
    }

    private fun createBackground(
        context: Context,
        type: IconButtonType,
        height: ButtonTextSize,
        isEnabled: Boolean,
    ): GradientDrawable {
        return GradientDrawable().apply {
            color = ColorStateList.valueOf(ContextCompat.getColor(context, type.backgroundColorRes))
            cornerRadius = context.resources.getDimension(height.cornerRadius)
            // A disabled button keeps the corner radius for its height, but its fill is replaced
            // by the disabled background colour.
            if (!isEnabled) {
                color = ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.disabledBackground))
            }
        }
    }

    private fun initView() {
        binding = ButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Installs the delegate at creation so the root reports as a button before any text is
        // set.
        updateAccessibilityDescription(text)
    }

    private fun getActualTextColor(): Int {
        // The custom colour wins over the type's colour whenever it is not -1.
        return if (customTextColor != -1) {
            customTextColor
        } else ContextCompat.getColor(context, typeState.borderColorRes)
    }

    /** The actual text colour while enabled, the disabled text colour otherwise. */
    private fun getStateTextColor(): Int =
        if (isEnabled) getActualTextColor() else ContextCompat.getColor(context, ColorIds.disabledText)

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet,
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.button)
        try {
            // Height goes first so the type, text and drawable setters that follow use the
            // declared size; missing attributes fall back to 0 or the defaults given.
            heightState = ButtonTextSize.fromOrdinal(typedArray.getInteger(StyleableAttributes.buttonHeight, 0))
            typeState = IconButtonType.fromInt(typedArray.getInteger(StyleableAttributes.buttonType, 0))
            loaderState = ButtonEnabledState.fromOrdinal(typedArray.getInteger(StyleableAttributes.buttonLoader, 0))
            text = typedArray.getString(StyleableAttributes.buttonText)
            leftDrawable = typedArray.getDrawable(StyleableAttributes.buttonLeftDrawable)
            // The custom-right flag is set before the right drawable so that drawable is passed
            // through without rasterizing or tinting from the start.
            setCustomRightDrawable(typedArray.getBoolean(StyleableAttributes.buttonCustomRightDrawable, false))
            rightDrawable = typedArray.getDrawable(StyleableAttributes.buttonRightDrawable)
            // If the loader attribute already started the loader, the button stays disabled
            // whatever the enabled attribute says.
            isEnabled = typedArray.getBoolean(StyleableAttributes.buttonEnabled, true) && !isLoading()
            // Read after the enabled state because the setter paints the text only when enabled;
            // the default -1 keeps the type colour.
            customTextColor = typedArray.getInteger(StyleableAttributes.buttonCustomTextColor, -1)
            if (typeState == IconButtonType.BLUR) {
                // Clipping to the background outline keeps the blurred content inside the rounded
                // corners; if no activity is found, blur is not applied.
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
                context.findActivity()?.let {
                    applyBlur(activity = it)
                    setBlurEnabled(true)
                }
            }
        } finally {
            // Recycled in finally so the typed array is released even when a setter throws.
            typedArray.recycle()
        }
    }

    private fun updateBackground(
        buttonHeight: ButtonTextSize,
        buttonType: IconButtonType,
    ) {
        // Loading counts as enabled here, so a loading button keeps its type colour and full
        // opacity, while a plain disabled one gets the disabled colour and 0.6 alpha.
        background = createBackground(context, buttonType, buttonHeight, isEnabled || isLoading())
        alpha = if (!isEnabled && !isLoading()) 0.6f else 1f
    }

    private fun updateDrawables(
        leftDrawable: Drawable?,
        rightDrawable: Drawable?,
        isCustomRightDrawable: Boolean,
        buttonHeight: ButtonTextSize,
    ) {
        val size = resources.getDimensionPixelOffset(buttonHeight.drawableSize)
        // Icons are rasterized to a square of the height's drawable size; a custom right drawable
        // is used unchanged.
        val left = leftDrawable?.rasterize(resources, size)
        val right = if (isCustomRightDrawable) {
            rightDrawable
        } else {
            rightDrawable?.rasterize(resources, size)
        }
        val textView = binding.textView

        textView.setCompoundDrawablesWithIntrinsicBounds(
            if (leftDrawable is VectorDrawable) {
                left?.tintDrawable(typeState, enabled)
            } else {
                left
            },
            null,
            if (rightDrawable is VectorDrawable && !isCustomRightDrawable) {
                right?.tintDrawable(typeState, enabled)
            } else {
                right
            },
            null,
        )

        // The gap between text and icons also follows the height.
        textView.compoundDrawablePadding = textView.resources.getDimensionPixelOffset(buttonHeight.drawablePadding)
    }

    private fun Drawable.tintDrawable(
        buttonType: IconButtonType,
        buttonEnabled: Boolean,
    ): Drawable {
        // mutate gives this drawable its own state so the tint does not spread to other users of
        // the same drawable.
        val tintedDrawable = mutate()
        // Same rule as the text: custom colour, else the type's icon colour, and the disabled icon
        // colour when buttonEnabled is false.
        val tintColor = if (buttonEnabled) {
            if (customTextColor != -1) {
                customTextColor
            } else {
                ContextCompat.getColor(context, buttonType.iconColorRes)
            }
        } else {
            ContextCompat.getColor(context, ColorIds.disabledIcon)
        }

        DrawableCompat.setTint(tintedDrawable, tintColor)
        return tintedDrawable
    }

    private fun setButtonTextStyle(buttonHeight: ButtonTextSize) {
        val textView = binding.textView
        textView.applyTextStyle(buttonHeight.textStyle)
        onTextStyleChanged()
        // A text appearance can carry its own colour, so the state colour is reapplied after the
        // style to keep custom or disabled colours.
        val actualTextColor = getStateTextColor()
        binding.textView.setTextColor(actualTextColor)
        onTextColorChanged(actualTextColor)
    }

    private fun setLoaderBackground(buttonType: IconButtonType) {
        binding.progressBar.background = ContextCompat.getDrawable(
            context,
            buttonType.textStyleRes,
        )
    }

    private fun setLoaderSize(buttonHeight: ButtonTextSize) {
        val params = binding.progressBar.layoutParams

        // The loader is a square whose side comes from the height.
        params.width = resources.getDimensionPixelOffset(buttonHeight.loaderSize)
        params.height = resources.getDimensionPixelOffset(buttonHeight.loaderSize)

        binding.progressBar.layoutParams = params
    }

    open fun hideLoader() {
        // Goes through setEnabled, so the button ends enabled and restyled even if it was disabled
        // before the loader was shown.
        isEnabled = true
        binding.progressBar.clearAnimation()
        binding.progressBar.visibility = View.GONE
        binding.textContainer.visibility = View.VISIBLE
        // The progress bar is already GONE here, so the loaderState setter does not show it again
        // and only refreshes the accessibility delegate.
        loaderState = ButtonEnabledState.DISABLED
        binding.root.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
    }

    open fun showLoader() {
        enabled = false
        binding.textContainer.visibility = View.GONE
        // Must be visible before loaderState is assigned below, since the setter's isLoading check
        // is what stops it from re-entering showLoader.
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.startSpinning()
        loaderState = ButtonEnabledState.ENABLED
        // A polite live region lets screen readers announce the switch to the loading state.
        binding.root.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }

    open fun isLoading(): Boolean {
        // Loading is read from the progress bar's visibility alone; no separate flag exists.
        return binding.progressBar.visibility == View.VISIBLE
    }

    open fun onHeightChanged() {}

    override fun isEnabled(): Boolean = enabled

    open fun onTextColorChanged(color: Int) {}

    open fun onTextStyleChanged() {}

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ButtonSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Restoring goes through the setters, so background and colours are rebuilt; a stored
            // -1 is ignored by the colour setter.
            isEnabled = state.enabledState()
            customTextColor = state.customTextColor()
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val barSaveState = super.onSaveInstanceState()
        val savedState = ButtonSavedState(barSaveState)
        // Only the enabled flag and colour are written here, so a button saved while loading
        // restores as enabled.
        savedState.setEnabledState(isEnabled || isLoading())
        savedState.setCustomTextColor(customTextColor)
        return savedState
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled or loading buttons never pass touches to the parent class, so no press feedback
        // or click happens.
        if (isEnabled) {
            super.onTouchEvent(event)
        }
        // Returning true even when disabled consumes the whole gesture, so touches on a disabled
        // button do not reach views behind it.
        return true
    }

    fun TextView.applyTextStyle(style: Int) {
        TextViewCompat.setTextAppearance(this, style)
        // Set after the appearance so a style cannot turn off single-line or all-caps.
        isSingleLine = true
        isAllCaps = true
    }

    protected open fun updateAccessibilityDescription(description: String?) {
        // Each call replaces the delegate on the root; the description is captured at call time,
        // while enabled and loading state are read whenever the node info is built.
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // A blank or null description falls back to the current text, then to an empty
                    // string.
                    val safeDescription = description?.takeUnless { it.isBlank() }
                        ?: text?.takeUnless { it.isBlank() }
                        ?: ""
                    info.setContentDescription(safeDescription)
                    info.setClassName(Button::class.java.name)
                    info.setEnabled(isEnabled())
                    // 1 is the value of View.ACCESSIBILITY_LIVE_REGION_POLITE.
                    info.setLiveRegion(1)
                    // While loading, the state description is the loading string; otherwise it is
                    // cleared.
                    if (isLoading()) {
                        info.setStateDescription(
                            context.getString(StringIds.buttonLoading),
                        )
                    } else {
                        info.setStateDescription("")
                    }
                }
            },
        )
    }

    /**
     * Every later updateDrawables call reads the stored flag, so it governs how rightDrawable is
     * drawn until it is changed again.
     */
    fun setCustomRightDrawable(value: Boolean) {
        customRightDrawable = value
        updateDrawables(leftDrawable, rightDrawable, value, heightState)
    }

    var leftDrawable: Drawable? = null
        set(value) {
            field = value
            updateDrawables(value, rightDrawable, customRightDrawable, heightState)
        }

    var rightDrawable: Drawable? = null
        set(value) {
            field = value
            updateDrawables(leftDrawable, value, customRightDrawable, heightState)
        }

    override fun setEnabled(enabled: Boolean) {
        // The framework flag is set first, then the private flag that isEnabled returns, before
        // background, icons and text colour are restyled from it.
        super.setEnabled(enabled)
        this.enabled = enabled
        updateBackground(heightState, typeState)
        updateDrawables(leftDrawable, rightDrawable, customRightDrawable, heightState)
        val color = getStateTextColor()
        binding.textView.setTextColor(color)
        onTextColorChanged(color)
    }
}
