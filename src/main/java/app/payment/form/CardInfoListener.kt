package app.payment.form

import commissioninfo.CardInfo
import app.payment.utils.buildImageUrlWithSuffix
import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Shows the card image for the given card info on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox showing the image.
 * @param fragment the PayFragment providing the context.
 */
internal class CardInfoListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox,
    private val fragment: PayFragment
) : (CardInfo) -> Unit {

    override fun invoke(cardInfo: CardInfo) {
        handleCardInfo(cardInfo)
    }

    /**
     * requireContext throws if the fragment is not attached, so this must only run while the
     * fragment is attached.
     */
    private fun handleCardInfo(cardInfo: CardInfo) {
        val cardImageUrl = fragment.requireContext().buildImageUrlWithSuffix(
            cardInfo.imageUrl
        )
        // The image URL is built from the logo name plus a suffix; the box only receives the
        // finished URL.
        box.setCardImage(cardImageUrl)
    }
}
