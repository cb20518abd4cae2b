/*
 * Holds the card select sheet's state and turns each PaymentEvent into repository calls, state
 * reductions and PaymentSelectionEffects for the dialog. Each event handler runs inside
 * launchInStore, and the Syntax extensions below share that receiver to read state, reduce it and
 * post effects. fetchData fills the sheet in a fixed order: argument flags, cards, replenishment
 * methods, bonuses when allowed, then the cashback balance. Choosing a card or a method saves the
 * choice, then posts a notifying effect followed by Finish. Binding a card picks a screen, or a
 * direct SDK start, from the acquirer that the repository reports.
 */
package cardselect

import android.app.Application
import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import app.data.AppPreferences
import app.payment6.PaymentMethodRepository
import cards.CardsRepository
import data.bonuses.api.BonusesApi
import metrics.AppMetricLogger
import obvovik.binding.ObvoVikBindingManager
import org.orbitmvi.orbit.syntax.Syntax
import payment.PaymentSettingsApi
import payment2.PaymentRedirectApi
import payment.enums.PaymentMethod
import payment.options.MelbeVelMethodUseCase
import payment.options.toPaymentMethodItems
import places.data.PlacesRepository
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_gatewayclient.api.entity.PrirotecCardType
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import store.launchInStore
import ui.base.LegacyViewModel
import app.payment6.PaymentMethod as AcquiringMethod

/**
 * The card select sheet: bound cards, the replenishment methods the argument allows, bonuses and
 * the MTS cashback balance; choosing a card or a method is told to the screen that opened the
 * sheet through the effects.
 */
class CardSelectViewModel(
    private val application: Application,
    private val argument: CardSelectSheetArgument,
    private val cardSelector: CardSelector,
    private val cardsInteractor: CardsInteractor,
    private val cardsRepository: CardsRepository,
    private val melbeVelMethodUseCase: MelbeVelMethodUseCase,
    private val placesRepository: PlacesRepository,
    private val profileRepository: ProfileRepository,
    private val bonusesRepository: BonusesApi,
    private val welviRexRepository: WelviRexRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val acquiringManager: PaymentMethodRepository,
    private val gatewayclientRepository: PaymentSettingsApi,
    private val obvoVikInteractor: ObvoVikBindingManager,
    private val dataStoreRepository: AppPreferences,
    private val appMetricLogger: AppMetricLogger,
    private val amplitudeLogger: AmplitudeLogger,
    private val logger: Logger,
    private val paymentRedirectApi: PaymentRedirectApi,
) : LegacyViewModel<CardSelectState, PaymentSelectionEffect, PaymentEvent>(CardSelectState()) {

    override fun onEvent(event: PaymentEvent) {
        when (event) {
            PaymentEvent.OnFetchData -> fetchData()
            PaymentEvent.OnUpdateCards -> launchInStore { loadCards(forceUpdate = true) }
            // After a binding the list is reloaded from the backend and OnUpdateCards is posted;
            // the dialog takes no action on that effect.
            PaymentEvent.OnCardBind -> launchInStore {
                loadCards(forceUpdate = true)
                postSideEffect(PaymentSelectionEffect.OnUpdateCards)
            }
            PaymentEvent.SetDefaultCardFromWalletBinding -> launchInStore {
                // The card just bound from the wallet is the one the sheet did not list yet.
                val oldIds = state.bindCards.map { it.id }
                loadCards(forceUpdate = true)
                // The new card is the first id missing from the old list. For example, old ids [a,
                // b] and new ids [a, b, c] choose c. If no new id appears, nothing is chosen and
                // the sheet stays open.
                val newCard = state.bindCards.firstOrNull { it.id !in oldIds }
                // chooseCard sets the default on the backend, notifies the listeners and closes
                // the sheet.
                if (newCard != null) chooseCard(newCard.id)
            }
            is PaymentEvent.OnChooseNewDefaultCard -> launchInStore { chooseCard(event.cardId) }
            is PaymentEvent.OnDeleteCard -> deleteCard(event.cardId)
            is PaymentEvent.OnChangeAps -> changeAps(event.apsType)
            PaymentEvent.OnGarroroClick -> launchInStore {
                // A success without a redirect URL still posts the open effect, with an empty
                // string. An error shows a toast, empty when the message is null.
                when (val result = paymentRedirectApi.getPaymentRedirectUrl()) {
                    is ApiResult.ApiResultSuccess -> postSideEffect(PaymentSelectionEffect.OpenKaspibankUrl(result.data.redirectUrl.orEmpty()))
                    is ApiResult.ApiResultError -> postSideEffect(PaymentSelectionEffect.ShowErrorToast(result.message.orEmpty()))
                }
            }
            PaymentEvent.OnWelviRexClick -> launchInStore {
                // WelviRexSelection is applied to this Syntax first. The cashback method's name is
                // then saved the same way changeAps saves a method, and Finish closes the sheet.
                WelviRexSelection()(this)
                dataStoreRepository.saveAps(PaymentMethod.MTS_CASHBACK.name)
                postSideEffect(PaymentSelectionEffect.Finish)
            }
            is PaymentEvent.OnChangeWelviRexTurnStatus -> launchInStore {
                RideTurnedOnUpdate(this)(event.isTurned)
            }
            PaymentEvent.OnBonusesClick -> launchInStore { postSideEffect(PaymentSelectionEffect.OpenBonuses) }
            PaymentEvent.OnAddPaymentMethodClick -> showPaymentMethods()
            PaymentEvent.OnCardBinding -> startCardBinding()
            // A tap on a restricted card goes straight to the default binding screen and skips the
            // acquirer choice in startCardBinding.
            PaymentEvent.RestrictedCardClick -> launchInStore {
                postSideEffect(PaymentSelectionEffect.OnCardBinding)
            }
            is PaymentEvent.OnObvoVikCardBindingClick -> launchInStore {
                // This is the same SDK start as the ObvoVik branch of startCardBinding. The result
                // arrives through the launcher's callback in the dialog, not in this coroutine.
                obvoVikInteractor.startCardBinding(cardSelector)
            }
            is PaymentEvent.OnObvoVikResultReceived -> launchInStore {
                // The dialog's string ("success", "error" or "cancel") becomes the metric's type.
                // The cards are reloaded from the backend whatever the outcome.
                appMetricLogger.logEvent(AppMetricEvent.RESULT_ADD_PAYMENT_METHOD, mapOf("type" to event.result))
                loadCards(forceUpdate = true)
            }
            is PaymentEvent.OnOpenObvoVikProcessingScreen -> launchInStore {
                ObvoVikBindingUpdate(event.bindingState)(this)
            }
        }
    }

    private fun fetchData() = launchInStore {
        // Logged on every fetch, and the dialog asks for a fetch each time it is created.
        appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_SELECT_PAYMENT_METHOD)
        // The argument flags and installed-app checks go into one reduce before any network call.
        // The sheet can render with them while the loads below run one after another.
        reduce {
            state.copy(
                showBonuses = argument.showBonuses,
                showWelviRexSwitch = argument.showWelviRexSwitch,
                isSberInstalled = melbeVelMethodUseCase.isSberAppInstalled(),
                isTinkoffInstalled = melbeVelMethodUseCase.isTinkoffAppInstalled(),
                isSheetDisplayed = true,
            )
        }
        loadCards(forceUpdate = false)
        loadApses()
        // Bonuses are fetched only when the argument shows them; otherwise the bonus fields keep
        // their defaults.
        if (argument.showBonuses) loadBonuses()
        loadWelviRexBalance()
    }

    private suspend fun Syntax<CardSelectState, PaymentSelectionEffect>.loadCards(forceUpdate: Boolean) {
        // forceUpdate false may return cached cards. The default card is read with false either
        // way.
        val cards = cardsInteractor.loadVisibleCards(forceUpdate)
        val defaultCard = cardsInteractor.loadDefaultCard(false)
        // Both values go into one reduce, so the list and the default card change together.
        reduce { state.copy(bindCards = cards, defaultCard = defaultCard) }
    }

    /** Replenishment methods are listed only when the argument asks for them. */
    private suspend fun Syntax<CardSelectState, PaymentSelectionEffect>.loadApses() {
        if (!argument.showApses) return
        // A failed options request gives an empty list, not an error.
        val apses = (placesRepository.getPaymentOptions() as? ApiResult.ApiResultSuccess)?.data?.replenishmentAps.orEmpty()
        // The saved name marks the method with the same name as selected. A null name, which
        // chooseCard saves, or a name matching no method leaves nothing selected.
        val saved = dataStoreRepository.getAps()
        reduce {
            state.copy(
                replenishmentApses = apses,
                selectedReplenishmentAps = apses.firstOrNull { it.name == saved },
            )
        }
    }

    private suspend fun Syntax<CardSelectState, PaymentSelectionEffect>.loadBonuses() {
        // A failed profile request leaves bonuses null, which gives a count of 0 and an empty
        // display string.
        val bonuses = (profileRepository.getProfile() as? ApiResult.ApiResultSuccess)?.data?.bonuses
        // Offers can be bought only when the bonuses service lists some.
        val offers = (bonusesRepository.getBonuses() as? ApiResult.ApiResultSuccess)?.data?.entries
        reduce {
            state.copy(
                bonusesCount = (bonuses?.value100 ?: 0L) / 100,
                bonusesCountString = bonuses?.getDisplayValue().orEmpty(),
                isBonusesOffersAvailable = !offers.isNullOrEmpty(),
            )
        }
    }

    /** The cashback balance is asked for only while the feature flag is on; otherwise it is cancelled. */
    private suspend fun Syntax<CardSelectState, PaymentSelectionEffect>.loadWelviRexBalance() {
        // Anything but an explicit featureEnabled of true, including a missing config, counts as
        // off.
        val enabled = flagrConfigRepository.getWelviRexConfig()?.featureEnabled == true
        val balance = if (enabled) {
            // An exception from refreshPoints becomes Cancelled instead of failing fetchData, so
            // CashbackBalanceUpdate cannot tell a failed refresh from a disabled flag.
            runCatching { welviRexRepository.refreshPoints(false) }
                .map { SelectionOutcome.Selected(it) as SelectionOutcome }
                .getOrDefault(SelectionOutcome.Cancelled)
        } else {
            SelectionOutcome.Cancelled
        }
        CashbackBalanceUpdate(balance)(this)
    }

    private suspend fun Syntax<CardSelectState, PaymentSelectionEffect>.chooseCard(cardId: String) {
        // An id that is not in the current list is ignored: nothing is logged, sent or posted.
        val card = state.bindCards.firstOrNull { it.id == cardId } ?: return
        logger.createInfoLog("User selected a card in the card select sheet")
            .withType("bank_card")
            .withAction("select_card")
            .withField("entry_point", argument.entryPoint)
            .send()
        // The backend call comes first. State, the saved method and the listeners change only on
        // success; an error only shows a toast.
        when (val result = cardsRepository.setDefaultCard(cardId)) {
            is ApiResult.ApiResultSuccess -> {
                // The cached list still holds the old default; the next load asks the backend.
                cardsRepository.clearCache()
                // Clearing the saved method makes the card the active choice, so loadApses then
                // finds no selected method.
                dataStoreRepository.saveAps(null)
                reduce { state.copy(defaultCard = card, selectedReplenishmentAps = null) }
                // The notify effect is posted before Finish, so the dialog tells the listeners
                // before it dismisses the sheet.
                postSideEffect(PaymentSelectionEffect.NotifyScreensAboutCardChanging(card))
                postSideEffect(PaymentSelectionEffect.Finish)
            }
            is ApiResult.ApiResultError -> postSideEffect(PaymentSelectionEffect.ShowErrorToast(result.message.orEmpty()))
        }
    }

    private fun deleteCard(cardId: String) = launchInStore {
        when (val result = cardsRepository.deleteCard(cardId)) {
            is ApiResult.ApiResultSuccess -> {
                // loadCards also rereads the default card, so deleting the default card is
                // reflected as well.
                loadCards(forceUpdate = true)
                postSideEffect(PaymentSelectionEffect.NotifyScreensAboutCardDeleting)
            }
            is ApiResult.ApiResultError -> postSideEffect(PaymentSelectionEffect.ShowErrorToast(result.message.orEmpty()))
        }
    }

    private fun changeAps(aps: PaymentMethod) = launchInStore {
        // Unlike chooseCard, there is no backend call here: the method is saved and applied
        // locally, and then the sheet closes.
        dataStoreRepository.saveAps(aps.name)
        reduce { state.copy(selectedReplenishmentAps = aps) }
        postSideEffect(PaymentSelectionEffect.NotifyScreensAboutApsChanging)
        postSideEffect(PaymentSelectionEffect.Finish)
    }

    /** Adding a payment method opens the payment method screen with the recurring methods. */
    private fun showPaymentMethods() = launchInStore {
        // Both the metric and the binding source with the argument's entry point are logged before
        // any options are loaded.
        appMetricLogger.logEvent(AppMetricEvent.TAP_ADD_PAYMENT_METHOD)
        amplitudeLogger.logCardBindingSource(argument.entryPoint)
        // The case is resolved with a forced options refresh before the options and the recurring
        // methods are read below.
        melbeVelMethodUseCase.resolveMelbeVelMethodCase(isFirstShown = false, forceUpdatePaymentOptions = true)
        val options = melbeVelMethodUseCase.getPaymentOptions()
        val methods = melbeVelMethodUseCase.getRecurringPaymentMethods().toPaymentMethodItems(
            isSberInstalled = melbeVelMethodUseCase.isSberAppInstalled(),
            isTinkoffInstalled = melbeVelMethodUseCase.isTinkoffAppInstalled(),
        )
        // With no recurring method to offer, the method screen is skipped and binding starts
        // directly. startCardBinding launches its own block, so this one returns.
        if (methods.isEmpty()) {
            startCardBinding()
            return@launchInStore
        }
        // Options may be null; each flag taken from it is then passed as null.
        postSideEffect(
            PaymentSelectionEffect.ShowMelbeVelMethodScreen(
                PaymentMethodsArgument(
                    methods = methods,
                    availableLinkCard = options?.availableLinkCard,
                    disableHold = options?.disableHold,
                    enableBankCardVerification = options?.enableBankCardVerification,
                    enableExpiredCard = options?.enableExpiredCard,
                    paymentCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
                )
            )
        )
    }

    /** Card binding goes to the acquirer the user's region works with, QuasaVia when none is known. */
    private fun startCardBinding() = launchInStore {
        when (val method = acquiringManager.loadPaymentMethod()) {
            AcquiringMethod.WebViewAcquiring -> postSideEffect(PaymentSelectionEffect.OpenAcquiringWebView)
            AcquiringMethod.BePaid -> postSideEffect(PaymentSelectionEffect.OpenBePaidCardBinding)
            // No effect is posted for ObvoVik; the SDK is started here with the dialog's launcher.
            AcquiringMethod.ObvoVik -> obvoVikInteractor.startCardBinding(cardSelector)
            is AcquiringMethod.MercadoPago -> postSideEffect(PaymentSelectionEffect.OpenMivaLor(method.publicId.orEmpty()))
            is AcquiringMethod.Ecompay -> postSideEffect(
                PaymentSelectionEffect.OpenWeldazaCardBinding(method.currency, method.amount, method.publicId)
            )
            AcquiringMethod.Prirotec -> {
                // Prirotec first needs a confirmation URL from the gateway. An error, or a success
                // without a URL, ends in a toast; the second case gives an empty message.
                val result = gatewayclientRepository.getPrirotecWebView(PrirotecCardType.BANK_CARD, null)
                val url = (result as? ApiResult.ApiResultSuccess)?.data?.confirmationUrl
                if (url != null) {
                    postSideEffect(PaymentSelectionEffect.OpenPrirotecCardBinding(url))
                } else {
                    postSideEffect(PaymentSelectionEffect.ShowErrorToast((result as? ApiResult.ApiResultError)?.message.orEmpty()))
                }
            }
            AcquiringMethod.Quasavia, null -> postSideEffect(PaymentSelectionEffect.OpenQuasaviaCardBinding)
        }
    }
}
