package ru.telvolin.paysdkuikit.granat.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isGone
import blur.findActivity
import blur.applyBlur
import app.binding2.IconLabelBinding
import app.resources2.ColorIds
import app.resources2.StyleableAttributes
import viewext.dpToPx

/**
 * Set an icon which you want to display as an IconButton. Choose the button type and size and hug the icon to
 * grab the user's attention.
 */
open class ObvoVikSdkUiKitIconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ObvoVikSdkUiKitPressableView(context, attrs) {

    /**
     * Assigned in init via inflateLayout before applyAttributes, so property setters that touch
     * binding are only safe after that point.
     */
    private lateinit var binding: IconLabelBinding
    /**
     * Kept here instead of on the View, because setContentDescription is overridden to store it;
     * the accessibility delegate reads it when the label is blank.
     */
    private var contentDescription: CharSequence? = null

    /**
     * Drawable representing the icon displayed in the IconButton.
     * This drawable will be set as the icon of the IconButton.
     */
    var drawable: Drawable? = null
        set(value) {
            field = value
            updateIcon()
        }

    /**
     * The color tint to be applied to the drawable icon.
     * Set this value to change the icon color.
     */
    var drawableTint: Int = 0
        set(value) {
            // Zero is treated as "no tint", so assigning 0 is ignored and leaves the previous tint
            // and icon in place.
            if (value != 0) {
                field = value
                updateIcon()
            }
        }

    /**
     * Enum class representing the icon shape of the IconButton.
     * Can be either [IconShape.ROUND] or [IconShape.SQUARE].
     */
    var iconShape: IconShape = IconShape.SQUARE
        set(value) {
            field = value
            // Null means the type's default background colour, so a colour set through
            // setIconButtonColor is lost when the shape changes.
            setButtonBackground(null)
        }

    /**
     * Enum class representing the size of the IconButton.
     * Can be either [IconButtonSize.EXTRA_SMALL], [IconButtonSize.SMALL], [IconButtonSize.MEDIUM], [IconButtonSize.LARGE] or [IconButtonSize.EXTRA_LARGE].
     */
    var size: IconButtonSize = IconButtonSize.SMALL
        set(value) {
            field = value
            // Icon size must be applied before the background, because the corner radius is
            // derived from the same size.
            setIconButtonSize(value)
            setButtonBackground(null)
            binding.labelView.isGone = label.isEmpty() || value == IconButtonSize.SMALL
        }

    /**
     * Enum class representing the type of the IconButton.
     */
    var type: IconButtonType = IconButtonType.PRIMARY
        set(value) {
            field = value
            // Rebuilding the background here drops any custom colour; the blur toggle below
            // follows the type on every change.
            setButtonBackground(null)

            if (value == IconButtonType.BLUR) {
                setBlurEnabled(true)
            } else {
                setBlurEnabled(false)
            }
        }

    /**
     * The label text displayed with the IconButton.
     */
    var label: String = ""
        set(value) {
            binding.labelView.text = value
            // The label is hidden for SMALL even when text is set; it is checked against the
            // current size and checked again whenever the size changes.
            binding.labelView.isGone = value.isEmpty() || size == IconButtonSize.SMALL
            field = value
        }

    init {
        inflateLayout()
        applyAttributes(context, attrs)
    }

    /**
     * SQUARE uses the size's corner radius; ROUND uses the full button size as radius, which
     * rounds the shape fully since the radius exceeds half the side.
     */
    private fun computeCornerRadius() = dpToPx(
        if (iconShape == IconShape.SQUARE) {
            size.cornerRadius
        } else {
            size.size
        }
    )

    private fun createBackground(context: Context, backgroundColor: Int?): GradientDrawable {
        val background = GradientDrawable()
        val color = backgroundColor
            ?: ContextCompat.getColor(context, type.backgroundColorRes)
        background.color = ColorStateList.valueOf(color)
        background.cornerRadius = computeCornerRadius()
        // Disabled state overrides both the type colour and any custom colour passed in.
        if (!isEnabled) {
            background.color = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorIds.disabledBackground)
            )
        }
        return background
    }

    private fun inflateLayout() {
        val layoutInflater = LayoutInflater.from(context)
        binding = IconLabelBinding.inflate(layoutInflater)
        addView(binding.root)
        setupAccessibility()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // Attribute order matters: type and size first, because later setters read them (label
        // visibility checks size, corner radius uses size and shape).
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.ObvoVikSdkUiKitIconButton)
        try {
            type = IconButtonType.fromOrdinal(
                styledAttributes.getInteger(StyleableAttributes.ObvoVikSdkUiKitIconButton_type, 0)
            )
            size = IconButtonSize.fromOrdinal(
                styledAttributes.getInteger(StyleableAttributes.ObvoVikSdkUiKitIconButton_size, 0)
            )
            iconShape = IconShape.fromOrdinal(
                styledAttributes.getInteger(
                    StyleableAttributes.ObvoVikSdkUiKitIconButton_iconShape,
                    IconShape.SQUARE.ordinal
                )
            )
            drawable = styledAttributes.getDrawable(StyleableAttributes.ObvoVikSdkUiKitIconButton_drawable)
            drawableTint = styledAttributes.getColor(StyleableAttributes.ObvoVikSdkUiKitIconButton_drawableTint, 0)
            label = styledAttributes.getString(StyleableAttributes.ObvoVikSdkUiKitIconButton_label) ?: ""

            // Blur is set up only from XML attributes; switching type to BLUR in code later only
            // toggles blur without installing this outline.
            if (type == IconButtonType.BLUR) {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, computeCornerRadius())
                        // A zero-alpha outline keeps clipping to the rounded rect while casting no
                        // shadow.
                        outline.alpha = 0f
                    }
                }
                clipToOutline = true

                // Without an Activity found from the context, blur is not set up and stays at the
                // state left by the type setter.
                context.findActivity()?.let { activity ->
                    applyBlur(activity)
                    setBlurEnabled(true)
                }
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    private fun updateIcon() {
        // Tints a mutated copy, so a drawable shared with other views keeps its own tint there.
        if (drawableTint != 0) {
            drawable?.mutate()?.setTint(drawableTint)
        }
        binding.iconView.setImageDrawable(drawable)
        // Rebuilt after every icon change so the delegate stays installed on the root.
        setupAccessibility()
    }

    private fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isClickable = true
                    info.isFocusable = true
                    info.isScreenReaderFocusable = true

                    // A non-blank label wins over the stored content description for screen
                    // readers.
                    val labelText = label
                    info.contentDescription = if (labelText.isBlank()) {
                        contentDescription
                    } else {
                        labelText
                    }

                    // Reported as a Button so screen readers announce it as one.
                    info.className = Button::class.java.name
                    info.liveRegion = ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE
                    info.isEnabled = isEnabled
                }
            })
    }

    private fun setButtonBackground(backgroundColor: Int?) {
        binding.frameContainer.background = createBackground(context, backgroundColor)
        val textColorRes = if (isEnabled) {
            // Looked up as a colour, so the resource behind textStyleRes must resolve through
            // ContextCompat.getColor.
            type.textStyleRes
        } else {
            ColorIds.disabledText
        }
        val textColor = ContextCompat.getColor(context, textColorRes)
        binding.labelView.setTextColor(textColor)
    }

    private fun setIconButtonSize(buttonHeight: IconButtonSize) {
        val layoutParams = binding.iconView.layoutParams
        layoutParams.width = resources.getDimensionPixelSize(buttonHeight.size)
        layoutParams.height = resources.getDimensionPixelSize(buttonHeight.size)
        binding.iconView.layoutParams = layoutParams
        // Label width matches the icon width, so longer text wraps or is cut to that width.
        binding.labelView.width = resources.getDimensionPixelSize(buttonHeight.size)
    }

    open fun getImageView(): ImageView {
        return binding.iconView
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        this.contentDescription = contentDescription
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-applies default colours on every enable change, dropping any custom colour.
        setButtonBackground(null)
    }

    /**
     * Set the IconButton color to a different color as the standard for this IconButtonType.
     * Provide a color Integer and the IconButton's background will be overwritten with this color.
     */
    open fun setIconButtonColor(color: Int) {
        setButtonBackground(color)
    }

    /**
     * Set the IconButton color to a different color as the standard for this IconButtonType.
     * Provide a color resource id and the IconButton's background will be overwritten with this color.
     */
    open fun setIconButtonColorId(@ColorRes color: Int) {
        val colorInt = ContextCompat.getColor(context, color)
        setButtonBackground(colorInt)
    }
}
