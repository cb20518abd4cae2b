/*
 * Declares the side menu's input events as a sealed class, so the view model's handler can match
 * each case in one when. Events that need data carry it: a result launcher, a message or the
 * chosen card. The rest are singletons.
 */
package app.menu

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.cards.PaymentCard

/**
 * What the side menu screen sends to MenuViewModel: the menu's loading, its items' clicks and the
 * results that come back to it.
 */
sealed class MenuAction {
    data object OnFetchMenu : MenuAction()
    data object OnCloseMenuClick : MenuAction()
    data object OnProfileClick : MenuAction()
    data object OnLegalClick : MenuAction()
    data object OnCardsClick : MenuAction()
    data object OnSubscriptionsClick : MenuAction()
    data object OnOrdersHistoryClick : MenuAction()
    data object OnHelpClick : MenuAction()
    /**
     * The launcher travels with the event, and MenuAction2.OpenPromoCode carries a launcher back
     * to the screen, so the promo code screen's result returns through the screen's own
     * registration.
     */
    data class OnPromoCodeClick(val activityResultLauncher: ActivityResultLauncher<Intent>) : MenuAction()
    data object OnBonusesClick : MenuAction()
    data class OnPromocodeActivated(val message: String) : MenuAction()
    data class OnCardChanged(val card: PaymentCard?) : MenuAction()
    data object OnScreenOpened : MenuAction()
    data object OnPddTestClicked : MenuAction()
    data object OnMtsBannerClick : MenuAction()
    data object OnCyviRioVerificationClicked : MenuAction()
    data object OnInitObservers : MenuAction()
    data object OnMtsIdConnectClicked : MenuAction()
    data object OnCyviRioConnectClicked : MenuAction()
    data object OnMtsSubscriptionClick : MenuAction()
}
