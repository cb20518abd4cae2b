/*
 * Drives a card-binding form through the Mercado card gateway: it takes typed card fields and
 * focus changes into one MivaLorState, checks the user's profile, binds the card, then reports
 * success or failure to the view. The view sends CardFormEvent values to handleEvent, and each
 * handler launches a coroutine in viewModelScope that either replaces the state with a copy or
 * emits a one-off CardFormEffect. Binding runs as a chain. Each step ends by emitting an effect
 * that shares its name with the event the next step handles: BindMercadoCard,
 * GetBindingMercadoCard, MivaLorComplete, then SetSuccessState. Loading the screen first matters,
 * because it stores the lowercase country code and the expired-card flag that validation and
 * document selection read later.
 */
package mercado.binding.state

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.card.mask.CardMasking
import app.config.UserSessionStorage
import app.preferences.AppSettingsStore
import resources.ResourceIds
import card.binding.CardInputValidator
import cards.CardsRepository
import com.mercadolibre.android.device.sdk.DeviceSDK
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import payment.port.MercadoCardGateway
import places.data.PlacesRepository
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_mercado_card_binding.impl.presentation.entity.BankCardView
import ui.base.MviViewModel
import mercado.binding.state.CardBindingStatus

/**
 * Most constructor values feed single points. isFromWallet is copied into state on screen load,
 * isFromAuthMelbeVelMethod chooses where SuccessClicked leads, source is logged on load, and
 * mercadoPublicId is sent as the cardholder email when binding.
 */
class AddCardViewModel(
    private val mercadoPublicId: String,
    private val source: String,
    private val isFromWallet: Boolean,
    private val isFromAuthMelbeVelMethod: Boolean,
    private val amplitudeLogger: AmplitudeLogger,
    private val logger: Logger,
    private val cardsRepository: CardsRepository,
    private val pushWooshEventsRepository: AppSettingsStore,
    private val mivaLorInteractor: CardInputValidator,
    private val appMetricLogger: AppMetricLogger,
    private val mercadoRepository: MercadoCardGateway,
    private val placesRepository: PlacesRepository,
    private val profileRepository: ProfileRepository,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val application: Application
) : MviViewModel<MivaLorState, CardFormEffect, CardFormEvent>(
    MivaLorState()
) {

    /**
     * The transform runs with the current state as receiver, so handlers can call copy directly.
     * Inside the transforms the code also reads state.value, which is still the state before this
     * update is applied.
     */
    private suspend fun setState(transform: MivaLorState.() -> MivaLorState) = updateState { transform() }

    /**
     * Effects are one-off signals for the view, such as navigation, sheets and chain steps, kept
     * apart from the persistent state.
     */
    private suspend fun setEffect(effect: CardFormEffect) = emitSideEffect(effect)

    /**
     * Several events map to handlers whose names differ. BackClicked runs onRetry, FocusRequested
     * runs onFieldsReset, and FocusCleared runs clearError.
     */
    override fun handleEvent(event: CardFormEvent) {
        when (event) {
            is CardFormEvent.ValueChange -> updateCardData(
                number = event.number,
                date = event.date,
                cvv = event.cvv
            )
            is CardFormEvent.NextClicked -> onFieldChanged(event.currentState)
            is CardFormEvent.FetchScreen -> loadBindingScreen()
            is CardFormEvent.CvvFocusRequested -> onCvvFocused()
            is CardFormEvent.DateFocusRequested -> onDateFocused()
            is CardFormEvent.NumberFocusRequested -> onNumberFocused()
            is CardFormEvent.BindMercadoCardClicked -> onAddCardClicked()
            is CardFormEvent.BindRetry -> onCardEntering()
            is CardFormEvent.FocusRequested -> onFieldsReset()
            is CardFormEvent.FocusCleared -> clearError()
            is CardFormEvent.SetErrorState -> showError(event.error)
            is CardFormEvent.SetSuccessState -> onSuccess()
            is CardFormEvent.BindMercadoCard -> startAddCard(event.paymentMethod)
            is CardFormEvent.GetBindingMercadoCard -> logAddCardFinal()
            is CardFormEvent.MivaLorComplete -> onAddCardSuccess()
            is CardFormEvent.BackClicked -> onRetry()
            // SuccessClicked is matched as an object rather than by type.
            CardFormEvent.SuccessClicked -> routeInitialScreen()
        }
    }

    private fun startAddCard(paymentMethod: String) {
        viewModelScope.launch {
            // The process metric is logged before the profile fetch, so it is recorded even when
            // binding stops early.
            appMetricLogger.logEvent(AppMetricEvent.ADD_CARD_PROCESS, mapOf("acquire" to "mercadopago"))
            // Masks the number held in state and stores the payment method carried by the event,
            // which logAddCardFinal later sends to Amplitude.
            setState {
                copy(
                    formattedNumber = mivaLorInteractor.maskCardNumber(
                        number = state.value.cardNumber
                    ),
                    amplitudePaymentMethod = paymentMethod
                )
            }

            val user = when (val response = profileRepository.getProfile()) {
                is ApiResult.ApiResultSuccess -> response.data
                else -> null
            } ?: run {
                // A failed profile fetch emits an error effect with an empty message and stops
                // before any gateway call.
                setEffect(CardFormEffect.SetErrorState(""))
                return@launch
            }
            // loadBindingScreen stores this code lowercased, so the "br" and "cl" matches below
            // depend on FetchScreen having run.
            val countryCode = state.value.countryCode

            // The identity document required by the card holder's country
            val (documentType, documentValue) = when (countryCode) {
                "br" -> "CPF" to user.cpf
                "cl" -> "RUT" to user.rut
                else -> null to null
            }
            // The device id is passed to bindCard and asserted non-null there.
            val deviceId = DeviceSDK.c().b()
            // The card date is entered as MMYY
            val expirationMonth = state.value.cardDate.substring(0, 2)
            val expirationYear = state.value.cardDate.substring(2, 4)
            // The year is widened to four digits by prefixing "20". For example, "0327" gives
            // month "03" and year "2027".
            val expirationYearString: String =
                StringBuilder().apply { append("20"); append(expirationYear) }.toString()
            // The holder name joins name and last name with one space. onAddCardClicked opens the
            // personal data sheet instead of binding when either is empty.
            val bindCardResponse =
                mercadoRepository.bindCard(
                    cardholderEmail = mercadoPublicId,
                    cardNumber = state.value.cardNumber,
                    cardExpirationMonth = expirationMonth,
                    cardExpirationYear = expirationYearString,
                    securityCode = state.value.cvv,
                    deviceId = deviceId!!,
                    cardholderIdentificationType = documentType,
                    cardholderIdentificationNumber = documentValue,
                    cardHolderName = "${user.name} ${user.lastName}"
                )

            // A null error message becomes an empty string before it reaches SetErrorState.
            when (bindCardResponse) {
                is ApiResult.ApiResultError -> {
                    setEffect(CardFormEffect.SetErrorState(bindCardResponse.message ?: ""))
                }

                is ApiResult.ApiResultSuccess -> {
                    // The bind result's data is used to fetch the bound card. The chain moves on
                    // only when both calls succeed; otherwise that call's message is shown.
                    val getMercadoCardResponse = mercadoRepository.getBoundCard(bindCardResponse.data)
                    when (getMercadoCardResponse) {
                        is ApiResult.ApiResultSuccess -> {
                            setEffect(CardFormEffect.GetBindingMercadoCard)
                        }

                        is ApiResult.ApiResultError -> {
                            setEffect(CardFormEffect.SetErrorState(getMercadoCardResponse.message ?: ""))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs as the step after a successful bind and always ends by emitting MivaLorComplete.
     */
    private fun logAddCardFinal() {
        viewModelScope.launch {
            // The card list is refetched after binding; if that fetch fails, a log entry is
            // written and the final screen is still shown, as the card is already bound.
            when (val response = cardsRepository.getCards(true)) {
                is ApiResult.ApiResultError -> logger
                    .createInfoLog("User show add bank card final screen")
                    .withType("bank_card")
                    .withAction("add_bank_card_final")
                    .withField(
                        "cause",
                        response.throwable?.localizedMessage
                            ?: application.getString(ResourceIds.unknownError)
                    )
                    .send()

                is ApiResult.ApiResultSuccess -> {
                    // The Amplitude payment event is sent only when the card list refetch
                    // succeeds, with source fixed to "install".
                    amplitudeLogger.logCardPayment(
                        typeCard = state.value.bindingCardType,
                        source = "install",
                        paymentMethod = state.value.amplitudePaymentMethod
                    )
                }
            }
            // This sits outside the when, so the chain goes on whether the refetch failed or
            // succeeded.
            setEffect(CardFormEffect.MivaLorComplete)
        }
    }

    /**
     * Runs when the user taps the add button. It checks the profile before any gateway work and
     * emits BindMercadoCard only when the required fields are present.
     */
    private fun onAddCardClicked() {
        viewModelScope.launch {
            val user = when (val response = profileRepository.getProfile()) {
                is ApiResult.ApiResultSuccess -> response.data
                else -> null
            } ?: run {
                // Unlike startAddCard, a profile failure here sets the GetDataFail screen state
                // rather than emitting an error effect.
                setState { copy(screenState = CardBindingStatus.GetDataFail) }
                return@launch
            }

            // Each branch opens the personal data sheet instead of binding. For "br" and "cl" any
            // one missing field among the document, name, last name and email is enough; for other
            // countries the sheet opens when the name or last name is missing.
            val countryCode = state.value.countryCode.lowercase()
            // Branches are tested in order. A "br" user who has a name but no email stops at the
            // first branch. A user with country "mx" and an empty email passes every check and
            // binds, because only name and last name are tested for that user.
            when {
                countryCode == "br" && (user.cpf.isNullOrEmpty() ||
                        user.name.isNullOrEmpty() ||
                        user.lastName.isNullOrEmpty() ||
                        user.email.isNullOrEmpty()) -> {
                    setEffect(CardFormEffect.ShowFillPersonalDataSheet(countryCode))
                }

                countryCode == "cl" && (user.rut.isNullOrEmpty() ||
                        user.name.isNullOrEmpty() ||
                        user.lastName.isNullOrEmpty() ||
                        user.email.isNullOrEmpty()) -> {
                    setEffect(CardFormEffect.ShowFillPersonalDataSheet(countryCode))
                }

                // This branch opens the sheet when the name or last name is missing, since both
                // make up the holder name sent when binding.
                user.name.isNullOrEmpty() ||
                        user.lastName.isNullOrEmpty() -> {
                    setEffect(CardFormEffect.ShowFillPersonalDataSheet(countryCode))
                }

                else -> {
                    // Loading is set only on this path, just before the bind request is handed on.
                    setState { copy(screenState = CardBindingStatus.Loading) }
                    appMetricLogger.logEvent(
                        AppMetricEvent.ADD_CARD_CLICKED,
                        mapOf("acquire" to "mercadopago")
                    )
                    // Only the last four digits of the number are logged, through
                    // CardMasking.lastFourDigits.
                    logger.createInfoLog("User clicked on card add button")
                        .withType("bank_card")
                        .withAction("tap_add")
                        .withField("card_number", CardMasking.lastFourDigits(state.value.cardNumber))
                        .withField("card_method", "Card")
                        .withField("card_type", state.value.cardType?.type.toString())
                        .send()

                    // "Card" comes back as the paymentMethod argument of startAddCard and ends up
                    // in amplitudePaymentMethod.
                    setEffect(CardFormEffect.BindMercadoCard("Card"))
                }
            }
        }
    }

    /**
     * Handles BindRetry by returning the screen to card entry and clearing the last error text
     * that showError set.
     */
    private fun onCardEntering() {
        viewModelScope.launch {
            setState {
                copy(
                    screenState = CardBindingStatus.CardEntering,
                    errorMessage = ""
                )
            }
        }
    }

    private fun onAddCardSuccess() {
        viewModelScope.launch {
            // The success text depends on bindingCardType matching "Google Pay" exactly; any other
            // value picks the bank card text.
            val message = application.getString(
                if (state.value.bindingCardType == "Google Pay") {
                    ResourceIds.googlePayCardAdded
                } else {
                    ResourceIds.bankCardAdded
                }
            )
            logger
                .createInfoLog("User successfully add card")
                .withType("bank_card")
                .withAction("add_success")
                .withField("card_number", CardMasking.lastFourDigits(state.value.cardNumber))
                .withField("card_method", "Card")
                .withField("card_type", state.value.cardType?.type.toString())
                .send()
            // The chosen success text is logged as the "cause" field, the same field
            // logAddCardFinal fills with an error text when the refetch fails.
            logger
                .createInfoLog("User show add bank card final screen")
                .withType("bank_card")
                .withAction("add_bank_card_final")
                .withField(
                    "cause",
                    message
                )
                .send()

            appMetricLogger.logEvent(
                AppMetricEvent.ADD_CARD_SUCCESS,
                mapOf("acquire" to "mercadopago")
            )

            // Emitting SetSuccessState hands off to onSuccess, which sets the Success screen
            // state.
            setEffect(CardFormEffect.SetSuccessState)
        }
    }

    /**
     * onCvvFocused, onDateFocused and onNumberFocused each move enteringCardState to their own
     * field and mark a field as focused in a single copy.
     */
    private fun onCvvFocused() {
        viewModelScope.launch {
            setState {
                copy(
                    enteringCardState = CardField.Cvv,
                    isFieldFocused = true
                )
            }
        }
    }

    private fun onDateFocused() {
        viewModelScope.launch {
            setState {
                copy(
                    enteringCardState = CardField.Date,
                    isFieldFocused = true
                )
            }
        }
    }

    /**
     * Handles FetchScreen. If fetching places fails, the config is null and expired cards stay
     * disabled.
     */
    private fun loadBindingScreen() {
        viewModelScope.launch {
            val config = when (val response = placesRepository.getMyPlaces()) {
                is ApiResult.ApiResultSuccess -> response.data
                else -> null
            }
            val isEnableExpiredCard = config?.enableExpiredCard ?: false
            val region = encryptedSettingsRepository.getCulture()
            // The country code is derived by passing the stored culture through
            // mivaLorInteractor.formatPhoneNumber and lowercasing the result.
            val countryCode = mivaLorInteractor.formatPhoneNumber(region).lowercase()

            appMetricLogger
                .logEvent(
                    AppMetricEvent.CARD_BINDING_SCREEN_VIEW,
                    mapOf("acquire" to "mercadopago")
                )
            // The constructor's isFromWallet is copied into state here, so it reaches the state
            // only after this event.
            setState {
                copy(
                    isFromWallet = isFromWallet,
                    isEnableExpiredCard = isEnableExpiredCard,
                    countryCode = countryCode,
                )
            }
            amplitudeLogger.logSource(source)
        }
    }

    /**
     * Handles FocusCleared. It only sets isFieldFocused to false; errorMessage and screenState
     * stay as they are.
     */
    private fun clearError() {
        viewModelScope.launch {
            setState {
                copy(
                    isFieldFocused = false
                )
            }
        }
    }

    /**
     * Marks a field as focused without changing which field enteringCardState points to.
     */
    private fun onFieldsReset() {
        viewModelScope.launch {
            setState { copy(isFieldFocused = true) }
        }
    }

    /**
     * Handles NextClicked. The interactor picks the next field from the field the user left and
     * the values and card type held in state.
     */
    private fun onFieldChanged(currentState: CardField) {
        viewModelScope.launch {
            setState {
                copy(
                    enteringCardState = mivaLorInteractor.resolveStateOnInput(
                        currentState = currentState,
                        cardNumber = state.value.cardNumber,
                        cardDate = state.value.cardDate,
                        cvv = state.value.cvv,
                        cardType = state.value.cardType
                    )
                )
            }
        }
    }

    private fun onNumberFocused() {
        viewModelScope.launch {
            setState {
                copy(
                    enteringCardState = CardField.Number,
                    isFieldFocused = true
                )
            }
        }
    }

    private fun routeInitialScreen() {
        viewModelScope.launch {
            if (isFromAuthMelbeVelMethod) setEffect(CardFormEffect.ShowMapScreen)
            else setEffect(CardFormEffect.BackClick)
        }
    }

    /**
     * Each value change stores all three fields and recomputes the next field, the three validity
     * flags and isBindingEnabled in one copy, so they never disagree.
     */
    private fun updateCardData(number: String, date: String, cvv: String) {
        viewModelScope.launch {
            setState {
                copy(
                    cardNumber = number,
                    cardDate = date,
                    cvv = cvv,
                    enteringCardState = mivaLorInteractor.resolveNextState(
                        number = number,
                        date = date,
                        cvv = cvv,
                        currentState = state.value.enteringCardState,
                        isEnableExpiredCard = state.value.isEnableExpiredCard,
                        cardType = BankCardView.CardType.VISA
                    ),
                    isNumberValid = mivaLorInteractor.validateCardNumber(number),
                    isDateValid = mivaLorInteractor.validateDate(
                        date,
                        state.value.isEnableExpiredCard
                    ),
                    isCvvValid = mivaLorInteractor.isCvvValid(cvv),
                    isBindingEnabled = mivaLorInteractor.isFormValid(
                        number,
                        date,
                        cvv,
                        state.value.isEnableExpiredCard
                    )
                )
            }
        }
    }

    /**
     * Handles SetErrorState. The message may be empty, for example after a profile failure in
     * startAddCard, and it is also sent in the error metric.
     */
    private fun showError(error: String) {
        viewModelScope.launch {
            setState {
                copy(
                    screenState = CardBindingStatus.Error,
                    errorMessage = error
                )
            }
            appMetricLogger
                .logEvent(
                    AppMetricEvent.ADD_CARD_ERROR,
                    mapOf(
                        "acquire" to "mercadopago",
                        "verify_card_text_error" to error
                    )
                )
        }
    }

    /**
     * Handles BackClicked by emitting BackClick; it does not change the state.
     */
    private fun onRetry() {
        viewModelScope.launch {
            setEffect(CardFormEffect.BackClick)
        }
    }

    /**
     * Final step of the chain. The rate prompt is marked as shown before the Success state is set.
     */
    private fun onSuccess() {
        viewModelScope.launch {
            pushWooshEventsRepository.markRatePromptShown()
            setState { copy(screenState = CardBindingStatus.Success) }
        }
    }

    private companion object
}
