/*
 * Shows a bottom sheet whose Compose content is driven by a view model resolved from the Koin
 * scope and given the argument stored in this fragment's bundle. In onCreate the first view model
 * use creates it and requests the initial fetch, then listeners are registered on the activity's
 * fragment manager. Results from those listeners and card selections all reach the screen as
 * events passed to the same view model. When the view is destroyed, the grandparent fragment is
 * told of the dismissal, and onDismissed resets the chosen card.
 */
package lorrodor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import org.koin.android.ext.android.getKoinScope
import app.tariff.navigation.SheetCallbacks
import app.tariff4.Event3
import app.tariff4.LorroDorViewModel
import app.viewmodel3.resolveViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import lorroDor.presentation.view.LorroDorScreen
import ui.base.BottomSheetFragment

class LorroDorBottomSheet : BottomSheetFragment(), CardSelectListener {

    companion object {

        /**
         * The key written here must match the one read back in argument, or the lazy lookup fails.
         */
        fun newInstance(argument: LorroDorArgument): LorroDorBottomSheet {
            return LorroDorBottomSheet().apply {
                val args = "KEY_TARIFF_PACKAGE_ARGUMENT" to argument
                arguments = bundleOf(args)
            }
        }
    }

    private val argument by lazy {
        // If the bundle lacks the key or holds another type, this throws IllegalArgumentException
        // on first access, which is the viewModel creation in onCreate.
        requireNotNull(arguments?.get("KEY_TARIFF_PACKAGE_ARGUMENT") as? LorroDorArgument) {
            "KEY_TARIFF_PACKAGE_ARGUMENT"
        }
    }

    /**
     * Scoped to this fragment's viewModelStore, so the same instance survives configuration
     * changes, and the argument reaches it as a Koin parameter.
     */
    private val viewModel: LorroDorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            LorroDorViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            { parametersOf(argument) },
        )
    }

    private fun registerResultListeners() {
        // Listening on the activity's manager with this fragment as lifecycle owner means results
        // set there reach the sheet, and the listener is dropped when the fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "SUBSCRIPTION_BUY_RESULT",
            this,
        ) { requestKey, result -> onSubscriptionBuyResult(requestKey, result) }

        requireActivity().supportFragmentManager.setFragmentResultListener("RESULT_SPEC_OFFER", this) { requestKey, result ->
            onVelvaZoResult(requestKey, result)
        }
    }

    private fun onSubscriptionBuyResult(requestKey: String, result: Bundle) {
        // forceUpdate makes this a refresh after a purchase, unlike the plain fetch in onCreate.
        viewModel.handleEvent(Event3.OnFetchTariffPackages(forceUpdate = true))
    }

    private fun onVelvaZoResult(requestKey: String, result: Bundle) {
        // A true flag buys the combo, while false or a missing key (getBoolean then returns false)
        // buys the package alone.
        result.getBoolean("IS_SPEC_OFFER_USED").takeIf { it }?.let {
            viewModel.handleEvent(Event3.OnBuyComboWithVelvaZo)
        } ?: viewModel.handleEvent(Event3.OnBuyPackageWithoutVelvaZo)
    }

    override fun onAddCardClicked() = Unit

    override fun onCardSelected(cardViewData: PaymentCard) = viewModel.handleEvent(Event3.OnCardChanged(cardViewData))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog runs, so it is done here.
        setStyle(STYLE_NO_TITLE, app.resources.StyleResources.bottomSheetStyle)
        viewModel.handleEvent(Event3.OnFetchTariffPackages())
        registerResultListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet sizes to its content and moves between expanded and hidden with no collapsed
        // stop.
        with(dialog.behavior) {
            isFitToContents = true
            skipCollapsed = true
            peekHeight = 0
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).also { view ->
        view.setContent {
            LorroDorScreen(this@LorroDorBottomSheet, viewModel)
        }
    }

    override fun onDestroyView() {
        // Only a grandparent implementing SheetCallbacks is told, and this runs each time the view
        // is torn down.
        super.onDestroyView()
        (parentFragment?.parentFragment as? SheetCallbacks)?.onDismiss()
    }

    /**
     * Dismissal clears the selection by sending an empty card as the new one.
     */
    override fun onDismissed() = viewModel.handleEvent(Event3.OnCardChanged(PaymentCard.EmptyCard()))
}
