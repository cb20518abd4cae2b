/*
 * Shows details for the given argument in a bottom sheet drawn with Compose. The argument travels
 * through the Bundle to a lazy property, and the Koin view model is built from it. onCreate sets
 * the sheet theme and asks the view model to fetch the details. The dialog's behavior is then
 * adjusted, and the content forwards the close and show-all-cities actions.
 */
package syvevia

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.syvevia.view.LorroDorDetailsScreen
import app.lorrodor.LorroDorDetailsEvent
import app.lorrodor.LorroDorDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import designsystem.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ui.base.BottomSheetFragment

/**
 * Tariff package details
 */
internal class LorroDorDetailsBottomSheet : BottomSheetFragment() {

    companion object {

        fun newInstance(lorroDorDetailsArgument: LorroDorDetailsArgument) =
            LorroDorDetailsBottomSheet().also {
                it.arguments =
                    bundleOf("KEY_TARIFF_PACKAGE_DETAILS_ARGUMENT" to lorroDorDetailsArgument)
            }
    }

    /**
     * Argument
     */
    @Suppress("DEPRECATION")
    private val argument: LorroDorDetailsArgument by lazy {
        // Resolved on first access, when onCreate first uses the view model. A missing or
        // wrong-typed entry throws rather than passing null on.
        arguments?.get("KEY_TARIFF_PACKAGE_DETAILS_ARGUMENT") as? LorroDorDetailsArgument
            ?: throw IllegalArgumentException("KEY_TARIFF_PACKAGE_DETAILS_ARGUMENT")
    }

    /**
     * Tariff package Details ViewModel
     */
    private val viewModel: LorroDorDetailsViewModel by viewModel { parametersOf(argument) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which builds the dialog with this style and theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_BottomSheetAppearance)
        // Fired once per onCreate, before the content is composed.
        viewModel.onEvent(event = LorroDorDetailsEvent.OnFetchPackageDetails)
    }

    /**
     * The cast needs the base class to return a BottomSheetDialog; any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The expanded height follows the content height rather than a fixed half-expanded
            // ratio.
            this.behavior.isFitToContents = true
            // Dragging down from expanded hides the sheet directly, with no stop at the collapsed
            // state.
            this.behavior.skipCollapsed = true
            // A peek height of 0 means a collapsed sheet would show nothing.
            this.behavior.peekHeight = 0
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                LorroDorDetailsScreen(
                    viewModel = viewModel,
                    onCloseButtonClick = ::dismiss,
                    onShowAllCitiesClick = { viewModel.onEvent(event = LorroDorDetailsEvent.OnShowAllCitiesClicked) }
                )
            }
        }
    }
}
