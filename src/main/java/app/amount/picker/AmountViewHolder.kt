/*
 * Builds and binds one amount item: the text is the formatted amount, and color and background
 * switch between default and inverted resources. Each bind call replaces the item's click and
 * touch listeners, so a recycled holder reports the amount it currently shows. Touches drive a
 * press animation and trigger the click themselves.
 */
package app.amount.picker

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import ru.telvolin.paysdkuikit.ext.formatAmount
import views.ViewUtils
import java.math.BigDecimal

class AmountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): AmountViewHolder = AmountViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemAmount, parent, false)
        )
    }

    private val amountText: TextView =
        view.findViewById<TextView>(ViewIds.amount)

    fun bind(
        amount: Int,
        isInverted: Boolean,
        onItemClick: (Int, Int) -> Unit
    ) {
        amountText.text = formatAmount(BigDecimal(amount))
        amountText.setTextColor(
            ViewUtils.getColor(
                itemView,
                if (isInverted) {
                    ColorIds.invertedText
                } else {
                    ColorIds.defaultText
                }
            )
        )
        amountText.setBackgroundResource(
            if (isInverted) {
                DrawableIds.invertedBackground
            } else {
                DrawableIds.defaultBackground
            }
        )
        // layoutPosition is read at click time, so it reflects the latest layout, not the position
        // at bind time.
        itemView.setOnClickListener { view ->
            onItemClick(
                amount,
                layoutPosition
            )
        }
        // Shrinks the item slightly while it is pressed
        itemView.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ViewUtils.animateScale(
                    view,
                    0.96f
                )
                MotionEvent.ACTION_UP -> {
                    // Returning true consumes every event, so the view's own click detection never
                    // runs; the click listener fires only through this call on release.
                    view.performClick()
                    ViewUtils.animateScale(
                        view,
                        1f
                    )
                }
                // A cancel, such as the parent taking the gesture for scrolling, restores the
                // scale without clicking.
                MotionEvent.ACTION_CANCEL -> ViewUtils.animateScale(
                    view,
                    1f
                )
            }
            true
        }
    }
}
