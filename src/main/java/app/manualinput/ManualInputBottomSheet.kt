/*
 * Bottom sheet that hosts the Compose manual-input screen. newInstance stores the tab default in
 * the fragment arguments, the sheet reads it back lazily, and it becomes the view model's
 * construction parameter. The arguments must therefore be set before the view model is first
 * accessed.
 */
package app.manualinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.uikit.theme.AppTheme
import ui.base.BottomSheetFragment

public class ManualInputBottomSheet : BottomSheetFragment() {
    /**
     * Null when the argument is absent or not a Boolean, and the view model then receives null.
     */
    private val powerStationTabDefault: Boolean? by lazy {
        getArguments()?.get("isPowerStationTabDefault") as? Boolean
    }

    private val viewModel: NumberSearchViewModel by viewModel {
        parametersOf(powerStationTabDefault)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                AppTheme {
                    // The sheet itself is passed so the screen can show toasts, reach the parent
                    // fragment and dismiss the sheet.
                    ManualInputScreen(this@ManualInputBottomSheet.viewModel, this@ManualInputBottomSheet)
                }
            }
        }
    }

    public companion object {
        /**
         * Storing the flag in the arguments bundle lets it survive the system recreating the
         * fragment.
         */
        public fun newInstance(isPowerStationTabDefault: Boolean): ManualInputBottomSheet = ManualInputBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean("isPowerStationTabDefault", isPowerStationTabDefault)
            }
        }
    }
}
