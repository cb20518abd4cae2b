/*
 * Shows a sheet listing payment accounts. It gets an AccountPaymentViewModel through a factory fed
 * by PaySdk components, binds a vertical RecyclerView whose adapter forwards taps to
 * onAccountSelected, and reacts to the model's accounts, error and loading streams. Both title
 * buttons route to onBackPressed, which calls onClose and then finishes the whole activity.
 */
package services

import adapters.AccountsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.PelneNiaSourceImpl
import app.checkout.ServicesInteractorImpl
import app.checkout.ShareDataHolderImpl
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.resources.IntIdsSetSeven
import app.payment.utils.getErrorMessage
import app.ui.base.SheetFragment
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

class AccountsFragment : SheetFragment(IntIdsSetFive.fragmentAccounts) {

    private lateinit var viewModel: AccountsViewModel
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var accountsRecyclerView: RecyclerView
    private lateinit var accountAdapter: AccountsAdapter

    companion object

    private fun setupTitle() {
    }

    private fun observeViewModel() {
        // Each emitted list replaces the adapter's items; observers are attached only after
        // accountAdapter is assigned in onViewCreated, since reading the lateinit field earlier
        // would throw.
        observeNonNull(viewModel.accounts) {
            accountAdapter.setItems(it)
        }
        observeNonNull(viewModel.errorLiveData) {
            // Each error becomes a toast built from its message.
            requireContext().let { context ->
                CustomToast.InfoToastBuilder(context)
                    .setMessage(it.getErrorMessage())
                    .build()
                    .show()
            }
        }

        observeNonNull(viewModel.loading) {
            setProgressState(it)
        }
    }

    /**
     * Locks input while loading by disabling the list and each row attached to it at that moment,
     * so rows bound later are not covered by this loop; when loading ends, the adapter's
     * resetState is called.
     */
    private fun setProgressState(inProgress: Boolean) {
        accountsRecyclerView.isEnabled = !inProgress
        for (i in 0 until accountsRecyclerView.childCount) {
            accountsRecyclerView.getChildAt(i).isEnabled = !inProgress
        }
        if (!inProgress) {
            accountAdapter.resetState()
        }
    }

    /**
     * Leaving ends the host activity rather than returning to an earlier screen, and onClose runs
     * before finish is requested.
     */
    override fun onBackPressed() {
        viewModel.onClose()
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this, PaymentServicesFactoryProvider.createFactory(
                PelneNiaSourceImpl(PaySdk.getInstance().getSdkComponent()),
                ServicesInteractorImpl(
                    PaySdk.getInstance().getConfig(),
                    PaySdk.getInstance().getSdkComponent()
                ),
                PaySdk.getInstance().getPaySession(),
                ShareDataHolderImpl(PaySdk.getInstance().getSdkComponent()),
                PaySdk.getInstance().getApiService()
            )
        )[AccountPaymentViewModel::class.java]
        // The cast requires the provided model to also be a lifecycle observer; registering it
        // lets it receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel as AccountPaymentViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to this screen repeats the
        // model's start logic.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(IntIdsSetFour.titleView)
        accountsRecyclerView = view.findViewById(IntIdsSetFour.accountsRecyclerView)
        accountsRecyclerView.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
        accountAdapter = AccountsAdapter { viewModel.onAccountSelected(it) }
        accountsRecyclerView.setAdapter(accountAdapter)
        setupTitle()
        observeViewModel()
    }

    /**
     * Depends on titleView found in onViewCreated; the title has no back arrow and follows the
     * sheet's full-screen mode.
     */
    override fun onSheetStart() {
        titleView.titleType = (
            TitleType.TextTitle(
                titleText = getString(IntIdsSetSeven.accountsTitle),
                showBackArrow = false,
                isFullScreen = isFullScreen()
            )
        )
        titleView.onBackPressed = {
            onBackPressed()
        }
        titleView.onClosePressed = {
            onBackPressed()
        }
    }
}
