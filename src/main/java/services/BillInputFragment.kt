/*
 * Runs a sheet screen where the user types a bill and picks a service from a list. onCreate builds
 * a ServicesViewModel through a factory wired with the SDK config, session, shared data holder and
 * API service, then registers it as a lifecycle observer. onViewCreated binds the views and
 * subscribes to the view model's LiveData, and onResume starts the view model and focuses the
 * input. Text edits and list taps go to the view model, and its LiveData drives the field's text,
 * error and enabled state, the list and the empty view. Back either clears the entered bill or
 * closes the screen and finishes the activity.
 */
package services

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.SimpleItemAdapter
import app.checkout.ServicesInteractorImpl
import app.checkout.ShareDataHolderImpl
import app.payment.resources.R
import app.payment.utils.getErrorMessage
import app.screen2.ScreenMode
import app.services.ServiceList
import app.ui.base.SheetFragment
import views.ViewUtils
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextBillInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitEmptyView
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class BillInputFragment : SheetFragment(R.layout.pay_sdk_fragment_bill_input) {

    companion object

    private lateinit var viewModel: BillViewModel

    private lateinit var editTextBill: PaySdkUIKitEditTextBillInputView
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PaySdkUIKitEmptyView
    private lateinit var adapterSimpleItem: SimpleItemAdapter

    // Only the full-screen mode is taken from the SDK; any other mode falls back to TOP
    override fun getHeightMode(): ScreenMode
        = PaySdk.getScreenMode().takeIf {
            it == ScreenMode.FULL_SCREEN
        } ?: ScreenMode.TOP

    /**
     * When back is enabled, it only resets the field to empty and tells the view model to clear;
     * otherwise it tells the view model to close and then finishes the host activity.
     */
    override fun onBackPressed() {
        if (isBackEnabled()) {
            editTextBill.setBill("")
            viewModel.onClear()
        } else {
            viewModel.onClose()
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A provider scoped to this fragment keeps one instance across configuration changes, so
        // the factory only runs when no view model exists yet.
        viewModel = ViewModelProvider(
            this,
            ServicesViewModelFactoryProvider.createFactory(
                ServicesInteractorImpl(
                    PaySdk.getConfig(),
                    PaySdk.getSdkComponent()
                ),
                PaySdk.getPaySession(),
                ShareDataHolderImpl(PaySdk.getSdkComponent()),
                PaySdk.getApiService()
            )
        )
            .get(ServicesViewModel::class.java)
        // The cast is needed because only the concrete ServicesViewModel can be added as a
        // lifecycle observer; the BillViewModel interface does not extend LifecycleObserver.
        lifecycle.addObserver(viewModel as ServicesViewModel)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onStart()
        // The keyboard is shown and the input focused on every resume, not just the first one.
        ViewUtils.showKeyboard(editTextBill)
        editTextBill.focusInput()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(R.id.pay_sdk_title)
        editTextBill = view.findViewById(R.id.pay_sdk_bill_edit_text)
        emptyView = view.findViewById(R.id.pay_sdk_empty_view)
        recyclerView = view.findViewById(R.id.pay_sdk_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Tapping a list item passes that item's params straight to the view model.
        adapterSimpleItem = SimpleItemAdapter { serviceParams ->
            viewModel.onServiceSelected(
                serviceParams
            )
        }
        recyclerView.adapter = adapterSimpleItem

        // Every lateinit view and the adapter must be assigned before these calls, because the
        // observers and handlers they set up use those fields.
        observeServices()
        observeListVisibility()
        setupBillInput()
        observeViewModel()
        setupEmptyView()
    }

    override fun onSheetStart() {
        titleView.titleType = (
            TitleType.TextTitle(
                showBackArrow = true,
                isFullScreen = isFullScreen(),
                titleText = getString(R.string.pay_sdk_title_enter_instant)
            )
        )
        titleView.onClosePressed = {
            viewModel.onClose()
            requireActivity().finish()
        }
        // The title's back arrow uses the same clear-or-close logic as system back.
        titleView.onBackPressed = {
            onBackPressed()
        }
    }

    private fun setupBillInput() {
        editTextBill.setTitleText(
            text = getString(R.string.pay_sdk_for_payment_purpose_small)
        )
        editTextBill.setDefaultBottomText(getString(R.string.pay_sdk_initial_text_quick_payment))
        editTextBill.setOnBillChanged { bill ->
            viewModel.onBillChanged(bill)
        }

        // Pushes the view model's bill back into the field, so changes it makes, such as after a
        // clear, appear in the input.
        viewModel.bill.observeNonNull { bill ->
            editTextBill.setBill(bill)
        }
    }

    private fun setupEmptyView() {
        emptyView.onButtonEmptyViewClicked = {
            viewModel.onRetry()
        }
        emptyView.setButtonText(getString(R.string.pay_sdk_retry_text))
    }

    private fun observeViewModel() {
        viewModel.isEmptyVisible.observeNonNull { visible ->
            ViewUtils.setVisible(emptyView, visible)
        }
        // Errors are turned into display text with getErrorMessage before they are shown.
        observeNonNull(viewModel.emptyText) { text ->
            emptyView.setText(text.getErrorMessage())
        }
        observeNonNull(viewModel.billError) { error ->
            editTextBill.setError(error.getErrorMessage())
        }
        viewModel.isBillEnabled.observeNonNull { enabled ->
            editTextBill.setBillEnabled(enabled)
        }
    }

    private fun observeListVisibility() {
        // A true value hides the list and enables typing; a false value shows the list and
        // disables typing.
        viewModel.editTextEnabled.observeNonNull { isListNotVisible ->
            ViewUtils.setVisible(recyclerView, !isListNotVisible)
            editTextBill.setEditTextEnabled(isListNotVisible)
        }
    }

    private fun observeServices() {
        observeNonNull(viewModel.services) { services ->
            bindServices(services)
        }
    }

    /**
     * Replaces the adapter's items with the services held in the given list.
     */
    private fun bindServices(services: ServiceList) {
        adapterSimpleItem.items = services.services
    }
}
