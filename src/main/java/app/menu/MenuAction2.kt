/*
 * Lists the menu screen's one-off outputs as a sealed class, so the screen's effect handler covers
 * them in one when. Most are objects. Three carry data: the profile for verification, a text to
 * show, and the launcher for the promo code screen.
 */
package app.menu

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import ru.altavan.data_profile.api.entity.response.ProfileResponse

/**
 * One-off effects of MenuViewModel for the side menu screen: close the menu, open a screen or show
 * a message.
 */
sealed class MenuAction2 {
    data object CloseMenu : MenuAction2()
    data class ShowCyviRioVerification(val profile: ProfileResponse?) : MenuAction2()
    data class SendTextAction(val message: String) : MenuAction2()
    data object ShowProfileFragment : MenuAction2()
    data object ShowMtsIdAuthenticationFragment : MenuAction2()
    data object ShowCyviRioBrowserConnection : MenuAction2()
    data object ShowCyviRioConnection : MenuAction2()
    data object OpenPddTest : MenuAction2()
    /**
     * Pairs with the launcher in MenuAction.OnPromoCodeClick.
     */
    data class OpenPromoCode(val launcher: ActivityResultLauncher<Intent>) : MenuAction2()
    data object OpenPaymentMethods : MenuAction2()
    data object OpenOrdersHistoryList : MenuAction2()
    data object OpenProfile : MenuAction2()
    data object OpenLegalScreen : MenuAction2()
    data object OpenSubscriptionHistoryList : MenuAction2()
    data object OpenSupportScreen : MenuAction2()
    data object OpenSettingsScreen : MenuAction2()
    data object ShowBonuses : MenuAction2()
}
