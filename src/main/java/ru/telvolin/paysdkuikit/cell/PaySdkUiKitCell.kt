/*
 * A list cell, built on ConstraintLayout, that fills its inflated child views with texts, colors,
 * icons and images through properties and methods. Most text setters also hide their view when the
 * value is null or empty. The right icon keeps its drawable id in its view tag, and clicks pass
 * that id to onRightIconClickListener. setChecked swaps the checked icon in and restores the
 * remembered id afterwards. The image area is either the container with actionIcon, startIcon or
 * the card image view, and each loader picks which of these is visible.
 */
package ru.telvolin.paysdkuikit.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import com.bumptech.glide.Glide
import databinding.MtsPaySdkUikitCellBinding
import noop.getNoOpListener
import app.resources2.DrawableIds
import app.resources2.StringIds
import ru.telvolin.paysdkuikit.common.getViewDrawable
import ru.telvolin.paysdkuikit.common.setLeftDrawableRes
import shape.initShape
import viewutils.getColor
import viewutils.setClickAction
import viewutils.setVisible

class PaySdkUiKitCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * In the layout editor the binding is inflated at once. At runtime LazyViewBindingProperty
     * waits until binding is first read, then builds it through ViewBindingFactory with a no-op
     * listener.
     */
    private val bindingDelegate: ViewBindingProperty<PaySdkUiKitCell, MtsPaySdkUikitCellBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(MtsPaySdkUikitCellBinding.inflate(LayoutInflater.from(context), this))
        } else {
            LazyViewBindingProperty(getNoOpListener(), ViewBindingFactory(context, this))
        }
    private val binding by bindingDelegate

    /**
     * Ignores the viewGroup it receives and always inflates into the cell passed at construction.
     */
    private class ViewBindingFactory(
        private val context: Context,
        private val cell: PaySdkUiKitCell,
    ) : Function1<ViewGroup, MtsPaySdkUikitCellBinding> {
        override fun invoke(viewGroup: ViewGroup): MtsPaySdkUikitCellBinding {
            return MtsPaySdkUikitCellBinding.inflate(LayoutInflater.from(context), cell)
        }
    }

    /**
     * In the lazy case this first read of binding inflates the layout during construction, so
     * every later setter finds its views ready.
     */
    init {
        binding.obvoVikSdkUiKitCellImageViewBottomRightBadgeImage.initShape()
    }

    /**
     * The color id is resolved against this view and applied to titleView, the same view that
     * caption writes to.
     */
    fun setCaptionColorResource(colorId: Int) {
        binding.titleView.setTextColor(getColor(this, colorId))
    }

    /**
     * Colors footerView, the view that title writes to.
     */
    fun setTitleColorResource(colorResId: Int) {
        binding.footerView.setTextColor(getColor(this, colorResId))
    }

    var rightBottomTextDrawableResId: Int = 0
        set(value) {
            field = value
            binding.obvoVikSdkUiKitCellTextViewRightBottomText.setLeftDrawableRes(value)
        }

    var masterAccount: Boolean = false
        set(value) {
            field = value
            binding.obvoVikSdkUiKitCellTextViewMasterAccount.isVisible = value
        }

    var showBottomRightBadge: Boolean = false
        set(value) {
            field = value
            binding.obvoVikSdkUiKitCellImageViewBottomRightBadgeImage.isVisible = value
        }

    var useLeftImageBorder: Boolean = false
        set(value) {
            field = value
            binding.obvoVikSdkUiKitCellImageContainer.foreground =
                if (value) getViewDrawable(DrawableIds.leftImageBorder) else null
        }

    fun setBadgeBottomRightResource(drawableResId: Int) {
        binding.obvoVikSdkUiKitCellImageViewBottomRightBadgeImage.setImageResource(drawableResId)
    }

    /**
     * Set only by setRightResourceImage. While it is null, setChecked(false) falls back to id 0.
     */
    private var rightIconResource: Int? = null

    /**
     * The Int receiver is the id read from the right icon's tag at click time. While this is null,
     * clicks do nothing.
     */
    var onRightIconClickListener: (Int.() -> Unit)? = null

    /**
     * isInvisible keeps the icon's space while the progress bar shows. Setting false makes the
     * icon VISIBLE again, even after setRightIconVisibility(false).
     */
    var loading: Boolean = false
        set(value) {
            field = value
            binding.obvoVikSdkUiKitCellImageViewRightIcon.isInvisible = value
            binding.obvoVikSdkUiKitCellProgressBar.isVisible = value
        }

    /**
     * The getter returns the whole formatted text, not the raw value. Visibility follows the raw
     * value.
     */
    var caption: String?
        get() = binding.titleView.text.toString()
        set(value) = binding.titleView.run {
            text = context.getString(StringIds.captionFormat, value)
            isVisible = value.isNullOrEmpty().not()
        }

    var rightBottomText: String?
        get() = binding.obvoVikSdkUiKitCellTextViewRightBottomText.text?.toString()
        set(value) = binding.obvoVikSdkUiKitCellTextViewRightBottomText.run {
            text = value
            isVisible = value.isNullOrEmpty().not()
        }

    /**
     * Writes to dateView. A null text makes the getter return null.
     */
    var rightTopText: String?
        get() = binding.dateView.text?.toString()
        set(value) = binding.dateView.run {
            text = value
            isVisible = value.isNullOrEmpty().not()
        }

    /**
     * Writes to statusView, whose line limit subtitleMaxLines sets without changing visibility.
     */
    var subtitle: String?
        get() = binding.statusView.text?.toString()
        set(value) = binding.statusView.run {
            text = value
            isVisible = value.isNullOrEmpty().not()
        }

    var subtitleMaxLines: Int
        get() = binding.statusView.maxLines
        set(value) {
            binding.statusView.maxLines = value
        }

    /**
     * Writes to footerView, not titleView.
     */
    var title: String?
        get() = binding.footerView.text?.toString()
        set(value) = binding.footerView.run {
            text = value
            isVisible = value.isNullOrEmpty().not()
        }

    fun setChecked(isChecked: Boolean) {
        // After setRightResourceImage(R), true shows checkedIcon and false shows R again. With no
        // earlier call, false passes 0, which leaves the icon empty. The tag is left alone, so
        // clicks still report R.
        val iconId = if (isChecked) DrawableIds.checkedIcon else rightIconResource ?: 0
        binding.obvoVikSdkUiKitCellImageViewRightIcon.setImageResource(iconId)
    }

    fun setRightIconVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitCellImageViewRightIcon.setVisible(isVisible)
    }

    fun setRightResourceImage(imageId: Int) {
        // First of all update the tag of the view for further listeners
        binding.obvoVikSdkUiKitCellImageViewRightIcon.run {
            setImageResource(imageId)
            // dispatchRightIconClick reads this tag, so a click reports the last id set here.
            tag = imageId
        }

        // The listener is looked up only when a click happens, so onRightIconClickListener may be
        // assigned before or after this call.
        bindRightIconClick()

        // Kept so that setChecked(false) can restore the original icon
        rightIconResource = imageId
    }

    private fun bindRightIconClick() {
        binding.obvoVikSdkUiKitCellImageViewRightIcon.setClickAction(block = { view -> dispatchRightIconClick(this, view) })
    }

    companion object {
        private fun dispatchRightIconClick(cell: PaySdkUiKitCell, rightIconView: View) {
            val listener = cell.onRightIconClickListener ?: return
            // A tag that is missing or not an Int gives 0.
            val iconId = rightIconView.tag as? Int ?: 0
            listener.invoke(iconId)
        }
    }

    /**
     * With a URL, Glide shows the placeholder while loading and again on failure. With a null URL,
     * the placeholder goes straight into actionIcon through showImage. Both paths hide the card
     * image and show the container.
     */
    fun loadImage(imageUrl: String?, placeholderResId: Int) {
        binding.run {
            obvoVikSdkUiKitCellImageViewCardImage.isVisible = false
            obvoVikSdkUiKitCellImageContainer.isVisible = true

            if (imageUrl != null) {
                Glide.with(this@PaySdkUiKitCell)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(actionIcon)
            } else {
                showImage(placeholderResId)
            }
        }
    }

    /**
     * Shows only the card image view and has no placeholder or error drawable.
     */
    fun loadCardImage(imageUrl: String) {
        binding.run {
            obvoVikSdkUiKitCellImageViewCardImage.isVisible = true
            obvoVikSdkUiKitCellImageContainer.isVisible = false

            Glide.with(this@PaySdkUiKitCell)
                .load(imageUrl)
                .centerCrop()
                .into(obvoVikSdkUiKitCellImageViewCardImage)
        }
    }

    /**
     * With showBackground true, the container is shown and the image goes to actionIcon. With
     * false, the container is hidden and the image goes to startIcon instead.
     */
    fun showImage(imageId: Int, showBackground: Boolean = true) {
        binding.run {
            obvoVikSdkUiKitCellImageViewCardImage.isVisible = false
            obvoVikSdkUiKitCellImageContainer.isVisible = showBackground
            if (showBackground) {
                actionIcon.setImageResource(imageId)
            } else {
                startIcon.setImageResource(imageId)
            }
        }
    }
}
