/*
 * Runs a promo-code screen as an MVI view model. handleEvent passes each UI event to a handler
 * that launches in viewModelScope. The handler either replaces state through copy inside
 * updateState or emits one-shot effects for the screen. State starts from the argument's promo
 * text, or empty if there is none. Construction logs the screen opening and sets the button
 * variant for that text. An activate click only sets flags and emits ActivatePromocode. The
 * repository call runs on the separate OnActivatePromocode event, which then fills the success
 * fields or emits an error effect.
 */
package promocode2

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.ui.buttons.ButtonVariant
import app.util3.DateFormats
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.feature_promocode.api.PromoArgument
import ui.base.MviViewModel

class PromoCodeViewModel(
    argument: PromoArgument,
    private val isFromStartRide: Boolean,
    private val greylogEventUseCase: GreylogEventSender,
    private val profileRepository: ProfileRepository,
) : MviViewModel<PromocodeState, PromocodeEffect, PromocodeEvent>(
    PromocodeState(
        promoCodeText = argument.promo ?: "",
    ),
) {

    /**
     * The superclass has already built the initial state here, so applyInitialPromo can read
     * currentState. Both calls only launch coroutines and return at once.
     */
    init {
        logScreenOpened()
        applyInitialPromo()
    }

    override fun handleEvent(event: PromocodeEvent) {
        when (event) {
            is PromocodeEvent.OnActivatePromocodeClick -> onSendCode(event.promocode)
            is PromocodeEvent.OnActivatePromocode -> submitPromoCode(event.promocode)
            PromocodeEvent.OnBackClick -> showFeedback()
            PromocodeEvent.OnScreenClosed -> clearTransientState()
            is PromocodeEvent.OnPromoCodeChanged -> applyPromoCode(event.promoCode)
            PromocodeEvent.OnRetryClick -> closeScreen()
            PromocodeEvent.OnKeyboardHidden -> showLoader()
        }
    }

    /**
     * Returns the launched Job. The isFromStartRide constructor flag is copied into state here, on
     * the first activation attempt. The logged value is the code exactly as passed, before any
     * trimming.
     */
    private fun onSendCode(code: String) = viewModelScope.launch {
        updateState {
            it.copy(
                isPromocodeActivating = true,
                isPromocodeActivatingCompleted = false,
                isLoading = false,
                isFromStartRide = isFromStartRide,
            )
        }
        greylogEventUseCase.sendEventLog(
            logType = "promo_code",
            action = "tap_send_code",
            value = code,
        )
        emitSideEffect(PromocodeEffect.ActivatePromocode(code))
    }

    private fun clearTransientState() {
        viewModelScope.launch {
            // The reset of isPromocodeActivating waits 500 ms after the close event. If
            // viewModelScope is cancelled first, the reset is dropped.
            delay(500)
            updateState { it.copy(isPromocodeActivating = false) }
        }
    }

    private fun submitPromoCode(promoCode: String) {
        viewModelScope.launch {
            // The code is normalised before sending, so " abc1 " is sent as "ABC1". Kotlin's
            // uppercase() does not depend on the device locale.
            val body = PromoCodeRequestBody(promoCode = promoCode.trim().uppercase())
            when (val result = profileRepository.activatePromoCode(body)) {
                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            isPromocodeActivating = false,
                            isLoading = true,
                        )
                    }
                    // A null error message becomes an empty string, so the effect always carries a
                    // non-null text.
                    emitSideEffect(
                        PromocodeEffect.PromocodeActivatingCompletedWithError(
                            result.message.orEmpty(),
                        ),
                    )
                }

                is ApiResult.ApiResultSuccess -> {
                    val response = result.data
                    // Any missing response field falls back to a neutral value. Money and date
                    // fields become "", and counts become 0. For example, a null
                    // discountPercentage shows as 0.
                    val bonuses = response.bonus?.getFormatted().orEmpty()
                    val validUntil = response.validTill?.let { with(DateFormats) { it.formatDayMonthYear() } }.orEmpty()
                    val isDiscount = response.type == PromoCodeResponse.PromocodeType.Discount
                    val discountPercents = response.discountPercentage ?: 0
                    val rentCount = response.numberOfTrips ?: 0
                    val maxDiscount = response.maxDiscountPerTrip?.getFormatted().orEmpty()
                    val maxDiscountPerPromo = response.maxDiscountPerPromo?.getFormatted().orEmpty()

                    // rideSum receives the per-trip discount cap. This copy does not reset the
                    // isPromocodeActivating flag.
                    updateState {
                        it.copy(
                            bonusesValue = bonuses,
                            validUntil = validUntil,
                            isDiscountPromocode = isDiscount,
                            discountPercents = discountPercents,
                            rentCount = rentCount,
                            rideSum = maxDiscount,
                            maxDiscountPerPromo = maxDiscountPerPromo,
                            promoTypes = response.applicationTypes,
                            screenState = PromocodeState.ScreenState.SUCCESS,
                        )
                    }
                    emitSideEffect(PromocodeEffect.PromocodeActivatingCompleted)
                }
            }
        }
    }

    private fun closeScreen() {
        viewModelScope.launch {
            emitSideEffect(PromocodeEffect.Finish)
        }
    }

    private fun applyPromoCode(promoCode: String) {
        viewModelScope.launch {
            // Blank input such as "   " mutes the button, while "A" enables it. The text itself is
            // stored untrimmed.
            val buttonState = if (promoCode.isNotBlank()) ButtonVariant.DEFAULT else ButtonVariant.MUTED
            updateState {
                it.copy(
                    promoCodeText = promoCode,
                    buttonState = buttonState,
                )
            }
        }
    }

    private fun showLoader() {
        viewModelScope.launch {
            updateState { it.copy(isPromocodeActivatingCompleted = true) }
        }
    }

    private fun showFeedback() {
        viewModelScope.launch {
            // HideKeyboard is emitted first, then Finish 200 ms later, so the two effects reach
            // the collector in that order and with a gap between them.
            emitSideEffect(PromocodeEffect.HideKeyboard)
            delay(200)
            emitSideEffect(PromocodeEffect.Finish)
        }
    }

    private fun logScreenOpened() {
        // The three logs run one after another in a single coroutine, so they are sent in this
        // order.
        viewModelScope.launch {
            greylogEventUseCase.sendEventLog(
                logType = "promo_code",
                action = "show_entry_view",
                value = "",
            )
            greylogEventUseCase.sendEventLog(
                logType = "flow",
                action = "text_input",
                value = "",
            )
            greylogEventUseCase.sendOpenScreenEventLog(action = "text_input")
        }
    }

    private fun applyInitialPromo() {
        // orEmpty turns a null promo text into "", which gives the muted button state.
        applyPromoCode(currentState.promoCodeText.orEmpty())
    }

    companion object
}
