/*
 * A rounded advertising banner with a title, subtitle, close and action buttons, an optional
 * image, and a background of solid color, gradient or loaded picture. dispatchDraw paints the
 * solid color and, if enabled, the gradient as rounded rectangles under the child views;
 * setBackgroundImage instead loads a picture through Glide into the view's background and turns
 * the gradient off. The flags set by setButtonText and setImage feed updateMinHeight, so the
 * banner's minimum height follows the content it shows. Clicks on the two buttons reach the caller
 * through nullable callback properties.
 */
package ru.telvolin.paysdkuikit.banner

import app.resources.DimenResources as Dimen
import app.resources.IdResources as Id
import app.resources.LayoutResources as Layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt

import com.bumptech.glide.Glide

import click.setClickWithHaptic
import gradient.GradientDrawer
import pulse.PulseAnimator
import ru.telvolin.paysdkuikit.ext.getDimension
import ru.telvolin.paysdkuikit.ext.getRoundedDimension
import ru.telvolin.paysdkuikit.ext.setVisibleOrGone
import ru.telvolin.paysdkuikit.granat.button.PaySdkUiKitButton
import ru.telvolin.paysdkuikit.granat.button.PaySdkUiKitIconButton
import app.image.DrawableTarget
import target.ImageTarget

class PaySdkUiKitBannerAD @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var hasButtonText: Boolean = false
    private var hasImage: Boolean = false
    private var gradientEnabled = false

    /**
     * Both lambdas given to DrawableTarget send the drawable they receive to setBackground, so
     * whatever arrives becomes the view background.
     */
    private val backgroundTarget = DrawableTarget({ setBackground(it) }, { setBackground(it) })

    private val cornerRadius: Float = context.getDimension(Dimen.banner_corner_radius)
    private val gradientDrawer = GradientDrawer()

    private var contentRect = RectF()
    /**
     * The paint starts transparent, so no solid fill shows until setBackgroundColor is called.
     */
    private var backgroundPaint = Paint().apply {
        color = Color.TRANSPARENT
    }

    private val titleView: TextView
    private val subtitleView: TextView
    private val closeButton: PaySdkUiKitIconButton
    private val actionButton: PaySdkUiKitButton
    private val imageView: ImageView

    private val imageTarget: ImageTarget
    private val pulseAnimator: PulseAnimator

    /**
     * Button text takes precedence: with both an image and a button, the with-button height is
     * used; the plain minimum applies only when neither is present.
     */
    private fun updateMinHeight() {
        val height = when {
            hasButtonText -> context.getRoundedDimension(Dimen.banner_min_height_with_button)
            hasImage && !hasButtonText -> context.getRoundedDimension(Dimen.banner_min_height_with_image)
            else -> context.getRoundedDimension(Dimen.banner_min_height)
        }
        minHeight = height
    }

    /**
     * The callbacks are read when a click happens, so they can be assigned or replaced at any time
     * after construction.
     */
    var onButtonCloseClick: (() -> Unit)? = null
    var onButtonActionClick: (() -> Unit)? = null

    init {
        inflate(context, Layout.banner_ad, this)
        titleView = findViewById<TextView>(Id.banner_title)
        subtitleView = findViewById<TextView>(Id.banner_subtitle)
        closeButton = findViewById<PaySdkUiKitIconButton>(Id.banner_close_button)
        actionButton = findViewById<PaySdkUiKitButton>(Id.banner_action_button)
        imageView = findViewById<ImageView>(Id.banner_image)

        imageTarget = ImageTarget(imageView)
        pulseAnimator = PulseAnimator(
            this,
            500L,
            context.getDimension(Dimen.banner_pulse_size),
            2.0f
        )

        val horizontalPadding = context.getRoundedDimension(Dimen.banner_horizontal_padding)
        val verticalPadding = context.getRoundedDimension(Dimen.banner_vertical_padding)
        // The same padding is used on the left and right, and on the top and bottom.
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )

        val maxHeight = context.getRoundedDimension(Dimen.banner_max_height)
        setMaxHeight(maxHeight)

        closeButton.setClickWithHaptic {
            this.onButtonCloseClick?.invoke()
        }
        actionButton.setClickWithHaptic {
            this.onButtonActionClick?.invoke()
        }
    }

    /**
     * The rectangle and gradient bounds are rebuilt from the measured size on every draw so they
     * follow resizes. The view background, including a picture from setBackgroundImage, is drawn
     * before dispatchDraw, so an opaque color here covers it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        contentRect = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, backgroundPaint)
        if (gradientEnabled) {
            gradientDrawer.updateBounds(0, 0, measuredWidth, measuredHeight, 0f, 0f)
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, gradientDrawer.getPaint())
        }
        // super runs last so the children draw on top of the fill and gradient.
        super.dispatchDraw(canvas)
    }

    fun setBackgroundImage(imageUrl: String?) {
        // Clearing the flag stops dispatchDraw from painting the gradient over the area that the
        // loaded picture is meant to fill.
        gradientEnabled = false
        if (imageUrl !== null) {
            Glide.with(this)
                .load(imageUrl)
                .d()
                .into(backgroundTarget)
        }
    }

    fun setImage(imageUrl: String?) {
        // The image view is shown only for a non-empty URL, but only null skips the Glide load
        // below.
        hasImage = imageUrl != null && imageUrl.isNotEmpty()
        updateMinHeight()
        imageView.setVisibleOrGone(hasImage)
        if (imageUrl !== null) {
            Glide.with(imageView)
                .load(imageUrl)
                .d()
                .into(imageTarget)
        }
    }

    /**
     * The colors, optional positions and start and end multipliers are handed to GradientDrawer;
     * dispatchDraw applies them to the measured size and draws them while the gradient flag stays
     * on.
     */
    fun setGradient(colors: IntArray, positions: FloatArray?, mulStartX: Float, mulStartY: Float, mulEndX: Float, mulEndY: Float) {
        gradientEnabled = true
        gradientDrawer.setColors(
            colors,
            positions,
            mulStartX,
            mulStartY,
            mulEndX,
            mulEndY,
        )
    }

    fun setBackgroundColor(colorString: String) {
        // toColorInt throws IllegalArgumentException for a string it cannot parse, such as one
        // missing the leading #.
        backgroundPaint.color = colorString.toColorInt()
    }

    fun setButtonCloseVisibility(isVisible: Boolean) {
        closeButton.setVisibleOrGone(isVisible)
    }

    fun setButtonText(text: String?) {
        // As with setImage, an empty string hides the button, but any non-null text is still
        // written to it.
        hasButtonText = text != null && text.isNotEmpty()
        updateMinHeight()
        actionButton.setVisibleOrGone(hasButtonText)
        if (text !== null) {
            actionButton.setText(text)
        }
    }

    fun setSubtitle(subtitle: String?) {
        // The subtitle view is hidden for null or empty text; null also keeps the previous text.
        subtitleView.setVisibleOrGone(subtitle !== null && subtitle.isNotEmpty())
        if (subtitle !== null) {
            subtitleView.text = subtitle
        }
    }

    fun setSubtitleColor(colorString: String) {
        subtitleView.setTextColor(colorString.toColorInt())
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(colorString: String) {
        titleView.setTextColor(colorString.toColorInt())
    }

    companion object
}
