/*
 * Shows a sheet where the user sets up an auto-payment, either on a schedule (date and amount) or
 * by balance (threshold, top-up amount and monthly limit). onCreate builds the view model from
 * PaySdk components and registers it as a lifecycle observer. onViewCreated looks up the views,
 * connects input listeners that send each edit to the view model, and subscribes to the view
 * model's streams. The view model sends a list of parameter sets, and each set becomes a tab. A
 * tab choice goes back to the view model, and its selectedItem decides which group of fields is
 * visible. While loading, the inputs are locked, and a result message is passed to the activity
 * with result code 399.
 */
package autopayment2

import extensions.setClickListener
import extensions.setVisible
import ru.telvolin.paysdkuikit.ext.formatAmountText
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.checkout.AutoPaymentInteractor
import app.checkout.AutoPaymentStateImpl
import app.checkout.ResultMessageFactoryImpl
import app.checkout.options.AutoPaymentParams
import app.payment.utils.buildTransactionMessage
import app.payment.utils.replaceSpacesWithNbsp
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import pay.dialog.CustomToast
import resources.R
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextAmountInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextDateInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitTabItem
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType
import payment.autopay.AutoPaymentMode

/**
 * Every view field is assigned in onViewCreated, so none may be read earlier; onCreate touches
 * only viewModel, and onResume reads tabs only after the view exists.
 */
class AutoPaymentFragment : SheetFragment(R.layout.fragment_payment_method_add_autopayment) {

    /**
     * Typed as the contract, but onCreate also casts it to AutoPaymentViewModel, so the factory
     * must create that class.
     */
    private lateinit var viewModel: AutoPaymentContract
    private lateinit var editTextScheduleDate: PaySdkUIKitEditTextDateInputView
    private lateinit var editTextScheduleAmount: PaySdkUIKitEditTextAmountInputView
    private lateinit var editTextBalanceThreshold: PaySdkUIKitEditTextAmountInputView
    private lateinit var editTextBalanceAmount: PaySdkUIKitEditTextAmountInputView
    private lateinit var editTextBalanceAmountLimit: PaySdkUIKitEditTextAmountInputView
    private lateinit var textViewAutoPayTitle: TextView
    private lateinit var textViewScheduleDescription: TextView
    private lateinit var textViewBalanceDescription: TextView
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var buttonAutoPaySave: ObvoVikSdkUiKitButton
    private lateinit var groupSchedule: Group
    private lateinit var groupBalance: Group
    private lateinit var tabs: TabLayout

    /**
     * Locks or unlocks every input at once. The date field shows a loading state instead of a
     * lock. The save button's enabled flag is also written by the balanceLimitError observer in
     * setupSaveButton, and whichever runs last wins.
     */
    private fun setInProgress(inProgress: Boolean) {
        // touchables are the tab layout's touchable child views; disabling each one stops the user
        // from switching tabs while a request runs.
        tabs.touchables.forEach { view -> view.isEnabled = !inProgress }
        editTextScheduleDate.setLoading(inProgress)
        editTextScheduleAmount.setLocked(inProgress)
        editTextBalanceThreshold.setLocked(inProgress)
        editTextBalanceAmount.setLocked(inProgress)
        editTextBalanceAmountLimit.setLocked(inProgress)
        buttonAutoPaySave.isEnabled = !inProgress
    }

    /**
     * Shows the schedule group only for ScheduleAutoPayment and the balance group only for
     * BalanceAutoPayment. A description appears only when there is more than one tab. Example:
     * with balance and schedule tabs and balance selected, tabCount is 2, so the balance
     * description shows and the schedule description stays hidden; with a single balance tab,
     * neither shows.
     */
    private fun bindAutoPaymentType(autoPaymentParams: AutoPaymentParams) {
        val isSchedule = autoPaymentParams is AutoPaymentParams.ScheduleAutoPayment
        groupSchedule.setVisible(isSchedule)
        val isBalanceLimit = autoPaymentParams is AutoPaymentParams.BalanceAutoPayment
        groupBalance.setVisible(isBalanceLimit)

        // Показывать наименование типа автоплатежа
        val showScheduleDescription = if (isSchedule) tabs.tabCount > 1 else false
        textViewScheduleDescription.setVisible(showScheduleDescription)
        val showBalanceDescription = if (isBalanceLimit) tabs.tabCount > 1 else false
        textViewBalanceDescription.setVisible(showBalanceDescription)
    }

    /**
     * With balanceLimits present, each of the three fields takes its min and max from the matching
     * limit pair. Without them, the fields get fixed minimums and no upper bound. The current
     * values are written afterwards in both cases.
     */
    private fun bindBalanceParams(autoPaymentParams: AutoPaymentParams.BalanceAutoPayment) {
        autoPaymentParams.balanceLimits?.let { amountLimits ->
            editTextBalanceThreshold.setLimits(
                amountLimits.balanceThreshold.min,
                amountLimits.balanceThreshold.max
            )
            editTextBalanceAmount.setLimits(
                amountLimits.amount.min,
                amountLimits.amount.max
            )
            editTextBalanceAmountLimit.setLimits(
                amountLimits.monthlyPaymentsLimit.min,
                amountLimits.monthlyPaymentsLimit.max
            )
        } ?: run {
            // The threshold may be zero, while the top-up amount and the monthly limit must be at
            // least one.
            editTextBalanceThreshold.setMinAmount(BigDecimal.ZERO)
            editTextBalanceThreshold.setLimitless(true)
            editTextBalanceAmount.setMinAmount(BigDecimal.ONE)
            editTextBalanceAmount.setLimitless(true)
            editTextBalanceAmountLimit.setMinAmount(BigDecimal.ONE)
            editTextBalanceAmountLimit.setLimitless(true)
        }
        editTextBalanceThreshold.setAmount(autoPaymentParams.balanceThreshold.formatAmountText())
        editTextBalanceAmount.setAmount(autoPaymentParams.amount.formatAmountText())
        editTextBalanceAmountLimit.setAmount(autoPaymentParams.amountMaxLimit.formatAmountText())
    }

    /**
     * Fills the schedule amount and then its limits; with no scheduleLimits, the amount must be at
     * least one and has no maximum. Only the minimum date is passed as the date range.
     */
    private fun bindScheduleParams(autoPaymentParams: AutoPaymentParams.ScheduleAutoPayment) {
        editTextScheduleAmount.setAmount(autoPaymentParams.amount.formatAmountText())
        autoPaymentParams.scheduleLimits?.let {
            editTextScheduleAmount.setLimits(
                it.amount.min,
                it.amount.max
            )
        } ?: run {
            editTextScheduleAmount.setMinAmount(BigDecimal.ONE)
            editTextScheduleAmount.setLimitless(true)
        }

        editTextScheduleDate.setDate(autoPaymentParams.nextPaymentDate)
        editTextScheduleDate.setDateRange(autoPaymentParams.autoPaymentDateLimits.minDate)
    }

    /**
     * Adds one tab per parameter set, in list order, and fills that type's fields at once, so both
     * groups hold data even though only one is shown. Tabs are only appended here, never removed.
     * Example: [Balance, Schedule] gives two tabs, the balance tab first, and a visible tab bar.
     */
    private fun bindTabs(paramsList: List<AutoPaymentParams>) {
        paramsList.forEach {
            when (it) {
                is AutoPaymentParams.BalanceAutoPayment -> {
                    PaySdkUIKitTabItem.addToTabLayout(
                        requireContext(),
                        tabs,
                        getString(R.string.pay_sdk_tab_balance)
                    )
                    bindBalanceParams(it)
                }
                is AutoPaymentParams.ScheduleAutoPayment -> {
                    PaySdkUIKitTabItem.addToTabLayout(
                        requireContext(),
                        tabs,
                        getString(R.string.pay_sdk_tab_schedule)
                    )
                    bindScheduleParams(it)
                }
            }
        }
        // A single parameter set hides the tab bar. bindAutoPaymentType also keys its descriptions
        // on tabCount > 1.
        tabs.setVisible(paramsList.size > 1)
    }

    /**
     * Focusing each balance field reports a separate event to the view model: onEditClick,
     * onNextClick or onDetailsClick. The help icons call onHelpClick or onInfoClick and then show
     * a warning toast. Every amount change goes straight to the matching setter.
     */
    private fun setupBalanceFields() {
        editTextBalanceThreshold.setOnFocusChange { focused ->
            if (focused) viewModel.onEditClick()
        }
        editTextBalanceThreshold.setTopText(getString(R.string.pay_sdk_balance_start_label))
        editTextBalanceThreshold.setShowHelper(true)
        editTextBalanceThreshold.setImageViewClicked {
            viewModel.onHelpClick()
            CustomToast.WarningToastBuilder(requireContext()).setMessage(
                getString(
                    R.string.pay_sdk_balance_start_helptext
                )
            ).build().show()
        }
        editTextBalanceThreshold.setOnAmountChanged { amount ->
            viewModel.setBalanceThreshold(amount)
        }
        editTextBalanceAmount.setOnFocusChange { focused ->
            if (focused) viewModel.onNextClick()
        }
        editTextBalanceAmount.setTopText(getString(R.string.pay_sdk_balance_amount_label))
        editTextBalanceAmount.setOnAmountChanged { amount ->
            viewModel.setBalanceAmount(amount)
        }
        editTextBalanceAmountLimit.setImageViewClicked {
            viewModel.onInfoClick()
            CustomToast.WarningToastBuilder(requireContext()).setMessage(
                getString(
                    R.string.pay_sdk_balance_amount_limit_helptext
                )
            ).build().show()
        }
        editTextBalanceAmountLimit.setOnFocusChange { focused ->
            if (focused) viewModel.onDetailsClick()
        }
        editTextBalanceAmountLimit.setTopText(getString(R.string.pay_sdk_balance_amount_limit_label))
        editTextBalanceAmountLimit.setShowHelper(true)
        editTextBalanceAmountLimit.setOnAmountChanged { amount ->
            viewModel.setBalanceLimit(amount)
        }
    }

    /**
     * When balanceLimitError emits true, the button is enabled and labelled save; when it emits
     * false, the button is disabled and gets the not-save label.
     */
    private fun setupSaveButton() {
        viewModel.balanceLimitError.observe {
            buttonAutoPaySave.isEnabled = it
            buttonAutoPaySave.text = getString(if (it) R.string.pay_sdk_save else R.string.pay_sdk_not_save)
        }
        buttonAutoPaySave.setClickListener {
            viewModel.onSave()
        }
    }

    private fun observeViewModel() {
        // observeNonNull skips null messages, so the title keeps its previous text when null
        // arrives.
        viewModel.schedule.observeNonNull { message ->
            when (message.mode) {
                // For the ALL mode the title is centred and built from a format string; a null
                // agent name is passed as an empty string to the format argument.
                AutoPaymentMode.ALL -> {
                    textViewAutoPayTitle.gravity = Gravity.CENTER
                    val paymentAgent = message.paymentDetails.agentName
                    textViewAutoPayTitle.text = getString(
                        R.string.pay_sdk_autopayment_message,
                        message.serviceName.replaceSpacesWithNbsp(),
                        message.accountName.replaceSpacesWithNbsp(),
                        paymentAgent?.replaceSpacesWithNbsp().orEmpty()
                    )
                }
                else -> {
                    // Every mode other than ALL aligns the title to the start and takes its text
                    // from buildTransactionMessage.
                    textViewAutoPayTitle.gravity = Gravity.START
                    textViewAutoPayTitle.text = requireContext().buildTransactionMessage(
                        message
                    )
                }
            }
        }

        viewModel.items.observe { params ->
            bindTabs(params)
        }
        viewModel.selectedItem.observe { params ->
            bindAutoPaymentType(params)
        }
        // Each emission replaces the activity result with code 399 and the message under
        // "paySdkResultMessage"; it does not close the activity.
        viewModel.sourceAccount.observe { message ->
            requireActivity().setResult(
                399,
                Intent().apply {
                    putExtra(
                        "paySdkResultMessage",
                        message
                    )
                }
            )
        }

        // Only true shows the error toast; false does nothing, so it never hides a toast already
        // shown.
        viewModel.emptyParamsError.observe { showError ->
            if (showError) {
                CustomToast.ErrorToastBuilder(requireContext())
                    .setMessage(getString(R.string.pay_sdk_autopayment_empty_params))
                    .build().show()
            }
        }

        // Locks the inputs and switches the save button's loader together, so the loader shows
        // exactly while the inputs are locked.
        viewModel.loading.observe { inProgress ->
            setInProgress(inProgress)
            if (inProgress)
                buttonAutoPaySave.showLoader()
            else buttonAutoPaySave.hideLoader()
        }

        // The range error is shown only on the balance top-up amount field.
        viewModel.balanceRangeError.observe { showError ->
            editTextBalanceAmount.setLimitError(showError)
        }
    }

    /**
     * A calendar tap asks the view model for a date with loadDate. Each value from the stream
     * returned by getDate() then opens the picker with that date. Focusing the date field reports
     * onScheduleClick, and focusing the amount field reports onConfirmClick.
     */
    private fun setupScheduleFields() {
        editTextScheduleDate.setHelpText(getString(R.string.pay_sdk_autopayment_date_label))
        editTextScheduleDate.editIsFocused = {
            viewModel.onScheduleClick()
        }
        editTextScheduleDate.onDateChanged = { date ->
            viewModel.setScheduleDate(date)
        }
        editTextScheduleDate.onCalendarClicked = {
            viewModel.loadDate()
        }
        viewModel.getDate().observe { date ->
            editTextScheduleDate.showDatePicker(date)
        }
        editTextScheduleAmount.setOnFocusChange { focused ->
            if (focused) viewModel.onConfirmClick()
        }
        editTextScheduleAmount.setTopText(getString(R.string.pay_sdk_autopayment_amount_label))
        editTextScheduleAmount.setOnAmountChanged { amount ->
            viewModel.setScheduleAmount(amount)
        }
    }

    /**
     * Keeps the tab selection in step both ways. The view model's index selects a tab, and a user
     * choice reports its position. TabLayout calls onTabSelected when selectTab moves the
     * selection to another tab, so an index from the view model is also echoed back through
     * onItemSelected. Reselecting the current tab reaches only the empty onTabReselected.
     */
    private fun setupTabs() {
        viewModel.selectedIndex.observe { index ->
            tabs.selectTab(tabs.getTabAt(index), true)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onItemSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * The system back gesture and the title's back arrow both end here, and the view model handles
     * the cancel.
     */
    override fun onBackPressed() {
        viewModel.onCancel()
    }

    /**
     * Full screen is used only when PaySdk.screenMode is FULL_SCREEN; any other value gives TOP.
     */
    override fun getHeightMode(): ScreenMode {
        return PaySdk.screenMode.takeIf {
            it == ScreenMode.FULL_SCREEN
        } ?: ScreenMode.TOP
    }

    /**
     * Creates the view model through the factory with the state, interactor, message factory,
     * session and API service. ViewModelProvider returns the same instance after a configuration
     * change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            AutoPaymentViewModelFactoryProvider.createFactory(
                AutoPaymentStateImpl(PaySdk.component.sdkComponent),
                AutoPaymentInteractor(PaySdk.config, PaySdk.component.sdkComponent),
                ResultMessageFactoryImpl(PaySdk.component.sdkComponent),
                PaySdk.component.paySession,
                PaySdk.component.apiService
            )
        ).get(AutoPaymentViewModel::class.java)
        // The view model is cast to AutoPaymentViewModel to receive lifecycle events; the factory
        // must create AutoPaymentViewModel for this cast to hold.
        lifecycle.addObserver(viewModel as AutoPaymentViewModel)
    }

    /**
     * Starts the view model only while no tabs exist. Once bindTabs has added tabs, a later resume
     * does not call onStart again.
     */
    override fun onResume() {
        super.onResume()
        if (tabs.tabCount == 0)
            viewModel.onStart()
    }

    /**
     * Because setupTabs runs before observeViewModel, the tab listener is already attached when
     * bindTabs adds tabs. setupSaveButton runs last, after the loading observer is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackCallback()
        titleView = view.findViewById(R.id.pay_sdk_view_title)
        textViewAutoPayTitle = view.findViewById(R.id.pay_sdk_text_view_autopay_title)
        textViewScheduleDescription = view.findViewById(R.id.pay_sdk_text_view_autopay_schedule_description)
        textViewBalanceDescription = view.findViewById(R.id.pay_sdk_text_view_autopay_balance_description)
        editTextScheduleDate = view.findViewById(R.id.pay_sdk_edittext_schedule_date)
        editTextScheduleAmount = view.findViewById(R.id.pay_sdk_edittext_schedule_amount)
        editTextBalanceThreshold = view.findViewById(R.id.pay_sdk_edittext_balance_threshold)
        editTextBalanceAmount = view.findViewById(R.id.pay_sdk_edittext_balance_amount)
        editTextBalanceAmountLimit = view.findViewById(R.id.pay_sdk_edittext_balance_amount_limit)
        buttonAutoPaySave = view.findViewById(R.id.pay_sdk_button_autopay_item_save)
        groupSchedule = view.findViewById(R.id.pay_sdk_group_schedule)
        groupBalance = view.findViewById(R.id.pay_sdk_group_balance)
        tabs = view.findViewById(R.id.pay_sdk_autopayment_tab_layout)
        editTextScheduleDate.setAlwaysShow(true)
        setupTabs()
        setupScheduleFields()
        setupBalanceFields()
        observeViewModel()
        setupSaveButton()
    }

    /**
     * Sets the question title and matches it to the full-screen mode. The close button sends a
     * metric event and finishes the activity without calling onCancel. The back arrow goes through
     * onBackPressed, which does call onCancel.
     */
    override fun onSheetStart() {
        titleView.titleType = (
            TitleType.TextTitle(
                titleText = requireContext().getString(R.string.pay_sdk_autopayment_title_question),
                isFullScreen = isFullScreen()
            )
        )
        titleView.onBackPressed = {
            onBackPressed()
        }
        titleView.onClosePressed = {
            viewModel.pushMetricEvent()
            requireActivity().finish()
        }
    }

    companion object
}
