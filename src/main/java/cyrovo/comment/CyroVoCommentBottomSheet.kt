/*
 * Displays a comment input as a bottom sheet by rendering a Compose screen inside a ComposeView
 * under the app theme. The survey cause is read lazily from the arguments on first use and passed
 * as an injection parameter to the view model, which the screen receives together with this
 * fragment.
 */
package cyrovo.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.feedback.CyroVoStyles
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ui.base.BottomSheetFragment

internal class CyroVoCommentBottomSheet : BottomSheetFragment() {
    // Falls back to null when the argument is missing or of another type
    private val surveyCause by lazy {
        arguments?.get("comment args") as? SurveyCauseModel
    }

    private val viewModel: SurveyCauseViewModel by viewModel {
        parametersOf(surveyCause)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, CyroVoStyles.SheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                CyroVoCommentScreen(viewModel, this@CyroVoCommentBottomSheet)
            }
        }
    }

    companion object
}
