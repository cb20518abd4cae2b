/*
 * Drives the payment sheet screen. It finds its views once the layout exists, then wires each part
 * of the screen to a CardFormViewModel stream through the bind extension functions, so each
 * emission redraws one block and each user action is passed back to the model. The model is
 * obtained in onCreate and also observes the fragment lifecycle. The bind calls in onViewCreated
 * must run after the view lookups because they use the lateinit view fields. Two flags,
 * isPayAvailable and isLoading, are written by separate observers and combined when enabling the
 * pay button and inputs. An observed error ends the host activity with result code 399.
 */
package app.payment.form

import alignment.Alignment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.balance.PaddingLayoutListener
import app.balance.buildFragmentAmountText
import app.balance.infoIconRes
import app.checkout.options.AutoPaymentParams
import app.checkout.options.ProfileIdentity
import app.nfc.NfcManager
import app.outline.RoundRectOutlineProvider
import app.payment.carousel.PreparedAmountAdapter
import app.payment.ui2.AmountConfig
import app.payment.ui2.BalanceState
import app.payment.ui2.PaymentItem
import app.payment.ui2.ServiceState2
import app.payment.ui2.PayTextLinksState
import app.payment.ui2.TopUpState
import app.payment.utils.buildContactText
import app.payment.utils.buildImageUrl
import app.payment.utils.buildImageUrlWithSuffix
import app.payment.utils.buildPromoText
import app.payment.utils.checkCameraAvailable
import app.payment.utils.formatDotted
import app.payment.utils.getErrorMessage
import app.payment.utils.openDeeplink
import app.payment.utils.toCashbackType
import app.ui.base.SheetFragment
import extensions.setVisible
import app.extensions.getDimensionPx
import extensions.setOnClickListenerAutoUnlock
import ru.telvolin.paysdkuikit.ext.formatAmountText
import app.util4.asFormattedAmount
import noop.getNoOpListener
import by.kirich1409.viewbindingdelegate.viewBinding
import pay.R
import pay.databinding.PaymentScreenBinding
import pay.dialog.CustomToast
import pay.text2.BalanceFormatter
import pay.text2.formatAmountChange
import pay.text2.formatCurrentAmount
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextAmountInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitEmptyView
import ru.telvolin.paysdkuikit.PaySdkUiKitAutoPaymentView
import ru.telvolin.paysdkuikit.PaySdkUiKitDivider
import ru.telvolin.paysdkuikit.PaySdkUiKitPromisedPayment
import ru.telvolin.paysdkuikit.cashback.ObvoVikSdkUIKitCashbackView
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.prepared.PaySdkUiKitPreparedAmountRecycler
import ru.telvolin.paysdkuikit.title.TitleType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Класс отображения SDK на уровне фрагмента
 */
internal class PayFragment : SheetFragment(R.layout.payment_screen) {

    /**
     * Assigned in onCreate, before any view exists. The bind functions and click lambdas all read
     * it, so it must be set before onViewCreated runs.
     */
    internal lateinit var viewModel: CardFormViewModel
    /**
     * Built from the binding in onViewCreated. bindPayState passes it every payment item before
     * the per-type rendering.
     */
    private lateinit var payViewState: PaySdkViewController
    /**
     * Its bottom padding is rewritten by paddingLayoutListener whenever the pay button container
     * is laid out.
     */
    private lateinit var scrollContainer: View
    private lateinit var amountView: PaySdkUIKitEditTextAmountInputView
    private lateinit var textViewAgreement: TextView
    private lateinit var textViewFiscalInfo: TextView
    private lateinit var recyclerViewPreparedAmounts: PaySdkUiKitPreparedAmountRecycler
    private lateinit var buttonPayContainer: View
    private lateinit var buttonPay: ObvoVikSdkUiKitButton
    private lateinit var autoPaymentView: PaySdkUiKitAutoPaymentView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: PaySdkUIKitEmptyView
    private lateinit var cashBackView: ObvoVikSdkUIKitCashbackView
    private lateinit var serviceInfoView: PaySdkUiKitCell
    private lateinit var dividerAutoPayment: PaySdkUiKitDivider
    private lateinit var dividerCashback: PaySdkUiKitDivider
    private lateinit var promisedPayment: PaySdkUiKitPromisedPayment
    private lateinit var dividerPromisedPayment: PaySdkUiKitDivider
    /**
     * Latest form-validity value from observeNameValid, and one half of the pay button's enabled
     * rule.
     */
    private var isPayAvailable = false
    /**
     * Latest loading value. While it is true, updateViewsEnabled locks the inputs and the pay
     * button stays disabled even if the form is valid.
     */
    private var isLoading = false
    internal val binding: PaymentScreenBinding by viewBinding(FragmentBindingFactory(), getNoOpListener())
    /**
     * Shared by two methods: setPayButtonText builds the agreement text from the button label, and
     * renderAgreementState recolours that text.
     */
    private val agreementFormatter = BalanceFormatter()
    /**
     * Keeps the scroll content clear of the pay button container by setting the bottom padding to
     * the container height plus the standard padding. For example, a 56px container and 16px
     * padding give 72px. The listener is attached only between onStart and onStop.
     */
    private val paddingLayoutListener = PaddingLayoutListener {
        scrollContainer.setPadding(
            scrollContainer.paddingLeft,
            scrollContainer.paddingTop,
            scrollContainer.paddingRight,
            buttonPayContainer.height + requireContext().getDimensionPx(R.dimen.paySdkKitPaddingStandard)
        )
    }
    /**
     * On a carousel tap, first scrolls the box's carousel to the tapped position, then makes the
     * tapped item the model's selected item.
     */
    private val preparedAmountAdapter = PreparedAmountAdapter { position, item ->
        with(binding) {
            pelneNiaBox.scrollCarouselTo(position)
            viewModel.selectItem(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is scoped to this fragment through the provider, so the same instance comes
        // back after recreation. The factory decides how it is built.
        viewModel = ViewModelProvider(this, PaymentFactoryHolder.createFactory()).get(PaymentPresenter::class.java)
        // Registered as a lifecycle observer, so the model gets this fragment's lifecycle events
        // in addition to the explicit onStart call made in onResume.
        lifecycle.addObserver(viewModel as PaymentPresenter)
    }

    override fun onPause() {
        // Asks the card box to start its scan on every pause, before the superclass pause handling
        // runs.
        binding.pelneNiaBox.startCardScan()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so the model restarts its work each time the
        // screen returns to the foreground.
        viewModel.onStart()
    }

    override fun onStart() {
        super.onStart()

        // Paired with the removal in onStop, so the listener is attached only while the fragment
        // is started and is never added twice.
        buttonPayContainer.addOnLayoutChangeListener(paddingLayoutListener)
    }

    override fun onStop() {
        super.onStop()

        // Detaches the padding listener so it does not run while the fragment is stopped.
        buttonPayContainer.removeOnLayoutChangeListener(paddingLayoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers back handling before the rest of setup, so back presses go through
        // onBackPressed below.
        registerBackCallback()
        payViewState = PaySdkViewController(binding)
        // All lookups below must finish before the bind calls. Those calls use the lateinit fields
        // at once (bindButtons sets click listeners straight away), and an unassigned field would
        // throw.
        scrollContainer = view.findViewById(R.id.payment_container_scroll)
        autoPaymentView = view.findViewById(R.id.auto_payment_view)
        progressBar = view.findViewById(R.id.cvc_progress)
        emptyView = view.findViewById(R.id.payment_empty_text)
        buttonPay = view.findViewById(R.id.button_pay)
        buttonPayContainer = view.findViewById(R.id.button_pay_container)
        amountView = view.findViewById(R.id.amount)
        serviceInfoView = view.findViewById(R.id.item_title)
        textViewFiscalInfo = view.findViewById(R.id.receipt_info)
        cashBackView = view.findViewById(R.id.cashback)
        textViewAgreement = view.findViewById(R.id.agreement_text)
        dividerAutoPayment = view.findViewById(R.id.divRec)
        dividerCashback = view.findViewById(R.id.divPreAuth)
        recyclerViewPreparedAmounts = view.findViewById<PaySdkUiKitPreparedAmountRecycler>(R.id.preparedAmountRecycler).apply {
            // A tap on a prepared amount is reported to the model with both the item and its
            // position.
            onItemClick = { item, position -> viewModel.onInstallmentSelected(item, position) }
        }

        promisedPayment = view.findViewById(R.id.payment_promised)
        dividerPromisedPayment = view.findViewById(R.id.divProfile)

        // Inside this block each bind function gets viewModel as its receiver, so the observe
        // calls inside them register on this model.
        with(viewModel) {
            bindServiceInfo()
            bindButtons()
            bindPayEnable()
            bindFiscalData()
            bindLoading()
            bindEmptyView()
            bindAmount()
            bindPayState()
            bindAutoPayment()
            bindCashback()
            bindResult()
            bindPromisedPayment()
            bindPelneNia()
            bindToolsInfo()
            bindVerifyInfo()
            bindBinding()
            bindAuthButtons()
            bindToolsAndErrors()
        }

        textViewAgreement.setOnClickListener { onAgreementClick(it) }

        // Passes the fragment itself to the model when the service cell's right icon is tapped.
        // bindServiceInfo shows that icon only when a right icon resource is set.
        serviceInfoView.onRightIconClickListener = {
            viewModel.showErrorMessage(this)
        }

        // Rounds the corners of the pay button container's outline, with the end edge offset by
        // the kit's outline offset dimension.
        buttonPayContainer.outlineProvider = RoundRectOutlineProvider(
            outlineRecOffset = RoundRectOutlineProvider.OutlineOffset(
                endX = requireContext().getDimensionPx(R.dimen.paySdkKitOutlineOffset)
            ),
            alpha = 1.0f,
            cornerRadiusResId = R.dimen.paySdkKitRadiusLowPrimary
        )
    }

    override fun onSheetStart() {
        binding.titleView.apply {
            // The title is centred in full-screen mode and start-aligned otherwise. The back arrow
            // is always shown.
            titleType = (
                TitleType.IconTitle(
                    position = if (isFullScreen()) Alignment.CENTER else Alignment.START,
                    showBackArrow = true,
                    isFullScreen = isFullScreen()
                )
            )
            // The title's back arrow follows the same rule as the system back press.
            onBackPressed = {
                this@PayFragment.onBackPressed()
            }
            // Close always cancels the request, with no form check.
            onClosePressed = {
                viewModel.cancelRequest()
            }
        }
    }

    /**
     * When back is enabled and the form is valid, the press is consumed and nothing else happens.
     * In every other case (back disabled, or form not valid) the request is cancelled.
     */
    override fun onBackPressed() {
        if (isBackEnabled()) {
            if (viewModel.isFormValid()) {
                return
            }
        }

        viewModel.cancelRequest()
    }

    private fun CardFormViewModel.bindServiceInfo() {
        // Each screen state makes the service cell visible and overwrites its title, subtitle,
        // image and right icon. The right icon is shown only when its resource id is above zero.
        observeNonNull(observeScreenState()) {
            serviceInfoView.visibility = View.VISIBLE
            with(serviceInfoView) {
                title = it.title
                subtitle = it.subTitle
                loadImage(it.imageUrl, it.imageUrlResId)
                setRightResourceImage(it.rightIconResId)
                setRightIconVisibility(it.rightIconResId > 0)
                it.balance?.let { balance ->
                    applyNegativeBalance(balance)
                    // A null balance skips this block, so the caption and its colour keep their
                    // earlier values.
                    caption = balance.formatAmountText()

                    // Balances up to and including ten get the error colour. For example, 10 and
                    // any negative balance use it, while 10.01 uses the default content colour.
                    val colorRes =
                        if (balance <= BigDecimal.TEN) R.color.paySdkKitSemanticsError1000 else R.color.paySdkKitContentDefault
                    setCaptionColorResource(colorRes)
                }
            }
        }
    }

    private fun CardFormViewModel.bindButtons() {
        // The fiscal text tap submits the payment, and the pay button tap asks the model to show
        // payment success. Both use the auto-unlock listener variant.
        textViewFiscalInfo.setOnClickListenerAutoUnlock { onFiscalClick(it) }
        buttonPay.setOnClickListenerAutoUnlock { onPayClick(it) }
        // The pay button label arrives as a string resource id. Setting it also rebuilds the
        // agreement text.
        observeNonNull(observeTitleRes()) { setPayButtonText(it) }
    }

    private fun onFiscalClick(view: View) {
        viewModel.submitPayment()
    }

    private fun onPayClick(view: View) {
        viewModel.showPaymentSuccess()
    }

    private fun CardFormViewModel.bindPayEnable() {
        observeNonNull(observeNameValid()) {
            isPayAvailable = it
            // Recomputes the button state from the new validity and the current loading flag.
            updatePayButtonEnabled()
        }
    }

    private fun CardFormViewModel.bindFiscalData() {
        observeNonNull(observeConfirmation()) {
            // Shown only when confirmation is available and a fiscal type is set. The text is
            // rebuilt on every emission, even while hidden.
            textViewFiscalInfo.isVisible = it.isAvailable && it.fiscalType != null
            textViewFiscalInfo.text = it.buildContactText(requireContext())
        }
    }

    private fun CardFormViewModel.bindLoading() {
        // A true value shows the progress bar and hides the card box; false does the opposite.
        observeNonNull(observeCvcValid()) {
            progressBar.setVisible(it)
            binding.pelneNiaBox.setVisible(!it)
        }
        observeNonNull(observeLoadingVisible()) {
            isLoading = it
            when (isLoading) {
                true -> buttonPay.showLoader()
                false -> buttonPay.hideLoader()
            }
            // A loading change locks or unlocks all inputs, not only the pay button.
            updateViewsEnabled()
        }
        observeNonNull(observeCardSaveEnabled()) {
            // Only true emissions show the info toast; false emissions do nothing.
            if (it) {
                CustomToast.InfoToastBuilder(requireContext())
                    .setMarginBottom(requireContext().resources.getDimension(R.dimen.paySdkKitMarginBottomLong).toInt())
                    .setMessage(getString(R.string.saved_cart_alert_msg))
                    .build()
                    .show()
            }
        }
    }

    private fun CardFormViewModel.bindEmptyView() {
        observeNonNull(observeSaveCardEnabled()) {
            emptyView.setVisible(it)
        }
        // Each emission rewrites the empty view's message and its OK button. The button's click
        // action is a ViewModelActionLambda built on this fragment.
        observeNonNull(observeBnplInfo()) {
            emptyView.setText(it.getErrorMessage())
            emptyView.setButtonText(getString(R.string.ok))
            emptyView.onButtonEmptyViewClicked = ViewModelActionLambda(this@PayFragment)
        }
        // Every emission shows a new toast with the derived error message and the short bottom
        // margin.
        observeNonNull(observeScreenParams()) {
            CustomToast.InfoToastBuilder(requireContext())
                .setMarginBottom(requireContext().resources.getDimension(R.dimen.paySdkKitMarginBottomShort).toInt())
                .setMessage(it.getErrorMessage())
                .build()
                .show()
        }
    }

    private fun CardFormViewModel.bindAmount() {
        // Two sources feed the amount field: a ready string here, and on the next line a value
        // turned into text with toString.
        observeNonNull(observeSubtitle()) { amountView.setAmount(it) }
        observeNonNull(observeAmount()) { amountView.setAmount(it.toString()) }
        // User edits go back to the model through setAmount, and focus changes go through
        // setCardNumberFocused.
        amountView.setOnAmountChanged { viewModel.setAmount(it) }
        amountView.setOnFocusChange { viewModel.setCardNumberFocused(it) }
        observeNonNull(observeNavigation()) { amountView.setupInfoButton(it.hintAmount) }
        observeNonNull(observeProgress()) { amountView.setShowInfo(it) }
        // Shows or hides the prepared amounts list.
        observeNonNull(observeCardVisible()) { recyclerViewPreparedAmounts.isVisible = it }
    }

    private fun CardFormViewModel.bindPayState() {
        observeNonNull(observeDiscount()) {
            // Every item goes to the view controller first. The when below then adds type-specific
            // rendering, and RangeItem gets none.
            payViewState.render(it)
            when (it) {
                is PaymentItem.LimitedItem -> renderDetails(it)
                is PaymentItem.ProfileItem -> renderServiceAmount(it)
                is PaymentItem.VerifiedItem -> renderPaymentBlock(it)
                is PaymentItem.NoticeItem -> renderFullPayment(it)
                is PaymentItem.PlainVerifyItem -> renderFallback(it)
                is PaymentItem.BasicItem -> hidePelneNia(it)
                is PaymentItem.PendingVerifyItem -> hidePelneNiaAndBlock(it)
                is PaymentItem.RangeItem -> Unit
            }
        }

        observeNonNull(observeOffers()) { renderAgreementState(it) }
    }

    private fun CardFormViewModel.bindAutoPayment() {
        with(autoPaymentView) {
            // The view's three callbacks map to showCvcHint, setCvcVisible with the switch value,
            // and navigateBack.
            onButtonSettingsClicked = {
                viewModel.showCvcHint()
            }
            onAutoPaymentSwitched = {
                viewModel.setCvcVisible(it)
            }
            onAutoPaymentLinkClick = {
                viewModel.navigateBack()
            }
        }

        observeNonNull(observeInstallments()) {
            renderAutoPayment(it)
        }

        // True shows the auto-payment view and its divider, and calls showBnplSheet again on every
        // true emission. False hides both without calling the model.
        observeNonNull(observeCardSaved()) {
            autoPaymentView.setVisible(it)
            dividerAutoPayment.isVisible = it

            if (it) {
                viewModel.showBnplSheet()
            }
        }

        observeNonNull(observeErrorVisible()) {
            // Mirrors the observed value onto the auto-payment switch.
            autoPaymentView.setSwitch(it)
        }
    }

    private fun CardFormViewModel.bindCashback() {
        // The cashback button reports its toggle value to the model through setSwitchOn.
        cashBackView.onButtonClick = { viewModel.setSwitchOn(it) }

        // Balance and the optional description are set for every state, Unavailable included,
        // before the state-specific branch. A description image is expanded with
        // buildImageUrlWithSuffix; a null image passes null.
        observeNonNull(observeCardOptions()) { item ->
            cashBackView.setBalance(item.balance.asFormattedAmount())

            item.description?.let { str ->
                cashBackView.setDescription(str.text, str.imageUrl?.let { requireContext().buildImageUrlWithSuffix(it) })
            }

            // A null resource id clears the warning text.
            cashBackView.warningText = item.warningTextResId?.let(::getString)

            // Each visible state shows both the divider and the view. Only Empty also forces
            // cashback inactive, and Unavailable hides both.
            when (item) {
                is BalanceState.Empty -> {
                    dividerCashback.visibility = View.VISIBLE
                    cashBackView.setRefillCashback(item.balance.asFormattedAmount())
                    cashBackView.visibility = View.VISIBLE
                    // A later observeCvcEnabled emission can turn cashback active again.
                    cashBackView.setCashbackActive(false)
                }
                is BalanceState.Charging -> {
                    dividerCashback.visibility = View.VISIBLE
                    cashBackView.setChargingInfo(item.chargingAmount.toString(), item.chargingType.toCashbackType())
                    cashBackView.visibility = View.VISIBLE
                }
                BalanceState.Unavailable -> {
                    cashBackView.visibility = View.GONE
                    dividerCashback.visibility = View.GONE
                }
                is BalanceState.Withdrawal2 -> {
                    dividerCashback.visibility = View.VISIBLE
                    cashBackView.setWithdrawalPreview(
                        item.withdrawalAmount.toString(),
                        item.isAvailable,
                        item.isSubscriptionText,
                        item.showWithdrawalAmount
                    )
                    cashBackView.visibility = View.VISIBLE
                }
                is BalanceState.ChargingAndWithdrawal -> {
                    dividerCashback.visibility = View.VISIBLE
                    cashBackView.setWithdrawalState(
                        item.withdrawalAmount.toString(),
                        item.chargingAmount.toString(),
                        item.chargingType.toCashbackType(),
                        item.isAvailable,
                        item.isSubscriptionText,
                        item.showWithdrawalAmount
                    )
                    cashBackView.visibility = View.VISIBLE
                }
            }

            // Any state other than Unavailable calls toggleCvcVisibility, once per emission.
            if (item !is BalanceState.Unavailable) {
                viewModel.toggleCvcVisibility()
            }
        }

        observeNonNull(observeCvcEnabled()) { isEnabled ->
            cashBackView.setCashbackActive(isEnabled)
        }
    }

    private fun CardFormViewModel.bindResult() {
        // An error state ends the host activity: it sets result code 399 with the message under
        // the key paySdkResultMessage, then finishes.
        observeNonNull(observeErrorState()) {
            requireActivity().setResult(
                399, Intent().apply {
                    putExtra("paySdkResultMessage", it)
                }
            )
            requireActivity().finish()
        }
    }

    private fun CardFormViewModel.bindPromisedPayment() {
        promisedPayment.onButtonOpenClick = { viewModel.onConfirmClicked() }
        // Only DefaultState shows the block and its divider, and it asks the model to open the
        // terms screen on each such emission. Every other state hides both.
        observeNonNull(observePaymentOptions()) { state ->
            when (state) {
                is ServiceState2.DefaultState -> {
                    dividerPromisedPayment.isVisible = true
                    promisedPayment.isVisible = true
                    viewModel.openTermsScreen()
                }
                else -> {
                    dividerPromisedPayment.isVisible = false
                    promisedPayment.isVisible = false
                }
            }
        }
    }

    private fun CardFormViewModel.bindPelneNia() {
        binding.pelneNiaBox.apply {
            // All card box callbacks end in model calls, with two exceptions below: cvcInfoClicked
            // only shows a warning toast, and scanClicked hides the keyboard and then asks the SDK
            // navigation controller to open card scanning.
            onClickCommissionInfo = {
                viewModel.clearInput()
            }
            onCheckedSbpToken = { isChecked ->
                viewModel.setSaveCardChecked(isChecked)
            }

            setCarouselAdapter(preparedAmountAdapter)
            setButtonChangeClickListener {
                viewModel.dismissError()
            }
            // Completed card data is passed to fillCardDetails in full. Partial number input goes
            // to checkBin, and incorrect data only hides the keyboard.
            bindCardInputCallbacks(
                cardDataInputCompleted = { cardDisplayName, cardNumber, cardDateMonth, cardDateYear, cardCvc ->
                    viewModel.fillCardDetails(
                        cardDisplayName, cardNumber, cardDateMonth, cardDateYear, cardCvc
                    )
                },
                cardNumberInput = { viewModel.checkBin(it) },
                cardDataInputIncorrect = { viewModel.hideKeyboard() },
                inputFormChanged = { viewModel.setInputFormType(it) },
                inputChanged = { ord, autoFocus -> viewModel.setInputFormValid(ord, autoFocus) },
                viewClicked = { viewModel.dismissError() },
                cvcInfoClicked = {
                    CustomToast.WarningToastBuilder(requireContext())
                        .setMarginBottom(requireContext().getDimensionPx(R.dimen.paySdkKitMarginBottomShort))
                        .setMessage(getString(R.string.scanner_unsupported))
                        .build()
                        .show()
                },
                scanClicked = {
                    viewModel.hideKeyboard()
                    PaySdk.getInstance().getNavigationController().openScanCard()
                }
            )

            val nfc = NfcManager
            // Scanning is offered when NFC is supported or a camera is available. With neither,
            // the scan control is marked unavailable.
            val scannerAvailable = nfc.isNfcSupported(requireContext()) || requireContext().checkCameraAvailable()
            setScanAvailable(scannerAvailable)
            // The token box starts checked. Later values come from observeCardNumberValid through
            // SbpTokenCheckedListener.
            setSbpTokenChecked(true)
            // The remaining box updates go to listener classes that receive the box and, for some
            // of them, this fragment.
            observeNonNull(observeButtonEnabled(), ChangeButtonVisibilityListener(this))
            // Each cart list makes the pay container visible and replaces the carousel contents.
            // Image paths are expanded into URLs by image type on copies of the items, and items
            // without an image keep a null URL.
            observeNonNull(observeCartItems()) {
                buttonPayContainer.visibility = View.VISIBLE
                preparedAmountAdapter.submitList(it.map { item ->
                    item.copy(
                        imageUrl = item.imageUrl?.let { image ->
                            requireContext().buildImageUrl(
                                image,
                                item.imageType
                            )
                        }
                    )
                })
            }
            observeNonNull(observeExpiryValid(), CardInputPostListener(this, this@PayFragment))
            observeNonNull(observeSaveCardVisible(), NewCardInputVisibilityListener(this, this@PayFragment))
            observeNonNull(observeCardBrand(), CardInfoListener(this, this@PayFragment))
            observeNonNull(observeBnplState(), ResultItemListener(this))
            observeNonNull(observeBnplAvailable(), ToolsBoxRefreshListener(this))
            observeNonNull(observeDateValid(), ToolsBoxHideListener(this))
            observeNonNull(observeCardFormState(), CommissionListener(this))
            observeNonNull(observeEditable(), BoxFlagBinderE(this))
            observeNonNull(observeCardNumberValid(), SbpTokenCheckedListener(this))
        }
    }

    private fun CardFormViewModel.bindToolsInfo() {
        // Idle hides the top-up banner, and Ready sets the card title with the formatted top-up
        // amount. Any other state leaves the box unchanged.
        observeNonNull(observePaymentMethods()) { info ->
            if (info == TopUpState.Idle) {
                binding.pelneNiaBox.hideBannerCardTopUp()
            } else if (info is TopUpState.Ready) {
                binding.pelneNiaBox.setCardTitle(info.titleCard, info.topUpAmount.formatAmountText())
            }
        }
    }

    private fun CardFormViewModel.bindToolsAndErrors() {
        val toolsBox = binding.pelneNiaBox
        observeNonNull(observeCardList(), PaymentStateListener(toolsBox, this@PayFragment))
        observeNonNull(observeCardNumber()) {
            // Empty strings are ignored; any other value is opened as a deeplink.
            if (it.isNotEmpty()) {
                val deeplink = it
                openDeeplink(deeplink)
            }
        }
    }

    private fun CardFormViewModel.bindVerifyInfo() {
        observeNonNull(observeCvcVisible()) {
            // Shows or hides the subtitle text under the observed flag.
            binding.subtitleText.isVisible = it
        }
    }

    private fun CardFormViewModel.bindBinding() {
        observeNonNull(observeCardFormConfig(), BnplStateListener(binding, this@PayFragment))
    }

    private fun CardFormViewModel.bindAuthButtons() {
        // Unlike the other observers, this one also receives null. Both banners are cleared first
        // and then at most one is shown: InternalProfile shows the auth banner, ProfileFailure
        // shows the pre-auth banner, and null or SsoProfile shows neither. The divider shows for
        // any non-null profile.
        observeDetails().observe { it: ProfileIdentity? ->
            binding.authBanner.isVisible = false
            binding.preAuthBanner.isVisible = false
            binding.divider1.isVisible = it != null

            when (it) {
                is ProfileIdentity.InternalProfile -> binding.authBanner.isVisible = true
                is ProfileIdentity.ProfileFailure -> binding.preAuthBanner.isVisible = true
                null, is ProfileIdentity.SsoProfile -> Unit
            }
        }

        // Both banner buttons call the same model action, openCardScanner.
        binding.preAuthBanner.onButtonAuthClicked = { viewModel.openCardScanner() }
        binding.authBanner.onButtonAuthClicked = { viewModel.openCardScanner() }
    }

    private fun onAgreementClick(view: View) {
        // The model is refreshed before the agreement document link is handed to whichever app
        // handles ACTION_VIEW.
        viewModel.refreshData()
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AGREEMENT_PDF_LINK)))
    }

    private fun renderDetails(state: PaymentItem.LimitedItem) {
        with(binding) {
            with(amountInput) {
                // The minimum and maximum limits pass straight to the amount input.
                setLimits(state.minLimits, state.maxLimits)
            }
        }
    }

    private fun renderServiceAmount(state: PaymentItem.ProfileItem) {
        binding.paymentBlock.apply {
            setServiceName(state.title)
            // The amount text comes from formatAmount, which picks between a change display and a
            // plain amount.
            setSpannedAmount(formatAmount(state.amountConfig))
        }
    }

    private fun renderPaymentBlock(state: PaymentItem.VerifiedItem) {
        val paymentBlock = binding.paymentBlock
        // A payment under verification shows the check title and a condition containing the
        // service title. Otherwise the block shows the name and the formatted amount, as
        // renderServiceAmount does.
        when (state.isVerifyPayment) {
            true -> {
                paymentBlock.setTitle(getString(R.string.pay_fragment_check_payment))
                paymentBlock.setCondition(getString(R.string.pay_fragment_auth_banner_description, state.title))
            }
            false -> {
                paymentBlock.setServiceName(state.title)
                paymentBlock.setSpannedAmount(formatAmount(state.amountConfig))
            }
        }
    }

    private fun renderFullPayment(state: PaymentItem.NoticeItem) {
        binding.paymentBlock.apply {
            setServiceName(state.title)
            // Unlike the other renderers, the amount text here also takes the item's quant.
            setSpannedAmount(this@PayFragment.buildFragmentAmountText(state.amountConfig, state.quant))
            setCondition(state.condition)
            setDescription(state.description)
            // Notice descriptions are joined with single spaces, so ["A", "B"] becomes "A B". A
            // null notice hides the banner instead.
            state.notice?.let {
                showNotice(
                    text = it.descriptions.joinToString(" "),
                    iconResId = it.iconType.infoIconRes()
                )
            } ?: hideBannerNotice()
        }
    }

    private fun renderFallback(state: PaymentItem.PlainVerifyItem) {
        binding.paymentBlock.apply {
            // The banner is hidden first so a notice from an earlier item does not remain.
            hideBannerNotice()
            setTitle(getString(R.string.pay_fragment_check_payment))
            setCondition(getString(R.string.pay_fragment_auth_banner_description, state.title))
        }
    }

    private fun hidePelneNia(it: PaymentItem.BasicItem) {
        binding.pelneNiaBox.apply {
            // Hides the change button, carousel and title, and leaves the payment block as it was.
            setChangeButtonVisibility(isVisible = false)
            setCarouselVisibility(isVisible = false)
            setTitleVisibility(isVisible = false)
        }
    }

    private fun hidePelneNiaAndBlock(it: PaymentItem.PendingVerifyItem) {
        binding.apply {
            // Does the same as hidePelneNia and also clears the payment block's notice banner.
            paymentBlock.hideBannerNotice()
            pelneNiaBox.setChangeButtonVisibility(isVisible = false)
            pelneNiaBox.setCarouselVisibility(isVisible = false)
            pelneNiaBox.setTitleVisibility(false)
        }
    }

    private fun setPayButtonText(resId: Int) {
        val text = getString(resId)
        buttonPay.text = text
        // The agreement text is built from the same label, so it follows the button text.
        agreementFormatter.buildText(requireContext(), text).let { textViewAgreement.text = it }
    }

    private fun renderAutoPayment(params: AutoPaymentParams) {
        // A null promo leaves the earlier promo text in place.
        params.currentPromo?.let {
            autoPaymentView.setPromoText(buildPromoText(it))
        }

        // Each branch sets the settings button label as a side step, and the branch's string
        // becomes the description.
        autoPaymentView.setDescription(
            when (params) {
                is AutoPaymentParams.BalanceAutoPayment -> {
                    autoPaymentView.setSettingsButtonText(getString(R.string.auto_payment_settings_button_balance))
                    requireContext().getString(
                        if (params.isEnableCommission != false) {
                            R.string.auto_payment_switch_state_commission
                        } else {
                            R.string.auto_payment_switch_state_description_balance
                        },
                        params.balanceThreshold.formatAmountText(),
                        params.amount.formatAmountText(),
                        params.amountMaxLimit.formatAmountText(),
                    )
                }

                is AutoPaymentParams.ScheduleAutoPayment -> {
                    autoPaymentView.setSettingsButtonText(getString(R.string.auto_payment_settings_button_schedule))
                    requireContext().getString(
                        if (params.isEnableCommission != false) {
                            R.string.auto_payment_switch_state_description_schedule_commission
                        } else {
                            R.string.auto_payment_switch_state_description_schedule
                        },
                        params.nextPaymentDate.formatDotted(),
                        params.amount.formatAmountText()
                    )
                }
            }
        )
    }

    private fun renderAgreementState(state: PayTextLinksState) {
        // Each link uses the primary colour once visited and the secondary colour otherwise.
        autoPaymentView.setPromoTextColor(if (state.isAutoPaymentVisited) R.color.paySdkKitContentPrimary else R.color.paySdkKitContentSecondary)
        binding.pelneNiaBox.setCommissionTextColor(if (state.isCommissionVisited) R.color.paySdkKitContentPrimary else R.color.paySdkKitContentSecondary)
        // The agreement text is replaced only when buildColoredText returns a non-null value.
        agreementFormatter.buildColoredText(
            requireContext(),
            if (state.isAgreementVisited) R.color.paySdkKitContentPrimary else R.color.paySdkKitContentSecondary
        )?.let { textViewAgreement.text = it }
    }

    /**
     * Обновляет доступность кнопки оплаты с учетом валидации формы и состояния загрузки.
     */
    private fun updatePayButtonEnabled() {
        // For example, a valid form during loading (true and false) still leaves the button
        // disabled.
        buttonPay.isEnabled = isPayAvailable && !isLoading
    }

    /**
     * При отрицательном балансе выбирает сумму погашения долга с запасом в 1%
     * (округление вверх) и сообщает об этом модели.
     */
    private fun applyNegativeBalance(balance: BigDecimal) {
        if (balance < BigDecimal.ZERO) {
            // Adds one hundredth of the debt to itself. For a balance of -150.50 this gives 150.50
            // + 1.505 = 152.005.
            val cost = balance.negate().let { it.add(it.multiply(BigDecimal.ONE).divide(BigDecimal(100))) }
            // Rounding toward positive infinity turns 152.005 into 153. A balance of -200 gives
            // exactly 202, which stays 202.
            val currentCost = cost.setScale(0, RoundingMode.CEILING)
            recyclerViewPreparedAmounts.selectAmount(currentCost.toInt())
            // Reached only for negative balances, right after the amount is preselected.
            viewModel.openBnplDetails()
        }
    }

    /**
     * Обновляет состояние активности (доступности) пользовательских элементов.
     * При загрузке данных или обработке запроса элементы становятся неактивными,
     * чтобы пользователь не мог взаимодействовать с ними до завершения операции.
     */
    private fun updateViewsEnabled() {
        // Called on every loading change. True locks the amount field and disables the box, the
        // prepared amounts and the fiscal text, and puts the bnpl container in progress.
        amountView.setLocked(isLoading)
        binding.pelneNiaBox.isEnabled = !isLoading
        binding.bnplContainer.setInProgress(isLoading)
        recyclerViewPreparedAmounts.isEnabled = !isLoading
        textViewFiscalInfo.isEnabled = !isLoading
        // The recycler's current child views are toggled one by one in addition to the recycler
        // itself.
        recyclerViewPreparedAmounts.forEach { it.isEnabled = !isLoading }
        // Ends by re-running the pay button rule, so loading changes reach the button too.
        updatePayButtonEnabled()
    }

    /**
     * Picks one of three displays. A change from a fallback or initial amount to the current
     * amount is used when cashback display is on and the current amount is positive. Otherwise, a
     * change from the initial amount to the amount with cashback is used when an initial amount
     * exists. In all other cases only the amount with cashback is shown.
     */
    private fun formatAmount(config: AmountConfig): Spanned {
        // For example, cashback display on with current 90 and no initial amount shows a change
        // from amountWithCashBack to 90. A current amount of zero falls through to the later
        // cases.
        if (config.isShowAmountWithCashBack && config.currentAmount > BigDecimal.ZERO) {
            return requireContext().formatAmountChange(
                currentAmount = config.currentAmount,
                initialAmount = config.initialAmount ?: config.amountWithCashBack
            )
        } else if (config.initialAmount != null) {
            // Reached when cashback display is off or the current amount is not positive, but an
            // initial amount is known.
            return requireContext().formatAmountChange(
                currentAmount = config.amountWithCashBack,
                initialAmount = config.initialAmount
            )
        }

        // Used when neither change display applies.
        return requireContext().formatCurrentAmount(currentAmount = config.amountWithCashBack)
    }

    companion object {
        /**
         * Opened by onAgreementClick through an ACTION_VIEW intent.
         */
        private const val AGREEMENT_PDF_LINK = "http://static.payments.example/contents/agreement.pdf"
    }
}
