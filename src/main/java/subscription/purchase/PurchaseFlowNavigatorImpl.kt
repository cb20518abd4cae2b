package subscription.purchase

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.subscription.management.SubscriptionManagementContainerFragment
import app.syvavik.SyvaVikContainerFragment
import buildinfo.BuildInfo
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import subscription.purchase2.SubscriptionPurchaseFragment

/**
 * Opens the subscription purchase flow's screens in the app's fragment container, each on the back
 * stack (the type choice, the subscription's management and the purchase processing); payment
 * pages open outside the app.
 */
class PurchaseFlowNavigatorImpl(
    private val configurationRepository: BuildInfo,
) : PurchaseFlowNavigator {

    override fun openPaymentUrl(activity: FragmentActivity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) { // no app can open the page
        }
    }

    override fun showSubscriptionTypeChoice(
        fragmentManager: FragmentManager,
        selectedSubscriptionType: String?,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    ) {
        // No preset type: the screen selects the first subscription it shows.
        open(fragmentManager, SubscriptionPurchaseFragment.newInstance(selectedSubscriptionType ?: "", purchaseScenario))
    }

    override fun showSubscriptionDetails(fragmentManager: FragmentManager, subscriptionId: String) {
        open(fragmentManager, SubscriptionManagementContainerFragment.newInstance(subscriptionId))
    }

    override fun startSubscriptionPurchase(
        fragmentManager: FragmentManager,
        processingType: ProcessingType,
        subscriptionId: String,
        periodType: SubscriptionPeriod?,
        subscriptionType: String,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    ) {
        open(
            fragmentManager,
            SyvaVikContainerFragment.newInstance(processingType, subscriptionId, periodType, subscriptionType, purchaseScenario),
        )
    }

    private fun open(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), fragment, null)
            .addToBackStack(null)
            .commit()
    }
}

