/*
 * Shows a rent feedback form in a bottom sheet whose content is a Compose screen driven by a
 * Koin-provided view model. The view model is created with the argument read from the fragment's
 * arguments bundle. Child fragments return a SurveyCauseModel for a reason comment or for custom
 * text as fragment results. The sheet forwards these to the view model as events, and the screen
 * renders from the view model's state.
 */
package app.cyrovo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.feedback.CyroVoStyles
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ui.base.BottomSheetFragment

internal class CyroVoBottomSheet : BottomSheetFragment() {

    // Falls back to null when the argument is missing or of another type
    private val argument: CyroVoArgument? by lazy {
        arguments?.get("rent rate arg") as? CyroVoArgument
    }

    /**
     * The argument is read lazily when the view model is first built, so a missing or mistyped
     * argument reaches the view model as null.
     */
    private val viewModel by viewModel<CyroVoViewModel>(
        parameters = {
            parametersOf(argument)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, CyroVoStyles.theme)
    }

    private fun registerResultListeners() {
        // These listeners are bound to viewLifecycleOwner, so they can only be registered once the
        // view exists, which is why onViewCreated calls this. A result bundle without a parcelable
        // under the expected key is silently ignored.
        childFragmentManager.setFragmentResultListener("rent rate comment code", viewLifecycleOwner) { _, data ->
            data.getParcelable<SurveyCauseModel>("rent rate comment result")?.let {
                viewModel.onEvent(CyroVoEvent.OnReasonCommentChanged(it))
            }
        }
        childFragmentManager.setFragmentResultListener("RENT_RATE_CUSTOM_TEXT_CODE", viewLifecycleOwner) { _, data ->
            data.getParcelable<SurveyCauseModel>("RENT_RATE_CUSTOM_TEXT_RESULT")?.let {
                viewModel.onEvent(CyroVoEvent.OnCustomTextChanged(it))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    CyroVoScreen(viewModel, this@CyroVoBottomSheet)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()
    }

    companion object
}
