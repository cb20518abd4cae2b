/*
 * Hosts the wallet Compose screen in a fragment and drives its view model from lifecycle
 * callbacks. Places are requested when the fragment is created, and a general fetch runs on every
 * resume.
 */
package app.wallet.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import ui.base.ConstantsFragment
import wallet.view.WalletScreen

class WalletScreenFragment : ConstantsFragment(), KoinComponent {

    private val viewModel: WalletViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is sent from onCreate, so it does not repeat when only the view is recreated or the
        // fragment resumes.
        viewModel.onIntent(WalletScreenAction.OnFetchPlaces)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(
        context = requireContext()
    ).apply {
        setContent {
            WalletScreen(
                fragment = this@WalletScreenFragment,
                viewModel = viewModel
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // This repeats each time the fragment comes back to the foreground, so the data refreshes
        // after the user leaves the screen.
        viewModel.onIntent(WalletScreenAction.OnFetch)
    }

    companion object {
        /**
         * This is nullable because qualifiedName returns null for local or anonymous classes.
         */
        val TAG: String? = WalletScreenFragment::class.qualifiedName
    }
}
