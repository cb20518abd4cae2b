/*
 * Shows a bottom-sheet screen where the user picks a phone contact or types a number, then chooses
 * a service to pay for. UI events go to a PhoneServicesPresenter: typed input, contact and service
 * taps, permission results, and back or close. The presenter's observed values then set the input
 * state and decide whether the contacts list, the services list, the empty text or the permission
 * banner is shown. A ContactsLoader runs searches whenever the presenter emits phoneText and sends
 * the results back through contactsListener. The presenter is assigned in onCreate and the views
 * are bound in onViewCreated, and every later callback relies on both.
 */
package app.contacts3

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ServicesInteractorImpl
import app.contacts.ui.ContactsAdapter
import app.contacts.Contact
import app.contacts.ContactsCallback
import app.contacts.ContactsLoader
import app.resources2.Snackbar
import app.payment.resources.IntIdsSetFive
import app.payment.resources.IntIdsSetFour
import app.payment.resources.IntIdsSetSeven
import app.payment.resources.IntIdsSetTwo
import app.payment.utils.getErrorMessage
import app.screen2.ScreenMode
import adapters.SimpleItemAdapter
import app.services.SimpleServiceParams
import app.ui.base.SheetFragment
import views.ViewUtils
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUiKitBanner
import ru.telvolin.paysdkuikit.contacts.PaySdkUiKitEditTextContactsInput
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

class ContactsFragment : SheetFragment(IntIdsSetFive.contactsFragment) {

    /**
     * Passes each loader event to the presenter: the start of a load clears the contacts, a result
     * list is handed over, and a cancellation calls onTimerRestart.
     */
    private val contactsListener = object : ContactsCallback {

        override fun onStart() {
            viewModel.onContactsCleared()
        }

        override fun onResult(result: List<Contact>) {
            viewModel.onContactsLoaded(result)
        }

        override fun onCancelled() {
            viewModel.onTimerRestart()
        }
    }

    /**
     * The listener reads viewModel only when it fires, so the loader must not report anything
     * before onCreate assigns the presenter. The loader is added as a lifecycle observer in
     * onCreate and cancelled in every onStop.
     */
    private val contactsHelper = ContactsLoader(this, contactsListener)

    private lateinit var viewModel: PhoneServicesPresenter

    /**
     * Uses full screen only when the SDK is in FULL_SCREEN mode; any other SDK mode falls back to
     * TOP.
     */
    override fun getHeightMode(): ScreenMode
        = PaySdk.screenMode.takeIf { it == ScreenMode.FULL_SCREEN } ?: ScreenMode.TOP

    private lateinit var title: PaySdkUIKitViewTitle
    private lateinit var input: PaySdkUiKitEditTextContactsInput
    private lateinit var recyclerViewContacts: RecyclerView
    private lateinit var recyclerViewServices: RecyclerView
    private lateinit var bannerPermissionDenied: PaySdkUiKitBanner
    private lateinit var textViewEmpty: TextView
    /**
     * The click lambdas reach viewModel only when a row is tapped, so building the adapter at
     * construction time is fine.
     */
    private val contactsAdapter = ContactsAdapter {
        viewModel.onContactSelected(it)
    }
    private val servicesAdapter = SimpleItemAdapter {
        viewModel.onPay(it)
    }
    /**
     * Registered as a property initializer so the launcher exists before the fragment reaches
     * CREATED, as the result API requires. Its answer goes to the same onPermissionResult used by
     * the synchronous check.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result -> viewModel.onPermissionResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(contactsHelper)
        // ViewModelProvider keeps one presenter per fragment owner, so this initializer runs only
        // when no instance is stored yet. A configuration change reuses the existing presenter.
        val factory = viewModelFactory { initializer { PhonePresenterFactory.create(
            ServicesInteractorImpl(
                paySdkCoreRepository = PaySdk.instance.config,
                shareDataRepository = PaySdk.instance.sdkComponent
            ),
            analyticsUseCase = PaySdk.instance.paySession,
            metricPushEvent = PaySdk.instance.apiService
        ) } }
        viewModel = ViewModelProvider(this, factory).get(PhoneServicesPresenter::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The presenter's own onStart is called from onResume, not from the fragment's onStart.
        viewModel.onStart()
    }

    override fun onStart() {
        super.onStart()
        // Checks the permission on every start, so a permission granted in system settings is
        // picked up when the user returns. While it is still denied, the request is launched again
        // on each start.
        checkContactsPermission()
        input.setInputFocus()
    }

    override fun onStop() {
        super.onStop()
        // Stops any running contact load whenever the fragment leaves the screen.
        contactsHelper.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()

        title = view.findViewById(IntIdsSetFour.contactsTitleView)
        input = view.findViewById(IntIdsSetFour.contactsInput)

        recyclerViewContacts = view.findViewById(IntIdsSetFour.contactsRecyclerContacts)
        recyclerViewServices = view.findViewById(IntIdsSetFour.contactsRecyclerServices)

        bannerPermissionDenied = view.findViewById(IntIdsSetFour.contactsBannerPermissionDenied)
        textViewEmpty = view.findViewById(IntIdsSetFour.contactsTextEmpty)

        // All view fields are bound above because these setup and observe calls use them right
        // away.
        setupInput()
        setupRecyclerViews()
        setupBanner()
        observeLoading()
        observeContactsData()
        observeSelection()
        observePermissionState()
        observeInputState()
        observeInputText()
    }

    /**
     * The back arrow goes through onBackPressed. The close button tells the presenter onHelp and
     * then finishes the whole activity.
     */
    override fun onSheetStart() {
        title.titleType = TitleType.TextTitle(
            titleText = getString(IntIdsSetSeven.contactsTitle),
            showBackArrow = true,
            isFullScreen = isFullScreen()
        )
        title.onBackPressed = { onBackPressed() }
        title.onClosePressed = {
            viewModel.onHelp()
            requireActivity().finish()
        }
    }

    /**
     * When back is enabled, the typed text is cleared and the presenter closes its current step
     * while the user stays on this screen. Otherwise back acts exactly like the close button.
     */
    override fun onBackPressed() {
        if (isBackEnabled()) {
            input.setText("")
            viewModel.onClose()
        } else {
            viewModel.onHelp()
            requireActivity().finish()
        }
    }

    /**
     * Reports the current state straight away so the UI can update. The system request is launched
     * only when the permission is missing, and its answer later calls onPermissionResult a second
     * time.
     */
    private fun checkContactsPermission() {
        val hasPermission =
            ContextCompat.checkSelfPermission(
                requireContext(),
                READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED

        viewModel.onPermissionResult(hasPermission)
        if (!hasPermission) {
            permissionLauncher.launch(READ_CONTACTS)
        }
    }

    private fun setupBanner() {
        bannerPermissionDenied.onActionButtonClick = { openAppSettings() }
        bannerPermissionDenied.title = requireContext().getString(IntIdsSetSeven.contactsPermissionBannerTitle)
        bannerPermissionDenied.body = requireContext().getString(IntIdsSetSeven.contactsPermissionBannerBody)
        bannerPermissionDenied.buttonText = requireContext().getString(IntIdsSetSeven.contactsPermissionBannerButton)
    }

    private fun observeSelection() {
        // Each phoneText value becomes a contact search query.
        observeNonNull(viewModel.phoneText) { inputValue ->
            contactsHelper.search(inputValue)
        }
        // A true value resets the loader after services have been found. A false value does
        // nothing.
        observeNonNull(viewModel.hasServices) { isSuccess ->
            if (isSuccess) contactsHelper.reset()
        }
    }

    private fun observeContactsData() {
        observeNonNull(viewModel.contacts) { contacts ->
            showContacts(contacts)
        }
        // Only the services list inside the emitted value is shown.
        observeNonNull(viewModel.services) { services ->
            showServices(services.services)
        }
    }

    private fun observeInputState() {
        observeNonNull(viewModel.error) {
            if (it) showWarning()
        }
        observeNonNull(viewModel.clearVisible) { isVisible ->
            input.setValid(isVisible)
        }
        observeNonNull(viewModel.refillError) {
            input.setError(it.getErrorMessage())
        }
    }

    private fun observePermissionState() {
        // The denied flag is passed straight to setPhone on the input.
        observeNonNull(viewModel.permissionDenied) { denied ->
            input.setPhone(denied)
        }

        observeNonNull(viewModel.permissionGranted) { granted ->
            if (granted) contactsHelper.init(requireContext())
            updatePermissionHint(granted)
        }
        // The banner with the settings button is visible exactly while empty is true.
        observeNonNull(viewModel.empty) { empty ->
            ViewUtils.setVisible(bannerPermissionDenied, empty)
        }
    }

    private fun setupInput() {
        input.setTopText(getString(IntIdsSetSeven.contactsInputTopText))
        input.setDefaultBottomText(getString(IntIdsSetSeven.contactsInputBottomText))
        // There is no hint until updatePermissionHint sets one from the permission state.
        input.setHint(null)
        input.onCompleteInput = { viewModel.onTextChanged(it) }
    }

    private fun observeInputText() {
        observeNonNull(viewModel.phoneNumber) { text ->
            input.setText("")
            input.setText(text)
        }
    }

    private fun observeLoading() {
        observeNonNull(viewModel.loading) { isLoading ->
            input.setLoading(isLoading)
        }
        // A true value enables the input and disables the contacts list and its rows. A false
        // value does the opposite and refreshes the contacts adapter.
        observeNonNull(viewModel.nextEnabled) { next ->
            setLoading(next)
        }
    }

    private fun setupRecyclerViews() {
        recyclerViewContacts.adapter = contactsAdapter
        recyclerViewContacts.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Rows attached after setLoading copy the list's enabled state. Without this, rows bound
        // during scrolling would miss it, since the loop in setLoading reaches only rows attached
        // at that moment.
        recyclerViewContacts.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.isEnabled = recyclerViewContacts.isEnabled
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            }
        )

        recyclerViewServices.adapter = servicesAdapter
        recyclerViewServices.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    private fun openAppSettings() {
        // Opens this app's system details page through a package: URI. NEW_TASK starts it in its
        // own task.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${requireActivity().packageName}")
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showContacts(contacts: List<Contact>) {
        // The two lists never show at once. For contacts, an empty list hides the list and shows
        // the empty text; a non-empty list does the reverse.
        recyclerViewServices.visibility = View.GONE

        ViewUtils.setVisible(recyclerViewContacts, contacts.isNotEmpty())
        ViewUtils.setVisible(textViewEmpty, contacts.isEmpty())

        contactsAdapter.setItems(contacts)
    }

    private fun showServices(services: List<SimpleServiceParams>) {
        // The empty text is always hidden here, so an empty services list leaves both lists and
        // the text hidden.
        recyclerViewContacts.visibility = View.GONE

        ViewUtils.setVisible(recyclerViewServices, services.isNotEmpty())
        textViewEmpty.visibility = View.GONE

        servicesAdapter.items = services
    }

    private fun setLoading(isLoading: Boolean) {
        input.setInputEnabled(isLoading)

        recyclerViewContacts.isEnabled = !isLoading
        for (i in 0 until recyclerViewContacts.childCount) {
            recyclerViewContacts.getChildAt(i).isEnabled = !isLoading
        }

        if (!isLoading) contactsAdapter.refresh()
    }

    private fun showWarning() {
        // Lifts the snackbar by the notification bar height. Its action asks the presenter to
        // refresh.
        Snackbar(
            rootView = requireView(),
            bottomMargin = requireContext().resources.getDimension(IntIdsSetTwo.notificationBarHeight).toInt()
        ).showSnackbarWithIconAction(
            Snackbar.SnackbarIcon.WARNING,
            getString(IntIdsSetSeven.contactsWarning)
        ) { viewModel.onRefresh() }
    }

    /**
     * With permission, the input shows the normal top text and the contacts hint. Without it, the
     * input shows the no-permission top text and no hint.
     */
    private fun updatePermissionHint(isGranted: Boolean) {
        input.setTopText(
            if (isGranted) getString(IntIdsSetSeven.contactsInputTopText) else getString(IntIdsSetSeven.contactsInputTopTextNoPermission)
        )
        input.setHint(
            if (isGranted) getString(IntIdsSetSeven.contactsInputHint) else null
        )
    }

    companion object {
        /**
         * This is the same string as Manifest.permission.READ_CONTACTS. It is used both for the
         * self-check and for the runtime request.
         */
        private const val READ_CONTACTS = "android.permission.READ_CONTACTS"
    }
}
