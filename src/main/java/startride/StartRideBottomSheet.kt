/*
 * Hosts the start-ride screen as a Compose view inside a bottom sheet dialog and turns its
 * callbacks (card choice, insurance toggle, dismissal) into StartRideEvent values for the view
 * model. Koin builds the view model with the StartRideArgument read lazily from the fragment
 * arguments that newInstance stores under the same key. onCreate asks for initial data once, and
 * each onResume refreshes cards and BelvaNo codes. onRetry sends an empty result to the
 * grandparent fragment and closes the sheet.
 */
package startride

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import app.tariff.navigation.SheetCallbacks
import callbacks.EnabledCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument

class StartRideBottomSheet : BottomSheetFragment(), CardSelectListener, EnabledCallback, SheetCallbacks {

    /**
     * The lazy read runs only on first use, after newInstance has set arguments. A missing or
     * wrong-typed entry throws instead of giving null.
     */
    private val startRideArgument: StartRideArgument by lazy {
        arguments?.get("ru.altavan.key.start_ride_argiment") as? StartRideArgument
            ?: throw IllegalArgumentException("ru.altavan.key.start_ride_argiment")
    }

    /**
     * Koin passes startRideArgument as the view model's parameter, so the first access here also
     * forces the argument read above.
     */
    private val viewModel: StartRideViewModel by viewModel<StartRideViewModel> { createRepository() }

    private fun createRepository(): ParametersHolder = parametersOf(startRideArgument)

    override fun onEnabledChanged(isEnabled: Boolean) {
        viewModel.onEvent(StartRideEvent.OnInsuranceChanged(isEnabled))
    }

    override fun onAddCardClicked() {
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.onEvent(StartRideEvent.OnCardChanged(cardViewData))
    }

    override fun onRetry() {
        val bundle = Bundle()
        // requireParentFragment throws IllegalStateException unless the sheet sits two fragments
        // deep. The result goes through the grandparent's parentFragmentManager, so the listener
        // must be registered there.
        val pg = requireParentFragment().requireParentFragment()
        pg.setFragmentResult("RESULT_MINUTE_PACKAGE", bundle)
        // Allowing state loss keeps the dismiss from throwing if the host has already saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomSheetTheme
        )
        // Sent on every fragment creation, so a recreated sheet fetches again.
        viewModel.onEvent(StartRideEvent.OnFetchData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Configure the sheet's behavior
        dialog.run {
            behavior.isFitToContents = true
            // With peekHeight 0 and skipCollapsed, the sheet moves between expanded and hidden
            // with no collapsed step.
            behavior.skipCollapsed = true
            behavior.peekHeight = 0
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(
        requireContext()
    ).apply {
        setContent {
            // The fragment itself is the listener the screen calls back through.
            StartRideScreen(viewModel, this@StartRideBottomSheet)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(StartRideEvent.OnCardsUpdate)
        viewModel.onEvent(StartRideEvent.OnUpdateBelvaNoCodes)
    }

    override fun onDismissed() {
        // Clears the chosen card so a dismissed sheet leaves no card selected.
        viewModel.onEvent(StartRideEvent.OnCardChanged(PaymentCard.EmptyCard()))
    }

    companion object {

        fun newInstance(startRideArgument: StartRideArgument): StartRideBottomSheet =
            StartRideBottomSheet().apply {
                arguments = bundleOf(
                    "ru.altavan.key.start_ride_argiment" to startRideArgument
                )
            }
    }
}
