/*
 * Lays out a cashback panel with a charging button, a withdrawal button, a balance badge, a
 * warning line and a footer with text and an icon. Callers fill it through the set methods, which
 * rewrite titles, formatted amounts and the withdrawal button's enabled state, while
 * applyButtonTypes switches which of the two buttons is highlighted. A click and setCashbackActive
 * take the same path: restyle the pair, then pass true for withdrawal or false for charging to the
 * single stored listener. Every view is reached through the binding, which is first read while the
 * class's own fields are being initialized.
 */
package ru.telvolin.paysdkuikit.cashback

import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import app.image2.DrawableImageTarget
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StringIds
import ru.telvolin.paysdkuikit.common.createInsetDrawable
import ru.telvolin.paysdkuikit.common.setFlatPadding
import ru.telvolin.paysdkuikit.common.setLeftDrawable
import ru.telvolin.paysdkuikit.databinding.ObvoVikSdkUikitCashbackViewBinding
import ru.telvolin.paysdkuikit.granat.button.IconButtonType
import viewutils.dimenPx
import viewutils.onClick
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

public class ObvoVikSdkUIKitCashbackView
@JvmOverloads
public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Picks how the charging value is shown: through the amount format, through the percent
    // format, or not at all, which leaves the amount empty and hidden.
    public enum class ChargingType {
        AMOUNT,
        PERCENTAGE,
        NONE,
    }

    // The layout preview inflates eagerly, at runtime the binding is created lazily.
    private val bindingHolder: ViewBindingProperty<ViewGroup, ObvoVikSdkUikitCashbackViewBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(ObvoVikSdkUikitCashbackViewBinding.inflate(LayoutInflater.from(context), this))
        } else {
            LazyViewBindingProperty(emptyVbCallback()) { _: ViewGroup ->
                ObvoVikSdkUikitCashbackViewBinding.inflate(LayoutInflater.from(context), this)
            }
        }
    // Every read goes through the holder; in the lazy case the first read inflates the layout into
    // this view, and later reads return that same binding.
    private val binding: ObvoVikSdkUikitCashbackViewBinding get() = bindingHolder.getValue(this, ::binding)

    // This field reads binding, so at runtime it is what triggers inflation. It must stay below
    // bindingHolder, which would otherwise still be null here.
    private val descriptionIcon = DrawableImageTarget(binding.obvoVikSdkUiKitCashbackImageViewDescriptionIcon)

    // One listener slot shared by both click handlers and setCashbackActive; it receives true for
    // withdrawal and false for charging.
    private var buttonClickListener: ((Boolean) -> Unit)? = null

    init {
        setFlatPadding(DimenIds.cashbackViewPadding)

        setupClickListeners()
        setupBalanceBadge()
    }

    public var onButtonClick: ((Boolean) -> Unit)?
        get() = buttonClickListener
        set(value) {
            buttonClickListener = value
        }

    public var warningText: String?
        get() = binding.valueText.text?.toString()
        set(value) {
            binding.valueText.apply {
                text = value
                // Null or empty text hides the line, so assigning null both clears it and
                // collapses it.
                isVisible = !text.isNullOrEmpty()
            }
        }

    // The withdrawal button is highlighted only while it is enabled.
    private fun applyButtonTypes(isCashbackSelected: Boolean) = with(binding) {
        // Example: with isCashbackSelected true but the withdrawal button disabled, control falls
        // to the else branch and the charging button stays ALWAYS_WHITE.
        if (isCashbackSelected && obvoVikSdkUiKitCashbackButtonWithdrawal.isEnabled) {
            obvoVikSdkUiKitCashbackButtonWithdrawal.buttonType = IconButtonType.ALWAYS_WHITE
            obvoVikSdkUiKitCashbackButtonCharging.buttonType = IconButtonType.GHOST
        } else {
            obvoVikSdkUiKitCashbackButtonWithdrawal.buttonType = IconButtonType.GHOST
            obvoVikSdkUiKitCashbackButtonCharging.buttonType = IconButtonType.ALWAYS_WHITE
        }
        binding
    }

    private fun setupClickListeners() = with(binding) {
        // Styles are switched before the listener runs, so the listener already sees the new
        // highlight.
        obvoVikSdkUiKitCashbackButtonCharging.onClick {
            applyButtonTypes(false)
            buttonClickListener?.invoke(false)
        }
        obvoVikSdkUiKitCashbackButtonWithdrawal.onClick {
            applyButtonTypes(true)
            buttonClickListener?.invoke(true)
        }
    }

    private fun setupBalanceBadge() {
        binding.obvoVikSdkUiKitCashbackBadgeBalance.setLeftDrawable(
            createInsetDrawable(
                DrawableIds.cashbackIcon,
                insetLeft = dimenPx(DimenIds.balanceIconInset), insetRight = dimenPx(DimenIds.balanceIconInset),
            ),
        )
    }

    // Fills the charging button and resets withdrawal to its plain title with no amount, disabled.
    // Disabling goes through the button's setEnabled, which restyles it; the highlight types are
    // left unchanged.
    public fun setChargingInfo(
        value: String,
        chargingType: ChargingType,
    ) = with(binding.obvoVikSdkUiKitCashbackButtonCharging) {
        text = context.getString(StringIds.chargingTitle)
        amountText = when (chargingType) {
            ChargingType.AMOUNT -> context.getString(StringIds.amountFormat, value)
            ChargingType.PERCENTAGE -> context.getString(StringIds.percentFormat, value)
            ChargingType.NONE -> ""
        }

        with(binding.obvoVikSdkUiKitCashbackButtonWithdrawal) {
            text = context.getString(StringIds.withdrawalTitle)
            amountText = ""
            isEnabled = false
        }
    }

    // Works like setChargingInfo, except that the withdrawal title, amount and enabled state come
    // from the arguments. Example: isSubscriptionText false, isShowAmount true and
    // withdrawalAmount "150" give the plain withdrawal title and "150" put through the amount
    // format.
    public fun setWithdrawalState(
        withdrawalAmount: String,
        chargingValue: String,
        chargingType: ChargingType,
        isEnabled: Boolean,
        isSubscriptionText: Boolean,
        isShowAmount: Boolean,
    ) = with(binding.obvoVikSdkUiKitCashbackButtonCharging) {
        text = context.getString(
            StringIds.chargingTitle,
        )

        amountText = when (chargingType) {
            ChargingType.AMOUNT -> context.getString(StringIds.amountFormat, chargingValue)
            ChargingType.PERCENTAGE -> context.getString(StringIds.percentFormat, chargingValue)
            ChargingType.NONE -> ""
        }

        with(binding.obvoVikSdkUiKitCashbackButtonWithdrawal) {
            text =
                if (isSubscriptionText) {
                    context.getString(StringIds.subscriptionWithdrawalTitle)
                } else {
                    context.getString(StringIds.withdrawalTitle)
                }
            amountText =
                if (isShowAmount) {
                    context.getString(StringIds.amountFormat, withdrawalAmount)
                } else {
                    ""
                }
            // The this. prefix targets the button; a bare isEnabled would resolve to the
            // parameter, which shadows the member.
            this.isEnabled = isEnabled
        }
    }

    public fun setDescription(description: String, imageUrl: String?): Unit = with(binding.footerText) {
        setText(description)
        isVisible = description.isNotEmpty()

        // When imageUrl is null the icon view is not touched, so it keeps whatever it showed
        // before.
        imageUrl?.let {
            Glide.with(binding.obvoVikSdkUiKitCashbackImageViewDescriptionIcon)
                .load(imageUrl)
                .centerCrop()
                .into(descriptionIcon)
        }
    }

    // Charging shows the refill title with no amount, while the withdrawal side follows the same
    // rules as in setWithdrawalState.
    public fun setWithdrawalPreview(
        amount: String?,
        isEnabled: Boolean,
        isSubscriptionText: Boolean,
        isShowAmount: Boolean,
    ) = with(binding.obvoVikSdkUiKitCashbackButtonCharging) {
        text = context.getString(
            StringIds.refillTitle,
        )
        amountText = ""

        with(binding.obvoVikSdkUiKitCashbackButtonWithdrawal) {
            text =
                if (isSubscriptionText) {
                    context.getString(StringIds.subscriptionWithdrawalTitle)
                } else {
                    context.getString(StringIds.withdrawalTitle)
                }
            amountText =
                if (isShowAmount) {
                    context.getString(StringIds.amountFormat, amount)
                } else {
                    ""
                }
            this.isEnabled = isEnabled
        }
    }

    public fun setBalance(balance: String) = with(binding) {
        obvoVikSdkUiKitCashbackBadgeBalance.text = context.getString(StringIds.amountFormat, balance)
    }

    // This is the programmatic version of a click: it restyles the pair and also calls the
    // listener, so the caller gets a callback for its own change.
    public fun setCashbackActive(isActive: Boolean) {
        applyButtonTypes(isActive)
        buttonClickListener?.invoke(isActive)
    }

    // Switches to refill mode: charging shows the refill title with no amount, and withdrawal is
    // enabled and shows the given value through the amount format. The highlight types are not
    // recomputed.
    public fun setRefillCashback(withdrawal: String) {
        with(binding.obvoVikSdkUiKitCashbackButtonCharging) {
            text = context.getString(StringIds.refillTitle)
            amountText = ""
        }
        with(binding.obvoVikSdkUiKitCashbackButtonWithdrawal) {
            text = context.getString(StringIds.withdrawalTitle)
            amountText = context.getString(StringIds.amountFormat, withdrawal)
            isEnabled = true
        }
    }
}
