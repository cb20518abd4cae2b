/*
 * Implements DeepLinkRouter over the per-screen promo banner flags in shared data, plus a
 * deep-link check and a screen-data request. isScreenOpen reads the hide flag for the given
 * screen, and openScreen sets that same flag to true. For example, after openScreen(RESULT),
 * isScreenOpen(RESULT) returns true while the other screens keep their values.
 */
package app.checkout

import io.reactivex.Single
import payment.model.ScreenType
import app.offer.OfferHolder
import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
import app.checkout.options.PromoBannerFlags
import java.util.Locale

class ScreenNavigatorImpl (
    private val shareDataRepository: ShareDataRepository,
    private val paySdkCoreRepository: PaymentApi
) : DeepLinkRouter {

    override fun isScreenOpen(screen: ScreenType): Boolean {
        return when(screen) {
            ScreenType.PAYMENT->
                shareDataRepository.sharedData.promoBannerFlags.isHidePromoOnPayment
            ScreenType.RESULT ->
                shareDataRepository.sharedData.promoBannerFlags.isHidePromoOnResult
            ScreenType.LEWIS ->
                shareDataRepository.sharedData.promoBannerFlags.isHidePromoOnLewis
        }
    }

    override fun openScreen(screen: ScreenType) {
        val shared = shareDataRepository.sharedData
        // The flags object is copied with one field changed and then written back whole.
        val flags: PromoBannerFlags = when (screen) {
            ScreenType.PAYMENT -> {
                shared.promoBannerFlags.copy(isHidePromoOnPayment = true)
            }
            ScreenType.RESULT -> {
                shared.promoBannerFlags.copy(isHidePromoOnResult = true)
            }
            ScreenType.LEWIS -> {
                shared.promoBannerFlags.copy(isHidePromoOnLewis = true)
            }
        }
        shared.promoBannerFlags = flags
    }

    override fun handleDeepLink(deepLink: String): Boolean {
        return deepLink.lowercase(Locale.ROOT).contains("myapp://")
    }

    override fun loadScreenData(screen: ScreenType): Single<OfferHolder> {
        // A missing servicesParams sends an empty string as the id.
        return paySdkCoreRepository.getServiceScreen(
                shareDataRepository.sessionId,
                shareDataRepository.sharedData.servicesParams?.id ?: "",
                screen)
    }

    private companion object
}
