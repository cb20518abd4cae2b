package app.payment.form

import android.graphics.Color
import app.checkout.options.PelneNiaState
import app.payment.utils.buildImageUrl
import app.payment.utils.isBanner
import app.payment.utils.isSticker
import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox
import android.view.View

/**
 * Shows the offer as a cell promo or a banner ad on the tools box, or hides both.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox to show/hide promo views and banner ad.
 * @param fragment the PayFragment to access viewModel and context.
 */
internal class PaymentStateListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox,
    private val fragment: PayFragment
) : (PelneNiaState) -> Unit {

    override fun invoke(state: PelneNiaState) {
        renderPaymentState(state)
    }

    private fun renderPaymentState(state: PelneNiaState) {
        when (state) {
            PelneNiaState.Unavailable -> {
                box.hidePromoAndBanner()
            }
            is PelneNiaState.Available -> {
                // Listeners are set again on each Available state, so they capture the latest
                // state's data.
                box.setPromoViewsClickListener { view -> onPromoClick(fragment, state, view) }
                box.setBannerAdCloseButtonClickListener { view -> onBannerCloseClick(box, fragment, state, view) }
                when {
                    state.data.isSticker -> {
                        // Null message, title and button text become empty strings; the
                        // description is passed on as null.
                        val msg = state.data.template.title ?: ""
                        val secondary = state.data.template.body
                        // A missing icon URL is passed to buildImageUrl as an empty string rather
                        // than skipped.
                        val iconUrl = fragment.requireContext().buildImageUrl(state.data.template.pictureSticker ?: "")
                        val primaryTitle = state.data.template.defaultBadge ?: ""
                        val buttonText = state.data.template.buttonText ?: ""
                        box.showCellPromo(msg, secondary, iconUrl, primaryTitle, buttonText)
                        // Applying the offer happens only after the promo is shown, once per
                        // Available state received.
                        fragment.viewModel.applyOffer(state.data)
                    }
                    state.data.isBanner -> {
                        val msg = state.data.template.title ?: ""
                        val description = state.data.template.body ?: ""
                        // Color.parseColor throws IllegalArgumentException on a malformed colour
                        // string, so both colour fields must be valid.
                        val bgColor = if (state.backgroundColor != null) {
                            Color.parseColor(state.backgroundColor)
                        } else null
                        // A null colour list stays null rather than becoming an empty array.
                        val bgColors = state.backgroundColors?.map { Color.parseColor(it) }?.toIntArray()
                        val imageUrl = fragment.requireContext().buildImageUrl(state.data.template.pictureBanner ?: "")
                        box.showBannerAd(msg, description, bgColor, bgColors, imageUrl)
                        fragment.viewModel.applyOffer(state.data)
                    }
                    else -> {
                        box.hidePromoAndBanner()
                    }
                }
            }
        }
    }

    /**
     * A tap on the promo views counts as taking the offer.
     */
    private fun onPromoClick(fragment: PayFragment, state: PelneNiaState.Available, view: View) {
        fragment.viewModel.onOfferAccepted(state.data)
    }

    /**
     * Closing the banner hides it first and then reports the offer as declined.
     */
    private fun onBannerCloseClick(
        box: ObvoVikSdkUiKitPelneNiaBox,
        fragment: PayFragment,
        state: PelneNiaState.Available,
        view: View
    ) {
        box.hideBannerAd()
        fragment.viewModel.onOfferDeclined(state.data)
    }
}
