/*
 * A promo cell, built on ConstraintLayout, that inflates its own binding the same way
 * PaySdkUiKitCell does. It shows a title, a description, two text badges and a badge icon loaded
 * by URL. The premium badge is enabled once during construction. Most text setters hide their view
 * when given empty text, while setBadgesContainerVisibility controls the whole badge row on its
 * own.
 */
package ru.telvolin.paysdkuikit.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import com.bumptech.glide.Glide
import databinding.MtsPaySdkUikitCellPromoBinding
import noop.getNoOpListener

class PaySdkUiKitCellPromo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated at once in the layout editor, and otherwise on the first read of binding through
     * PromoViewBindingFactory.
     */
    private val bindingDelegate: ViewBindingProperty<PaySdkUiKitCellPromo, MtsPaySdkUikitCellPromoBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(MtsPaySdkUikitCellPromoBinding.inflate(LayoutInflater.from(context), this))
        } else {
            LazyViewBindingProperty(getNoOpListener(), PromoViewBindingFactory(context, this))
        }
    private val binding by bindingDelegate

    private class PromoViewBindingFactory(
        private val context: Context,
        private val promo: PaySdkUiKitCellPromo,
    ) : Function1<ViewGroup, MtsPaySdkUikitCellPromoBinding> {
        override fun invoke(viewGroup: ViewGroup): MtsPaySdkUikitCellPromoBinding {
            return MtsPaySdkUikitCellPromoBinding.inflate(LayoutInflater.from(context), promo)
        }
    }

    /**
     * Reading binding here inflates the layout before any setter runs.
     */
    init {
        binding.paySdkUiKitCellPromoBadgePremium.setBadgeEnabled(true)
    }

    /**
     * A null URL starts no request and leaves whatever icon is already shown. The request is tied
     * to the icon view itself and has no placeholder.
     */
    fun loadBadgeImage(imageUrl: String?) {
        if (imageUrl != null) {
            Glide.with(binding.icon)
                .load(imageUrl)
                .centerCrop()
                .into(binding.icon)
        }
    }

    /**
     * Each badge also hides itself when its text is empty, so a visible container may still show
     * no badges.
     */
    fun setBadgesContainerVisibility(isVisible: Boolean) {
        binding.paySdkUiKitCellPromoContainerBadges.isVisible = isVisible
    }

    fun setDefaultBadgeText(text: String) {
        binding.paySdkUiKitCellPromoBadgeDefault.text = text
        binding.paySdkUiKitCellPromoBadgeDefault.isVisible = text.isNotEmpty()
    }

    /**
     * Description goes to titleView, which hides on null or empty text.
     */
    fun setDescription(description: String?) {
        binding.titleView.text = description
        binding.titleView.isVisible = description.isNullOrEmpty().not()
    }

    fun setPremiumBadgeText(text: String) {
        binding.paySdkUiKitCellPromoBadgePremium.text = text
        binding.paySdkUiKitCellPromoBadgePremium.isVisible = text.isNotEmpty()
    }

    /**
     * Title goes to subtitleView and, unlike the other setters, never changes its visibility.
     */
    fun setTitle(title: String) {
        binding.subtitleView.text = title
    }
}
