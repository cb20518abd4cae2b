/*
 * Reads a subscription id from its arguments and gets a Koin view model keyed by it. It renders
 * SubscriptionReceiptsContent from that view model's state. UI events go to the view model's
 * handleEvent, and its side effects come back through handleEffect: pop the back stack, open a
 * receipt link in a URL dialog, or show an error toast. The observers are started in onCreate,
 * before any view exists.
 */
package subscription.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.uikit.theme.AppTheme
import feature.subscription.receipts.SubscriptionReceiptsContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.ResourceIds
import ui.base.ConstantsFragment
import webdialog.UrlDialogLauncher

/**
 * Hosts the receipts of one subscription; the subscription id is its only argument.
 */
class SubscriptionReceiptFragment : ConstantsFragment() {

    /**
     * Throws IllegalArgumentException, with the key as its message, if the fragment was created
     * without newInstance.
     */
    private val subscriptionId by lazy {
        arguments?.getString(KEY_SUBSCRIPTION_ID) ?: throw IllegalArgumentException(KEY_SUBSCRIPTION_ID)
    }

    private val viewModel: SubscriptionReceiptViewModel by viewModel { parametersOf(subscriptionId) }

    private val urlDialogLauncher: UrlDialogLauncher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleEvent(ReceiptScreenEvent.OnInitObservers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val state = viewModel.collectAsState().value
                    // Effects are collected from inside composition, so they are handled only
                    // while this content is composed.
                    viewModel.collectSideEffect { effect -> handleEffect(effect) }
                    // The cross and the close button send the same event, so both close the screen
                    // the same way.
                    SubscriptionReceiptsContent(
                        onCrossClick = { viewModel.handleEvent(ReceiptScreenEvent.OnCloseScreenClicked) },
                        onCloseButtonClick = { viewModel.handleEvent(ReceiptScreenEvent.OnCloseScreenClicked) },
                        onReceiptItemClicked = { viewModel.handleEvent(ReceiptScreenEvent.OnReceiptItemClicked(it)) },
                        view = state.subscriptionView,
                    )
                }
            }
        }

    private fun handleEffect(effect: ReceiptEffect) {
        when (effect) {
            // Closing pops the activity's own back stack, not a child manager's, so this fragment
            // is expected to sit on the activity's stack.
            ReceiptEffect.OnCloseScreenClicked -> requireActivity().supportFragmentManager.popBackStack()
            is ReceiptEffect.OpenReceipt -> effect.receipt?.takeIf { it.isNotBlank() }?.let {
                urlDialogLauncher.show(requireActivity().supportFragmentManager, it, getString(ResourceIds.receiptTitle))
            }
            is ReceiptEffect.ShowErrorToast -> showToastForFragment(StatusMessage.RedMessage(effect.message))
        }
    }

    companion object {
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"

        fun newInstance(subscriptionId: String): SubscriptionReceiptFragment =
            SubscriptionReceiptFragment().apply {
                arguments = Bundle().apply { putString(KEY_SUBSCRIPTION_ID, subscriptionId) }
            }
    }
}
