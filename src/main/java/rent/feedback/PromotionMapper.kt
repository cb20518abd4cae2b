/*
 * Builds the banner view for a promotion by its subscription type. Each branch picks its own
 * title, background colour and icon resources, and both reuse the main promo text as the subtitle.
 */
package rent.feedback

import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import promotion2.PromotionData

/**
 * The when is an expression with no else branch, so every subscription type needs a branch here or
 * the build fails.
 */
fun PromotionData.toPromotionView(): PromotionView = when (this.subscriptionType) {
    PromotionData.PromotionSubscriptionType.plus -> {
        PromotionView(
            titleId = ResourceIds.plusPromotionTitle,
            subtitle = mainPromoText,
            isMtsPrime = false,
            backgroundColorId = IdResources.plusPromotionBackground,
            titleIconId = DrawableResources.plusPromotionTitleIcon,
            bannerIconsId = DrawableResources.plusPromotionBannerIcons,
        )
    }

    // Unlike the plus branch, this one sets no title string and marks the view with isMtsPrime set
    // to true.
    PromotionData.PromotionSubscriptionType.mtsprime -> {
        PromotionView(
            titleId = null,
            subtitle = mainPromoText,
            isMtsPrime = true,
            backgroundColorId = IdResources.primePromotionBackground,
            titleIconId = DrawableResources.primePromotionTitleIcon,
            bannerIconsId = DrawableResources.primePromotionBannerIcons
        )
    }
}
