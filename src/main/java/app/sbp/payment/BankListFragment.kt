/*
 * Shows a searchable list of banks in a sheet and opens the app of the bank the user picks.
 * onCreate gets the view model and onViewCreated binds the views. From then on the fragment draws
 * whatever the view model's LiveData streams send. Screen states switch between the loading, list
 * and empty views. Each bank selection goes through openAction and becomes an intent. Progress,
 * loading and error events lock the controls or show a toast. Search text, bank taps, the show-all
 * button, back and close all go back to the view model, which picks the next state.
 */
package app.sbp.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bank.BankListState
import app.bank.BankSelection
import extensions.setOnClick
import app.checkout.options.PaymentResultCode
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.resources.IntIdsSetSeven
import app.payment.resources.IntIdsSetTwo
import app.payment.utils.buildOpenAppIntent
import app.payment.utils.getErrorMessage
import app.payment.utils.makeBrowsableIntent
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import app.ui.cells.PaymentCellAdapter
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUiKitSearch
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class BankListFragment : SheetFragment(IntIdsSetFive.j) {

    private lateinit var viewModel: BankListViewModel

    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var search: PaySdkUiKitSearch
    private lateinit var textViewBankNotFound: TextView
    private lateinit var buttonShowAllBanks: ObvoVikSdkUiKitButton

    /**
     * The adapter is built with the fragment, but its lambda reads viewModel only when a cell is
     * tapped, after onCreate has assigned it.
     */
    private val adapter = PaymentCellAdapter { viewModel.onBankSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider scopes the instance to this fragment, so the same view model and its
        // LiveData state outlive configuration changes.
        viewModel = ViewModelProvider(
            this,
            SbpPaymentViewModelProvider.createViewModelFactory()
        )[SbpPaymentViewModel::class.java]
        // The view model is added as an observer so it gets this fragment's lifecycle events.
        lifecycle.addObserver(viewModel as SbpPaymentViewModel)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from a bank app or browser, and passes
        // this app's package name.
        viewModel.notifyPackageName(requireContext().packageName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(IntIdsSetFour.a2)
        progressBar = view.findViewById(IntIdsSetFour.f2)
        search = view.findViewById(IntIdsSetFour.h2)
        emptyView = view.findViewById(IntIdsSetFour.e2)
        textViewBankNotFound = view.findViewById(IntIdsSetFour.i2)
        buttonShowAllBanks = view.findViewById(IntIdsSetFour.d2)
        recyclerView = view.findViewById(IntIdsSetFour.g2)
        // Vertical list, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        setupSearch()
        setupAdapter()
        setupShowAllButton()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.screenConfigFlow.observeNonNull {
            renderScreen(it)
        }
        viewModel.actions.observeNonNull {
            openAction(it)
        }
        // Progress and loading both feed the same enable/disable routine, so whichever stream
        // emitted last decides whether the controls can be used.
        viewModel.progressFlow.observeNonNull {
            setInProgress(it)
        }
        viewModel.loadingFlow.observeNonNull {
            setInProgress(it)
        }
        viewModel.errorFlow.observeNonNull {
            // Errors only show a toast, lifted by a dimension-resource bottom margin; the screen
            // state stays as it is.
            CustomToast.InfoToastBuilder(requireContext())
                .setMarginBottom(requireContext().resources.getDimension(IntIdsSetTwo.A).toInt())
                .setMessage(it.getErrorMessage())
                .build()
                .show()
        }
    }

    private fun setupAdapter() {
        recyclerView.adapter = adapter
    }

    private fun setupSearch() {
        // A finished text change and a tap on the search icon both send the query to the view
        // model, which answers with a new screen state.
        search.onCompleteTextChanged = {
            viewModel.onSearchQueryChanged(it)
        }
        search.onIconSearchClick = {
            viewModel.onSearchQueryChanged(it)
        }
    }

    private fun renderScreen(screenConfig: BankListState) {
        // Each state hides the views of the other two, so only one of the list, the empty view and
        // the spinner is visible at a time.
        when (screenConfig) {
            BankListState.Loading -> showLoading(screenConfig)
            is BankListState.BanksList -> showBankList(screenConfig)
            is BankListState.EmptyState -> showBankNotFound(screenConfig)
        }
    }

    private fun openAction(action: BankSelection) {
        PaySdk.getInstance().markResumed()
        try {
            // Result reported back by the opened app; stays CANCELED if nothing is reported
            var code: PaymentResultCode = PaymentResultCode.CANCELED
            // buildOpenAppIntent takes a callback that may set code. onActionFinished then gets
            // whatever code holds at the moment startActivity returns.
            requireActivity().startActivity(action.buildOpenAppIntent {
                code = it
            })
            viewModel.onActionFinished(code)
        } catch (e: ActivityNotFoundException) {
            // No app handles the bank link: fall back to the bank's web page if there is one
            val bankWebUrl = action.bankWebUrl
            if (bankWebUrl != null) {
                // Fallback for when no app takes the bank intent. It is an ACTION_VIEW on the web
                // URL with CATEGORY_BROWSABLE. Because a selector is set, Android resolves the
                // target through the selector intent from makeBrowsableIntent.
                val intentOpen = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(bankWebUrl)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    selector = Intent().makeBrowsableIntent()
                }
                // If the browser can't be opened either, the failure is reported, and the return
                // skips the OPEN_BROWSER result.
                try {
                    requireActivity().startActivity(intentOpen)
                } catch (e2: ActivityNotFoundException) {
                    viewModel.onOpenFailed()
                    return
                }
                viewModel.onActionFinished(PaymentResultCode.OPEN_BROWSER)
            } else {
                // With no web URL there is nothing to fall back to, so only the failure is
                // reported.
                viewModel.onOpenFailed()
            }
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are toggled. When progress ends,
     * adapter.refresh() runs as well. For example, inProgress=true disables the visible rows, the
     * search field and the show-all button.
     */
    private fun setInProgress(inProgress: Boolean) {
        for (index in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(index).isEnabled = !inProgress
        }
        if (!inProgress) {
            adapter.refresh()
        }
        search.isEnabled = !inProgress
        buttonShowAllBanks.isEnabled = !inProgress
    }

    private fun showBankList(config: BankListState.BanksList) {
        // The title is rebuilt but keeps its current gravity. A subtitle is shown only when the
        // state carries a subtitle resource id. The empty and loading states build the title the
        // same way.
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.T1),
            subtitleText = config.subtitleResId?.let { getString(it) },
            showBackArrow = true,
            isFullScreen = isFullScreen(),
            titleGravity = titleView.titleType.titleGravity,
        )
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        buttonShowAllBanks.visibility = View.GONE
        progressBar.visibility = View.GONE
        // The list from the state replaces what the adapter shows; the controls are re-enabled
        // because the loading state had disabled them.
        adapter.submitList(config.banksList)
        search.isEnabled = true
        buttonShowAllBanks.isEnabled = true
    }

    private fun showBankNotFound(config: BankListState.EmptyState) {
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.T1),
            subtitleText = config.subtitleResId?.let { getString(it) },
            showBackArrow = true,
            isFullScreen = isFullScreen(),
            titleGravity = titleView.titleType.titleGravity,
        )
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        // The button appears only when the state asks for it. For example,
        // showButtonAllBanks=false hides it while the not-found text still shows.
        buttonShowAllBanks.visibility = if (config.showButtonAllBanks) View.VISIBLE else View.GONE
        progressBar.visibility = View.GONE
        textViewBankNotFound.setText(config.emptyText)
        search.isEnabled = true
        buttonShowAllBanks.isEnabled = true
    }

    private fun showLoading(config: BankListState) {
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.T1),
            subtitleText = config.subtitleResId?.let { getString(it) },
            showBackArrow = true,
            isFullScreen = isFullScreen(),
            titleGravity = titleView.titleType.titleGravity,
        )
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        buttonShowAllBanks.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // The controls stay disabled until a list or empty state turns them back on.
        search.isEnabled = false
        buttonShowAllBanks.isEnabled = false
    }

    private fun setupShowAllButton() {
        buttonShowAllBanks.setOnClick {
            onShowAllClick(it)
        }
    }

    private fun onShowAllClick(view: View) {
        viewModel.onShowAllBanksClick()
    }

    override fun onBackPressed() {
        // When back is enabled, the search box is cleared and the view model handles the step
        // back. Otherwise back closes the whole host activity.
        if (isBackEnabled()) {
            search.setText("")
            viewModel.onBackPressed()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * The sheet height follows the screen mode set for the whole SDK.
     */
    override fun getHeightMode(): ScreenMode = PaySdk.getScreenMode()

    override fun onSheetStart() {
        // Sets the starting title, which has no subtitle, and wires the title's buttons. Close
        // tells the view model before finishing the activity.
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.T1),
            showBackArrow = true,
            isFullScreen = isFullScreen()
        )
        titleView.onBackPressed = { onBackPressed() }
        titleView.onClosePressed = {
            viewModel.onClose()
            requireActivity().finish()
        }
    }

    companion object {
    }
}
