/*
 * Shows a cashback block with a balance line, a toggle button, a badge button and a description.
 * The host fills it through the public setters and gets user choices through onCashbackClick, true
 * from the badge and false from the toggle. Two flags, availability and whether cashback was used,
 * decide later badge visibility and whether a spend amount shows, so setCashbackAllow must precede
 * setUseCashback.
 */
package ru.telvolin.paysdkuikit

import app.resources.DimenResources
import app.resources.DrawableResources
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.StringResources
import click.onShortClick
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.paysdkuikit.ext.createInsetDrawable
import ru.telvolin.paysdkuikit.ext.getRoundedDimension
import ru.telvolin.paysdkuikit.ext.setStartDrawable
import ru.telvolin.paysdkuikit.ext.setVisibleOrGone
import ru.telvolin.paysdkuikit.granat.button.PaySdkUiKitButton
import ru.telvolin.paysdkuikit.granat.button.ButtonType
import util.PaddingBinder

/**
 * Контрол, реализующий блок подключения/отключения кэшбэка
 */
public class PaySdkUIKitCashbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val balanceView: TextView
    private val toggleButton: PaySdkUiKitButton
    private val badgeButton: PaySdkUiKitButtonBadge
    private val descriptionView: TextView

    /**
     * Set only by setCashbackAllow, and it gates whether setUseCashback writes the badge text.
     */
    private var cashbackAllowed = false
    /**
     * Set once by markCashbackUsed and never cleared, so the badge stays hidden on every later
     * setCashbackAllow call.
     */
    private var cashbackUsed = false

    /**
     * Колбэк-событие нажатия на кнопки кэшбэка
     */
    public var onCashbackClick: ((Boolean) -> Unit)? = null

    init {
        inflate(context, LayoutResources.view_cashback, this)
        balanceView = findViewById(IdResources.cashback_balance)
        toggleButton = findViewById(IdResources.cashback_toggle_button)
        badgeButton = findViewById(IdResources.cashback_badge_button)
        descriptionView = findViewById(IdResources.cashback_description)
        PaddingBinder.bind(this)
        // Runs after PaddingBinder.bind, so the top padding ends up as block_vertical_padding
        // while left, right and bottom keep their current values.
        setPadding(paddingLeft, getRoundedDimension(context, DimenResources.block_vertical_padding), paddingRight, paddingBottom)
        setupListeners()
        setupCashbackLabel()
    }

    /**
     * Swaps styles between the two buttons. False gives the toggle SECONDARY_INVERTED and the
     * badge GHOST, and true gives the reverse; both buttons are set on each call, so the last call
     * wins.
     */
    private fun applyButtonStates(isDisableActive: Boolean) {
        if (!isDisableActive) {
            toggleButton.setTypeState(ButtonType.SECONDARY_INVERTED)
            badgeButton.setButtonType(ButtonType.GHOST)
        } else {
            badgeButton.setButtonType(ButtonType.SECONDARY_INVERTED)
            toggleButton.setTypeState(ButtonType.GHOST)
        }
    }

    private fun setupListeners() {
        toggleButton.onShortClick { onDisableClick(it) }
        badgeButton.setOnClickListener(::onEnableClick)
    }

    /**
     * Clicks are not filtered: every click re-applies the styles and fires onCashbackClick, even
     * when that state is already shown.
     */
    private fun onDisableClick(view: View) {
        applyButtonStates(false)
        onCashbackClick?.invoke(false)
    }

    private fun onEnableClick(view: View) {
        applyButtonStates(true)
        onCashbackClick?.invoke(true)
    }

    private fun setupCashbackLabel() {
        // Wraps ic_cashback in an inset sized by cashback_icon_padding, then sets it as the
        // balance text's start drawable.
        val cashbackDrawable = createInsetDrawable(
            this,
            DrawableResources.ic_cashback,
            null,
            null,
            getRoundedDimension(context, DimenResources.cashback_icon_padding),
            null
        )
        setStartDrawable(balanceView, cashbackDrawable)
    }

    /**
     * Отмечает кэшбэк как использованный: меняет текст кнопки и скрывает бейдж
     */
    public fun markCashbackUsed() {
        cashbackUsed = true
        badgeButton.setButtonText(badgeButton.context.getString(StringResources.cashback_used))
        badgeButton.resetState()
        badgeButton.setBadgeVisibility(false)
    }

    /**
     * Метод устанавливает доступность кэшбэка и соответствующие ему вьюхи
     *
     * @param cashbackAllow - доступен ли кэшбэк
     */
    public fun setCashbackAllow(cashbackAllow: Boolean) {
        cashbackAllowed = cashbackAllow
        // Example: allowed and not yet used shows the badge, while not allowed, or allowed after
        // markCashbackUsed, hides it.
        badgeButton.setBadgeVisibility(cashbackAllow && !cashbackUsed)
        // The description shows only while cashback is unavailable, but setCashbackDescription
        // also toggles this view, so whichever runs last decides.
        descriptionView.setVisibleOrGone(!cashbackAllow)
        // This runs after setupListeners attached the listener, so false here stops the badge from
        // taking clicks.
        badgeButton.isClickable = cashbackAllow
        if (cashbackAllow) {
            badgeButton.resetState()
            // The enabled path resets the badge state before setting the active icon, while the
            // disabled path sets the inactive icon without a reset.
            badgeButton.setActiveIcon(DrawableResources.ic_cashback, 0)
        } else {
            badgeButton.setInactiveIcon(DrawableResources.ic_cashback_disabled, 1)
        }
    }

    /**
     * Метод устанавливает доступное количество кэшбэка
     *
     * @param cashback - доступное количество кэшбэка
     */
    public fun setCashbackBalance(cashback: String) {
        balanceView.text = cashback
    }

    /**
     * Метод установки текста под кнопкой
     *
     * @param description - текст блока
     */
    public fun setCashbackDescription(description: String?) {
        // Null or empty text hides the view; null keeps the previous text, and an empty string
        // replaces it.
        descriptionView.setVisibleOrGone(!description.isNullOrEmpty())
        description?.let { descriptionView.text = it }
    }

    /**
     * Метод для отключения/включения кэшбэка
     *
     * @param cashbackActive - если true, кэшбэк включен
     */
    public fun setCashbackIsActive(cashbackActive: Boolean) {
        // True styles the badge as active and false the toggle, and onCashbackClick is not
        // invoked.
        applyButtonStates(cashbackActive)
    }

    /**
     * Метод устанавливает отображаемую сумму списания кэшбэка
     *
     * @param cashbackMoney - сумма к списанию кэшбэком
     */
    public fun setUseCashback(cashbackMoney: String) {
        // Unless setCashbackAllow(true) ran earlier, the amount is dropped, not stored.
        if (cashbackAllowed) {
            badgeButton.setBadgeText(cashbackMoney)
        }
    }
}
