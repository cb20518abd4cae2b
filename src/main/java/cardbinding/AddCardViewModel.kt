/*
 * Drives the add-card screen as an MVI view model. View events arrive in handleEvent, and each
 * handler runs in viewModelScope, replaces the CardBindingState by copy and emits CardBindingEvent
 * effects. Binding is a chain of round trips. The add click asks for a cryptogram, and the
 * cryptogram goes to bindQuasaViaCard. An optional 3-D Secure step posts back through submitCard.
 * Success refreshes the card list, diffs it to find the new card and reaches the success screen.
 * Google Pay joins the chain from an activity result through separate coroutine objects that use
 * this class's internal members.
 */
package cardbinding

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.amplitude.logging.AmplitudeLogger
import api.result.ApiResult
import app.card.form.CardFormValidator
import app.card.mask.CardMasking
import app.cards.CardsInteractor
import app.cards.PaymentCard
import metrics.AppMetricLogger
import app.payment.ui3.PaymentView
import geo.location.GeoLocationProvider
import app.payment5.GooglePayHelper
import app.preferences.AppSettingsStore
import app.profile.api.ProfileRepository2
import resources.ResourceIds
import app.util3.FeatureCheck
import data.payment.PaymentApi
import kotlinx.coroutines.launch
import places.data.PlacesRepository
import ru.quasavia.sdk.card.Card
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.MviViewModel

/**
 * Keeps the form fields, validity flags, screen phase and Google Pay flag in one CardBindingState,
 * starting from its default instance. The constructor values are internal so the Google Pay
 * coroutine objects can reach the same collaborators. source is logged once when the screen opens
 * and again with every binding error. isFromAuthMelbeVelMethod decides in checkPromotion whether
 * success leads back or to the map screen.
 */
class AddCardViewModel(
    internal val source: String,
    internal val isFromAuthMelbeVelMethod: Boolean,
    internal val amplitudeLogger: AmplitudeLogger,
    internal val logger: Logger,
    internal val paymentRepository: PaymentApi,
    internal val cardsInteractor: CardsInteractor,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val geoLocationInteractor: GeoLocationProvider,
    internal val appRepository: PaymentView,
    internal val pushWooshEventsRepository: AppSettingsStore,
    internal val placesRepository: PlacesRepository,
    internal val cardBindingInteractor: CardFormValidator,
    internal val gPayHelper: GooglePayHelper,
    internal val appMetricLogger: AppMetricLogger,
    internal val application: Application,
    internal val profileInteractor: ProfileRepository2
) : MviViewModel<CardBindingState, CardBindingEvent, CardEvent>(CardBindingState()) {

    /**
     * The screen state and its effects, for the coroutines that log a failed binding or bind by
     * Google Pay.
     */
    internal val cardViewState get() = mutableState

    /**
     * Lets the Google Pay coroutine objects emit effects through the base class, the same way the
     * private handlers here do.
     */
    internal suspend fun sendEffect(effect: CardBindingEvent) = emitSideEffect(effect)

    /** Changes the screen state, for the Google Pay coroutine. */
    internal suspend fun switchStateCV(transform: CardBindingState.() -> CardBindingState) =
        updateState { transform() }

    /**
     * Maps each CardEvent to one handler. Most handlers launch their own coroutine and return at
     * once, so updates from events sent close together can interleave. Several events pair with
     * effects emitted here: OnGetCryptogram with GetCryptogram, OnBindCard with BindCard,
     * OnGetBindingCard with GetBindingCard, OnSetErrorState with SetErrorState, and
     * OnCardBindingComplete with CardBindingComplete. The binding chain moves forward only through
     * those events.
     */
    override fun handleEvent(event: CardEvent) {
        when (event) {
            is CardEvent.FetchScreen -> initScreen(event.activity)
            is CardEvent.ValueChange -> onCardDataChanged(event.number, event.date, event.cvv)
            is CardEvent.NextClicked -> onCardSelected(event.currentState)
            is CardEvent.GetCryptogram -> validateCard(event.cardNumber, event.cvv, event.date)
            is CardEvent.BindCard -> bindQuasaViaCard(event.paymentMethod, event.cryptogram)
            is CardEvent.ThreeDsAuthCompleted -> submitCard(event.md, event.paRes)
            is CardEvent.ThreeDsAuthFailed -> showCardError(event.error)
            is CardEvent.ActivityResult2 -> onActivityResult(event.data, event.requestCode, event.resultCode)
            is CardEvent.SetErrorState -> showBindingError(event.error)
            CardEvent.SetSuccessState -> onSuccess()
            CardEvent.NumberFocusRequested -> showNumberField()
            CardEvent.DateFocusRequested -> showExpiryField()
            CardEvent.CvvFocusRequested -> showCvvField()
            CardEvent.FocusRequested -> showCardHolderField()
            CardEvent.FocusCleared -> clearErrors()
            CardEvent.BindCardClicked -> onAddCardClicked()
            CardEvent.GetBindingCard -> refreshCards()
            CardEvent.BindRetry -> resetCardEntry()
            CardEvent.BackClicked -> onDismiss()
            CardEvent.CardBindingComplete -> onCardAdded()
            CardEvent.SetGooglePlayButton -> updateGooglePay()
            CardEvent.SuccessClicked -> checkPromotion()
        }
    }

    // The newly bound card is a QuasaVia card whose id was not in the cached list.
    internal fun selectNewCardFor(oldCards: List<PaymentCard>, newCards: List<PaymentCard>): PaymentCard? {
        // Only ids are compared, so a card re-listed with changed fields but the same id is not
        // treated as new. If several unseen QuasaVia cards appear, the first in newCards
        // order wins; null when none is new.
        val oldIds = oldCards.map { it.id }
        // For example, old ids 1 and 2 against new cards 1, 2 and 3, where card 3 is QuasaVia,
        // give card 3. If card 3 had another acquiring type, the result would be null.
        return newCards.firstOrNull { newCard ->
            !oldIds.contains(newCard.id) && newCard.acquiringType == PaymentCard.AcquiringType.QuasaVia
        }
    }

    /**
     * Each remote lookup falls back instead of failing. A failed places call leaves expired cards
     * disallowed, a missing location gives an empty country code, and a missing disableHold reads
     * as false.
     */
    private fun initScreen(activity: FragmentActivity) = viewModelScope.launch {
        val places = (placesRepository.getMyPlaces() as? ApiResult.ApiResultSuccess)?.data
        val enableExpiredCard = places?.enableExpiredCard ?: false

        val geoLocation = geoLocationInteractor.getGeoLocation()
        val country = geoLocation?.countryCode ?: ""

        appMetricLogger.logEvent(AppMetricEvent.CARD_BINDING_SCREEN_VIEW, mapOf("acquire" to "quasavia"))

        val paymentOptionsResponse =
            (placesRepository.getPaymentOptions() as? ApiResult.ApiResultSuccess)?.data
        val disableHold = paymentOptionsResponse?.disableHold

        // Card bins from the Flagr config
        val cardBins = flagrConfigRepository.getGlobalSolutionsCardBins()

        // One update carries all loaded settings, and absent bin lists become empty lists.
        // isEnableExpiredCard must be set here before onCardDataChanged reads it for validation.
        updateState { copy(
            countryCode = country,
            isEnableExpiredCard = enableExpiredCard,
            disableHold = disableHold == true,
            humoBins = cardBins?.humo ?: emptyList(),
            uzcardBins = cardBins?.uzcard ?: emptyList()
        ) }
        // The Google Pay helper is initialized with the activity before SetGooglePlayButton is
        // emitted. The matching CardEvent.SetGooglePlayButton is handled by updateGooglePay, which
        // may ask the helper for a readiness check.
        gPayHelper.initialize(activity)
        amplitudeLogger.logSource(source)
        emitSideEffect(CardBindingEvent.SetGooglePlayButton)
    }

    /**
     * Re-validates the whole form on every ValueChange. The expired-card switch and the previous
     * input field are read from the current state. The add button is enabled only when isFormValid
     * accepts the number, date and cvv together.
     */
    private fun onCardDataChanged(cardNumber: String, cardDate: String, cvv: String) = viewModelScope.launch {
        val detectedType = cardBindingInteractor.detectCardType(cardNumber)
        val cvvValid = cardBindingInteractor.isCvvValid(cvv)
        val formValid = cardBindingInteractor.isFormValid(
            cardNumber, cardDate, cvv, mutableState.value.isEnableExpiredCard
        )
        updateState {
            copy(
                cardNumber = cardNumber,
                cardDate = cardDate,
                cvv =cvv,
                cardType = detectedType,
                enteringCardState = cardBindingInteractor.nextFormState(
                    cardNumber, cardDate, cvv,
                    mutableState.value.enteringCardState, mutableState.value.isEnableExpiredCard, detectedType
                ),
                isNumberValid = cardBindingInteractor.isCardNumberValid(cardNumber),
                isDateValid = cardBindingInteractor.isDateValid(cardDate, mutableState.value.isEnableExpiredCard),
                isCvvValid =  cvvValid,
                isBindingEnabled = formValid
            )
        }
    }

    /**
     * Moves to the next field after the given one, deciding from the stored number, date, cvv and
     * card type rather than from values in the event.
     */
    private fun onCardSelected(currentField: CardInputField) = viewModelScope.launch {
        updateState {
            copy(
                enteringCardState = cardBindingInteractor.computeNextState(
                    currentField,
                    mutableState.value.cardNumber,
                    mutableState.value.cardDate,
                    mutableState.value.cvv,
                    mutableState.value.cardType
                )
            )
        }
    }

    /**
     * Sends the cryptogram to the QuasaVia binding call. The payment method and masked number are
     * stored first, so later success and error logs report them.
     */
    private fun bindQuasaViaCard(paymentMethod: String, cryptogram: String) = viewModelScope.launch {
        appMetricLogger.logEvent(
            AppMetricEvent.ADD_CARD_PROCESS,
            mapOf("acquire" to "quasavia")
        )
        
        updateState {
            copy(
                amplitudePaymentMethod = paymentMethod,
                formattedNumber = cardBindingInteractor.maskCardNumber(mutableState.value.cardNumber)
            )
        }
        when (val response = paymentRepository.bindQuasaViaCard(cryptogram, "")) {
            is ApiResult.ApiResultSuccess -> {
                // Only an explicit true triggers 3-D Secure; false or null goes straight to
                // refreshing cards through OnGetBindingCard. When 3-D Secure runs, a missing
                // acsUrl, paReq or md becomes an empty string in the effect.
                if (response.data.needSecure3D == true) {
                    appRepository.show3DSecure(
                        response.data.needSecure3D,
                        response.data.acsUrl,
                        response.data.paReq,
                        response.data.md
                    )
                    emitSideEffect(
                        CardBindingEvent.OnRun3Ds(
                            response.data.acsUrl.orEmpty(),
                            response.data.paReq.orEmpty(),
                            response.data.md.orEmpty()
                        )
                    )
                } else {
                    emitSideEffect(CardBindingEvent.OnGetBindingCard)
                }
            }

            is ApiResult.ApiResultError -> {
                // The error goes out as OnSetErrorState rather than as a direct state change, so
                // the Error state and its metric are set by showBindingError when SetErrorState
                // arrives. The cause falls back to a fixed text when the error has no throwable
                // message.
                emitSideEffect(
                    CardBindingEvent.OnSetErrorState(
                        response.message.orEmpty()
                    )
                )
                val cause = response.throwable?.localizedMessage ?: "post3Ds card error"
                amplitudeLogger.logCardBindingError(
                    mutableState.value.amplitudePaymentMethod,
                    cause,
                    source,
                    mutableState.value.bindingCardType
                )
                logger.createErrorLog("User handle error when try add card", cause)
                    .withType("bank_card")
                    .withAction("add_error")
                    .withField("card_number", CardMasking.lastFourDigits(mutableState.value.cardNumber))
                    .withField("card_method", "Google Pay")
                    .withField("card_type", mutableState.value.cardType?.type.toString())
                    .send()
                logger.createInfoLog("User show add bank card final screen")
                    .withType("bank_card")
                    .withAction("add_bank_card_final")
                    .withField("cause", cause)
                    .send()
            }
        }
    }

    /**
     * Records the card scheme name for later logs, which is empty when Card.getType does not
     * recognize the number. It then builds a cryptogram with a config loaded for the location. A
     * null cryptogram ends the chain here with the Error state and a cryptogram_error metric.
     * Otherwise OnBindCard carries the cryptogram with the method name Card.
     */
    private fun validateCard(cardNumber: String, cvv: String, cardDate: String) = viewModelScope.launch {
        updateState { copy(bindingCardType = Card.getType(cardNumber)?.name ?: "") }
        val config = cardBindingInteractor.loadConfigForLocation()
        val cryptogram = cardBindingInteractor.createCryptogram(cardNumber, cvv, cardDate, config)
        if (cryptogram != null) {
            emitSideEffect(CardBindingEvent.OnBindCard("Card", cryptogram))
        } else {
            updateState {
                copy(
                    screenState = CardState.Error,
                )
            }
            appMetricLogger.logEvent(
                AppMetricEvent.ADD_CARD_ERROR,
                mapOf(
                    "acquire" to "quasavia",
                    "verify_card_text_error" to "cryptogram_error"
                )
            )
        }
    }

    /**
     * Completes 3-D Secure. When md or paRes is null, nothing is posted and no state changes.
     * Unlike bindQuasaViaCard, a failure here sets the Error state directly and puts the server
     * message, which may be empty, into the metric.
     */
    private fun submitCard(md: String?, paRes: String?) {
        if (md != null && paRes != null) {
            viewModelScope.launch {
                when (val response = paymentRepository.post3DsQuasaVia(md, paRes)) {
                    is ApiResult.ApiResultSuccess -> emitSideEffect(CardBindingEvent.OnGetBindingCard)
                    is ApiResult.ApiResultError -> {
                        val errorMessage = response.message.orEmpty()
                        updateState {
                            copy(
                                screenState = CardState.Error,
                                errorMessage = errorMessage
                            )
                        }
                        val cause = response.throwable?.localizedMessage ?: "post3Ds card error"
                        logger.createErrorLog("User handle error when try add card", cause)
                            .withType("bank_card")
                            .withAction("add_error")
                            .withField("card_number", CardMasking.lastFourDigits(mutableState.value.cardNumber))
                            .withField("card_method", "Google Pay")
                            .withField("card_type", mutableState.value.cardType?.type.toString())
                            .send()
                        amplitudeLogger.logCardBindingError(
                            mutableState.value.amplitudePaymentMethod,
                            cause,
                            source,
                            mutableState.value.bindingCardType
                        )
                        // Here the final-screen cause falls back to the default error string, not
                        // to the fixed text used for the error log above.
                        logger.createInfoLog("User show add bank card final screen")
                            .withType("bank_card")
                            .withAction("add_bank_card_final")
                            .withField(
                                "cause",
                                response.throwable?.localizedMessage ?: application.getString(ResourceIds.defaultError)
                            )
                            .send()
                        appMetricLogger.logEvent(
                            AppMetricEvent.ADD_CARD_ERROR,
                            mapOf(
                                "acquire" to "quasavia",
                                "verify_card_text_error" to errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles a failed 3-D Secure step by sending the error through OnSetErrorState, with a null
     * error sent as an empty message. In that null case the default error string is logged as the
     * cause.
     */
    private fun showCardError(error: String?) = viewModelScope.launch {
        emitSideEffect(CardBindingEvent.OnSetErrorState(error ?: ""))
        logger.createInfoLog("User show add bank card final screen")
            .withType("bank_card")
            .withAction("add_bank_card_final")
            .withField("cause", error ?: application.getString(ResourceIds.defaultError))
            .send()
    }

    /**
     * Only request code 400 is passed to the Google Pay helper, and other results are ignored. The
     * helper receives the two functions below as its success and error callbacks.
     */
    private fun onActivityResult(data: Intent?, requestCode: Int, resultCode: Int) {
        if (requestCode == 400) {
            gPayHelper.handleActivityResult(
                data,
                resultCode,
                ::onCryptogramReceived,
                ::onGPayError
            )
        }
    }
    
    /**
     * Binding with the Google Pay cryptogram continues in GooglePayCoroutine, which is given this
     * view model so it can use its internal members.
     */
    private fun onCryptogramReceived(cryptogram: String) {
        viewModelScope.launch(block = GooglePayCoroutine(this, cryptogram))
    }

    /**
     * A null error becomes the default error string before AddCardErrorCoroutine runs.
     */
    private fun onGPayError(error: String?) {
        val message = error ?: application.getString(ResourceIds.defaultError)
        viewModelScope.launch(block = AddCardErrorCoroutine(this, message))
    }

    /**
     * Shows Processing, then compares the cached card list before and after the refresh. The diff
     * relies on the second cached load already holding the refreshed list. The new card is stored
     * and OnCardBindingComplete is emitted only on success. On failure the result is only logged,
     * with no state change or effect.
     */
    private fun refreshCards() = viewModelScope.launch {
        updateState { copy(screenState =  CardState.Processing) }
        val oldCards = cardsInteractor.loadCards(forceUpdate = false)
        val response = cardsInteractor.refreshCards()
        val newCards = cardsInteractor.loadCards(forceUpdate = false)

        // Determine which card was just added
        val selectedCard = selectNewCardFor(oldCards, newCards)

        when (response) {
            is ApiResult.ApiResultSuccess -> {
                // Success is reported with the fixed label install, plus the stored method and
                // scheme name.
                amplitudeLogger.logCardBindingSuccess(
                    mutableState.value.amplitudePaymentMethod,
                    "install",
                    mutableState.value.bindingCardType
                )

                // Propagate the selected card to state
                updateState { copy(cardViewData = selectedCard) }
                
                emitSideEffect(CardBindingEvent.OnCardBindingComplete)
            }

            is ApiResult.ApiResultError -> {
                logger.createInfoLog("User show add bank card final screen")
                    .withType("bank_card")
                    .withAction("add_bank_card_final")
                    .withField("cause", response.throwable?.localizedMessage ?: application.getString(ResourceIds.defaultError))
                    .send()
            }
        }
    }

    private fun onDismiss() = viewModelScope.launch {
        emitSideEffect(CardBindingEvent.OnBackClick)
    }

    /**
     * Shows Loading and asks for a cryptogram using the field values stored in state. The chain
     * continues when GetCryptogram reaches validateCard.
     */
    private fun onAddCardClicked() = viewModelScope.launch {
        updateState { copy(screenState = CardState.Loading) }
        appMetricLogger.logEvent(AppMetricEvent.ADD_CARD_CLICKED, mapOf("acquire" to "quasavia"))
        logger.createInfoLog("User clicked on card add button")
            .withType("bank_card")
            .withAction("tap_add")
            .withField("card_number", CardMasking.lastFourDigits(mutableState.value.cardNumber))
            .withField("card_method", "Card")
            .withField("card_type", mutableState.value.cardType?.type.toString())
            .send()
        emitSideEffect(
            CardBindingEvent.OnGetCryptogram(
                cardNumber = mutableState.value.cardNumber,
                date = mutableState.value.cardDate,
                cvv = mutableState.value.cvv
            )
        )
    }

    /**
     * Returns from Error to the form. The entered values stay in state, and only the error message
     * is cleared.
     */
    private fun resetCardEntry() = viewModelScope.launch {
        updateState {
            copy(
                screenState = CardState.CardEntering,
                errorMessage = ""
            )
        }
    }

    /**
     * Chooses the final message by the stored payment method. Google Pay selects cloudDouble;
     * anything else, including null, selects cardSuccessNewVersion. The text is only logged as the
     * cause. The Success state itself is set later by onSuccess, when SetSuccessState arrives.
     */
    private fun onCardAdded() = viewModelScope.launch {
        val message = application.getString(
            if (shouldShowQuasaVia(mutableState.value.amplitudePaymentMethod)) {
                ResourceIds.cloudDouble
            } else ResourceIds.cardSuccessNewVersion
        )
        logger.createInfoLog("User successfully add card")
            .withType("bank_card")
            .withAction("add_success")
            .withField("card_number", CardMasking.lastFourDigits(mutableState.value.cardNumber))
            .withField("card_method", "Google Pay")
            .withField("card_type", mutableState.value.cardType?.type.toString())
            .send()
        logger.createInfoLog("User show add bank card final screen")
            .withType("bank_card")
            .withAction("add_bank_card_final")
            .withField("cause", message)
            .send()
        appMetricLogger.logEvent(AppMetricEvent.ADD_CARD_SUCCESS, mapOf("acquire" to "quasavia"))
        emitSideEffect(CardBindingEvent.OnSetSuccessState)
    }

    private fun showCvvField() = viewModelScope.launch {
        updateState { copy(enteringCardState = CardInputField.Cvv, isFieldFocused = true) }
    }

    private fun showExpiryField() = viewModelScope.launch {
        updateState { copy(enteringCardState = CardInputField.Date, isFieldFocused = true) }
    }

    /**
     * Sets only the focus flag and keeps the current input field.
     */
    private fun showCardHolderField() = viewModelScope.launch {
        updateState { copy(isFieldFocused = true) }
    }

    private fun showNumberField() = viewModelScope.launch {
        updateState { copy(enteringCardState = CardInputField.Number, isFieldFocused = true) }
    }

    /**
     * Resets only the focus flag; error text and validity flags stay as they are.
     */
    private fun clearErrors() = viewModelScope.launch {
        updateState {
            copy(
                isFieldFocused = false
            )
        }
    }

    /**
     * This is the target of SetErrorState, so it handles errors from binding, from a failed 3-D
     * Secure step and from anything else that emits OnSetErrorState. The metric carries the
     * message text exactly as given.
     */
    private fun showBindingError(error: String) = viewModelScope.launch {
        updateState {
            copy(
                screenState = CardState.Error,
                errorMessage = error
            )
        }
        appMetricLogger.logEvent(
            AppMetricEvent.ADD_CARD_ERROR,
            mapOf(
                "acquire" to "quasavia",
                "verify_card_text_error" to error
            )
        )
    }

    /**
     * Marks the rate prompt as shown before switching to Success.
     */
    private fun onSuccess()  = viewModelScope.launch {
        pushWooshEventsRepository.markRatePromptShown()
        updateState { copy(screenState = CardState.Success) }
    }

    /**
     * When isFromAuthMelbeVelMethod is false, success just goes back. Otherwise ShowMapScreen is
     * always emitted, and ShowVelviTix follows only when the CyviRio promotion flag is on and the
     * trip count is 0. A failed profile call counts as 0 trips, so then the flag alone decides.
     * For example, 2 trips with the flag on give only ShowMapScreen.
     */
    private fun checkPromotion() = viewModelScope.launch {
        if (!isFromAuthMelbeVelMethod) {
            emitSideEffect(CardBindingEvent.OnBackClick)
            return@launch
        }
        val tripCount = (profileInteractor.getProfile() as? ApiResult.ApiResultSuccess)?.data?.tripCount ?: 0
        emitSideEffect(CardBindingEvent.ShowMapScreen)
        if (flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled && tripCount == 0) {
            emitSideEffect(CardBindingEvent.ShowVelviTix)
        }
    }

    private fun shouldShowQuasaVia(amplitudePaymentMethod: String?): Boolean {
        return amplitudePaymentMethod == "Google Pay"
    }
    
    /**
     * A null useGooglePay keeps the previous isGPayFlagEnabled. The readiness check then reads the
     * flag back from state, so it sees either the value just written or the old one.
     */
    private fun updateGooglePay() {
        viewModelScope.launch {
             // Update state with Google Pay flag
             val useGooglePay =  flagrConfigRepository.getGooglePayConfig().useGooglePay
             if (useGooglePay != null) {
                 updateState { copy(isGPayFlagEnabled = useGooglePay) }
             }
             
             // Check Google Pay readiness with the current flag
             setGPayFlag(mutableState.value.isGPayFlagEnabled)
        }
    }
    
    /**
     * Starts a readiness check only when the flag is on, FeatureCheck.isServiceAvailable returns
     * false and the helper builds a request. In every other case it returns without calling the
     * helper. Because it is internal, it can also be called with a flag value not taken from
     * state.
     */
    internal fun setGPayFlag(isGPayFlagEnabled: Boolean) {
        if (isGPayFlagEnabled && !FeatureCheck.isServiceAvailable()) {
             val request = gPayHelper.createIsReadyToPayRequest()
             if (request != null) {
                gPayHelper.checkReadyToPay(request, ::onGPayReady)
             }
        }
    }

    // The readiness result is not used.
    private fun onGPayReady(isAvailable: Boolean) {
    }
}
