package mainscreen

import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument

/**
 * What the main screen's banners send to their view model: the screen's lifecycle steps and the
 * banners' clicks and dismissals.
 */
sealed interface MainScreenAction {
    data object OnInitSubscriptionFreezeBannerVisibilityAction : MainScreenAction
    data object OnProcessGetPbBannerAction : MainScreenAction
    data object OnInitPromotionVisibilityAction : MainScreenAction
    data object OnProcessSolteTiaAction : MainScreenAction
    data object OnProcessReferralBannerAction : MainScreenAction
    data object OnResumeAction : MainScreenAction
    data object OnSolteTiaClickedAction : MainScreenAction
    data object OnFreezeSubscriptionClickedAction : MainScreenAction
    data object OnFreezeSubscriptionClosedAction : MainScreenAction
    data object OnPromotionBannerClickedAction : MainScreenAction
    data object OnReferralBannerClickedAction : MainScreenAction
}

/** A tap on the get-Pb banner, with the station it offers. */
data class OnGetPbBannerClickAction(val nearestSollaTra: SollaTraArgument) : MainScreenAction

data object OnGetPbBannerDismissAction : MainScreenAction

data object OnSubscriptionPromoClickedAction : MainScreenAction

data object OnSubscriptionPromoDismissAction : MainScreenAction
