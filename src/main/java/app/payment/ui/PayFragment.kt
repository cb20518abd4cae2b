/*
 * Shows a bottom-sheet payment screen: the user picks or types an amount, sees the source and
 * destination payment tools, and confirms the payment. A view model created in onCreate supplies
 * every value through observed streams, and onViewCreated wires those streams to views that are
 * looked up by id. User actions such as amount edits, chip taps, back, close and offer clicks go
 * back to the view model. The pay button's enabled state combines two flags written by separate
 * streams. A result message set by the view model ends the flow by finishing the host activity
 * with a result intent.
 */
package app.payment.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.checkout.options.PelneNiaState
import by.kirich1409.viewbindingdelegate.viewBinding
import noop.getNoOpListener
import app.payment.resources.R
import app.resources2.PaymentToolInfo
import app.payment.ui2.PayTextLinksState
import app.resources2.buildImageUrl
import app.payment.utils.getErrorMessage
import app.payment.utils.isBanner
import app.payment.utils.isSticker
import app.payment.utils.openDeeplink
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import app.extensions.getDimensionPx
import extensions.setOnClickListenerAutoUnlock
import extensions.setVisible
import pay.databinding.PayBinding
import pay.dialog.CustomToast
import pay.text2.BalanceFormatter
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.ObvoVikSdkUiKitPaymentToolView
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextAmountInputView
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.prepared.PaySdkUiKitPreparedAmountRecycler
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class PayFragment : SheetFragment(R.layout.pay_fragment_layout) {

    /**
     * Used only by the banner and promo-cell code in observeBannerState; all other views are
     * fetched with findViewById into the lateinit fields below.
     */
    private val binding: PayBinding by viewBinding(FragmentBinder(), getNoOpListener())
    /**
     * Shared by setPayButtonText and setAgreementText, which both write textViewAgreement, so
     * whichever runs last decides the agreement text.
     */
    private val textFormatter = BalanceFormatter()

    /**
     * Assigned in onCreate, which runs before onViewCreated, so the observers and listeners set up
     * there can use it.
     */
    private lateinit var viewModel: PaymentViewModel
    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var amountView: PaySdkUIKitEditTextAmountInputView
    private lateinit var textViewAgreement: TextView
    private lateinit var paymentToolViewFrom: ObvoVikSdkUiKitPaymentToolView
    private lateinit var paymentToolViewDestination: ObvoVikSdkUiKitPaymentToolView
    private lateinit var recyclerViewPreparedAmounts: PaySdkUiKitPreparedAmountRecycler
    private lateinit var buttonPay: ObvoVikSdkUiKitButton
    private lateinit var progressBar: ProgressBar

    /**
     * Set from amountValid. updatePayButtonEnabled reads it together with inProgress, so changing
     * either flag must be followed by that call.
     */
    private var payAvailable = false
    /**
     * Set from nextEnabled. While true, the amount input, the source tool, the preset chips and
     * the pay button are all disabled.
     */
    private var inProgress = false

    override fun getHeightMode(): ScreenMode {
        return PaySdk.ScreenModes.height()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = PaymentViewModelFactoryProvider.createViewModelFactory()
        // The provider is scoped to this fragment, so the same instance survives configuration
        // changes while the fragment stays alive.
        viewModel = ViewModelProvider(this, factory)[PaymentViewModelImpl::class.java]
        // The cast works because the provider was asked for PaymentViewModelImpl. Registering it
        // lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel as PaymentViewModelImpl)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first. Returning from the agreement viewer started
        // below therefore calls onStart again.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackCallback()

        // All lateinit view fields must be assigned before the observe calls below, because their
        // callbacks read these fields. Reading an unassigned one throws
        // UninitializedPropertyAccessException.
        progressBar = view.findViewById(R.id.progress_bar)
        paymentToolViewFrom = view.findViewById(R.id.pay_source)
        paymentToolViewDestination = view.findViewById(R.id.pay_destination)
        buttonPay = view.findViewById(R.id.button_pay)
        amountView = view.findViewById(R.id.amount_view)
        titleView = view.findViewById(R.id.title_view)
        textViewAgreement = view.findViewById(R.id.text_view_agreement)
        recyclerViewPreparedAmounts = view.findViewById(R.id.view_prepared_amounts)

        // A chip tap does not write to amountView directly. The value goes to onAmountInput, and
        // the field changes only if the view model then emits on amountText.
        recyclerViewPreparedAmounts.onItemClick = { value, _ ->
            viewModel.onAmountInput(value)
        }

        // The preset values are passed as plain integers; the formatting and units they get are
        // decided by the recycler.
        recyclerViewPreparedAmounts.setPreparedAmounts(arrayListOf(2000, 3000, 5000, 7000, 10000, 12000, 15000))

        bindPayButton()
        observePayAvailable()
        observeProgress()
        observeErrorDialog()
        observePelneNia()
        observeAmountInput()
        observeTitleAndAgreement()
        observeBannerState()
        observePaymentResult()

        // Errors are cleared before the agreement document opens in an external ACTION_VIEW
        // handler.
        textViewAgreement.setOnClickListener {
            viewModel.clearErrors()

            val url =
                "http://static.example/contents/agreement.pdf"
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(browserIntent)
        }
    }

    override fun onSheetStart() {
        // The back arrow is hidden here. The close button and the system back path both go to the
        // view model.
        titleView.titleType = (
            TitleType.TextTitle(
                titleText = getString(R.string.mts_pay_sdk_payment_fragment_payment_title),
                showBackArrow = false,
                isFullScreen = isFullScreen(),
            )
        )

        titleView.onBackPressed = {
            viewModel.onBackPressed()
        }

        titleView.onClosePressed = {
            viewModel.showResultMessage()
        }
    }

    override fun onBackPressed() {
        // onBackPressed returns whether the view model consumed the back press. When it returns
        // false, the screen falls through to showResultMessage, the same action the close button
        // triggers.
        if (!viewModel.onBackPressed()) {
            viewModel.showResultMessage()
        }
    }

    private fun bindPayButton() {
        buttonPay.setOnClickListenerAutoUnlock { viewModel.confirmPayment() }
        // stepIndex carries a string resource id. Each emission replaces the button label and also
        // rebuilds the agreement text from it.
        viewModel.stepIndex.observeNonNull {
            setPayButtonText(it)
        }
    }

    private fun observePaymentResult() {
        // Every emission finishes the whole host activity, not just this sheet. It sets result
        // code 399 with the message under the extra key "paySdkResultMessage".
        viewModel.resultMessage.observeNonNull { resultMessage ->
            requireActivity().apply {
                val result = Intent().apply {
                    putExtra("paySdkResultMessage", resultMessage)
                }

                setResult(399, result)
                finish()
            }
        }
    }

    private fun observeAmountInput() {
        // The amount field has two writers: amountText supplies a ready string, and
        // confirmedAmount supplies a value that is rendered with toString.
        viewModel.amountText.observeNonNull {
            amountView.setAmount(it)
        }
        viewModel.confirmedAmount.observeNonNull {
            amountView.setAmount(it.toString())
        }
        amountView.setOnAmountChanged { viewModel.onAmountChanged(it) }
        amountView.setMaxLimitErrorMessageResId(R.string.mts_pay_sdk_error_limit)
        // The callback reports whether the minimum and maximum limits are exceeded; the first
        // argument is ignored. The limits themselves come from paymentInfo in
        // observeTitleAndAgreement.
        amountView.setOnExceededLimit { _, minExceeded, maxExceeded ->
            viewModel.onLimitsChanged(minExceeded, maxExceeded)
        }
        // Tracking fires only when focus is lost, so it runs once per editing session rather than
        // on each keystroke.
        amountView.setOnFocusChange { focused ->
            if (!focused) {
                viewModel.trackAmountEntered()
            }
        }
    }

    private fun observeErrorDialog() {
        // A new toast is built and shown for each selectedCard emission, using the message that
        // getErrorMessage derives from the card.
        viewModel.selectedCard.observeNonNull { card ->
            val context = requireContext()
            CustomToast.InfoToastBuilder(context)
                .setMarginBottom(requireContext().getDimensionPx(R.dimen.mts_pay_sdk_toast_margin_bottom))
                .setMessage(card.getErrorMessage())
                .build().show()
        }
    }

    private fun observePayAvailable() {
        viewModel.amountValid.observeNonNull {
            payAvailable = it
            updatePayButtonEnabled()
        }
    }

    private fun observePelneNia() {
        // Only the single-tool flag of the source view comes from cardInfo. Its title, texts and
        // wallet image are fixed resources.
        viewModel.cardInfo.observeNonNull {
            paymentToolViewFrom.apply {
                applySinglePaymentTool(all = it.isSinglePaymentTool)
                setCardTitle(getString(R.string.mts_pay_sdk_payment_fragment_pay_from_card_title))
                setPaymentToolInfo(
                    PaymentToolInfo(
                        getString(R.string.mts_pay_sdk_payment_fragment_pay_from_title),
                        getString(R.string.mts_pay_sdk_payment_fragment_pay_from_subtitle),
                        imageResId = R.drawable.mts_pay_sdk_wallet_card
                    )
                )
            }
        }

        // The destination view is always in single-tool mode, and only its title comes from the
        // view model.
        viewModel.title.observeNonNull { title ->
            paymentToolViewDestination.apply {
                applySinglePaymentTool(all = true)
                setCardTitle(getString(R.string.mts_pay_sdk_payment_fragment_payment_destination))
                setPaymentToolInfo(
                    PaymentToolInfo(
                        title,
                        getString(R.string.mts_pay_sdk_payment_fragment_pay_destination_subtitle),
                        imageResId = R.drawable.mts_pay_sdk_default_cell_card
                    )
                )
            }
        }
    }

    private fun observeProgress() {
        // While loading, the progress bar replaces the source tool. The amount field is set
        // visible in both states.
        viewModel.loading.observeNonNull {
            progressBar.setVisible(it)
            paymentToolViewFrom.setVisible(!it)

            amountView.setVisible(true)
        }
        // Despite the stream's name, a true value means a request is in progress. In that case the
        // button shows its loader and the inputs are locked.
        viewModel.nextEnabled.observeNonNull {
            inProgress = it
            if (inProgress) {
                buttonPay.showLoader()
            } else {
                buttonPay.hideLoader()
            }
            updateViewsEnabled()
        }
    }

    private fun updateViewsEnabled() {
        amountView.setLocked(inProgress)
        paymentToolViewFrom.setEnabled(!inProgress)
        recyclerViewPreparedAmounts.setEnabled(!inProgress)
        // setEnabled on a ViewGroup does not change its children, so each chip currently attached
        // to the recycler is enabled or disabled one by one.
        for (i in 0 until recyclerViewPreparedAmounts.childCount) {
            val child = recyclerViewPreparedAmounts.getChildAt(i)
            child.setEnabled(!inProgress)
        }

        updatePayButtonEnabled()
    }

    private fun observeBannerState() {
        // Chooses between the banner, the sticker-style promo cell, or neither. Each branch hides
        // the other view, so at most one of the two is visible.
        viewModel.limitsMessage.observeNonNull { availability ->

            when (availability) {
                is PelneNiaState.Available -> {
                    when {
                        availability.data.isBanner -> {
                            binding.obvoVikSdkLewisBannerAd.setButtonCloseVisibility(true)
                            binding.obvoVikSdkLewisBannerAd.title = availability.data.template.title.orEmpty()
                            binding.obvoVikSdkLewisBannerAd.subtitle = availability.data.template.body.orEmpty()

                            // A color list takes priority over a single color. For example,
                            // ["#FF0000", "#00FF00"] becomes an int array of two colors.
                            // Color.parseColor throws IllegalArgumentException for strings it
                            // cannot parse.
                            availability.backgroundColors?.let {
                                binding.obvoVikSdkLewisBannerAd.setBackgroundColors(it.map(Color::parseColor).toIntArray())
                            } ?: availability.backgroundColor?.let {
                                binding.obvoVikSdkLewisBannerAd.setBackgroundColor(Color.parseColor(it))
                            }

                            binding.obvoVikSdkLewisBannerAd.loadImage(
                                requireContext().buildImageUrl(
                                    imageUrl = availability.data.template.pictureBanner.orEmpty()
                                )
                            )

                            binding.obvoVikSdkLewisBannerAd.buttonActionText = availability.data.template.buttonText

                            // Tapping the banner body and tapping its action button both apply the
                            // offer. Close hides the banner locally and reports onOfferChosen
                            // instead.
                            binding.obvoVikSdkLewisBannerAd.setOnClickListener {
                                viewModel.onOfferApplied(availability.data)
                            }
                            binding.obvoVikSdkLewisBannerAd.setButtonActionClickListener {
                                viewModel.onOfferApplied(availability.data)
                            }
                            binding.obvoVikSdkLewisBannerAd.setButtonCloseClickListener {
                                binding.obvoVikSdkLewisBannerAd.isVisible = false
                                viewModel.onOfferChosen(availability.data)
                            }

                            binding.obvoVikSdkLewisBannerAd.isVisible = true
                            binding.obvoVikSdkLewisBannerAd.startAnimation()

                            // Called on every Available emission that carries a banner, so
                            // repeated emissions report the offer as shown again.
                            viewModel.trackOfferShown(availability.data)

                            binding.obvoVikSdkLewisCellPromo.isVisible = false
                        }
                        availability.data.isSticker -> {
                            val defaultTitle = availability.data.template.defaultBadge
                            val premiumTitle = availability.data.template.premiumBadge

                            binding.obvoVikSdkLewisCellPromo.setTitle(availability.data.template.title.orEmpty())
                            binding.obvoVikSdkLewisCellPromo.setDescription(availability.data.template.body)

                            binding.obvoVikSdkLewisCellPromo.loadBadgeImage(
                                requireContext().buildImageUrl(
                                    imageUrl = availability.data.template.pictureSticker.orEmpty()
                                )
                            )

                            // The badge container is shown when at least one badge text is
                            // non-empty. For example, default "" and premium null hide it.
                            val hasDefaultTitle = !defaultTitle.isNullOrEmpty()
                            val hasPremiumTitle = !premiumTitle.isNullOrEmpty()

                            binding.obvoVikSdkLewisCellPromo.setBadgesContainerVisibility(hasDefaultTitle || hasPremiumTitle)

                            // A non-null but empty text is still passed to the setter; it stays
                            // unseen only if the container is hidden.
                            if (defaultTitle != null)
                                binding.obvoVikSdkLewisCellPromo.setDefaultBadgeText(defaultTitle)

                            if (premiumTitle != null)
                                binding.obvoVikSdkLewisCellPromo.setPremiumBadgeText(premiumTitle)

                            binding.obvoVikSdkLewisCellPromo.setOnClickListenerAutoUnlock {
                                viewModel.onOfferApplied(availability.data)
                            }

                            binding.obvoVikSdkLewisCellPromo.isVisible = true

                            viewModel.trackOfferShown(availability.data)

                            binding.obvoVikSdkLewisBannerAd.isVisible = false
                        }
                        else -> {
                            binding.obvoVikSdkLewisBannerAd.isVisible = false
                            binding.obvoVikSdkLewisCellPromo.isVisible = false
                        }
                    }
                }
                PelneNiaState.Unavailable -> {
                    binding.obvoVikSdkLewisBannerAd.isVisible = false
                    binding.obvoVikSdkLewisCellPromo.isVisible = false
                }
            }
        }

        viewModel.errorMessage.observeNonNull { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                this.openDeeplink(errorMessage)
            }
        }
    }

    private fun observeTitleAndAgreement() {
        viewModel.paymentInfo.observeNonNull { config ->
            amountView.setLimits(config.minLimits, config.maxLimits)

            titleView.titleType = (
                TitleType.TextTitle(
                    getString(R.string.mts_pay_sdk_payment_fragment_payment_title),
                    config.title,
                    false,
                    isFullScreen(),
                    17,
                )
            )
        }
        // paymentState only chooses the agreement text color, using the visited or unvisited
        // resource.
        viewModel.paymentState.observeNonNull { setAgreementText(it) }
    }

    private fun setPayButtonText(stringId: Int) {
        val text = getString(stringId)
        buttonPay.text = text

        // The agreement text is derived from the current button label. It is overwritten by
        // setAgreementText whenever paymentState emits afterwards.
        textViewAgreement.text = textFormatter.buildText(requireContext(), text)
    }

    private fun setAgreementText(state: PayTextLinksState) {
        textFormatter.buildColoredText(
            context = requireContext(),
            colorResId = if (state.isAgreementVisited) {
                R.color.mts_pay_sdk_agreement_text_visited
            } else {
                R.color.mts_pay_sdk_agreement_text
            }
        )?.also {
            textViewAgreement.text = it
        }
    }

    private fun updatePayButtonEnabled() {
        // Both conditions are needed. For example, a valid amount with a request in progress (true
        // and true) still gives a disabled button.
        buttonPay.setEnabled(payAvailable && !inProgress)
    }

    companion object {

    }
}
