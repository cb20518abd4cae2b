package app.payment.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.bubble.BubbleViewHolder
import app.ui.image.ImageType
import payment.model.PaymentMethodTool
import payment.model.SkinType

/**
 * The card form's carousel of payment tools (no file held it; written from its one caller,
 * app.payment.form.PayFragment, which hands it to the tools box's setCarouselAdapter and submits
 * the tools with their full image URLs): one bubble a tool, the selected one marked; a tap reports
 * the bubble's position and its tool.
 */
class PreparedAmountAdapter(
    private val onItemClick: (position: Int, item: PaymentMethodTool) -> Unit
) : ListAdapter<PaymentMethodTool, BubbleViewHolder>(ToolDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleViewHolder =
        BubbleViewHolder.create(parent) { position -> if (position in 0 until itemCount) onItemClick(position, getItem(position)) }

    override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(
            title = item.bubbleTitle ?: item.title.orEmpty(),
            subtitle = item.bubbleSubtitle,
            imageUrl = item.imageUrl,
            imageType = if (item.imageType == SkinType.CARD_SKIN) ImageType.CARD_SKIN else ImageType.BASE,
            isSelected = item.isSelected,
        )
    }

    private object ToolDiff : DiffUtil.ItemCallback<PaymentMethodTool>() {
        override fun areItemsTheSame(oldItem: PaymentMethodTool, newItem: PaymentMethodTool) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PaymentMethodTool, newItem: PaymentMethodTool) = oldItem == newItem
    }
}
