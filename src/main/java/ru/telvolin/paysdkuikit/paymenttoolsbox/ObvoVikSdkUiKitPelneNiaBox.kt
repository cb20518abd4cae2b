/*
 * Builds a payment panel from its own binding and lets callers drive its children through small
 * methods. The children are a bubble carousel, a new-card input view, a promo cell and an ad
 * banner that replace each other, a commission text with a clickable link, an SBP token checkbox
 * with its label, a top-up banner and a change button. Callers receive events through two callback
 * properties and through card-input callbacks and click listeners that are passed straight to the
 * child views. The init block reads the binding first, so the children exist once construction
 * ends.
 */
package ru.telvolin.paysdkuikit.paymenttoolsbox

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import app.ui.bubble.BubbleViewHolder
import app.ui.decoration.SpaceItemDecoration

import app.resources2.CardFormType
import app.resources2.DimenIds
import app.resources2.StringIds

import views.hideKeyBoard
import views.setClickListener

import kotlin.jvm.JvmOverloads

import ru.telvolin.paysdkuikit.PaySdkUIKitInputCardView
import ru.telvolin.paysdkuikit.banner.ObvoVikSdkUiKitBannerAd
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCellPromo
import ru.telvolin.paysdkuikit.common.setLinkColor
import ru.telvolin.paysdkuikit.common.stripLinkUnderlines
import ru.telvolin.paysdkuikit.databinding.ObvoVikSdkUikitPelneNiaBoxBinding

import ui.text.LinkClickMovement

public class ObvoVikSdkUiKitPelneNiaBox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the parent puts the layout's children directly into this
     * ConstraintLayout.
     */
    private val binding: ObvoVikSdkUikitPelneNiaBoxBinding by viewBinding {
        ObvoVikSdkUikitPelneNiaBoxBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Called when the link inside the commission text is clicked. The property is read at click
     * time, so it can be assigned after construction.
     */
    public var onClickCommissionInfo: (() -> Unit)? = null

    /**
     * Receives only changes the user makes through the checkbox or its label. Changes made with
     * setSbpTokenChecked do not reach it.
     */
    public var onCheckedSbpToken: ((isChecked: Boolean) -> Unit)? = null

    init {
        with(binding) {
            // With no item animator, carousel item updates are drawn at once and are not animated.
            obvoVikSdkUiKitPelneNiaBoxCarousel.itemAnimator = null
            obvoVikSdkUiKitPelneNiaBoxCarousel.addItemDecoration(SpaceItemDecoration(DimenIds.carouselItemSpacing))
            obvoVikSdkUiKitPelneNiaBoxTextViewCommission.movementMethod = LinkClickMovement { onClickCommissionInfo?.invoke() }
            // only user-initiated changes (checkbox or its label pressed) are reported
            obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken.setOnCheckedChangeListener { btn, isChecked ->
                if (btn.isPressed || obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken.isPressed) {
                    onCheckedSbpToken?.invoke(isChecked)
                }
            }
            // Lets the label toggle the checkbox. The resulting change passes through the listener
            // above.
            obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken.setOnClickListener{
                obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken.isChecked = !obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken.isChecked
            }
        }
    }

    public fun showCellPromo(
            title: String,
            description: String?,
            imageUrl: String,
            plainBadgeText: String?,
            premiumBadgeText: String?
    ): PaySdkUiKitCellPromo {
        // The promo cell and the ad banner share a slot. Showing one hides the other.
        binding.obvoVikSdkUiKitPelneNiaBoxBannerAd.isVisible = false
        binding.obvoVikSdkUiKitPelneNiaBoxCellPromo.apply {
            setTitle(title)
            setDescription(description)
            loadBadgeImage(imageUrl)
            // The badge row is shown if either text is non-empty. For example, plain "" and
            // premium null hide it, while plain "" and premium "Gold" show it.
            val isNeedToShowBadges = !plainBadgeText.isNullOrEmpty() || !premiumBadgeText.isNullOrEmpty()
            setBadgesContainerVisibility(isNeedToShowBadges)
            // An empty string still reaches the setter. Only null skips it.
            plainBadgeText?.let { text -> setDefaultBadgeText(text) }
            premiumBadgeText?.let { text -> setPremiumBadgeText(text) }
            isVisible = true
        }

        return binding.obvoVikSdkUiKitPelneNiaBoxCellPromo
    }

    public fun showBannerAd(title: String, subtitle: String, backgroundColor: Int?, backgroundColors: IntArray?, rightImageUrl: String): ObvoVikSdkUiKitBannerAd {
        binding.obvoVikSdkUiKitPelneNiaBoxCellPromo.isVisible = false
        binding.obvoVikSdkUiKitPelneNiaBoxBannerAd.apply {
            setButtonCloseVisibility(true)

            this.title = title
            this.subtitle = subtitle
            // The gradient array wins over the single color. If both are null, the banner keeps
            // its previous background.
            if (backgroundColors != null)
                setBackgroundColors(backgroundColors)
            else if (backgroundColor != null)
                setBackgroundColor(backgroundColor)
            loadImage(rightImageUrl)
            isVisible = true
            // Asks for a new layout pass after the banner's texts, image and visibility have
            // changed.
            requestLayout()
        }
        return binding.obvoVikSdkUiKitPelneNiaBoxBannerAd
    }

    public fun setCarouselVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxCarousel.isVisible = isVisible
    }

    public fun setTitleVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxTextViewTitle.isVisible = isVisible
    }

    /**
     * Only direct children are switched. The carousel and the card input also get their own calls
     * below.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach {
            it.isEnabled = enabled
        }

        // suppressLayout(true) stops the carousel from laying out and scrolling while the panel is
        // disabled, and false releases it.
        binding.obvoVikSdkUiKitPelneNiaBoxCarousel.suppressLayout(!enabled)
        binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.setFieldsEnabled(enabled)
    }

    public fun setCarouselAdapter(adapter: RecyclerView.Adapter<BubbleViewHolder>) =
            binding.obvoVikSdkUiKitPelneNiaBoxCarousel.setAdapter(adapter)

    public fun scrollCarouselToStart() {
        // Jumps without animation, unlike scrollCarouselTo, which scrolls smoothly.
        binding.obvoVikSdkUiKitPelneNiaBoxCarousel.scrollToPosition(0)
    }

    public fun scrollCarouselTo(position: Int) {
        binding.obvoVikSdkUiKitPelneNiaBoxCarousel.smoothScrollToPosition(position)
    }

    public fun setScanAvailable(isAvailable: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.setIsScanAvailable(isAvailable)
    }

    /**
     * Starting a scan only clears the CVC field. Stopping a scan clears every card field.
     */
    public fun startCardScan() = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.clearCvc()

    public fun stopCardScan() = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.clearAllFields()

    /**
     * Returns the binding so the caller can keep working on the same views.
     */
    public fun hidePromoAndBanner(): ObvoVikSdkUikitPelneNiaBoxBinding = binding.apply {
        obvoVikSdkUiKitPelneNiaBoxCellPromo.isVisible = false
        obvoVikSdkUiKitPelneNiaBoxBannerAd.isVisible = false
    }

    public fun focusCardInput(): Unit = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.focusFirstInvalidField()

    public fun setNewCardInputVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.isVisible = isVisible
    }

    public fun setCardImage(imageUrl: String?) {
        binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.setCardInfo(imageUrl)
    }

    /**
     * Replaces all eight card-input handlers at once. A handler from an earlier call is
     * overwritten, not added to.
     */
    public fun bindCardInputCallbacks(
            cardDataInputCompleted: (number: String, month: String, year: String, cvc: String, parsedDateValue: String) -> Unit,
            cardNumberInput: (parsedCardNumber: String) -> Unit,
            cardDataInputIncorrect: () -> Unit,
            inputFormChanged: (CardFormType) -> Unit,
            inputChanged: (CardFormType, Boolean) -> Unit,
            viewClicked: () -> Unit,
            cvcInfoClicked: () -> Unit,
            scanClicked: () -> Unit
    ): PaySdkUIKitInputCardView = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.apply {
        onCardDataInputCompleted = cardDataInputCompleted
        onCardNumberInput = cardNumberInput
        onCardDataInputIncorrect = cardDataInputIncorrect
        onInputFormChanged = inputFormChanged
        onInputChanged = inputChanged
        onViewClicked = viewClicked
        onCVCInfoClicked = cvcInfoClicked
        onScanClicked = scanClicked
    }

    /**
     * Hides the keyboard first and then moves focus to the first field the card view reports as
     * invalid.
     */
    public fun initCardInput(): PaySdkUIKitInputCardView = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.apply {
        hideKeyBoard()
        focusFirstInvalidField()
    }

    /**
     * Passes the number and expiry date to the card view's prefill. The CVC is not filled here.
     */
    public fun fillCardData(cardNumber: String, expireDate: String) = binding.obvoVikSdkUiKitPelneNiaBoxNewCardView.prefill(cardNumber, expireDate)

    public fun setCommissionTextColor(colorResId: Int) = binding.obvoVikSdkUiKitPelneNiaBoxTextViewCommission.setLinkColor(colorResId)

    public fun setSbpTokenVisibility(isVisible: Boolean): ObvoVikSdkUikitPelneNiaBoxBinding = binding.apply {
        obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken.isVisible = isVisible
        obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken.isVisible = isVisible
    }

    public fun setCommissionTextVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxTextViewCommission.isVisible = isVisible
    }

    /**
     * Fills the string resource with the card title and amount in that order, then shows the
     * banner. Only hideBannerCardTopUp hides it again.
     */
    public fun setCardTitle(cardTitle: String, amount: String): TextView = binding.obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp.apply {
        text = context.getString(StringIds.cardTopUpBannerText, cardTitle, amount)
        isVisible = true
    }

    /**
     * The underlines are stripped after setText because the spans come from the new text. The
     * click handling is set again each time. For example, null or "" hides the text, and any other
     * value shows it.
     */
    public fun setCommissionText(commission: Spanned?): TextView = binding.obvoVikSdkUiKitPelneNiaBoxTextViewCommission.apply {
        setText(commission)
        stripLinkUnderlines()
        movementMethod = LinkClickMovement { onClickCommissionInfo?.invoke() }
        isVisible = !commission.isNullOrEmpty()
    }

    /**
     * Sets the checkbox in code, so onCheckedSbpToken is not called.
     */
    public fun setSbpTokenChecked(isChecked: Boolean) { binding.obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken.isChecked = isChecked }

    public fun setButtonChangeClickListener(l: OnClickListener) {
        binding.obvoVikSdkUiKitPelneNiaBoxTextViewChange.setClickListener(l)
    }

    public fun setChangeButtonVisibility(isVisible: Boolean) {
        binding.obvoVikSdkUiKitPelneNiaBoxTextViewChange.isVisible = isVisible
    }

    /**
     * One listener serves the promo cell, the banner body and the banner's action button, so each
     * of them acts as the same action.
     */
    public fun setPromoViewsClickListener(l: OnClickListener) {
        binding.apply {
            obvoVikSdkUiKitPelneNiaBoxCellPromo.setClickListener(l)
            obvoVikSdkUiKitPelneNiaBoxBannerAd.setClickListener(l)
            obvoVikSdkUiKitPelneNiaBoxBannerAd.setButtonActionClickListener(l)
        }
    }

    /**
     * The close button becomes visible in showBannerAd. This listener only handles its clicks, so
     * hiding the banner is left to hideBannerAd.
     */
    public fun setBannerAdCloseButtonClickListener(l: OnClickListener) {
        binding.obvoVikSdkUiKitPelneNiaBoxBannerAd.setButtonCloseClickListener(l)
    }

    public fun hideBannerCardTopUp() {
        binding.obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp.isVisible = false
    }

    public fun hideBannerAd() {
        binding.obvoVikSdkUiKitPelneNiaBoxBannerAd.isVisible = false
    }
}
