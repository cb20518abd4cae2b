/*
 * Draws an icon button with an optional caption and keeps its look in step with its properties.
 * The type, iconShape and size setters, setEnabled and the colour overrides all rebuild the
 * background through setButtonBackground, which paints a new GradientDrawable and recolours the
 * caption. The layout is inflated and added before styled attributes are read, because every
 * setter writes into the binding. Accessibility comes from a delegate on the inflated root that
 * reads label and the stored description each time node info is built, so later changes take
 * effect without registering it again.
 */
package ru.telvolin.paysdkuikit.granat.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import databinding.IconButtonBinding
import app.resources2.ButtonAttrs
import app.resources.ColorResources
import blur.applyBlur
import blur.findActivity

/**
 * Кнопка с иконкой и подписью: фон по типу, форме и размеру кнопки,
 * тинт иконки и описание для accessibility.
 */
open class PaySdkUiKitIconButton(context: Context, attrs: AttributeSet) :
    BaseButtonView(context, attrs) {

    /**
     * Assigned in inflateLayout, which init runs before readAttributes calls any setter that
     * writes into the binding.
     */
    private lateinit var binding: IconButtonBinding

    //icon button properties
    var drawable: Drawable? = null
        set(value) {
            field = value
            // Reapplies the tint and image, then registers the accessibility delegate again.
            applyDrawable()
        }

    var drawableTint: Int = 0
        set(value) {
            // Zero is ignored, so this setter cannot clear a tint once set and the previous tint
            // stays in effect.
            if (value != 0) {
                field = value
                applyDrawable()
            }
        }

    var iconShape = IconShape.SQUARE
        set(value) {
            field = value
            setButtonBackground()
        }

    var type = ButtonType.PRIMARY
        set(value) {
            field = value
            setButtonBackground()
            // Only BLUR turns blur on; switching to any other type turns it off.
            setBlurEnabled(value == ButtonType.BLUR)
        }

    var size = ButtonSize.SMALL
        set(value) {
            field = value
            // Icon and caption width follow the new size before the background is rebuilt, because
            // its corner radius also depends on size.
            setIconButtonSize(value)
            setButtonBackground()
            // A SMALL button never shows its caption, even when label is non-empty.
            binding.labelView.visibility = if (label.isNotEmpty() && value != ButtonSize.SMALL) View.VISIBLE else View.GONE
        }

    var label: String = ""
        set(value) {
            binding.labelView.text = value
            // Visibility is decided here and again whenever size changes, so SMALL always hides it.
            binding.labelView.visibility = if (value.isNotEmpty() && size != ButtonSize.SMALL) View.VISIBLE else View.GONE
            field = value
        }

    /**
     * ImageView с иконкой кнопки
     */
    open val imageView: ImageView
        get() = binding.imageView

    /**
     * Filled by setContentDescription and spoken only when label is blank.
     */
    private var accessibilityDescription: CharSequence? = null

    init {
        // Inflation must come first, because the setters run by readAttributes write into binding.
        inflateLayout()
        readAttributes(context, attrs)
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        binding = IconButtonBinding.inflate(inflater)
        addView(binding.root)
        setupAccessibility()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, ButtonAttrs.iconButton)
        try {
            // Each assignment redraws at once, and label comes last so its visibility check sees
            // the final size.
            type = ButtonType.fromValue(array.getInteger(ButtonAttrs.iconButtonType, 0))
            size = ButtonSize.fromValue(array.getInteger(ButtonAttrs.iconButtonSize, 0))
            iconShape = IconShape.fromValue(array.getInteger(ButtonAttrs.iconButtonShape, IconShape.SQUARE.ordinal))
            drawable = array.getDrawable(ButtonAttrs.iconButtonDrawable)
            drawableTint = array.getColor(ButtonAttrs.iconButtonDrawableTint, 0)
            label = array.getString(ButtonAttrs.iconButtonLabel) ?: ""

            // The view is clipped to its rounded background, and blur is applied only when the
            // context resolves to an activity.
            if (type == ButtonType.BLUR) {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
                context.findActivity()?.let { activity ->
                    applyBlur(activity)
                    setBlurEnabled(true)
                }
            }

        } finally {
            array.recycle()
        }
    }

    private fun applyDrawable() {
        // mutate keeps the tint from reaching other users of the same drawable state.
        if (drawableTint != 0) drawable?.mutate()?.setTint(drawableTint)
        binding.imageView.setImageDrawable(drawable)
        setupAccessibility()
    }

    private fun setupAccessibility() {
        val iconButton = this

        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.A0(true)
                    info.N0(true)
                    info.n0(true)
                    // A blank label falls back to the stored description, which may be null.
                    info.q0(iconButton.label.ifBlank { iconButton.accessibilityDescription })
                    info.m0(Button::class.java.name)
                    info.C0(1)
                    info.u0(iconButton.isEnabled)
                }
            }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Rebuilds without a colour override, so a colour from setIconButtonColor is lost whenever
        // enabled state changes.
        setButtonBackground()
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // Stored for the accessibility delegate instead of being passed to the view
        this.accessibilityDescription = contentDescription
    }

    private fun setButtonBackground(color: Int? = null) {
        // Only the caption colour depends on isEnabled here; createBackground forces the disabled
        // fill on its own.
        val (tint, backgroundColor) = when (isEnabled) {
            true -> Pair(type.textColor(), color)
            false -> Pair(ColorResources.disabledText, color)
        }

        binding.backgroundView.background = createBackground(backgroundColor)
        binding.labelView.setTextColor(ContextCompat.getColor(context, tint))
    }

    private fun setIconButtonSize(buttonHeight: ButtonSize) {
        binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
            // The icon is square, with both sides at the size dimension, and the caption gets the
            // same width.
            width = resources.getDimensionPixelSize(buttonHeight.dimension())
            height = resources.getDimensionPixelSize(buttonHeight.dimension())
        }
        binding.labelView.setWidth(resources.getDimensionPixelSize(buttonHeight.dimension()))
    }

    private fun createBackground(color: Int?): Drawable {
        return GradientDrawable().also { drawable ->
            drawable.setColor(ColorStateList.valueOf(color ?: ContextCompat.getColor(context, type.backgroundColor())))
            // SQUARE uses the size's corner radius; any other shape takes the full size dimension
            // as its radius.
            drawable.cornerRadius = context.resources.getDimension(if (iconShape == IconShape.SQUARE) size.squareCornerRadius() else size.dimension())

            // When disabled this replaces any passed colour, which is why an override is lost
            // while disabled.
            if (isEnabled.not())
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.disabledBackground)))
        }
    }

    /**
     * Override button color
     * Note: can be overridden if disabled.
     *
     * @param color color int
     */
    open fun setIconButtonColor(color: Int) {
        // The override lasts only until a setter calls setButtonBackground without a colour, such
        // as type, size, iconShape or setEnabled.
        setButtonBackground(color)
    }

    /**
     * Override button color by color resource id
     * Note: can be overridden if disabled.
     *
     * @param color color resource id
     */
    open fun setIconButtonColorId(color: Int) {
        // The resource id is resolved to a colour int before it reaches the background.
        setButtonBackground(ContextCompat.getColor(context, color))
    }

}
