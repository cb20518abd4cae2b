/*
 * Declares a closed set of effect values; because the class is sealed, a `when` over ScreenEffect
 * can cover every case without an else branch.
 */
package feature.subscription.management

import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState

sealed class ScreenEffect {
    data object OnCloseScreenClicked : ScreenEffect()

    data object ShowCardSelectSheet : ScreenEffect()

    /**
     * Carries only the link string; nothing here checks that it is non-empty or a well-formed
     * address.
     */
    data class ShowWebView(val link: String) : ScreenEffect()

    /**
     * As a data class, two instances with the same id and entry state compare equal.
     */
    data class OnOpenFreezeScreen(
        val subscriptionId: String,
        val entryState: DraneMexEntryState
    ) : ScreenEffect()

    data class ShowReceiptScreen(val subscriptionId: String) : ScreenEffect()

    data class ShowChangePeriodSheet(
        val selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint
    ) : ScreenEffect()

    data class ShowErrorToast(val message: String) : ScreenEffect()

    data object ShowConnectionErrorToast : ScreenEffect()
}
