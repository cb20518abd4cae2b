/*
 * Hosts the country picker in a fragment whose view is a ComposeView showing CountryPickerScreen
 * inside AppTheme, fed by a view model resolved lazily through Koin.
 */
package countrypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import app.countrypicker.CountrySelectViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.uikit.theme.AppTheme

class CountryPickerFragment : ConstantsFragment() {
    // View model resolved through Koin with this fragment as the store owner
    private val viewModel: CountrySelectViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new ComposeView is built on each onCreateView call, and requireContext throws if the
        // fragment is not attached.
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme {
                CountryPickerScreen(viewModel)
            }
        }
        return view
    }

    companion object {
        /**
         * Takes no arguments, so the fragment starts with no bundle.
         */
        fun newInstance(): CountryPickerFragment {
            return CountryPickerFragment()
        }
    }
}
