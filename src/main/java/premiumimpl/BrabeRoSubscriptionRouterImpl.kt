/*
 * Opens each premium subscription screen by building its fragment with newInstance and adding it
 * through the private open helper. The period sheet is the exception and is shown through
 * showSafely on the given manager. Several entry names reach the same screen. showLanding, and the
 * interface defaults showZalvaZo and openZalvaZo, all end in showSubscriptionZalvaZo and open
 * PromotionContainerFragment. Arguments are passed to the fragments unchanged, including nulls.
 * Every call needs a FragmentManager whose host has android.R.id.content.
 */
package premiumimpl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.belverex.BelverexLandingFragment
import app.subscription.premium.BrabeRoSelectPeriodSheet
import app.subscription.promotion.BrabeRoProcessingFragment
import premium.freeze.DraneMexFragment
import premiumapi.BrabeRoSubscriptionRouter
import promotion.landing.PromotionContainerFragment
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import subscription.management.SubscriptionManagementFragment
import subscription.receipt.SubscriptionReceiptFragment

/**
 * Opens the premium subscription screens as full screens over the activity's content (the
 * period sheet as a bottom sheet), each on the back stack so back returns to the caller.
 * subscriptionState is the flow's shared state, the one the processing screen reports to.
 */
class BrabeRoSubscriptionRouterImpl(
    private val subscriptionState: SubscriptionStorage,
) : BrabeRoSubscriptionRouter {

    override fun showSubscriptionZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) {
        open(fragmentManager, PromotionContainerFragment.newInstance(entryPoint))
    }

    /**
     * This opens the same screen as showSubscriptionZalvaZo, so a change there applies to both
     * entry names.
     */
    override fun showLanding(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) {
        showSubscriptionZalvaZo(fragmentManager, entryPoint)
    }

    override fun showSubscriptionLanding(fragmentManager: FragmentManager, argument: BelverexLandingArgument) {
        open(fragmentManager, BelverexLandingFragment.newInstance(argument))
    }

    override fun showSubscriptionManagement(fragmentManager: FragmentManager, subscriptionId: String) {
        open(fragmentManager, SubscriptionManagementFragment.newInstance(subscriptionId))
    }

    /** screenResultKey: no sheet result is delivered under it; the hosts hear of a period change as PeriodSheetHost. */
    override fun showChangePeriodSheet(
        fragmentManager: FragmentManager,
        screenResultKey: String?,
        entryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    ) {
        // The sheet bypasses open. It is not added to android.R.id.content and is not put on the
        // back stack by this router.
        BrabeRoSelectPeriodSheet.newInstance(null, entryPoint).showSafely(fragmentManager)
    }

    override fun openFreezeScreen(fragmentManager: FragmentManager, entryData: DraneMexEntryData) {
        open(fragmentManager, DraneMexFragment.newInstance(entryData))
    }

    override fun showScreen(fragmentManager: FragmentManager, subscriptionId: String) {
        open(fragmentManager, SubscriptionReceiptFragment.newInstance(subscriptionId))
    }

    override fun openSubscriptionProcess(
        supportFragmentManager: FragmentManager,
        entryPoint: SubscriptionZalvaZoEntryPoint?,
        periodType: SubscriptionPeriodType?,
    ) {
        // Both entryPoint and periodType may be null, and they reach
        // BrabeRoProcessingFragment.newInstance as given.
        open(supportFragmentManager, BrabeRoProcessingFragment.newInstance(entryPoint, periodType))
    }

    /**
     * add is used instead of replace, so the caller's screen stays underneath. The fragment's
     * simple class name becomes its tag, so opening the same screen twice gives two fragments with
     * the same tag. addToBackStack(null) makes back pop only this transaction. commit() throws
     * IllegalStateException if the host has already saved its state, so calls must come before
     * that.
     */
    private fun open(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, fragment::class.java.simpleName)
            .addToBackStack(null)
            .commit()
    }
}
