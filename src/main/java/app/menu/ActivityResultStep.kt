/*
 * Wraps a promo-code activity launcher in a suspend step that, when run on the menu store scope,
 * dispatches MenuAction.OpenPromoCode carrying that same launcher.
 */
package app.menu

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import store.StoreScope
import store.dispatch

internal class ActivityResultStep(
    private val promoCodeActivityResultLauncher: ActivityResultLauncher<Intent>
) : suspend (StoreScope<MenuState, MenuAction>) -> Unit {
    override suspend fun invoke(
        scope: StoreScope<MenuState, MenuAction>
    ) = dispatch(
        scope = scope,
        action = MenuAction.OpenPromoCode(
            activityResultLauncher = promoCodeActivityResultLauncher
        )
    )
}
