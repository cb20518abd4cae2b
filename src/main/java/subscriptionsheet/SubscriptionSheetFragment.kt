/*
 * Reads a SubscriptionState from its arguments and passes it to a Koin-built
 * NotificationsSheetViewModel. It sends Show in onCreate and draws NotificationsSheet in a
 * ComposeView.
 */
package subscriptionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.subscription5.SubscriptionState
import app.uikit.theme.AppTheme
import notifications.NotificationsSheetViewModel
import notifications.SheetAction
import notifications.sheet.NotificationsSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.BottomSheetFragment

/**
 * The subscription notice sheet (a frozen or unfrozen subscription) that FragmentDispatcher opens:
 * its view model gets the notice it was opened with, and learns once per creation that it was shown.
 */
class SubscriptionSheetFragment : BottomSheetFragment() {

    /**
     * A missing or mistyped argument does not throw here: type becomes null, and the view model
     * receives null.
     */
    private val type: SubscriptionState? by lazy { arguments?.getSerializable(KEY_TYPE) as? SubscriptionState }

    private val viewModel: NotificationsSheetViewModel by viewModel { parametersOf(type) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onEvent(SheetAction.Show)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                NotificationsSheet(bottomSheet = this@SubscriptionSheetFragment, viewModel = viewModel)
            }
        }
    }

    companion object {
        private const val KEY_TYPE = "KEY_SUBSCRIPTION_SHEET_TYPE"

        /**
         * The value is read back with getSerializable, so SubscriptionState must be stored as a
         * Serializable for the lazy read to find it.
         */
        fun newInstance(type: SubscriptionState): SubscriptionSheetFragment =
            SubscriptionSheetFragment().apply { arguments = bundleOf(KEY_TYPE to type) }
    }
}
