package mainscreen

import ru.altavan.feature_main_screen.banners.impl.entity.PromotionState
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

/**
 * What the main screen's banners show; every banner starts hidden.
 */
data class BannersState(
    val isSubscriptionFreezeVisible: Boolean = false,
    val isFreezeDateReached: Boolean = false,
    val freezeDate: String = "",
    val freezeSubscriptionId: String? = null,
    val freezeSubscriptionType: SubscriptionType? = null,
    val isGetPbBannerVisible: Boolean = false,
    val nearestSollaTra: SollaTraArgument? = null,
    val isSubscriptionPromoBannerVisible: Boolean = false,
    val promotionState: PromotionState = PromotionState.Invisible,
    val isPromotionTextVisible: Boolean = false,
    val isActiveDailyVisible: Boolean = false,
    val isReferralBannerVisible: Boolean = false,
)
