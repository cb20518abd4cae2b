/*
 * Shows the outcome of a payment flow in a bottom sheet and reports it back to the hosting
 * activity. Screen states from the fragment's view model go through renderState, which first
 * empties and hides both content containers, then fills the icon, title, message views, extras and
 * buttons by screen subtype and scenario type. Other observed streams separately add subscription
 * details, the BNPL block, an offer banner, toasts, clipboard copies of error details and calls to
 * the activity-scoped shared view model. View models are created in onCreate, views are looked up
 * and observers registered in onViewCreated, and the sheet closes only when the view model sends a
 * CLOSE navigation event.
 */
package payment.result.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import app.balance.createAmountItem
import app.balance.createPlainItem
import app.balance.infoIconRes
import app.balance.statusTextRes
import app.bnpl.payment.BnplResultInfo
import app.checkout.options.PelneNiaState
import app.checkout.options.RegisterStatus
import noop.getNoOpListener
import app.payment.resources.PaySdkFactoryProvider
import app.payment.resources.PaymentView
import app.payment.resources.R
import app.payment.utils.buildImageUrl
import app.payment.utils.getErrorMessage
import app.payment.utils.isBanner
import app.payment.utils.openDeeplink
import app.payment.utils.replaceSpacesWithNbsp
import app.payment.utils.setDrawableStart
import app.resources2.CollapsibleListView
import app.resources2.IconTextButtonView
import app.screen2.ObvoVikResult
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import app.ui.buttons.ActionButtonView
import app.ui.list.ItemListAdapter
import app.ui.list.SpacingItemDecoration
import app.util4.appendSpace
import app.util4.formatAmount
import app.util4.asFormattedAmount
import app.utils.getDimensionPixels
import viewutils.onClick
import app.utils.resolveDimension
import by.kirich1409.viewbindingdelegate.viewBinding
import app.payment.utils.loadDrawable
import pay.dialog.CustomToast
import payment.model.OperationStatus
import app.payment.result2.ButtonType
import app.payment.result2.ErrorScreen
import app.payment.result2.ResultScreenActionType
import app.payment.result2.PaymentScreen
import app.payment.result2.ResultScreen
import app.payment.result2.Screen
import app.payment.result2.SuccessScreen
import payment.model2.ScenarioType
import payment.scoring.TariffType2
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.VpnCheckPresenter
import ru.telvolin.paysdkuikit.PaySdkUiKitBadge
import ru.telvolin.paysdkuikit.banner.ObvoVikSdkUiKitBannerAd
import ru.telvolin.paysdkuikit.bnpl.ObvoVikSdkUiKitBnplContainer
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell
import ru.telvolin.paysdkuikit.granat.button.ButtonTextSize
import ru.telvolin.paysdkuikit.granat.button.IconButtonType
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType
import wallet.IconType

/**
 * Back presses, the title's close and back actions and the bottom button all call
 * viewModel.onCloseRequested rather than finishing directly, so closing always waits for the view
 * model's CLOSE navigation event.
 */
class PaySdkResultFragment : SheetFragment(R.layout.pay_sdk_refill_fragment_result) {

    override fun getHeightMode(): ScreenMode = PaySdk.getScreenMode()

    /**
     * Bound through FragmentViewBinder and read only from view callbacks and observers registered
     * in onViewCreated, when the fragment's view exists.
     */
    private val binding by viewBinding(FragmentViewBinder(), getNoOpListener())

    /**
     * Set in onCreate, which runs before onViewCreated registers the observers that read it.
     */
    private lateinit var viewModel: PaymentResultViewModel
    /**
     * Requested by the VpnCheckPresenter class from the activity's store, so every fragment of the
     * same activity that asks this way gets the same instance.
     */
    private lateinit var sharedViewModel: PaymentView

    /**
     * These four views are found by id in onViewCreated instead of through binding, and must not
     * be read before that call.
     */
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var bannerAD: ObvoVikSdkUiKitBannerAd
    private lateinit var buttonBottom: ObvoVikSdkUiKitButton
    private lateinit var buttonContainer: LinearLayout

    override fun onBackPressed() {
        viewModel.onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = PaymentViewModelFactoryProvider.createViewModelFactory()
        // ViewModelProvider returns the retained instance after a configuration change and uses
        // the factory only when none exists yet.
        viewModel = ViewModelProvider(this, factory)[PaymentResultViewModelImpl::class.java]

        val paySdkFactory = PaySdkFactoryProvider.createFactory()
        // Scoped to the activity, not the fragment, so refresh, dismiss and hideLoading reach
        // state that outlives this sheet.
        sharedViewModel = ViewModelProvider(requireActivity(), paySdkFactory)[VpnCheckPresenter::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model may get onStart more than once for the same
        // fragment instance.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()

        titleView = view.findViewById(R.id.view_title)
        bannerAD = view.findViewById(R.id.ad_image)
        buttonContainer = view.findViewById(R.id.button_container)
        // The cast fails at runtime if the layout's simple_button is a different view type.
        buttonBottom = view.findViewById(R.id.simple_button) as ObvoVikSdkUiKitButton
        buttonBottom.onClick { viewModel.onCloseRequested() }

        // renderState clears both containers, so subscription and BNPL views added earlier by the
        // other observers are removed whenever a newer screen state arrives after them.
        observeViewModelEvents()
        observeBnplState()
        observeAdditionalInfo()
        observeBannerState()
    }

    private fun observeAdditionalInfo() {
        viewModel.subscriptionState.observeNonNull { state ->
            applyAdditionalInfo(state)
        }
    }

    override fun onSheetStart() {
        // The first argument of ButtonTitle keeps its default value
        titleView.titleType = TitleType.ButtonTitle(isFullScreen = isFullScreen())
        // The close action goes through onBackPressed and the back action calls the view model
        // directly, but both end in onCloseRequested.
        titleView.onClosePressed = { onBackPressed() }
        titleView.onBackPressed = { viewModel.onCloseRequested() }
    }

    /**
     * Used for ErrorScreen; the unknown-payment message is shown when error is null or
     * getErrorMessage gives null.
     */
    private fun renderInfoState(data: ErrorScreen) = with(binding) {
        icon.setImageResource(R.drawable.pay_sdk_payment_fail)
        titleText.text = getString(R.string.pay_sdk_refill_result_warning)

        messageText.text = data.error?.getErrorMessage() ?: getString(R.string.pay_sdk_error_payment_unknown)
    }

    /**
     * Default success rendering for scenario types that renderState does not route elsewhere, such
     * as PAYMENT or CARD_REGISTER.
     */
    private fun renderSuccessState(data: SuccessScreen) {
        setPaymentStatus(data)

        binding.messageText.text = data.serviceName
        // With BNPL the success message line is left out, and only the service name stays in
        // messageText.
        if (!data.isPayWithBnpl) {
            addMessageView(getPaySuccessMessage(data))
        }

        // The badge goes into contentContainer, which addCashbackBadgeView does not make visible
        // itself.
        if (data.resultCashbackInfo.payWithCashBack) {
            addCashbackBadgeView(data.resultCashbackInfo.cashBackUseAmount)
        }
    }

    /**
     * Subscription scenarios show only status and service name here; their message lines, schedule
     * and notice come from applyAdditionalInfo through subscriptionState.
     */
    private fun renderSubscriptionSuccess(data: SuccessScreen) {
        setPaymentStatus(data)

        binding.messageText.text = data.serviceName
    }

    /**
     * The icon and autopay title are fixed and do not depend on paymentStatusType;
     * getPaySuccessMessage picks the bonus variant of the tool message when cashback was used.
     */
    private fun renderPaymentToolUpdate(data: SuccessScreen) = with(binding) {
        icon.setImageResource(R.drawable.pay_sdk_payflow_success)
        titleText.text = getString(R.string.pay_sdk_payment_success_autopay)

        messageText.text = data.serviceName
        addMessageView(getPaySuccessMessage(data))
    }

    /**
     * Both branches set the same message text and add the same message view; only the title
     * differs, while getPaySuccessMessage branches on isVerifyPayment on its own.
     */
    private fun renderPaymentTokenSuccess(data: SuccessScreen) = with(binding) {
        icon.setImageResource(R.drawable.pay_sdk_payflow_success)
        if (data.isVerifyPayment) {
            titleText.text = getString(R.string.pay_sdk_payment_success_autopay)

            messageText.text = data.serviceName
            addMessageView(getPaySuccessMessage(data))

        } else {
            titleText.text = getString(R.string.pay_sdk_refill_success_title)

            messageText.text = data.serviceName
            addMessageView(getPaySuccessMessage(data))
        }
    }

    /**
     * Builds the message as the service name, followed by a comma, a space and payDetails (passed
     * through replaceSpacesWithNbsp) only when payDetails is not null.
     */
    private fun renderRefillSuccess(data: SuccessScreen) = with(binding) {
        setPaymentStatus(data)

        messageText.text = buildString {
            append(data.serviceName)

            data.payDetails?.let { secondaryText ->
                append(',')
                appendSpace()
                append(secondaryText.replaceSpacesWithNbsp())
            }
        }

        addMessageView(getPaySuccessMessage(data))

        // The extras button is added only after a successful autopay registration; no click
        // handler is set on it here, and isLoadingEnabled is false.
        if (data.autoPaymentData?.autoPaymentStatusType == RegisterStatus.REGISTER_SUCCESS) {
            contentContainer.addView(
                ActionButtonView(requireContext()).apply {
                    buttonText = getString(R.string.pay_sdk_extras_title)
                    setDrawableLeft(R.drawable.ic_gear)

                    isLoadingEnabled = false
                },
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    // The theme attribute is resolved to pixels at the moment the button is added.
                    topMargin = requireContext().resolveDimension(R.attr.obvovik_dimension_closing_button_height_medium)
                })
        }
    }

    /**
     * The processing title and success icon are fixed here and ignore paymentStatusType.
     */
    private fun renderRefillLewis(data: SuccessScreen) = with(binding) {
        icon.setImageResource(R.drawable.pay_sdk_payflow_success)
        titleText.text = getString(R.string.pay_sdk_refill_processing_title_lewis)

        messageText.text = data.serviceName
        addMessageView(getPaySuccessMessage(data))

    }

    /**
     * Failure rendering for PaymentScreen; messageText is set only when both serviceName and
     * payDetails are non-null, otherwise it keeps its current text because resetContainers does
     * not touch it.
     */
    private fun renderRefillResult(data: PaymentScreen) = with(binding) {
        icon.setImageResource(R.drawable.pay_sdk_payment_fail)
        titleText.text = if (data.scenarioType == ScenarioType.REFILL_LEWIS) getString(R.string.pay_sdk_refill_title_lewis) else getString(R.string.pay_sdk_refill_result_error)

        if (data.serviceName != null && data.payDetails != null) {
            messageText.text = buildString {
                append(data.serviceName)

                // For example, serviceName "S" with payDetails "" gives "S", and with payDetails
                // "D" gives "S D".
                if (data.payDetails.isNotEmpty()) {
                    appendSpace().append(data.payDetails)
                }
            }
        }

        // The order line is added only when an amount exists and pelneNiaName is neither null nor
        // empty.
        if (data.amount != null && !data.pelneNiaName.isNullOrEmpty()) {
            addMessageView(getString(R.string.pay_sdk_payment_success_order_message, formatAmount(data.amount), data.pelneNiaName))
        }

        // The collapsible tariff list goes into the additional-info container, and making that
        // container visible also routes a later subscription notice there.
        if (data.errorVHData.isNotEmpty()) {
            obvoVikSdkResultContainerAdditionalInfo.addView(CollapsibleListView(requireContext()).apply {
                setTitle(R.string.pay_sdk_tariffs_list_title)

                bindAdapter(ItemListAdapter(data.errorVHData), SpacingItemDecoration())
                // The click callback only returns false.
                onButtonClicked = { false }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            obvoVikSdkResultContainerAdditionalInfo.isVisible = true
        }

        // The action button becomes a secondary retry button; its click handling is not set here.
        with(actionButton) {
            text = getString(R.string.pay_sdk_retry)
            typeState = IconButtonType.SECONDARY
        }
    }

    /**
     * Appends to the containers as the last renderState left them, without clearing them first, so
     * it relies on renderState running before it for the same screen.
     */
    private fun applyAdditionalInfo(subscriptionState: ResultScreen) {
        with(binding) {
            // When messages is null, the `?:` branch adds the single subscription message built
            // from the payment tool's name instead. Only messages after the first get the spacing attribute as
            // a top margin. An empty list adds nothing and does not reach the fallback.
            subscriptionState.descriptions?.forEachIndexed { index, message ->
                val spacing = if (index > 0) R.attr.obvovik_dimension_message_spacing else 0
                addMessageView(message, spacing)
            }
                ?: addMessageView(getString(R.string.pay_sdk_subscription_success_message, subscriptionState.paymentToolName))

            // scheduleShown is Unit whenever subscriptionSchedule is non-null, even an empty list,
            // and null only when there is no schedule; an empty list still makes the container
            // visible.
            val scheduleShown = subscriptionState.subscriptionSchedule?.let { entries ->
                entries.forEach {
                    obvoVikSdkResultContainerAdditionalInfo.addView(PaySdkUiKitCell(requireContext()).apply {
                        title = it.title
                        subtitle = it.subtitle

                        // The right column shows the value, plus the cashback value with a star
                        // icon only when cashbackValue is present.
                        rightTopText = it.value
                        it.cashbackValue?.let { cashbackValue ->
                            rightBottomText = cashbackValue
                            rightBottomTextDrawableResId = R.drawable.ic_star_cashback
                        }

                        showImage(it.iconType.statusTextRes(), false)
                        // This when has no else, so it must cover every IconType value; adding a
                        // value to IconType means updating this mapping.
                        setTitleColorResource(
                            when (it.iconType) {
                                IconType.WAITING -> R.color.pay_sdk_text_hint
                                IconType.COMPLETE -> R.color.color_text_success
                            }
                        )

                        // Only the vertical padding is replaced; the left and right padding stay
                        // as the cell set them.
                        setPadding(
                            paddingLeft,
                            getDimensionPixels(R.attr.obvovik_dimension_common_dp4),
                            paddingRight,
                            getDimensionPixels(R.attr.obvovik_dimension_common_dp4),
                        )
                    }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }

                obvoVikSdkResultContainerAdditionalInfo.isVisible = true
            }

            // The cashback badge shows only when there is no schedule at all.
            if (scheduleShown == null && subscriptionState.resultCashbackInfo.payWithCashBack) {
                addCashbackBadgeView(subscriptionState.resultCashbackInfo.cashBackUseAmount)
            }

            subscriptionState.notice?.let {
                // All notice descriptions are joined with single spaces into one text, with an
                // icon picked by infoIconRes for the notice's icon type.
                val cardInfoView = createNotificationView(it.descriptions.joinToString(" "), it.iconType.infoIconRes())

                val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = requireContext().resolveDimension(R.attr.obvovik_dimension_common_dp24)
                    bottomMargin = requireContext().resolveDimension(R.attr.obvovik_dimension_common_dp16)
                }

                // Visibility here reflects what ran before: the schedule above, the tariff list,
                // or the BNPL observer may have shown the additional-info container; otherwise the
                // notice goes into contentContainer.
                if (obvoVikSdkResultContainerAdditionalInfo.isVisible) {
                    obvoVikSdkResultContainerAdditionalInfo.addView(cardInfoView, lp)
                } else {
                    contentContainer.addView(cardInfoView, lp)
                }
            }
        }
    }

    /**
     * Hides the additional-info container only when payments or screenParams is missing and
     * bnplUrlLk is also null or empty; otherwise it replaces all of that container's views,
     * including schedule cells, with one BNPL block.
     */
    private fun observeBnplState() {
        viewModel.paymentDetails.observeNonNull { state ->
            with(binding.obvoVikSdkResultContainerAdditionalInfo) {
                if (state.payments == null || state.screenParams == null) {
                    // Null and empty bnplUrlLk are treated alike, because null?.isNotEmpty() gives
                    // null, which is not true.
                    if (state.bnplUrlLk?.isNotEmpty() != true) {
                        isVisible = false
                        return@observeNonNull
                    }
                }

                removeAllViews()

                addView(createBnplContainer(state), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = getDimensionPixels(R.attr.obvovik_dimension_common_dp8)
                })

                isVisible = true
            }
        }
    }

    /**
     * The info cell and slices appear only when both screenParams and payments exist; with
     * payments null but a cabinet link, the block holds only the cabinet button.
     */
    private fun createBnplContainer(data: BnplResultInfo) = ObvoVikSdkUiKitBnplContainer(requireContext()).apply {
        setBackgroundResource(R.drawable.pay_sdk_rounded_background)

        val padding = getDimensionPixels(R.attr.obvovik_dimension_bnpl_container_padding)
        setPadding(padding, padding, padding, padding)

        hideWarning()

        val params = data.screenParams
        val payments = data.payments

        if (params != null && payments != null) {
            showInfoCell(params.title, params.subtitle, requireContext().buildImageUrl(data.imageUrl ?: ""))
            // DEFAULT shows one plain item per payment; INCREASED shows the first payment and an
            // amount item built from params with titleCount, so it needs at least one payment;
            // other tariff types show only the info cell.
            when (params.tariffType) {
                TariffType2.DEFAULT -> {
                    showSlices(payments.map { it.createPlainItem(requireContext()) })
                }

                TariffType2.INCREASED -> {
                    showTwoSlices(
                        payments[0].createPlainItem(requireContext()),
                        params.createAmountItem(requireContext()),
                        params.titleCount,
                    )
                }

                else -> {}
            }

            // The first slice is enabled whenever the info cell was shown, whatever the tariff
            // type.
            setFirstSliceEnabled(true)
        }

        // The cabinet button depends only on bnplUrlLk being non-null, and its click calls
        // onFinishPayment on the view model.
        if (data.bnplUrlLk != null) {
            showOpenCabinetButton { viewModel.onFinishPayment() }
        }
    }

    /**
     * The amount is formatted into the badge string, and the text and the star icon tint share the
     * same color state list.
     */
    private fun createCashbackBadge(amount: Int): View = PaySdkUiKitBadge(requireContext()).apply {
        TextViewCompat.setTextAppearance(this, R.style.PaySdk_Badge_Text)
        setBadgeEnabled(true)
        text = getString(R.string.pay_sdk_cashback_badge_text, amount)
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.pay_sdk_badge_content))
        TextViewCompat.setCompoundDrawableTintList(
            this,
            ContextCompat.getColorStateList(requireContext(), R.color.pay_sdk_badge_content)
        )
        compoundDrawablePadding = requireContext().resolveDimension(R.attr.obvovik_dimension_badge_drawable_padding)
        setDrawableStart(R.drawable.ic_star_cashback)
    }

    /**
     * The notification style goes in as the default style resource, with 0 as the default style
     * attribute.
     */
    private fun createNotificationView(notificationText: String, leftDrawableResId: Int): View = TextView(
        requireContext(),
        null,
        0,
        R.style.Widget_App_Notification
    ).apply {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        text = notificationText
        setDrawableStart(leftDrawableResId)
    }

    /**
     * Adds a centered badge with an 8dp top margin to contentContainer but leaves the container's
     * visibility as it is, so the badge shows only if a message view has already made the
     * container visible.
     */
    private fun addCashbackBadgeView(amount: Int) {
        binding.contentContainer.addView(createCashbackBadge(amount), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            topMargin = requireContext().resolveDimension(R.attr.obvovik_dimension_common_dp8)
        })
    }

    /**
     * Sets result code 399 with the message under the paySdkResultMessage extra, then finishes the
     * host activity, which also closes this sheet.
     */
    private fun finishWithResult(resultMessage: ObvoVikResult) {
        requireActivity().setResult(399, Intent().apply {
            putExtra("paySdkResultMessage", resultMessage)
        })

        requireActivity().finish()
    }

    private fun observeViewModelEvents() {
        with(viewModel) {
            screenState.observeNonNull { state ->
                renderState(state)
            }

            // Updates the activity result without finishing, so a later finish returns the latest
            // message unless a CLOSE event puts its own message in first.
            resultMessage.observeNonNull { resultMessage ->
                requireActivity().setResult(399, Intent().apply {
                    putExtra("paySdkResultMessage", resultMessage)
                })
            }

            // Only CLOSE is acted on; other action types are ignored here.
            navigationEvent.observeNonNull { action ->
                when (action.resultScreenActionType) {
                    ResultScreenActionType.CLOSE -> {
                        finishWithResult(action.resultMessage)
                    }

                    else -> {}
                }
            }

            // These three flags carry no data used here and only forward to the shared view model:
            // new payment refreshes it, repeat dismisses it, and show success hides its loading.
            newPaymentFlag.observeNonNull {
                sharedViewModel.refresh()
            }

            repeatFlag.observeNonNull {
                sharedViewModel.dismiss()
            }

            showSuccessFlag.observeNonNull {
                sharedViewModel.hideLoading()
            }

            // item.name is a string resource id; each item adds "name description; ", so two items
            // give "N1 D1; N2 D2; " with a trailing separator.
            errorDetails.observeNonNull { list ->
                val message = buildString {
                    list.forEach { item ->
                        append(getString(item.name))
                        append(" ")
                        append(item.description)
                        append("; ")
                    }
                }
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is COPY_ERROR_TAG, and the toast that follows tells the user the
                // trace was copied.
                val clip = ClipData.newPlainText(COPY_ERROR_TAG, message)
                clipboard.setPrimaryClip(clip)

                CustomToast.ErrorToastBuilder(requireContext())
                    .setMarginBottom(requireContext().resolveDimension(R.attr.obvovik_dimension_common_dp80))
                    .setMessage(getString(R.string.pay_sdk_copy_trace_notification))
                    .build()
                    .show()
            }

            // Only successful or failed registration shows a toast; other statuses do nothing.
            autoPaymentData.observeNonNull { data ->
                when (data.autoPaymentStatusType) {
                    RegisterStatus.REGISTER_SUCCESS -> {
                        CustomToast.SuccessToastBuilder(requireContext())
                            .setMessage(getString(R.string.pay_sdk_auto_payment_activated))
                            .build()
                            .show()
                    }

                    RegisterStatus.REGISTER_ERROR -> {
                        CustomToast.InfoToastBuilder(requireContext())
                            .setMessage(getString(R.string.pay_sdk_auto_payment_unavailable))
                            .build()
                            .show()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each screen starts from empty, hidden containers, but icon, title, messageText and action
     * button keep whatever the previous screen set unless the chosen render method overwrites
     * them.
     */
    private fun renderState(data: Screen) {
        resetContainers()

        when (data) {
            is SuccessScreen -> {
                when (data.scenarioType) {
                    ScenarioType.REFILL -> {
                        renderRefillSuccess(data)
                    }

                    ScenarioType.REFILL_LEWIS -> {
                        renderRefillLewis(data)
                    }

                    ScenarioType.SUBSCRIPTION_CREATE,
                    ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
                    ScenarioType.SUBSCRIPTION_RECOVERY -> {
                        renderSubscriptionSuccess(data)
                    }

                    ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE -> {
                        renderPaymentToolUpdate(data)
                    }

                    ScenarioType.PAYMENT_TOKEN_CREATE -> {
                        renderPaymentTokenSuccess(data)
                    }

                    else -> {
                        renderSuccessState(data)
                    }
                }
            }

            is PaymentScreen -> {
                renderRefillResult(data)
            }

            is ErrorScreen -> {
                renderInfoState(data)
            }

            else -> Unit
        }

        // When buttons is null, renderButtons is skipped and the buttons from the previous screen
        // stay in place.
        data.buttons?.let { buttons ->
            renderButtons(buttons)
        }
    }

    /**
     * Empty descriptions are dropped without changing visibility; dimenRes is a theme attribute,
     * not a dimension resource, and 0 means no top margin.
     */
    private fun addMessageView(
        description: String,
        @AttrRes dimenRes: Int = 0
    ) {
        if (description.isNotEmpty()) {
            val messageView = createMessageView(description)

            with(binding.contentContainer) {
                addView(
                    messageView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        if (dimenRes != 0) topMargin = getDimensionPixels(dimenRes)
                    }
                )

                // Any added message makes contentContainer visible again after resetContainers hid
                // it.
                isVisible = true
            }
        }
    }

    private fun createMessageView(
        description: String
    ): View = TextView(
        requireContext(),
        null,
        R.style.PaySdk_Text_Ui_14_Regular,
        R.style.PaySdk_Text_Ui_14_Regular,
    ).apply {
        // Message lines are centered and use the hint text color.
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.pay_sdk_text_hint))
        text = description
    }

    /**
     * Only the two dynamic containers are cleared and hidden; the button container is cleared
     * separately by renderButtons.
     */
    private fun resetContainers() = with(binding) {
        contentContainer.apply {
            removeAllViews()
            isVisible = false
        }

        obvoVikSdkResultContainerAdditionalInfo.apply {
            removeAllViews()
            isVisible = false
        }
    }

    /**
     * Picks the success line by scenario; for example REFILL with amount present and a profile
     * phone fills the order message with the formatted amount and that phone, and scenarios not
     * listed return an empty string, which addMessageView skips.
     */
    private fun getPaySuccessMessage(paySuccess: SuccessScreen): String {
        return when (paySuccess.scenarioType) {

            ScenarioType.REFILL,
            ScenarioType.PAYMENT,
            ScenarioType.REFILL_LEWIS
                -> getString(
                R.string.pay_sdk_payment_success_order_message,
                paySuccess.amount?.asFormattedAmount(),
                paySuccess.profilePhone
            )

            ScenarioType.SUBSCRIPTION_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
            ScenarioType.SUBSCRIPTION_RECOVERY
                -> getString(
                R.string.pay_sdk_subscription_success_message,
                paySuccess.profilePhone
            )

            // Cashback use switches to the bonus variant of the payment-tool message.
            ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE,
            ScenarioType.CARD_REGISTER
                -> getString(
                if (paySuccess.resultCashbackInfo.payWithCashBack) R.string.pay_sdk_payment_tool_success_with_bonus
                else R.string.pay_sdk_payment_tool_success_message,
                paySuccess.profilePhone
            )

            // Without verification the amount-based message is used, and with verification the
            // split message with the service name; each has a cashback variant.
            ScenarioType.PAYMENT_TOKEN_CREATE
            -> if (!paySuccess.isVerifyPayment) {
                getString(
                    if (paySuccess.resultCashbackInfo.payWithCashBack) R.string.pay_sdk_refill_success_cashback_message_lewis
                    else R.string.pay_sdk_payment_success_order_message,
                    paySuccess.amount?.asFormattedAmount(),
                    paySuccess.profilePhone
                )
            } else {
                getString(
                    if (paySuccess.resultCashbackInfo.payWithCashBack) R.string.pay_sdk_refill_success_message_split_cashback
                    else R.string.pay_sdk_refill_success_message_split,
                    paySuccess.serviceName,
                    paySuccess.profilePhone
                )
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Only EXECUTED and IN_PROGRESS set the icon and title; any other status leaves them as they
     * were.
     */
    private fun setPaymentStatus(state: SuccessScreen) = with(binding) {
        when (state.paymentStatusType) {
            OperationStatus.EXECUTED -> {
                icon.setImageResource(R.drawable.pay_sdk_payflow_success)
                titleText.text = getString(R.string.pay_sdk_refill_success_title)
            }

            OperationStatus.IN_PROGRESS -> {
                icon.setImageResource(R.drawable.pay_sdk_payflow_success_register)
                titleText.text = getString(R.string.pay_sdk_processing_bnpl_title)
            }

            else -> Unit
        }
    }

    /**
     * Rebuilds the buttons from scratch and shows the container only when the list is non-empty;
     * an empty list just clears and hides it.
     */
    private fun renderButtons(buttonList: List<ButtonType>) {
        buttonContainer.removeAllViews()

        buttonContainer.isVisible = buttonList.isNotEmpty()

        // Two or more buttons use IconTextButtonView, and only AUTO_PAY_CONNECT is highlighted.
        // Exactly one button uses a ghost-style button instead.
        if (buttonList.size > 1) {
            buttonList.forEach {
                val button = IconTextButtonView(requireContext())
                when (it) {
                    ButtonType.AUTO_PAY_CONNECT -> button.setHighlighted(true)
                    else -> button.setHighlighted(false)
                }
                button.setTextAndDrawable(it.stringRes, it.drawableRes)
                button.setButtonColor(R.color.pay_sdk_accent_color)
                // The ButtonType is kept in the view tag and read back on click, so the handler
                // does not capture the loop variable.
                button.tag = it
                buttonContainer.addView(button)

                button.onButtonClicked = { view ->
                    if (view.tag is ButtonType) {
                        val buttonType = view.tag as ButtonType
                        viewModel.onButtonClick(buttonType)
                    }
                }
            }
        }

        if (buttonList.size == 1) {
            val buttonType = buttonList[0]

            ObvoVikSdkUiKitButton(requireContext()).also {
                it.typeState = IconButtonType.GHOST
                // Line breaks in the label are replaced with spaces so the single button shows it
                // on one line.
                it.text = getString(buttonType.stringRes).replace("\n", " ")
                it.leftDrawable = requireContext().loadDrawable(buttonType.drawableRes)
                it.heightState = ButtonTextSize.MEDIUM

                it.tag = buttonType
                buttonContainer.addView(it)

                it.onClick { view ->
                    if (view.tag is ButtonType) {
                        val buttonType = view.tag as ButtonType
                        viewModel.onButtonClick(buttonType)
                    }
                }
            }
        }
    }

    /**
     * An Available offer marked as a banner fills and shows the ad view and reports onOfferShown
     * each time it is emitted; a non-banner offer or Unavailable hides it, and any other state
     * leaves the banner as it is.
     */
    private fun observeBannerState() {
        viewModel.paymentResult.observeNonNull { data ->
            when (data) {
                is PelneNiaState.Available -> {
                    if (data.data.isBanner) {
                        bannerAD.setButtonCloseVisibility(true)
                        bannerAD.title = data.data.template.title ?: ""
                        bannerAD.subtitle = data.data.template.subtitle ?: ""
                        // A list of colors takes precedence over the single color; every color
                        // string must be in a format Color.parseColor accepts, or it throws
                        // IllegalArgumentException.
                        if (data.backgroundColors != null) {
                            bannerAD.setBackgroundColors(data.backgroundColors.map { Color.parseColor(it) }.toIntArray())
                        } else {
                            data.backgroundColor?.let { bannerAD.setBackgroundColor(Color.parseColor(it)) }
                        }
                        bannerAD.loadImage(requireContext().buildImageUrl(data.data.template.pictureBanner ?: ""))
                        bannerAD.buttonActionText = data.data.template.buttonText
                        bannerAD.setOnClickListener { viewModel.onOfferActionClicked(data.data) }
                        bannerAD.setButtonActionClickListener { viewModel.onOfferActionClicked(data.data) }
                        // Closing hides the banner locally and reports onOfferPayClicked, while
                        // tapping the banner or its action button reports onOfferActionClicked.
                        bannerAD.setButtonCloseClickListener {
                            bannerAD.isVisible = false
                            viewModel.onOfferPayClicked(data.data)
                        }
                        bannerAD.isVisible = true
                        viewModel.onOfferShown(data.data)
                    } else {
                        bannerAD.isVisible = false
                    }
                }

                PelneNiaState.Unavailable -> {
                    bannerAD.isVisible = false
                }

                else -> Unit
            }
        }

        // Non-empty info messages are opened as deeplinks, and empty ones are ignored.
        viewModel.infoMessage.observeNonNull {
            if (it.isNotEmpty()) {
                openDeeplink(it)
            }
        }
    }

    companion object {
        /**
         * Used as the clipboard label for copied error details.
         */
        private const val COPY_ERROR_TAG = "COPY_ERROR"
    }
}
