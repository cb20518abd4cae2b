/*
 * Result header showing a remote image and two text lines, inflated from ImageTextBinding. The
 * subtitle accessors use the titleText view and the title accessors use the subtitleText view,
 * while the image loads asynchronously through Glide.
 */
package bnpl.header

import app.util4.getDimen
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import noop.getNoOpListener
import com.bumptech.glide.Glide
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.binding2.ImageTextBinding

class BnplHeaderResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Inflated at once in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, ImageTextBinding>(ImageTextBinding.inflate(LayoutInflater.from(context), this))
    } else {
        LazyViewBindingProperty<ViewGroup, ImageTextBinding>(getNoOpListener()) { _: ViewGroup -> ImageTextBinding.inflate(LayoutInflater.from(context), this) }
    }

    init {
        // Sets only the bottom padding from a dimension resource, keeping the other three sides as
        // they were.
        getDimen(DimenIds.headerResultBottomPadding).toInt().let { dimen -> setPadding(paddingLeft, paddingTop, paddingRight, dimen) }
    }

    /**
     * Crops the image to fill the view and shows the placeholder drawable while loading.
     */
    fun loadImage(imageUrl: String) = Glide.with(this).load(imageUrl).centerCrop().placeholder(DrawableIds.headerResultImage).into(binding.image)

    fun setSubtitle(value: String?) {
        binding.titleText.apply {
            this.text = value
            // A null or empty subtitle hides its view instead of leaving a blank line.
            isVisible = !value.isNullOrEmpty()
        }
    }

    fun setTitle(value: String) {
        binding.subtitleText.text = value
    }

    fun getSubtitle(): String? = binding.titleText.text?.toString()

    fun getTitle() = binding.subtitleText.text?.toString() ?: ""
}
