/*
 * Shows a text tooltip in a PopupWindow next to an anchor view, with an arrow image pointing at
 * the anchor. The constructor builds the content once: it measures the anchor and screen, fills
 * the size limits for each side, picks the region that decides placement, and creates the text and
 * arrow views. show() adds a one-shot layout listener and posts the popup onto the anchor's queue.
 * Once the content is laid out, computePosition may move to another side when the text does not
 * fit, then places the popup and fades the content in after a delay. Dismissal, whether called
 * directly or caused by the anchor detaching, removes listeners, cancels the animation and drops
 * pending callbacks.
 */
package tooltip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.StyleRes
import app.resources2.StyleableAttributes

import tooltip.ScreenRegion.*

import java.util.concurrent.atomic.AtomicReference

import extensions.dimenPx

/** A class representing a tooltip. */
class Tooltip private constructor(private val builder: Builder) {

    private val anchorView = builder.anchorView
    /**
     * Var because createContentView halves it when the anchor sits near a screen edge.
     */
    private var padding = builder.context.resources.getDimension(DimenIds.tooltipPadding).toInt()
    private val distance = builder.context.resources.getDimension(DimenIds.tooltipDistance)

    private val clickListener = builder.clickListener
    private val dismissListener = builder.dismissListener

    /**
     * Main-looper handler that runs the delayed fade-in; the dismiss listener clears all of its
     * callbacks.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Region that describes where the anchor sits; the tooltip goes on the opposite side, so
     * MIDDLE_MIDDLE_RIGHT places it to the left of the anchor. chooseSector sets it and fitSector
     * may replace it.
     */
    private lateinit var tooltipSector: ScreenRegion

    private val popupWindow: PopupWindow
    internal lateinit var contentView: FrameLayout
    private lateinit var arrowView: ImageView
    private lateinit var textView: TextView

    /**
     * Size limits for the four sides, added once by populateCandidates during construction and
     * read by fitSector.
     */
    private val candidates = mutableListOf<GravityConstraint>()

    private var animatorSet: AnimatorSet? = null

    /**
     * Runs createContentView, so candidates, tooltipSector, textView and arrowView are all set
     * before the constructor returns. attachListener is declared further down, but the dismiss
     * lambda reads it only when a dismissal happens, after construction is done.
     */
    init {
        popupWindow = PopupWindow(builder.context).apply {
            // Clipping stays off until layoutListener has a final position, then it is turned on.
            isClippingEnabled = false
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setContentView(createContentView(builder))
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
            setOnDismissListener {
                anchorView.removeOnAttachStateChangeListener(attachListener)
                animatorSet?.cancel()
                // All callbacks posted to this tooltip's handler are removed, including the
                // delayed showContent.
                handler.removeCallbacksAndMessages(null)
                dismissListener?.onDismiss()
            }
        }
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed at once so the position is computed on the first layout pass only; the
            // maxWidth and margin changes made by computePosition cause later passes that must not
            // run it again.
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val position = computePosition()
            popupWindow.isClippingEnabled = true
            popupWindow.update(
                    position.x.toInt(),
                    position.y.toInt(),
                    popupWindow.width,
                    popupWindow.height
            )

            // The fade starts 150 ms after the popup is moved; if the tooltip is dismissed first,
            // the cleared handler drops it.
            handler.postDelayed({ showContent() }, 150L)
        }

        private fun showContent() {
            val contentView = contentView

            // Fades alpha from 0 to 1 over 300 ms; the frame was created INVISIBLE.
            val alphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0F, 1F).apply {
                duration = 300L
            }

            animatorSet = AnimatorSet().apply {
                play(alphaAnimator)
                addListener(ContentShowListener(this@Tooltip))
                start()
            }
        }
    }

    /**
     * Dismisses the tooltip when the anchor leaves its window, so the popup does not outlive its
     * anchor.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            dismiss()
        }
    }

    /**
     * An explicit side maps to the region opposite that side. Side.NO passes the anchor center as
     * screen fractions to findRegion; for example, a center at (540, 1800) on a 1080×2000 screen
     * gives (0.5, 0.9).
     */
    private fun chooseSector(anchorRect: RectF, fullScreenWidth: Int, fullScreenHeight: Int) {
        tooltipSector = when (builder.gravity) {
            Side.LEFT -> ScreenRegion.MIDDLE_MIDDLE_RIGHT
            Side.TOP -> ScreenRegion.BOTTOM_CENTER
            Side.RIGHT -> ScreenRegion.MIDDLE_MIDDLE_LEFT
            Side.BOTTOM -> ScreenRegion.TOP_CENTER
            else -> {
                val anchorCenter = PointF(anchorRect.centerX(), anchorRect.centerY())
                ScreenRegion.findRegion(
                        anchorCenter.x / fullScreenWidth, anchorCenter.y / fullScreenHeight
                )
            }
        }
    }

    /**
     * Must run after layout, because it compares the measured textView size with the candidate
     * limits. The AtomicReference holds the current side and is also handed to
     * IndexMatchPredicate.
     */
    private fun fitSector() {
        val anchorGravity = AtomicReference<Int?>(tooltipSector.toGravity())
        // first() throws if toGravity returns a value with no matching candidate.
        var candidate = candidates.first { it.gravity == anchorGravity.get() }

        val fallbackQueue = mutableListOf(
                true to Gravity.TOP,
                true to Gravity.BOTTOM,
                false to Gravity.RIGHT,
                false to Gravity.LEFT
        )

        // true marks TOP and BOTTOM; this first() also throws for any other gravity.
        val vertical = fallbackQueue.first { it.second == anchorGravity.get() }.first
        fallbackQueue.removeAll(IndexMatchPredicate(anchorGravity))

        var updated = false

        // Falls back to the remaining sides while the text does not fit the candidate bounds.
        while (textView.width > candidate.maxWidth || textView.height > candidate.maxHeight) {
            // Once every side has been tried, the last candidate is kept even if the text still
            // does not fit.
            if (fallbackQueue.isEmpty()) {
                break
            }

            // Prefers a remaining side on the same axis as the original one. With TOP removed, the
            // order would be BOTTOM, then RIGHT, then LEFT.
            val insert = fallbackQueue.find { it.first == vertical } ?: fallbackQueue.first()
            anchorGravity.set(insert.second)

            candidate = candidates.first { it.gravity == anchorGravity.get() }
            val gravity = candidate.gravity

            // Same side-to-region mapping as chooseSector, so computePosition treats a fallback
            // like an explicit choice.
            tooltipSector = when (gravity) {
                Gravity.LEFT -> ScreenRegion.MIDDLE_MIDDLE_RIGHT
                Gravity.RIGHT -> ScreenRegion.MIDDLE_MIDDLE_LEFT
                Gravity.TOP -> ScreenRegion.BOTTOM_CENTER
                Gravity.BOTTOM -> ScreenRegion.TOP_CENTER
                else -> ScreenRegion.MIDDLE_MIDDLE_CENTER
            }

            // The loop condition then tests the bounds of the side just chosen.
            fallbackQueue.remove(insert)
            updated = true
        }

        // The arrow drawable depends on the region, so it is reloaded and tinted again only when
        // the side changed.
        if (updated) {
            val arrowDrawable = ContextCompat.getDrawable(builder.context, tooltipSector.toAnchorGravity())
            arrowDrawable?.setTint(builder.backgroundColor)
            arrowView.setImageDrawable(arrowDrawable)
        }
    }

    /**
     * Returns the popup's window position and, along the way, changes the arrow and text layout
     * params and textView.maxWidth for the chosen region. Only explicit sides go through
     * fitSector, so Side.NO never falls back.
     */
    private fun computePosition(): PointF {
        val result = PointF()
        val anchorRect = LayoutUtils.run { anchorView.getBoundsInWindow() }
        val anchorCenter = PointF(anchorRect.centerX(), anchorRect.centerY())

        val arrowLayoutParams = arrowView.layoutParams as FrameLayout.LayoutParams
        val textLayoutParams = textView.layoutParams as FrameLayout.LayoutParams
        val fullScreenWidth = LayoutUtils.run { builder.context.getScreenSize() }.width

        if (builder.gravity != Side.NO) {
            fitSector()
        }

        when (tooltipSector) {
            // The tooltip sits left of the anchor. For example, with anchor.left 600, text width
            // 300, margin 24 and distance 12, x is 264; nothing is clamped, overlapWidth is 324,
            // maxWidth is 300 and the arrow's leftMargin is 300, just right of the text.
            MIDDLE_TOP_RIGHT, MIDDLE_MIDDLE_RIGHT, MIDDLE_BOTTOM_RIGHT -> {
                var hasVisibleArrow = false

                result.x = anchorRect.left - textView.width - margin - distance
                // If there is no room left of the anchor, the tooltip is pinned at padding and the
                // arrow is shifted by the gap instead of sitting after the text.
                if (result.x <= padding) {
                    result.x = padding.toFloat()
                    hasVisibleArrow = true
                } else if (result.x + textView.width >= fullScreenWidth - padding) {
                    result.x = padding.toFloat()
                    hasVisibleArrow = true
                }

                result.y = when (tooltipSector) {
                    // The two view heights are Int, so this halving uses integer division.
                    MIDDLE_TOP_RIGHT -> anchorRect.top - ((arrowView.height - anchorView.height) / 2)
                    MIDDLE_MIDDLE_RIGHT -> anchorCenter.y - (contentView.height / 2F)
                    else -> anchorRect.top + anchorRect.height() - contentView.height + ((arrowView.height - anchorView.height) / 2)
                }

                // Horizontal space from the tooltip's left edge to the gap before the anchor; it
                // bounds the text width.
                val overlapWidth = anchorRect.left - result.x - distance

                arrowLayoutParams.leftMargin = if (hasVisibleArrow) {
                    overlapWidth.toInt() - margin
                } else {
                    textView.width
                }

                textView.maxWidth = overlapWidth.toInt() - margin
                arrowLayoutParams.gravity = when (tooltipSector) {
                    MIDDLE_TOP_RIGHT -> Gravity.TOP
                    MIDDLE_MIDDLE_RIGHT -> Gravity.CENTER_VERTICAL
                    else -> Gravity.BOTTOM
                }
            }
            // The tooltip sits right of the anchor. For example, on a 1080-wide screen with
            // padding 48, distance 12 and anchor.right 300, x is 312, overlapWidth is 708 and
            // maxWidth is 684.
            MIDDLE_TOP_LEFT, MIDDLE_MIDDLE_LEFT, MIDDLE_BOTTOM_LEFT -> {
                result.x = anchorRect.left + anchorRect.width() + distance
                result.y = when (tooltipSector) {
                    MIDDLE_TOP_LEFT -> anchorRect.top - ((arrowView.height - anchorView.height) / 2)
                    MIDDLE_MIDDLE_LEFT -> anchorCenter.y - (contentView.height / 2F)
                    else -> anchorRect.top + anchorRect.height() - contentView.height + ((arrowView.height - anchorView.height) / 2)
                }

                val overlapWidth = fullScreenWidth - padding - distance - result.x

                textView.maxWidth = overlapWidth.toInt() - margin
                // Leaves a margin-wide strip on the left for the arrow, which keeps its default
                // zero leftMargin.
                textLayoutParams.leftMargin = margin
                arrowLayoutParams.gravity = when (tooltipSector) {
                    MIDDLE_TOP_LEFT -> Gravity.TOP
                    MIDDLE_MIDDLE_LEFT -> Gravity.CENTER_VERTICAL
                    else -> Gravity.BOTTOM
                }
            }
            // Horizontal placement: the tooltip is centered on the anchor, then held between the
            // two paddings. If the text is wider than the space between them, the left padding
            // wins.
            MIDDLE_TOP_CENTER, MIDDLE_MIDDLE_CENTER, MIDDLE_BOTTOM_CENTER, BOTTOM_CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_CENTER, TOP_RIGHT -> {
                result.x = anchorCenter.x - (contentView.width / 2)
                if (result.x <= padding) {
                    result.x = padding.toFloat()
                } else if (result.x + textView.width >= fullScreenWidth - padding) {
                    result.x = (fullScreenWidth - padding - textView.width).toFloat()
                    if (result.x <= padding) {
                        result.x = padding.toFloat()
                    }
                }

                result.y = when (tooltipSector) {
                    // Anchor in a top region: the tooltip goes below it, and the text's top margin
                    // leaves room for the arrow above.
                    TOP_LEFT, TOP_CENTER, TOP_RIGHT -> {
                        textLayoutParams.topMargin = margin
                        anchorRect.bottom + distance
                    }
                    else -> {
                        // Otherwise the tooltip goes above the anchor and the arrow is pushed
                        // below the text.
                        arrowLayoutParams.topMargin = textView.height
                        anchorRect.top - contentView.height - margin - distance
                    }
                }

                val overlapWidth = fullScreenWidth - padding - result.x

                // Centers an arrow edgeSize wide on the anchor's center. For example, anchor.left
                // 500, width 80, x 200 and edgeSize 108 give 286; the arrow's center is then at
                // 340, the same as the anchor's.
                arrowLayoutParams.leftMargin = (anchorRect.left - result.x - ((edgeSize - anchorView.width) / 2)).toInt()

                textView.maxWidth = overlapWidth.toInt()
            }
        }

        // Assigning the params again makes the arrow apply the margin and gravity changes; the
        // text params are changed in place and laid out again through the maxWidth change.
        arrowView.layoutParams = arrowLayoutParams
        return result
    }

    private fun createContentView(builder: Builder): View {
        return FrameLayout(builder.context).also { frame ->
            contentView = frame
            frame.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Kept invisible until the fade-in, so the first unpositioned layout is never seen.
            frame.visibility = View.INVISIBLE

            val anchorRect = LayoutUtils.run { anchorView.getBoundsInWindow() }
            val screenSize = LayoutUtils.run { builder.context.getScreenSize() }
            val fullScreenWidth = screenSize.width
            val fullScreenHeight = screenSize.height

            // Halves padding when an arrow edgeSize wide, centered on the anchor, would cross a
            // padding line. For example, with a 1080 screen, padding 48 and edgeSize 108, an
            // anchor center at 1020 reaches 1074, which is past 1032, so padding becomes 24.
            if (anchorRect.centerX() + (edgeSize / 2) > fullScreenWidth - padding ||
                    anchorRect.centerX() - (edgeSize / 2) < padding) {
                padding /= 2
            }

            // Must come before createArrowView, which needs tooltipSector for its drawable; the
            // candidates use the possibly halved padding.
            populateCandidates(anchorRect, fullScreenWidth, fullScreenHeight)
            chooseSector(anchorRect, fullScreenWidth, fullScreenHeight)

            createTextView()
            createArrowView()

            frame.addView(textView)
            // Added after the text so the arrow is drawn over it.
            frame.addView(arrowView)
        }
    }

    private fun createArrowView() {
        arrowView = ImageView(builder.context).also { image ->
            val arrow = ContextCompat.getDrawable(builder.context, tooltipSector.toAnchorGravity())
            arrow?.setTint(builder.backgroundColor)
            image.setImageDrawable(arrow)
        }
    }

    private fun createTextView() {
        textView = TextView(builder.context).also { view ->
            TextViewCompat.setTextAppearance(view, StyleRes.tooltipTextStyle)

            view.text = builder.text
            view.setTextColor(builder.textColor)
            view.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0F
            ).apply {
                gravity = Gravity.CENTER
            }

            val background = GradientDrawable().apply {
                setTint(builder.backgroundColor)
                cornerRadius = builder.cornerRadius
            }

            ViewCompat.setBackground(view, background)

            // Outer padding goes on the left and bottom, inner padding on the top and right.
            view.setPadding(
                    view.dimenPx(DimenIds.textPaddingOuter),
                    view.dimenPx(DimenIds.textPaddingInner),
                    view.dimenPx(DimenIds.textPaddingInner),
                    view.dimenPx(DimenIds.textPaddingOuter)
            )
        }
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    /** Displays the tooltip if it is not already showing. */
    fun show() {
        if (!isShowing) {
            // The layout listener is added before the popup shows, so the first layout of the
            // content triggers positioning.
            contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            anchorView.addOnAttachStateChangeListener(attachListener)

            // Posted to the anchor so the popup opens after the anchor's pending work has run.
            anchorView.post { showPopup() }
        }
    }

    private fun showPopup() {
        // When the anchor is not visible on screen, the tooltip only logs an error; nothing is
        // shown and the listeners added in show() stay in place.
        if (anchorView.isShown) {
            popupWindow.showAsDropDown(anchorView)
            popupWindow.contentView.announceForAccessibility(builder.text)
        } else {
            Log.e("TOOLTIP_TAG", "Тултип не может быть показан")
        }
    }

    /** Dismisses the tooltip. */
    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * Each constraint holds a side, a horizontal limit and a vertical limit. For left and right,
     * the height is the smallest of twice the distance to the top, twice the distance to the
     * navigation bar, and the full height minus paddings, so a vertically centered tooltip stays
     * on screen. For example, centerY 300 on a 2000 screen with padding 48 gives min(600, 3400,
     * 1904) = 600.
     */
    private fun populateCandidates(anchorRect: RectF, fullScreenWidth: Int, fullScreenHeight: Int) {
        with(builder.context) {
            candidates.addAll(
                    listOf(
                            GravityConstraint(
                                    Gravity.LEFT,
                                    (anchorRect.left - padding - margin).toInt(),
                                    listOf(
                                            anchorRect.centerY().toInt() * 2,
                                            (fullScreenHeight - anchorRect.centerY() - LayoutUtils.run { getNavigationBarHeight() }).toInt() * 2,
                                            fullScreenHeight - padding * 2
                                    ).min()
                            ),
                            GravityConstraint(
                                    Gravity.TOP,
                                    fullScreenWidth - padding * 2,
                                    (anchorRect.top - padding - margin - offset).toInt()
                            ),
                            GravityConstraint(
                                    Gravity.RIGHT,
                                    (fullScreenWidth - padding - margin - anchorRect.right).toInt(),
                                    listOf(
                                            anchorRect.centerY().toInt() * 2,
                                            (fullScreenHeight - anchorRect.centerY() - LayoutUtils.run { getNavigationBarHeight() }).toInt() * 2,
                                            fullScreenHeight - padding * 2
                                    ).min()
                            ),
                            GravityConstraint(
                                    Gravity.BOTTOM,
                                    fullScreenWidth - padding * 2,
                                    (fullScreenHeight - anchorRect.bottom - margin - padding - LayoutUtils.run { getNavigationBarHeight() }).toInt()
                            )
                    )
            )
        }
    }

    /** A builder class for creating custom tooltips. */
    class Builder private constructor(anchorView: View, resId: Int) {

        /**
         * Set from the anchor's context in initFromAttributes.
         */
        lateinit var context: Context

        lateinit var anchorView: View

        var backgroundColor: Int = 0
            private set

        var textColor: Int = 0
            private set

        var cornerRadius: Float = 0.0F
            private set

        var text: CharSequence? = null
            private set

        var gravity: Side = Side.NO
            private set

        var clickListener: View.OnClickListener? = null
            private set

        var dismissListener: PopupWindow.OnDismissListener? = null
            private set

        constructor(anchorView: View) : this(anchorView, 0)

        init {
            // Runs for both constructors; the single-argument one passes 0 as the style resource.
            initFromAttributes(anchorView.context, anchorView, resId)
        }

        /**
         * Sets the tooltip gravity preference.
         * @param gravity Direction side (Side.NO by default).
         * @return This tooltip builder.
         */
        fun withGravity(gravity: Side) = apply { this.gravity = gravity }

        /**
         * Sets the tooltip text.
         * @param text Actual text on tooltip's body.
         * @return This tooltip builder.
         */
        fun withText(text: CharSequence?) = apply { this.text = text }

        /** Builds a configured tooltip. */
        fun build() = Tooltip(this)

        private fun initFromAttributes(context: Context, anchorView: View, resId: Int) {
            // Every attribute falls back to a resource default when missing, except text, which
            // can stay null.
            val attributes = context.obtainStyledAttributes(resId, StyleableAttributes.tooltipAttrs)
            this.context = context
            this.anchorView = anchorView

            backgroundColor = attributes.getColor(
                    StyleableAttributes.backgroundColorAttr,
                    ContextCompat.getColor(context, ColorIds.defaultBackgroundColor)
            )
            cornerRadius = attributes.getDimension(
                    StyleableAttributes.cornerRadiusAttr,
                    context.resources.getDimension(DimenIds.tooltipCornerRadius)
            )

            text = attributes.getString(StyleableAttributes.textAttr)
            textColor = attributes.getColor(
                    StyleableAttributes.textColorAttr,
                    ContextCompat.getColor(context, ColorIds.defaultTextColor)
            )

            // A missing gravity attribute reads as 0, which Side.fromValue converts.
            gravity = Side.fromValue(attributes.getInteger(StyleableAttributes.gravityAttr, 0))
            // Recycled after every value has been read; the attributes must not be used after
            // this.
            attributes.recycle()
        }
    }

    companion object {

        /**
         * Gap between the text and the arrow; it also shrinks the space limits.
         */
        private val margin = LayoutUtils.run { 8.toDp() }

        /**
         * Arrow width, used to center the arrow on the anchor and to test closeness to the edges.
         */
        private val edgeSize = LayoutUtils.run { 36.toDp() }

        /**
         * Extra height held back above the anchor in the TOP constraint.
         */
        private val offset = LayoutUtils.run { 56.toDp() }
    }
}
