/*
 * Custom button that inflates ButtonBinding (a text container, a text view and a progress bar)
 * into a blur-capable container and redraws itself from a few state properties. Setters for type,
 * height, drawables and text colour rerun shared helpers for the background, compound drawables
 * and text colour, all of which read typeState, heightState and the enabled flag. A private
 * enabled field backs isEnabled. showLoading clears it and swaps the text for the animated loader;
 * showContent enables the button again and restores the text. initBinding must run before any
 * setter, because every setter writes to binding.
 */
package ru.telvolin.paysdkuikit.granat.button

import accessibility.NodeInfo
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
import ru.telvolin.paysdkuikit.granat.blur.ObvoVikSdkUiKitBlurView
import graphics.DrawableUtils
import app.resources2.ButtonAttrs
import app.resources.ColorResources
import app.resources.StringResources
import blur.findActivity
import blur.applyBlur

/**
 * Кастомная кнопка [PaySdkUiKitButton]
 *
 *
 * @suppress
 */
public open class PaySdkUiKitButton : ObvoVikSdkUiKitBlurView {

    /**
     * Assigning ENABLED starts the loader only when none is showing. showLoading sets ENABLED
     * again, but by then the progress bar is visible, so isLoading() is true and the setter does
     * not recurse. Assigning DISABLED only refreshes accessibility; hiding the loader is done
     * through showContent.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public var loaderState: LoaderState = LoaderState.DISABLED
        set(value) {
            field = value
            if (field == LoaderState.ENABLED && isLoading().not()) {
                showLoading()
            }
            updateAccessibility(text = text)
        }

    public var text: String? = ""
        set(value) {
            // Besides changing the label, the setter rebuilds the accessibility delegate so that
            // its captured description matches the new text.
            field = value
            binding.textView.text = value
            updateAccessibility(text = value)
        }

    /**
     * Backs the overridden isEnabled. showLoading clears it without calling super.setEnabled,
     * while setEnabled updates both flags.
     */
    private var enabled: Boolean = true

    public var leftDrawable: Drawable? = null
        set(value) {
            // Each drawable setter passes its new value together with the current values of the
            // other fields. This way the left drawable, the right drawable and the custom flag are
            // always applied together at the current height.
            field = value
            updateCompoundDrawables(
                leftDrawable = value,
                rightDrawable = rightDrawable,
                customRightDrawable = customRightDrawable,
                buttonHeight = heightState,
            )
        }

    public var rightDrawable: Drawable? = null
        set(value) {
            field = value
            updateCompoundDrawables(
                leftDrawable = leftDrawable,
                rightDrawable = value,
                customRightDrawable = customRightDrawable,
                buttonHeight = heightState,
            )
        }

    public var customRightDrawable: Boolean = false
        set(value) {
            field = value
            updateCompoundDrawables(
                leftDrawable = leftDrawable,
                rightDrawable = rightDrawable,
                customRightDrawable = value,
                buttonHeight = heightState,
            )
        }

    /**
     * The value -1 means no custom colour, so text and icons use the colours of the type.
     * Assigning -1 is ignored, so once set, the colour cannot be reset through this property.
     * While the button is disabled the colour is stored but not applied to the text, and the icons
     * keep the disabled tint.
     */
    public var customTextColor: Int = -1
        set(value) {
            if (value != -1) {
                field = value
                if (isEnabled) {
                    binding.textView.setTextColor(value)
                    onTextColorChanged(value)
                }
                updateCompoundDrawables(
                    leftDrawable = leftDrawable,
                    rightDrawable = rightDrawable,
                    customRightDrawable = customRightDrawable,
                    buttonHeight = heightState,
                )
            }
        }

    public var typeState: ButtonType = ButtonType.PRIMARY
        set(value) {
            // The new value is stored first because updateBackground, getStateTextColor and the
            // icon tint all read the field. Blur is enabled only for BLUR; any other type disables
            // it.
            field = value
            updateBackground(heightState, value)
            val textColor = getStateTextColor()
            binding.textView.setTextColor(textColor)
            onTextColorChanged(textColor)
            setLoaderBackground(value)
            updateCompoundDrawables(
                leftDrawable = leftDrawable,
                rightDrawable = rightDrawable,
                customRightDrawable = customRightDrawable,
                buttonHeight = heightState,
            )
            setBlurEnabled(typeState == ButtonType.BLUR)
        }

    public var heightState: ButtonHeight = ButtonHeight.SMALL
        set(value) {
            field = value
            val horizontalPadding = resources.getDimensionPixelOffset(value.horizontalPadding)
            // The minimum height is the height level's dimension plus the vertical padding on both
            // sides; for example, 40 px plus 2 × 8 px gives 56 px. Only the horizontal padding of
            // the text container changes, and its top and bottom padding are kept.
            binding.contentContainer.minimumHeight =
                resources.getDimensionPixelOffset(value.height) +
                        resources.getDimensionPixelOffset(value.verticalPadding) * 2
            binding.textContainer.setPadding(
                horizontalPadding,
                binding.textContainer.paddingTop,
                horizontalPadding,
                binding.textContainer.paddingBottom
            )
            updateBackground(value, typeState)
            setButtonTextStyle(value)
            setLoaderSize(value)
            onHeightChanged()
        }

    protected lateinit var binding: ButtonBinding

    public constructor(context: Context) : super(context) {
        // Attributes are not read here, so no heightState or typeState setter runs. The
        // background, text style and loader size stay unset until a property is assigned.
        initBinding()
    }

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The binding has to exist before readAttributes, because every setter it triggers writes
        // to binding.
        initBinding()
        readAttributes(context, attrs)
    }

    override fun onSaveInstanceState(): Parcelable {
        return ButtonSavedState(super.onSaveInstanceState()).apply {
            // A loading button has its enabled flag cleared, but it is saved as enabled because
            // isLoading() counts. The loader's visibility is not part of the saved state.
            buttonEnabled = isEnabled || isLoading()
            textColor = customTextColor
        }

    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is ButtonSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            isEnabled = savedState.buttonEnabled
            // A saved -1 is stopped by the setter's guard, so the current colour stays.
            customTextColor = savedState.textColor
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches reach the normal handling only while the button is enabled, so a disabled or
        // loading button never clicks. Returning true means the event is consumed either way and
        // never passed on to a parent.
        if (isEnabled) super.onTouchEvent(event)
        return true
    }

    private fun createBackground(
        context: Context,
        buttonType: ButtonType,
        buttonHeight: ButtonHeight,
        isActive: Boolean
    ): GradientDrawable {
        // The fill comes from the type's background colour. When the button is inactive, the
        // shared disabled background colour replaces it. The corner radius comes from the height
        // level.
        return GradientDrawable().apply {
            color =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        buttonType.backgroundColor
                    )
                )
            cornerRadius = context.resources.getDimension(buttonHeight.cornerRadius)
            if (isActive.not()) color =
                ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.buttonDisabledBackground))
        }
    }

    private fun getActualTextColor(): Int {
        // Ignores the enabled state; getStateTextColor below handles the disabled case.
        return if (customTextColor == -1) {
            ContextCompat.getColor(context, typeState.textColor)
        } else {
            customTextColor
        }
    }

    /** The actual text colour while enabled, the disabled text colour otherwise. */
    private fun getStateTextColor(): Int =
        if (isEnabled) getActualTextColor() else ContextCompat.getColor(context, ColorResources.buttonDisabledText)

    private fun initBinding() {
        // Inflated without a parent, then added as a child of this view.
        binding = ButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        updateAccessibility(text)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(
            attrs,
            ButtonAttrs.styleable
        ).run {
            try {
                // Each assignment runs its setter, so later setters see the values already read.
                // Enum attributes that are missing are read as 0. A loaderState read as ENABLED
                // calls showLoading before the text and drawables are read.
                heightState = ButtonHeight.fromValue(
                    getInteger(
                        ButtonAttrs.heightState,
                        0
                    )
                )
                typeState = ButtonType.fromValue(
                    getInteger(
                        ButtonAttrs.typeState,
                        0
                    )
                )
                loaderState = LoaderState.fromValue(
                    getInteger(
                        ButtonAttrs.loaderState,
                        0
                    )
                )
                text = getString(
                    ButtonAttrs.text
                )
                leftDrawable = getDrawable(
                    ButtonAttrs.leftDrawable
                )
                customRightDrawable = getBoolean(
                    ButtonAttrs.customRightDrawable, false
                )
                rightDrawable = getDrawable(
                    ButtonAttrs.rightDrawable
                )
                // A button whose loader starts as enabled from XML is set disabled, even when the
                // enabled attribute is true.
                isEnabled = getBoolean(
                    ButtonAttrs.enabled,
                    true
                ) && isLoading().not()
                customTextColor = getInteger(
                    ButtonAttrs.customTextColor,
                    -1
                )
                if (typeState == ButtonType.BLUR) {
                    // Clipping to the background outline keeps the blur inside the rounded shape.
                    // Blur is applied only when findActivity returns an activity for the context.
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                    clipToOutline = true
                    context.findActivity()
                        ?.let { activity ->
                            this@PaySdkUiKitButton.applyBlur(activity)
                            setBlurEnabled(true)
                        }
                }
            } finally {
                // recycle runs in finally, so the typed array is released even if a setter throws.
                recycle()
            }
        }
    }

    private fun updateBackground(buttonHeight: ButtonHeight, buttonType: ButtonType) {
        // A loading button counts as active: showLoading clears enabled, but the progress bar is
        // visible. It therefore keeps the type's colour and full opacity. Only a button that is
        // disabled and not loading gets the disabled fill and 0.6 alpha.
        background = createBackground(context, buttonType, buttonHeight, isEnabled || isLoading())
        alpha = when {
            isEnabled || isLoading() -> 1F
            else -> 0.6F
        }
    }

    private fun updateCompoundDrawables(
        leftDrawable: Drawable?,
        rightDrawable: Drawable?,
        customRightDrawable: Boolean,
        buttonHeight: ButtonHeight
    ) {
        // Both drawables are resized to the height level's icon size, except the right one when
        // customRightDrawable is set; that one keeps its own size.
        val drawableSize = resources.getDimensionPixelOffset(buttonHeight.iconSize)
        val leftCompoundDrawable =
            leftDrawable?.let {
                DrawableUtils.resize(
                    drawable = it,
                    resources = resources,
                    drawableSize = drawableSize
                )
            }
        val rightCompoundDrawable =
            if (customRightDrawable) {
                rightDrawable
            } else {
                rightDrawable?.let {
                    DrawableUtils.resize(
                        drawable = it,
                        resources = resources,
                        drawableSize = drawableSize
                    )
                }
            }
        with(binding.textView) {
            // The VectorDrawable check is made on the original drawable passed in, not on the
            // resized copy. Non-vector drawables and a custom right drawable are never tinted. The
            // tint follows the private enabled flag, so during loading it uses the disabled icon
            // colour.
            val compoundLeftDrawable =
                when {
                    leftDrawable !is VectorDrawable -> leftCompoundDrawable
                    leftCompoundDrawable == null -> null
                    else -> tintDrawable(
                        drawable = leftCompoundDrawable,
                        buttonType = typeState,
                        buttonEnabled = enabled
                    )
                }
            val compoundRightDrawable =
                when {
                    rightDrawable !is VectorDrawable || customRightDrawable -> rightCompoundDrawable
                    rightCompoundDrawable == null -> null
                    else -> tintDrawable(
                        drawable = rightCompoundDrawable,
                        buttonType = typeState,
                        buttonEnabled = enabled
                    )
                }
            // Uses the absolute left and right slots, not start and end.
            setCompoundDrawablesWithIntrinsicBounds(
                compoundLeftDrawable,
                null,
                compoundRightDrawable,
                null
            )
            compoundDrawablePadding =
                resources.getDimensionPixelOffset(buttonHeight.iconPadding)
        }
    }

    private fun tintDrawable(
        drawable: Drawable,
        buttonType: ButtonType,
        buttonEnabled: Boolean,
    ): Drawable {
        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        val tintDrawable = drawable.mutate()
        // When enabled, the custom text colour is used if set, otherwise the type's icon colour.
        // When disabled, the shared disabled icon colour is used.
        val tintColor = when {
            buttonEnabled -> if (customTextColor == -1) {
                ContextCompat.getColor(context, buttonType.iconColor)
            } else {
                customTextColor
            }
            else -> ContextCompat.getColor(context, ColorResources.buttonDisabledIcon)
        }
        DrawableCompat.setTint(tintDrawable, tintColor)
        return tintDrawable
    }

    private fun setButtonTextStyle(buttonHeight: ButtonHeight) {
        with(binding) {
            textView.applyTextStyle(
                textStyle = buttonHeight.textAppearance
            )
            onTextStyleChanged()
            // The colour is set after the text style call, so the state colour is the last one
            // applied.
            val actualColor = getStateTextColor()
            textView.setTextColor(actualColor)
            onTextColorChanged(actualColor)
        }
    }

    private fun setLoaderBackground(
        buttonType: ButtonType
    ) {
        binding.progressBar.background =
            ContextCompat.getDrawable(
                context,
                buttonType.loaderBackground
            )
    }

    private fun setLoaderSize(buttonHeight: ButtonHeight) {
        with(binding) {
            // The loader is a square sized by the height level. layoutParams is assigned back so
            // the new size takes effect.
            val layoutParams = progressBar.layoutParams
            layoutParams.width =
                resources.getDimensionPixelOffset(buttonHeight.loaderSize)
            layoutParams.height =
                resources.getDimensionPixelOffset(buttonHeight.loaderSize)
            progressBar.layoutParams = layoutParams
        }
    }

    public open fun showContent() {
        // Goes through the setEnabled override, which redraws the background, icons and text
        // colour.
        isEnabled = true
        binding.run {
            progressBar.clearAnimation()
            progressBar.visibility = GONE
            textContainer.visibility = VISIBLE
            loaderState = LoaderState.DISABLED
            // Clearing the live region stops further changes from being announced.
            root.accessibilityLiveRegion =
                View.ACCESSIBILITY_LIVE_REGION_NONE
        }
    }

    public open fun showLoading() {
        // Only the flag changes here; background and colours keep their enabled look
        enabled = false
        binding.run {
            textContainer.visibility = GONE
            progressBar.visibility = VISIBLE
            LoaderAnimation.start(progressBar)
            loaderState = LoaderState.ENABLED
            // The polite live region lets accessibility services announce the switch to the
            // loader.
            root.accessibilityLiveRegion =
                View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
    }

    public open fun onHeightChanged() {}

    public open fun onTextStyleChanged() {}

    public open fun onTextColorChanged(textColor: Int) {}

    public open fun isLoading(): Boolean {
        // Loading is judged from the progress bar's visibility, not from loaderState.
        return binding.progressBar.visibility == VISIBLE
    }

    public override fun isEnabled(): Boolean {
        return enabled
    }

    public fun TextView.applyTextStyle(textStyle: Int) {
        TextViewCompat.o(
            this, textStyle
        )
        // Single line and all caps are forced after the style call, whatever the style itself
        // sets.
        isSingleLine = true
        isAllCaps = true
    }

    protected open fun updateAccessibility(text: String?) {
        // Installs a new delegate on binding.root on each call. The text passed in is captured and
        // takes priority over button.text.
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            ButtonAccessibilityDelegate(
                contentDescription = text,
                button = this
            )
        )
    }

    private class ButtonAccessibilityDelegate(
        private val contentDescription: String?,
        private val button: PaySdkUiKitButton
    ) : AccessibilityDelegateCompat() {

        override fun g(
            host: View,
            info: NodeInfo
        ) {
            super.g(host, info)
            // The description is the first non-blank value among the captured text and the current
            // button.text, or an empty string if both are blank.
            info.setContentDescription(
                listOf(
                    contentDescription,
                    button.text,
                    ""
                ).firstOrNull { !it.isNullOrBlank() } ?: ""
            )
            info.setClassName(Button::class.java.name)
            // Reports the private enabled flag, so a loading button is announced as disabled, with
            // the loading string as its state description.
            info.setEnabled(button.isEnabled)
            info.setImportantForAccessibility(
                1
            )
            if (button.isLoading()) {
                info.setStateDescription(button.context.getString(StringResources.loading))
            } else {
                info.setStateDescription("")
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // super runs first so that View's own flag is set. Then the private flag is set, and every
        // redraw step after it reads that flag.
        super.setEnabled(enabled)
        this.enabled = enabled
        updateBackground(heightState, typeState)
        updateCompoundDrawables(leftDrawable, rightDrawable, customRightDrawable, heightState)
        val newVar = getStateTextColor()
        binding.textView.setTextColor(
            newVar
        )
        onTextColorChanged(newVar)
    }
}
