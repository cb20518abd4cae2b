package jalsazo.presentation

import ixlebex.presentation.BrabeRoViewModel
import ixlebex.presentation.PromoAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import promo.referral.PromoAndReferralScreen
import ui.base.ConstantsFragment

/**
 * Fragment whose whole UI is a Compose tree; the Koin-provided view model is handed to the screen
 * together with the fragment itself.
 */
class PromoAndReferralFragment : ConstantsFragment() {

    private val viewModel: BrabeRoViewModel by viewModel()

    /**
     * Returns a ComposeView instead of inflating a layout, and wraps the screen in AppTheme so the
     * theme values are available inside it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                PromoAndReferralScreen(
                    viewModel = viewModel,
                    fragment = this@PromoAndReferralFragment
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends InitViewModel only after the view exists, so the request is issued each time the
        // fragment's view is created, including recreations of the view.
        viewModel.handleEvent(PromoAction.InitViewModel)
    }
}
