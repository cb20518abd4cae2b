/*
 * Hosts the Belverex landing Compose screen in a fragment. newInstance packs the argument into the
 * fragment's arguments bundle, and the lazy argument property reads it back so the view model can
 * be created with it through Koin. On each resume the fragment asks the view model to fetch data.
 */
package app.belverex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import zenderia.view.belverexLandingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import ui.base.ConstantsFragment

private const val KEY_ZENDERIA_ARGUMENT = "KEY_ZENDERIA_ARGUMENT"

internal class BelverexLandingFragment : ConstantsFragment() {
    /**
     * Lazy, so the bundle is read only on first use, after newInstance has set it; a missing or
     * wrongly typed value throws IllegalArgumentException with the key as the message.
     */
    private val argument by lazy {
        val value = arguments?.get(KEY_ZENDERIA_ARGUMENT) as? BelverexLandingArgument
        requireNotNull(value) { KEY_ZENDERIA_ARGUMENT }
    }
    /**
     * The argument is handed over as a Koin parameter, so reading it here is what triggers the
     * check above.
     */
    private val viewModel: BelverexLandingViewModel by viewModel { parametersOf(argument) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    belverexLandingScreen(this@BelverexLandingFragment, viewModel)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so data is fetched again each time the screen
        // comes back to the foreground.
        viewModel.onAction(BelverexLandingAction.OnFetchData)
    }

    companion object {
        fun newInstance(belverexLandingArgument: BelverexLandingArgument) =
            BelverexLandingFragment().apply {
                // Stored under the same key the argument property reads.
                arguments = bundleOf(
                    KEY_ZENDERIA_ARGUMENT to belverexLandingArgument,
                )
            }
    }
}
