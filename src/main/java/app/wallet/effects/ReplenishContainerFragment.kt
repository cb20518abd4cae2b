/*
 * Hosts the replenish Compose screen and turns its callbacks into events for
 * WalletReplenishViewModel. The fragment implements the card-select, URL and cashback listener
 * interfaces and is passed to ReplenishScreen. Each callback sends one ReplenishEvent through
 * viewModel.onEvent. Screen-open logging runs once per fragment creation, while data fetching
 * repeats on every resume.
 */
package app.wallet.effects

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cardselect.CashbackListener
import app.cardselect.UrlOpener
import app.cards.PaymentCard
import app.event.GarroroLaunchBottomSheet
import app.navigation.PackageIds
import app.replenish.ReplenishScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import ui.base.ConstantsFragment

internal class ReplenishContainerFragment : ConstantsFragment(), KoinComponent, CardSelectListener,
    UrlOpener, CashbackListener {

    /**
     * Koin resolves the view model lazily for this fragment, and the first access happens in
     * onCreate.
     */
    private val viewModel: WalletReplenishViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate rather than onResume, so returning to the screen does not log another
        // open.
        viewModel.onEvent(ReplenishEvent.OnLogOpenScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ReplenishScreen(fragment = this@ReplenishContainerFragment, viewModel = viewModel)
        }
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.onEvent(ReplenishEvent.OnCardChange(cardViewData))
    }

    override fun onAddCardClicked() {
        viewModel.onEvent(ReplenishEvent.OnUpdateAps)
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the fragment comes back to the foreground, for example after
        // returning from an app opened by openUrl.
        viewModel.onEvent(ReplenishEvent.OnFetchData)
    }

    /**
     * On dismissal the selection is reset to an empty card instead of keeping the previous one.
     */
    override fun onDismissed() {
        viewModel.onEvent(ReplenishEvent.OnCardChange(PaymentCard.EmptyCard()))
    }

    override fun onCashbackChanged(cashbackBalance: Int) {
        viewModel.onEvent(ReplenishEvent.OnWelviRexSelected(cashbackBalance))
    }

    override fun openUrl(url: String?) {
        // When the required app is not installed, a bottom sheet is shown instead of opening the link.
        try {
            // getPackageInfo throws when the package is not installed, and its result is ignored.
            requireActivity().packageManager.getPackageInfo(getString(PackageIds.packageNameRes), 0)
        } catch (e: Exception) {
            GarroroLaunchBottomSheet().showSafely(childFragmentManager)
            return
        }
        // Reached only when the package lookup succeeded.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
