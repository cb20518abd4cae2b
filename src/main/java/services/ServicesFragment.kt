/*
 * Shows a sheet screen where a phone number is typed, a list of services for it is shown and one
 * can be chosen for payment. onCreate builds the view model from parts of the PaySdk singleton and
 * registers it as a lifecycle observer. onViewCreated binds the views, wires the list adapter and
 * subscribes to the view model's values. Typed phones, taps and back presses go to the view model,
 * and each resume asks it to start again.
 */
package services

import adapters.SimpleItemAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen2.ScreenMode
import app.services.ServiceList
import app.payment.utils.getErrorMessage
import resources.R
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextPhoneInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitEmptyView
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType
import app.ui.base.SheetFragment
import app.checkout.ServicesInteractorImpl
import app.checkout.ShareDataHolderImpl
import app.util4.setVisible
import app.util4.showKeyboard

internal class ServicesFragment : SheetFragment(R.layout.fragment_services) {

    /**
     * The factory gets its parts from PaySdk.getInstance(), so the SDK must be set up before this
     * fragment is created.
     */
    private lateinit var viewModel: ServicesViewModel2
    private lateinit var editTextPhone: PaySdkUIKitEditTextPhoneInputView
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PaySdkUIKitEmptyView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paySdk = PaySdk.getInstance()
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // rather than rebuilt.
        viewModel = ViewModelProvider(
            this,
            ServicesViewModelFactoryProvider.createFactory(
                ServicesInteractorImpl(paySdk.config, paySdk.sdkComponent),
                paySdk.paySession,
                ShareDataHolderImpl(paySdk.sdkComponent),
                paySdk.apiService
            )
        ).get(ServicesViewModelImpl::class.java)
        lifecycle.addObserver(viewModel as ServicesViewModelImpl)
    }

    /**
     * Full screen is kept only when the SDK is already in full-screen mode; any other mode falls
     * back to TOP.
     */
    override fun getHeightMode(): ScreenMode {
        val currentHeightMode = PaySdk.getScreenMode()
        return if(currentHeightMode == ScreenMode.FULL_SCREEN) currentHeightMode else ScreenMode.TOP
    }

    /**
     * Relies on titleView, which is assigned in onViewCreated. The close action calls the view
     * model first and then finishes the whole host activity, not just this sheet.
     */
    override fun onSheetStart() {
        titleView.titleType = TitleType.TextTitle(
            titleText = getString(R.string.services_title),
            showBackArrow = true,
            isFullScreen = isFullScreen(),
        )
        titleView.onClosePressed = {
            viewModel.onAccountsOpened()
            requireActivity().finish()
        }
        titleView.onBackPressed = {
            onBackPressed()
        }
    }

    /**
     * Calls onStart on every resume, not only the first, so returning to this screen lets the view
     * model reload or replay its state before the phone field takes focus.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onStart()
        editTextPhone.showKeyboard()
        editTextPhone.focusInput()
    }

    /**
     * Clearing the field first keeps a stale number from showing if the screen is shown again.
     */
    override fun onBackPressed() {
        editTextPhone.setPhone("")
        viewModel.cancelPayment()
    }

    private fun setupEmptyView() {
        emptyView.onButtonEmptyViewClicked = { viewModel.onContinueClick() }
        emptyView.setButtonText(getString(R.string.empty_view_button))
    }

    /**
     * Created in onViewCreated before observeServices runs; updateAdapter would throw if a
     * services value arrived earlier.
     */
    private lateinit var adapterSimpleItem: SimpleItemAdapter

    /**
     * The error text and the refill error go to different views: the first to the empty view, the
     * second under the phone field.
     */
    private fun bindViewModel() {
        with(viewModel) {
            observeNonNull(inProgress) { emptyView.setVisible(it) }
            observeNonNull(error) { emptyView.setText(it.getErrorMessage()) }
            observeNonNull(refillError) {
                editTextPhone.setError(it.getErrorMessage())
            }
        }
    }

    private fun setupPhoneInput() {
        editTextPhone.setHelperText(getString(R.string.phone_input_label))
        editTextPhone.setDefaultBottomText(getString(R.string.phone_input_hint))
        // Every edit is forwarded as it is typed; the view model decides whether it is a new
        // value.
        editTextPhone.onPhoneChanged = {
            viewModel.onPhoneChanged(it)
        }
        with(viewModel) {
            observeNonNull(phoneText) { editTextPhone.setPhone(it) }
            observeNonNull(phoneValid) { editTextPhone.setValid(it) }
        }
    }

    private fun setupRecyclerVisibility() {
        with(viewModel) {
            // While loading, the list is hidden and the phone field shows progress; both flip back
            // together when loading is false.
            observeNonNull(loading) {
                recyclerView.setVisible(it.not())
                editTextPhone.setInProgress(it)
            }
        }
    }

    private fun observeServices() {
        with(viewModel) {
            observeNonNull(services) { updateAdapter(it) }
        }
    }

    private fun updateAdapter(services: ServiceList) {
        adapterSimpleItem.items = services.services
    }

    /**
     * Order matters: each view must be found and the adapter assigned before the setup methods
     * below use them, or the lateinit fields throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(R.id.title_view)
        editTextPhone = view.findViewById(R.id.edit_text_phone)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        // A tap on a list item hands that item to the view model to be paid.
        adapterSimpleItem = SimpleItemAdapter {
            viewModel.paySelectedServices(it)
        }
        recyclerView.adapter = adapterSimpleItem
        emptyView = view.findViewById(R.id.empty_view)
        setupPhoneInput()
        observeServices()
        setupRecyclerVisibility()
        bindViewModel()
        setupEmptyView()
    }

    companion object
}
