/*
 * Drives a wallet top-up screen: onEvent maps each ReplenishEvent to a private handler that reads
 * and reduces ReplenishState inside runAction and sends ReplenishEvent2 one-shot events for
 * navigation, toasts and payment redirects. Loading fills the bonus list, the deposit limits, the
 * default card and a preferred payment method, and the amount field is filled from a bonus, a
 * chosen amount or typed input. Submitting checks the amount against the limits, then either emits
 * a bonus event when no payment method is selected or sets isApsConfirmUrlLoading and branches on
 * selectedAps to a method-specific call. The chosen method name is read back from AppPreferences
 * on OnUpdateAps.
 */
package app.wallet.effects

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import ui.base.LegacyViewModel
import data.bonuses.api.BonusesApi
import app.cards.PaymentCard
import app.wallet.effects.PaymentProvider
import app.cards.CardsInteractor
import app.data.AppPreferences
import kotlinx.coroutines.delay
import app.payme.PaymeApi
import payment.enums.PaymentMethod
import places.data.PlacesRepository
import app.payment.qpay.QpayClient
import app.payment.bonus.ReplenishInteractor
import api.result.ApiResult
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_bonuses.api.entity.BonusPurchaseApsRequestBody
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.sortByValue
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.toBonusesViews
import store.StoreScope
import store.emitEvent
import store.reduceState
import store.runAction
import java.math.BigDecimal

/**
 * Holds all screen data in ReplenishState, which starts as a default ReplenishState and is only
 * changed through reduceState; ReplenishEvent comes in from the UI and ReplenishEvent2 goes out as
 * one-shot events.
 */
class WalletReplenishViewModel(
    private val bonusesRepository: BonusesApi,
    private val dataStoreRepository: AppPreferences,
    private val placesRepository: PlacesRepository,
    private val cardInteractor: CardsInteractor,
    private val replenishInteractor: ReplenishInteractor,
    private val qpayRepository: QpayClient,
    private val paymeRepositiry: PaymeApi,
    private val logger: Logger,
    private val profileRepository: ProfileRepository,
) : LegacyViewModel<ReplenishState, ReplenishEvent2, ReplenishEvent>(
    initialState = ReplenishState(),
) {

    /**
     * Single entry point for UI events; each branch only forwards to a handler, so the branches do
     * not depend on each other's order.
     */
    override fun onEvent(event: ReplenishEvent) {
        when (event) {
            ReplenishEvent.OnBackClick -> {
                closeScreen()
            }

            ReplenishEvent.OnReplenish -> {
                submitReplenishment()
            }

            is ReplenishEvent.OnValueChange -> {
                updateAmountInput(event.value)
            }

            ReplenishEvent.OnFetchData -> {
                loadScreenData()
            }

            ReplenishEvent.OnLogOpenScreen -> {
                logScreenOpened()
            }

            is ReplenishEvent.OnBonusChoose -> {
                selectBonus(event.bonus)
            }

            ReplenishEvent.OnUpdateAps -> {
                restorePaymentMethod()
            }

            is ReplenishEvent.OnCardChange -> {
                selectCard(event.card)
            }

            ReplenishEvent.OnSelectReplenishMethod -> {
                // Clears the loading flag and opens the card select; it reloads nothing.
                loadPaymentOptions()
            }

            is ReplenishEvent.OnWelviRexSelected -> {
                selectAmount(event.amount)
            }
        }
    }

    /**
     * Only clears the confirm-URL loading flag that submitReplenishment set before branching here;
     * it makes no request.
     */
    private fun requestWelviRex() {
        runAction {
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
        }
    }

    /**
     * Puts the chosen amount into the field as text with the cursor at the end, e.g. 250 becomes
     * "250" with TextRange(3); replenishmentBonus is not recalculated here.
     */
    private fun selectAmount(amount: Int) {
        runAction {
            val value = amount.toString()
            reduceState {
                state.copy(
                    textFieldValue = TextFieldValue(
                        value,
                        selection = TextRange(value.length)
                    ),
                )
            }
        }
    }

    private fun createPaymePayment() {
        runAction {

            // Reads the amount from the field text, which submitReplenishment has already checked
            // against the minimum and maximum.
            val enteredAmount = state.textFieldValue.text.toInt()

            when (val result = paymeRepositiry.createPaymeInvoice(enteredAmount)) {
                is ApiResult.ApiResultSuccess -> {
                    // Missing paymentUrl or orderId are sent as empty strings, so the receiver
                    // gets non-null values.
                    emitEvent(
                        ReplenishEvent2.PaymeReplenishEvent(
                            amount = enteredAmount,
                            redirectUrl = result.data.paymentUrl ?: "",
                            orderId = result.data.orderId ?: "",
                        )
                    )
                }

                is ApiResult.ApiResultError -> {
                    emitEvent(ReplenishEvent2.ShowErrorToastEvent(result.message ?: ""))
                }
            }
            // Runs after either result branch, so the loading flag set by submitReplenishment is
            // cleared on success and on error alike.
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
        }
    }

    private fun createApsPayment() {
        runAction {
            // Only the success of this call matters here, since its data is unused; a failure ends
            // the flow with a toast and clears the loading flag.
            val result = placesRepository.getMyPlaces()
            when (result) {
                is ApiResult.ApiResultSuccess -> {}

                is ApiResult.ApiResultError -> {
                    reduceState { state.copy(isApsConfirmUrlLoading = false) }
                    emitEvent(ReplenishEvent2.ShowErrorToastEvent(result.message ?: ""))
                    return@runAction
                }
            }

            // Reached only when getMyPlaces succeeded; the last argument false tells the receiver
            // this came from the profile check with isCompleted set to false.
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
            emitEvent(
                ReplenishEvent2.PixReplenishEvent(
                    state.textFieldValue.text.toInt(),
                    state.currency,
                    false,
                )
            )
        }
    }

    private fun createQpayInvoice() {
        runAction {
            val enteredAmount = state.textFieldValue.text.toInt()
            // The invoice data from a successful result is not read; success only clears the
            // loading flag, and an error also shows its message as a toast.
            when (val result = qpayRepository.createPayment(enteredAmount)) {

                is ApiResult.ApiResultSuccess -> {
                    runAction {
                        reduceState { state.copy(isApsConfirmUrlLoading = false) }
                    }
                }

                is ApiResult.ApiResultError -> {
                    emitEvent(ReplenishEvent2.ShowErrorToastEvent(result.message ?: ""))
                }
            }
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
        }
    }

    /**
     * Checks run in a fixed order: below minimum, then above maximum, then whether a payment
     * method is selected; the first hit ends the action, so at most one error flag is left raised.
     */
    private fun submitReplenishment() {
        runAction {
            val enteredValue = state.textFieldValue.text

            // Computed once, so the minimum and maximum checks both see the same payment method
            // even if the state changes during the action.
            val isWelviRexAps = isWelviRexApsSelected()

            // Despite its name, this is true when the amount is below minimalValue; the interactor
            // also gets the WelviRex flag.
            val isValidBonusAmount = replenishInteractor.belowMinimum(
                value = enteredValue,
                minimalValue = state.minimalValue,
                isWelviRexSelected = isWelviRexAps
            )

            // проверка введенного значения на макимальную
            // сумму возможную для покупки бонусов
            val isValidAmountRange = if (isWelviRexAps) {
                // For the WelviRex method the limit is the user's welviRexBalance instead of
                // maximumValue; a balance of 300 becomes BigDecimal 300, so "350" sets isBigValue.
                replenishInteractor.exceedsMaximum(
                    value = enteredValue,
                    maximumValue = java.math.BigDecimal.valueOf(state.welviRexBalance.toLong())
                )
            } else {
                replenishInteractor.exceedsMaximum(
                    value = enteredValue,
                    maximumValue = state.maximumValue
                )
            }

            // Both flags are written together, so a flag left over from an earlier attempt is
            // reset to false when the new amount passes that check.
            reduceState {
                state.copy(
                    isSmallValue = isValidBonusAmount,
                    isBigValue = isValidAmountRange
                )
            }

            // флаг ошибки показывается 2,4 секунды, затем сбрасывается
            if (isValidBonusAmount) {
                delay(2_400)
                reduceState { state.copy(isSmallValue = false) }
                return@runAction
            }

            if (isValidAmountRange) {
                delay(2_400)
                reduceState { state.copy(isBigValue = false) }
                return@runAction
            }

            // With no payment method selected, the amount goes out in ReplenishBonusEvent;
            // toIntOrNull sends null if the text is not a whole number.
            if (state.selectedAps == null) {
                emitEvent(
                    ReplenishEvent2.ReplenishBonusEvent(
                        bonusAmount = state.textFieldValue.text.toIntOrNull(),
                    )
                )
                return@runAction
            }

            // Set before branching so the UI shows progress while the chosen method's call runs;
            // the called handlers clear it on their paths.
            reduceState { state.copy(isApsConfirmUrlLoading = true) }

            // PIX and BEPAID_PIX both go through the profile check and differ only in isCompleted;
            // any method not listed goes to submitApsPurchase.
            when (state.selectedAps) {
                PaymentMethod.QPAY -> {
                    createQpayInvoice()
                }

                PaymentMethod.MTS_CASHBACK -> {
                    requestWelviRex()
                }

                PaymentMethod.PIX -> {
                    checkProfileAndProceed(isCompleted = false)
                }

                PaymentMethod.PAYME -> {
                    createPaymePayment()
                }

                PaymentMethod.BEPAID_PIX -> {
                    checkProfileAndProceed(isCompleted = true)
                }

                else -> {
                    submitApsPurchase()
                }
            }
        }
    }

    /**
     * Resets the whole state to defaults before sending the back event, so reopening the screen
     * starts with an empty field and no selected method.
     */
    private fun closeScreen() {
        runAction {
            reduceState { ReplenishState() }
            emitEvent(ReplenishEvent2.BackClickEvent)
        }
    }

    /**
     * Each keystroke stores the raw text with the cursor at its end and recomputes the matching
     * bonus from the current bonus list.
     */
    private fun updateAmountInput(newValue: String) {
        runAction {
            // подбираем бонус под введенную сумму
            val usedBonus = replenishInteractor.getProfitForAmount(
                value = newValue,
                bonuses = state.bonuses,
            )
            reduceState {
                state.copy(
                    textFieldValue = TextFieldValue(
                        newValue,
                        selection = TextRange(newValue.length)
                    ),
                    replenishmentBonus = usedBonus,
                )
            }
        }
    }

    /**
     * selectFirstBonus is called before selectedAps and replenishMethod are written below, so its
     * check sees the method selected before this call.
     */
    private fun restorePaymentMethod() {
        runAction {
            selectFirstBonus()

            val selectedMethod = try {
                val apsMethod = dataStoreRepository.getAps()
                // Matches the stored name exactly against enum names; a null or unknown name gives
                // null, e.g. "QPAY" gives PaymentMethod.QPAY and APS, while an unmatched name
                // gives CARD.
                PaymentMethod.entries.find { it.name == (apsMethod ?: "") }
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException while reading the stored method is treated like no
                // stored method, which leads to the CARD provider.
                null
            }
            reduceState {
                state.copy(
                    selectedAps = selectedMethod,
                    replenishMethod = if (selectedMethod != null) {
                        PaymentProvider.APS
                    } else {
                        PaymentProvider.CARD
                    }
                )
            }
        }
    }

    /**
     * isCompleted only chooses the next step after the profile check: true goes to
     * onProfileComplete, false to createApsPayment.
     */
    private fun checkProfileAndProceed(isCompleted: Boolean) {

        runAction {
            // A failed profile request shows a toast and ends the action; isApsConfirmUrlLoading
            // is not changed on this path.
            val response = profileRepository.getProfile(true)
            val userInfo = when (response) {
                is ApiResult.ApiResultError -> {
                    emitEvent(ReplenishEvent2.ShowErrorToastEvent(response.message ?: ""))
                    return@runAction
                }

                is ApiResult.ApiResultSuccess -> response.data
            }

            val name = userInfo.name
            val lastName = userInfo.lastName
            val email = userInfo.email
            val cpf = userInfo.cpf

            // All four fields must be non-null and non-empty; if any one is missing, the loading
            // flag is cleared and the fill-info sheet is requested instead of a payment.
            if (name.isNullOrEmpty() || lastName.isNullOrEmpty() || email.isNullOrEmpty() || cpf.isNullOrEmpty()) {
                reduceState { state.copy(isApsConfirmUrlLoading = false) }
                emitEvent(ReplenishEvent2.ShowFillInfoSheetEvent)
            } else {
                if (isCompleted) {
                    onProfileComplete()
                } else {
                    createApsPayment()
                }
            }
        }

    }

    /**
     * Does nothing unless the WelviRex method is selected with the APS provider and at least one
     * bonus is loaded; the first bonus is the first entry of the sorted list.
     */
    private fun selectFirstBonus() {
        runAction {
            if (isWelviRexApsSelected() && state.bonuses.isNotEmpty()) {
                selectBonus(state.bonuses.first())
            }
        }
    }

    private fun selectBonus(bonus: BonusView) {
        runAction {
            // A bonus without a cost fills the field with an empty string; replenishmentBonus is
            // left unchanged here.
            val amount = bonus.costWithoutCurrency.orEmpty()
            reduceState {
                state.copy(
                    textFieldValue = TextFieldValue(
                        amount,
                        selection = TextRange(amount.length)
                    ),
                )
            }
        }
    }

    private fun selectCard(card: PaymentCard) {
        runAction {
            selectFirstBonus()

            // An EmptyCard stands for having no card, so the APS provider is chosen; any other
            // card selects the CARD provider.
            val method = if (card is PaymentCard.EmptyCard) PaymentProvider.APS else PaymentProvider.CARD
            reduceState {
                state.copy(
                    defaultCard = card,
                    replenishMethod = method
                )
            }
        }
    }

    private fun loadBonusesBalance() {
        runAction {
            logger.createInfoLog("Request bonuses balance after screen was opened or updated")
                .withType("buy_bonus")
                .withAction("show_list")
                .send()
            // A failed request leaves the bonus list and the field unchanged; only the log line
            // above is sent.
            val result = bonusesRepository.getBonuses()
            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    // Null entries give an empty list, which skips the update below, so an earlier
                    // bonus list stays in the state.
                    val bonuses = result.data.entries
                        ?.toBonusesViews()
                        ?.sortByValue()
                        ?: emptyList()
                    if (bonuses.isNotEmpty()) {
                        val first = bonuses.firstOrNull()
                        val firstValue = first?.costWithoutCurrency.orEmpty()
                        val currentTextFieldValue = state.textFieldValue.text
                        // True means the user already typed something different from the first
                        // bonus, and then the typed text is kept: with a first bonus of "500", an
                        // empty field becomes "500" while "750" stays "750".
                        val replaceTextFieldValueWithFirst =
                            currentTextFieldValue != firstValue && currentTextFieldValue.isNotEmpty()
                        val newTextFieldValue =
                            if (replaceTextFieldValueWithFirst) currentTextFieldValue
                            else firstValue
                        reduceState {
                            state.copy(
                                bonuses = bonuses,
                                textFieldValue = TextFieldValue(
                                    newTextFieldValue,
                                    selection = TextRange(
                                        start = newTextFieldValue.length,
                                        end = newTextFieldValue.length,
                                    ),
                                ),
                                replenishmentBonus = replenishInteractor.getProfitForAmount(
                                    value = newTextFieldValue,
                                    bonuses = bonuses,
                                ),
                            )
                        }
                    }
                }

                is ApiResult.ApiResultError -> {}
            }
        }
    }

    private fun loadReplenishOptions() {
        runAction {
            reduceState { state.copy(isPaymentMethodLoading = true) }

            // The card is loaded before the options request so it can be stored even when that
            // request fails.
            val card = cardInteractor.loadDefaultCard(forceUpdate = false)

            val response = placesRepository.getPaymentOptions()

            var preferredMethod: PaymentMethod? = null

            when (response) {
                is ApiResult.ApiResultSuccess -> {

                    // если уже был выбор платежки
                    if (state.selectedAps != null) {
                        preferredMethod = state.selectedAps
                    } else {
                        // если платежка еще не выбиралась
                        val replenishmentAps = response.data?.replenishmentAps
                        val paymentAps = replenishmentAps?.filterNotNull().orEmpty()
                        preferredMethod = replenishInteractor.selectApsForPayment(paymentAps)
                    }
                }

                is ApiResult.ApiResultError -> {
                    // On error the card is stored but selectedAps and replenishMethod keep their
                    // previous values.
                    reduceState { state.copy(defaultCard = card) }
                    reduceState { state.copy(isPaymentMethodLoading = false) }
                    return@runAction
                }
            }

            val replenishMethod: PaymentProvider

            // With a method and no card the provider is APS; with a method and a real card it is
            // APS only for SBP, e.g. QPAY with a saved card gives CARD.
            if (preferredMethod != null && card is PaymentCard.EmptyCard) {
                replenishMethod = PaymentProvider.APS
            } else if (preferredMethod != null && card !is PaymentCard.EmptyCard) {
                replenishMethod =
                    if (preferredMethod == PaymentMethod.SBP) PaymentProvider.APS else PaymentProvider.CARD
            } else {
                replenishMethod = PaymentProvider.CARD
                // With no method found, the stored method is cleared so a later
                // restorePaymentMethod also falls back to CARD.
                dataStoreRepository.saveAps(null)
            }

            val selectedMethod = preferredMethod
            reduceState {
                state.copy(
                    defaultCard = card,
                    selectedAps = selectedMethod,
                    replenishMethod = replenishMethod,
                )
            }

            // Cleared in its own reduce after the selection is written; the error path clears it
            // too.
            reduceState { state.copy(isPaymentMethodLoading = false) }
        }
    }

    private fun loadMinimalDeposit() {
        runAction {
            // Missing limits give null values and empty display strings; a null minimalValue or
            // maximumValue is passed on to the interactor checks as it is.
            val response = placesRepository.getMyPlaces(forceUpdate = true)
            when (response) {
                is ApiResult.ApiResultSuccess -> {
                    val places = response.data
                    val minimalDeposit = places.minimalDepositBonuses
                    val maximumDeposit = places.maximumDepositBonuses
                    reduceState {
                        state.copy(
                            currency = places.currencySymbol.orEmpty(),
                            minimalValue = minimalDeposit?.value,
                            minimalValueString = minimalDeposit?.getTruncatedFormatted()
                                .orEmpty(),
                            maximumValue = maximumDeposit?.value,
                            maximumValueString = maximumDeposit?.getTruncatedFormatted()
                                .orEmpty()
                        )
                    }
                }

                is ApiResult.ApiResultError -> {}
            }
        }
    }

    private fun submitApsPurchase() {
        runAction {

            // The amount was validated in submitReplenishment; typeAps carries whichever method
            // reached the else branch there.
            val amount = state.textFieldValue.text.toInt()

            val result = bonusesRepository.purchaseBonusesAps(
                bonusesAppRequestBody = BonusPurchaseApsRequestBody(
                    value = amount,
                    typeAps = state.selectedAps,
                    url = "exampleapp://aps.deeplink/wallet/aps_processing",
                )
            )

            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    // Success only clears the loading flag; the returned data is not read, and an
                    // error also shows the server message as a toast.
                    runAction {
                        reduceState { state.copy(isApsConfirmUrlLoading = false) }
                    }
                }

                is ApiResult.ApiResultError -> {
                    reduceState { state.copy(isApsConfirmUrlLoading = false) }
                    emitEvent(ReplenishEvent2.ShowErrorToastEvent(result.message ?: ""))
                }
            }
        }
    }

    private fun loadPaymentOptions() {
        runAction {
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
            emitEvent(ReplenishEvent2.SelectReplenishMethodEvent)
        }
    }

    /**
     * Reached only after the profile check passed with isCompleted true; the last argument true
     * separates this event from the one createApsPayment sends.
     */
    private fun onProfileComplete() {
        runAction {
            reduceState { state.copy(isApsConfirmUrlLoading = false) }
            emitEvent(
                ReplenishEvent2.PixReplenishEvent(
                    state.textFieldValue.text.toInt(),
                    state.currency,
                    true,
                )
            )
        }
    }

    /**
     * Starts the three loaders in this order; each writes its own state fields: bonuses and the
     * field, currency and limits, and card and payment method.
     */
    private fun loadScreenData() {
        loadBonusesBalance()
        loadMinimalDeposit()
        loadReplenishOptions()
    }

    private fun logScreenOpened() {
        runAction {
            logger.createInfoLog("Opening wallet replenish screen")
                .withType("balance")
                .withAction("flow")
                .send()
        }
    }

    /**
     * Both conditions are needed: selecting MTS_CASHBACK while the CARD provider is active does
     * not count, so the bonus auto-fill and the balance-based maximum apply only to the APS
     * provider.
     */
    private fun StoreScope<ReplenishState, ReplenishEvent2>.isWelviRexApsSelected(): Boolean {
        return state.selectedAps == PaymentMethod.MTS_CASHBACK &&
                state.replenishMethod == PaymentProvider.APS
    }

    companion object
}
