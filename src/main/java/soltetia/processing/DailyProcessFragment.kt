/*
 * Shows the daily pass processing screen inside a ComposeView. newInstance stores a card id and a
 * parcelable view in the fragment arguments. The Koin view model reads both back from
 * requireArguments() as its parameters, so the fragment must get these arguments before the view
 * model is first used.
 */
package soltetia.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import soltetia.buy.SolteTiaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView
import ui.base.ConstantsFragment

class DailyProcessFragment : ConstantsFragment() {

    /**
     * The Koin delegate builds the view model lazily, so the arguments are read on first access
     * and not at construction.
     */
    private val viewModel by viewModel<SolteTiaViewModel> {
        parametersOf(
            requireArguments().getString(DEFAULT_CARD_ID_ARGUMENT),
            requireArguments().getParcelable(DAILY_PASS_VIEW_ARGUMENT),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The screen receives both the view model and this fragment.
            DailyProcessScreen(viewModel, this@DailyProcessFragment)
        }
    }

    companion object Factory {
        private const val DEFAULT_CARD_ID_ARGUMENT = "DEFAULT_CARD_ID_ARGUMENT"
        private const val DAILY_PASS_VIEW_ARGUMENT = "DAILY_PASS_VIEW_ARGUMENT"

        fun newInstance(
            defaultCardId: String,
            solteTiaView: SolteTiaView
        ) = DailyProcessFragment().apply {
            arguments = bundleOf(
                DEFAULT_CARD_ID_ARGUMENT to defaultCardId,
                DAILY_PASS_VIEW_ARGUMENT to solteTiaView,
            )
        }
    }
}
