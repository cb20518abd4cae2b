/*
 * A title bar that inflates its layout, applies padding from dimension resources, and sends back
 * and close clicks to the nullable onBackPressed and onClosePressed callbacks. Assigning titleType
 * calls updateViews. For each TitleType subtype, that sets the back icon and which children are
 * visible, and sets the text and padding or the icon's position. Children not used by the current
 * type are set to GONE.
 */
package ru.telvolin.paysdkuikit.title

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import utils.ColorResolver
import utils.ViewUtils
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitIconButton

class PaySdkUIKitViewTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val backButton: ObvoVikSdkUiKitIconButton
    private val closeButton: ObvoVikSdkUiKitIconButton
    private val titleView: TextView
    private val subtitleView: TextView
    private val iconView: ImageView

    init {
        inflate(context, LayoutIds.viewTitle, this)
        // The same dimension is used for both horizontal sides and the same for both vertical
        // sides.
        setPadding(
            ViewUtils.dimenPx(this, DimenIds.titleHorizontalPadding),
            ViewUtils.dimenPx(this, DimenIds.titleVerticalPadding),
            ViewUtils.dimenPx(this, DimenIds.titleHorizontalPadding),
            ViewUtils.dimenPx(this, DimenIds.titleVerticalPadding)
        )
        backButton = findViewById(ViewIds.titleBackButton)
        closeButton = findViewById(ViewIds.titleCloseButton)
        titleView = findViewById(ViewIds.titleText)
        subtitleView = findViewById(ViewIds.titleSubtitle)
        iconView = findViewById(ViewIds.titleIcon)

        ViewUtils.setOnClick(backButton, ::onBackClick)
        ViewUtils.setOnClick(closeButton, ::onCloseClick)
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed?.invoke()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onClosePressed?.invoke()
    }

    /**
     * While null, a click on the button does nothing.
     */
    var onBackPressed: (() -> Unit)? = null
    var onClosePressed: (() -> Unit)? = null

    /**
     * The initializer writes the field directly without calling the setter, so the views keep
     * their inflated state until titleType is first assigned.
     */
    var titleType: TitleType = TitleType.ButtonTitle(true, false)
        set(value) {
            field = value
            updateViews()
        }

    private fun updateViews() {
        // Full-screen mode uses a different back icon. If the resource id is not positive, the
        // button gets a null drawable.
        val drawable = if (titleType.isFullScreen) loadDrawable(DrawableIds.titleBackFullScreen)
        else loadDrawable(DrawableIds.titleBack)
        when (val type = titleType) {
            is TitleType.TextTitle -> {
                backButton.drawable = drawable
                // The back button shows when asked for or in full screen. The close button shows
                // only outside full screen. For example, TextTitle(showBackArrow = false,
                // isFullScreen = true) shows back and hides close.
                backButton.isVisible = type.showBackArrow || type.isFullScreen
                closeButton.isVisible = !type.isFullScreen
                titleView.text = type.titleText
                titleView.gravity = type.titleGravity
                // Left padding is needed when the back button sits beside the text or the text is
                // centred.
                applyTitlePadding(backButton.isVisible || type.titleGravity == Gravity.CENTER)
                // A null or empty title or subtitle hides its view rather than leaving an empty
                // line.
                titleView.isVisible = !type.titleText.isNullOrEmpty()
                subtitleView.text = type.subtitleText
                subtitleView.isVisible = !type.subtitleText.isNullOrEmpty()
                iconView.visibility = View.GONE
            }

            is TitleType.ButtonTitle -> {
                backButton.drawable = drawable
                backButton.isVisible = type.showBackArrow || type.isFullScreen
                closeButton.isVisible = !type.isFullScreen
                titleView.visibility = View.GONE
                subtitleView.visibility = View.GONE
                iconView.visibility = View.GONE
            }

            is TitleType.IconTitle -> {
                backButton.drawable = drawable
                backButton.isVisible = type.showBackArrow || type.isFullScreen
                closeButton.isVisible = !type.isFullScreen
                titleView.visibility = View.GONE
                subtitleView.visibility = View.GONE
                // The icon's horizontal place in the parent comes from the alignment's bias value.
                iconView.updateLayoutParams<LayoutParams> { horizontalBias = type.position.biasFloat }
                iconView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A non-positive id yields null instead of a resource lookup.
     */
    @SuppressLint("ResourceType")
    private fun loadDrawable(@DrawableRes drawableResId: Int): Drawable? =
        if (drawableResId > 0) ResourcesCompat.getDrawable(resources, drawableResId, context.theme)
        else null

    /**
     * The right padding is always applied, and the left one only when asked for.
     */
    private fun applyTitlePadding(isNeedLeftPadding: Boolean) {
        val paddAsPadding = ColorResolver.resolveDimenPx(context, DimenIds.titleTextPadding)
        titleView.setPadding(
            if (isNeedLeftPadding) paddAsPadding else 0,
            0,
            paddAsPadding,
            0
        )
    }
}
