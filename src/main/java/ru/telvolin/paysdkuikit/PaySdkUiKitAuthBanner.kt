/*
 * A banner whose single action button forwards clicks to the onButtonAuthClicked callback. The
 * layout is reached through a view-binding property that inflates eagerly in edit mode and lazily
 * otherwise. The init block reads the binding to attach the click handler, so the layout is in
 * fact inflated during construction in both cases. Hosts only need to assign the callback, and
 * they can replace it at any time.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bindingcallbacks.getNoOpListener
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import databinding.MtsPaySdkUikitAuthBannerBinding
import viewutils.onClick

class PaySdkUiKitAuthBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // In edit mode the layout is inflated at once, otherwise on first access
    private val binding: MtsPaySdkUikitAuthBannerBinding by run<ViewBindingProperty<PaySdkUiKitAuthBanner, MtsPaySdkUikitAuthBannerBinding>> {
        // No cleanup is done when the lazy property reports the view destroyed.
        val onViewDestroyed: (MtsPaySdkUikitAuthBannerBinding) -> Unit = getNoOpListener()
        if (isInEditMode) {
            val binding = MtsPaySdkUikitAuthBannerBinding.inflate(LayoutInflater.from(context), this)
            EagerViewBindingProperty<PaySdkUiKitAuthBanner, MtsPaySdkUikitAuthBannerBinding>(binding)
        } else {
            LazyViewBindingProperty<PaySdkUiKitAuthBanner, MtsPaySdkUikitAuthBannerBinding>(onViewDestroyed) { _: ViewGroup ->
                MtsPaySdkUikitAuthBannerBinding.inflate(LayoutInflater.from(context), this@PaySdkUiKitAuthBanner)
            }
        }
    }

    /**
     * While null, button clicks are ignored.
     */
    var onButtonAuthClicked: (() -> Unit)? = null

    init {
        // The click handler looks up the callback at click time, so a callback assigned after
        // construction is still used.
        binding.obvoVikSdkUiKitAuthButtonAction.onClick {
            onAuthButtonClicked()
        }
    }

    private fun onAuthButtonClicked() {
        onButtonAuthClicked?.invoke()
    }
}
