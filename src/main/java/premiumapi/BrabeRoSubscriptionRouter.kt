package premiumapi

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData

/**
 * Opens the premium (BrabeRo) subscription screens: its landing from an entry point, the landing
 * of one abonement, the management screen of a bought subscription, and the screens these lead to
 * (period sheet, purchase processing, freeze offers, receipts).
 */
interface BrabeRoSubscriptionRouter {
    /** The landing from an entry point, under the names the power-bank rent and minute packages screens call. */
    fun showZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) =
        showSubscriptionZalvaZo(fragmentManager, entryPoint)

    fun openZalvaZo(fm: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) = showSubscriptionZalvaZo(fm, entryPoint)

    fun showSubscriptionZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)

    fun showLanding(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)

    fun showSubscriptionLanding(fragmentManager: FragmentManager, argument: BelverexLandingArgument)

    fun showSubscriptionManagement(fragmentManager: FragmentManager, subscriptionId: String)

    /** The period sheet; the management screens call it under both names. */
    fun showChangePeriodSheet(
        fragmentManager: FragmentManager,
        screenResultKey: String?,
        entryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    )

    fun showSheet(fragmentManager: FragmentManager, screenResultKey: String?, entryPoint: BrabeRoSelectPeriodSheetEntryPoint) =
        showChangePeriodSheet(fragmentManager, screenResultKey, entryPoint)

    /** The freeze (retention offers) flow instead of cancelling; called under both names. */
    fun openFreezeScreen(fragmentManager: FragmentManager, entryData: DraneMexEntryData)

    fun showFreezeEntry(fragmentManager: FragmentManager, entryData: DraneMexEntryData) =
        openFreezeScreen(fragmentManager, entryData)

    /** The receipts of one subscription (the premium management screen's receipts button). */
    fun showScreen(fragmentManager: FragmentManager, subscriptionId: String)

    /** The purchase processing screen for the period chosen on the period sheet. */
    fun openSubscriptionProcess(
        supportFragmentManager: FragmentManager,
        entryPoint: SubscriptionZalvaZoEntryPoint?,
        periodType: SubscriptionPeriodType?,
    )
}
