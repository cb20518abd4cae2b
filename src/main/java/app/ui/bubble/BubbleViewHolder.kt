/*
 * Binds one RecyclerView card that shows a title, then an optional subtitle or card-type icon,
 * then one of three image layouts. create inflates the binding and wraps it with the click
 * callback. bind sets the selection state, the title's line limit and text, and the subtitle or
 * icon. It then passes the ImageType to one helper. Each helper shows exactly one of image1,
 * image2 and image3 and hides the others, because a recycled holder would otherwise keep the
 * visibility left by its previous item.
 */
package app.ui.bubble

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageCardBinding
import app.ui.image.ImageType
import app.resources2.DrawableIds
import app.resources2.IntegerIds
import viewutils.setClickAction
import com.bumptech.glide.Glide

class BubbleViewHolder(
    private val binding: ImageCardBinding,
    private val onItemClick: (position: Int) -> Unit,
) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onItemClick: (position: Int) -> Unit): BubbleViewHolder {
            val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BubbleViewHolder(binding, onItemClick)
        }
    }

    fun bind(
        title: String? = null,
        @StringRes titleResId: Int = 0,
        subtitle: String? = null,
        imageUrl: String? = null,
        @DrawableRes imageResId: Int = DrawableIds.defaultBubbleImage,
        imageType: ImageType,
        @DrawableRes cardTypeImageResId: Int? = null,
        isSelected: Boolean,
        isTitleExtended: Boolean = false,
        showBottomRightIcon: Boolean = false,
    ): Unit = with(binding) {
        root.isSelected = isSelected
        // The same handler is set on every bind, and it reads layoutPosition only when tapped, not
        // when bound.
        root.setClickAction(block = ::handleClick)

        titleText.run {
            // Extended titles take their maximum line count from a different integer resource.
            maxLines = resources.getInteger(if (isTitleExtended) IntegerIds.titleMaxLinesExtended else IntegerIds.titleMaxLines)
            // A non-null title wins. Otherwise titleResId is resolved, so callers must pass one of
            // the two, because the default 0 names no string resource.
            text = title ?: context.getString(titleResId)
        }

        when {
            // A subtitle takes priority over cardTypeImageResId, and each branch hides the other
            // view, so at most one of them is visible.
            subtitle != null -> subtitleText.run {
                text = subtitle
                visibility = View.VISIBLE
                icon1.visibility = View.GONE
            }

            cardTypeImageResId != null -> icon1.run {
                setImageResource(cardTypeImageResId)
                visibility = View.VISIBLE
                subtitleText.visibility = View.GONE
            }

            else -> subtitleText.visibility = View.GONE.also {
                // Both views are hidden when neither a subtitle nor a card icon is given.
                icon1.visibility = View.GONE
            }
        }

        when (imageType) {
            ImageType.BASE -> bindBaseImage(imageUrl, imageResId, showBottomRightIcon)
            ImageType.CARD_SKIN -> imageUrl?.let(::bindCardImage)
            ImageType.SMALL_ICON -> bindSmallIcon(imageResId)
            else -> {}
        }
    }

    private fun handleClick(view: View) {
        onItemClick(layoutPosition)
    }

    private fun bindBaseImage(
        url: String?,
        @DrawableRes defaultImageResId: Int,
        showBottomRightImage: Boolean,
    ) = binding.apply {
        image1.visibility = View.GONE
        image2.visibility = View.VISIBLE
        image3.visibility = View.GONE

        // isRequested is true only when a URL exists, because into() returns a non-null target.
        // For example, url = null skips let, giving false.
        val isRequested = url?.let {
            Glide.with(image2)
                .load(url)
                .placeholder(DrawableIds.defaultBubbleImage)
                .circleCrop()
                .into(image2)
        } != null

        // Without a URL the resource image is used instead
        if (!isRequested) {
            // Clearing cancels any Glide load still pending from a previous item, so that load
            // cannot overwrite the resource image set next.
            Glide.with(image2).clear(image2)
            image2.setImageResource(defaultImageResId)
        }
        icon2.run {
            setImageResource(DrawableIds.bottomRightIcon)
            // icon2 can be visible only in this layout, because the other two helpers always hide
            // it.
            visibility = if (showBottomRightImage) View.VISIBLE else View.GONE
        }
    }

    private fun bindCardImage(url: String) = binding.apply {
        image1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        image2.visibility = View.GONE
        image3.visibility = View.GONE

        // Unlike the base image, this load has no placeholder and no circle crop.
        Glide.with(image1).load(url).into(image1)
    }

    private fun bindSmallIcon(@DrawableRes imageResId: Int) = binding.apply {
        image1.visibility = View.GONE
        image2.visibility = View.GONE
        icon2.visibility = View.GONE
        image3.visibility = View.VISIBLE
        image3.setImageResource(imageResId)
    }
}
