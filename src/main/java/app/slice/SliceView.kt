/*
 * Builds a vertical LinearLayout of decorative spacer strips followed by a title and an optional
 * subtitle. bindSlice adds one full-width strip and bindSlices adds a row of equal-width strips;
 * both then call bindContent. Each bind call only appends views and never clears earlier ones, so
 * binding twice duplicates content. infoIconShown and titleView are written during binding and
 * read by setEnabled, which needs them to reach a title nested inside the icon row.
 */
package app.slice

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StyleRes
import utils.ViewUtils.dimenPx
import extensions.setClickListener
import kotlin.jvm.JvmOverloads

class SliceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Written by bindContent and read by setEnabled to decide whether the nested title also needs
     * updating.
     */
    private var infoIconShown = false
    /**
     * Assigned only in the icon branch. The plain branch leaves it as it was, either null or a
     * title from an earlier bind.
     */
    private var titleView: View? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Appends the title (or the title-with-icon row), then the subtitle, after any views already
     * added.
     */
    private fun bindContent(
        title: String,
        showInfoIcon: Boolean,
        infoIconClickListener: OnClickListener?,
        subtitle: String?
    ) {
        infoIconShown = showInfoIcon
        if (showInfoIcon) {
            val layoutInfoIcon = LinearLayout(context).apply {
                orientation = HORIZONTAL
            }

            // Kept in a field because it becomes a child of layoutInfoIcon, where setEnabled's
            // loop over direct children cannot reach it.
            titleView = createTitleView(title)
            layoutInfoIcon.addView(
                titleView,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                )
            )

            val infoIcon = ImageView(layoutInfoIcon.context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(DrawableIds.infoIcon)
                setClickListener(infoIconClickListener)
            }

            // The icon is a square of infoIconSize, aligned to the bottom of the row and kept
            // apart from the title by infoIconMargin.
            layoutInfoIcon.addView(
                infoIcon,
                LayoutParams(
                    dimenPx(layoutInfoIcon, DimenIds.infoIconSize),
                    dimenPx(layoutInfoIcon, DimenIds.infoIconSize)
                ).apply {
                    gravity = Gravity.BOTTOM
                    leftMargin = dimenPx(layoutInfoIcon, DimenIds.infoIconMargin)
                }
            )

            addView(
                layoutInfoIcon,
                getDefaultLayoutParams().run {
                    // Only the top margin gets a value; the others keep the defaults of fresh
                    // params. run returns the same params object through this.
                    setMargins(
                        leftMargin,
                        dimenPx(this@SliceView, DimenIds.titleMarginTop),
                        rightMargin,
                        bottomMargin
                    )
                    this
                }
            )
        } else {
            // Uses the same top margin as the icon branch, so the title sits at the same height
            // either way.
            addView(
                createTitleView(title),
                getDefaultLayoutParams().run {
                    setMargins(
                        leftMargin,
                        dimenPx(this@SliceView, DimenIds.titleMarginTop),
                        rightMargin,
                        bottomMargin
                    )
                    this
                }
            )
        }

        // Only null skips the subtitle; an empty string still adds an empty TextView.
        if (subtitle != null) {
            val styleRes = StyleRes.subtitleStyle
            val subtitleView =
                TextView(context, null, styleRes, styleRes).apply {
                    text = subtitle
                    // The view starts disabled, so the color state list shows its disabled color
                    // until setEnabled(true) reaches it.
                    isEnabled = false
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            ColorIds.textColor
                        )
                    )
                }

            addView(subtitleView, getDefaultLayoutParams())
        }
    }

    /**
     * Spacers start disabled so their background can reflect the enabled state. A non-null
     * assignedId is applied; in bindSlices every spacer gets that same id.
     */
    private fun createSpacer(assignedId: Int?): View = View(context).apply {
        setBackgroundResource(DrawableIds.sliceBackground)
        isEnabled = false

        assignedId?.let {
            id = it
        }
    }

    private fun createTitleView(title: String): TextView {
        val styleRes = StyleRes.titleStyle
        return TextView(context, null, styleRes, styleRes).apply {
            text = title
            isEnabled = false
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    ColorIds.textColor
                )
            )
        }
    }

    private fun getDefaultLayoutParams() = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
    )

    /**
     * Adds a single full-width strip of sliceHeight, then the title content below it.
     */
    fun bindSlice(sliceModel: SliceModel, assignedId: Int?) {
        addView(
            createSpacer(assignedId),
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                dimenPx(this, DimenIds.sliceHeight)
            )
        )

        bindContent(
            sliceModel.title,
            sliceModel.showInfoIcon,
            sliceModel.infoIconClickListener,
            sliceModel.subtitle
        )
    }

    fun bindSlices(
        sliceModel: SliceModel,
        slicesCount: Int?,
        assignedId: Int? = null
    ) {
        // A null count falls back to 3. A count of 0 or less adds the row with no strips, because
        // 0 until count is then empty.
        val count = slicesCount ?: 3

        addView(
            LinearLayout(context).apply layout@{
                orientation = HORIZONTAL

                // Weight 1f with WRAP_CONTENT width lets the empty spacers share the leftover row
                // width, so they end up equal in width.
                for (i in 0 until count) {
                    addView(
                        createSpacer(assignedId),
                        LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            dimenPx(this, DimenIds.sliceHeight),
                            1f
                        ).apply {
                            // For example, with count 3 the spacers at 0 and 1 get sliceSpacing on
                            // the right and spacer 2 gets none, so the row ends flush.
                            if (i != count - 1) {
                                rightMargin = dimenPx(this@layout, DimenIds.sliceSpacing)
                            }
                        }
                    )
                }
            },
            getDefaultLayoutParams()
        )

        bindContent(
            sliceModel.title,
            sliceModel.showInfoIcon,
            sliceModel.infoIconClickListener,
            sliceModel.subtitle
        )
    }

    override fun setEnabled(enabled: Boolean) {
        // The parent state is set first, then the same value is pushed down.
        super.setEnabled(enabled)

        // Only direct children are updated: spacers, rows, the title or icon row, and the
        // subtitle. Views nested in those rows keep their own state.
        children.forEach { child ->
            child.isEnabled = enabled
        }

        // With the info icon the title sits inside a nested row, so it is not a direct child
        if (infoIconShown) {
            titleView?.isEnabled = enabled
        }
    }

    private companion object
}
