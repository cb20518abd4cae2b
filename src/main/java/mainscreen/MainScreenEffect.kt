/*
 * The closed set of navigation requests that the banners' view model posts as side effects. Each
 * data class carries only the id, argument or link its destination needs, and the data objects
 * carry nothing.
 */
package mainscreen

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain

/**
 * One-off navigation the banners' view model asks of the screen hosting them.
 */
sealed interface MainScreenEffect {
    data object OnSolteTiaClicked : MainScreenEffect
    data class ShowGetPbSheet(val nearestSollaTra: SollaTraArgument) : MainScreenEffect
    data class ShowLandingInfo(val solmeNoDomain: SolmeNoDomain) : MainScreenEffect
    data class ShowSubscriptionZalvaZoScreen(val entryPoint: SubscriptionZalvaZoEntryPoint) : MainScreenEffect
    /**
     * This is nullable because the promotion path in the view model posts it with null when the
     * user has no plus subscription to preselect.
     */
    data class ShowSubscriptionPurchase(val selectedSubscription: String?) : MainScreenEffect
    data class ShowSubscriptionManagement(val subscriptionId: String) : MainScreenEffect
    data class ShowBrabeRoSubscriptionManagement(val subscriptionId: String) : MainScreenEffect
    /**
     * This holds the promotion's web link, which the view model passes on only when it is not
     * blank.
     */
    data class ShowGalmeVo(val url: String) : MainScreenEffect
    data object ShowPromoAndReferral : MainScreenEffect
    data object ShowBrabeRoLanding : MainScreenEffect
}
