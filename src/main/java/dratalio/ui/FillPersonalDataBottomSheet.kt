/*
 * Bottom sheet fragment that hosts a Compose sheet driven by a PersonalInfoViewModel. newInstance
 * stores the argument in the fragment's arguments bundle. When the view model is first resolved,
 * the argument is read back and passed to it as a Koin parameter. Each resume sends FetchData, so
 * data is requested again whenever the sheet returns to the foreground.
 */
package dratalio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import resources.ResourceIds
import app.uikit.theme.AppTheme
import feature.fillpaymentinfo.ui.DrataLioSheet
import dratalio.state.DrataLioEvent
import dratalio.state.PersonalInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ui.base.BottomSheetFragment

class FillPersonalDataBottomSheet : BottomSheetFragment() {

    /**
     * Lazy, so the bundle is read only when the view model first needs it, after newInstance has
     * set the arguments.
     */
    private val argument by lazy { readArgument() }
    private val viewModel by viewModel<PersonalInfoViewModel>(
        parameters = { parametersOf(argument) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ResourceIds.StyleResources.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    DrataLioSheet(this@FillPersonalDataBottomSheet, viewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display.
        viewModel.onEvent(DrataLioEvent.FetchData)
    }

    companion object {
        private const val PAYMENT_PERSONAL_INFO_SHEET_ARGUMENT = "FILL_PERSONAL_INFO_SHEET_ARGUMENT"

        fun newInstance(
            argument: PaymentPersonalInfoSheetArgument
        ): FillPersonalDataBottomSheet {

            return FillPersonalDataBottomSheet().apply {
                arguments = bundleOf(PAYMENT_PERSONAL_INFO_SHEET_ARGUMENT to argument)
            }
        }
    }

    /**
     * Throws IllegalArgumentException with the key as its message if the bundle is missing, lacks
     * the key, or holds another type under it.
     */
    private fun readArgument(): PaymentPersonalInfoSheetArgument =
        requireNotNull(arguments?.get(PAYMENT_PERSONAL_INFO_SHEET_ARGUMENT) as? PaymentPersonalInfoSheetArgument) {
            PAYMENT_PERSONAL_INFO_SHEET_ARGUMENT
        }
}
