/*
 * Draws a bank card entry widget whose border and background show validity and focus, with a brand
 * icon and an input area that switches between number, date and CVV entry according to
 * state.enteringCardState. Data comes in only through CardBindingState, and every user action goes
 * out through onEvent. The only remembered object is a FocusRequester, which is handed to
 * whichever entry view is composed. Each entry branch requests focus when it first appears and
 * reports CardEvent.FocusRequested, while keyboard visibility follows state.isFieldFocused.
 */
package card.binding.ui

import app.card.mask.CardMasking
import resources.ResourceIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cardbinding.CardBindingState
import cardbinding.CardEvent
import cardbinding.CardInputField
import ru.altavan.feature_card_binding.impl.presentation.entity.BankCardView
import uikit.theme.withTestId

@Composable
public fun CardDataView(
    state: CardBindingState,
    onEvent: (CardEvent) -> Unit
) {
    // One requester serves every branch: the when below composes just one branch at a time, so it
    // is attached to just one field at a time.
    val numberFocus = remember { FocusRequester() }
    // This can be null when no controller is provided; the safe calls below then do nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // An asterisk is put in front of whatever lastFourDigits returns, so a result of 1234 is shown
    // as *1234.
    val formattedCardNumber = CardMasking.lastFourDigits(state.cardNumber).run { "*$this" }
    // True only for a MIR card whose number string is longer than 16 characters. For example, a
    // 17-character MIR number gives true, while a 16-character MIR number or any VISA number gives
    // false.
    val shouldEnableInput = state.cardType == BankCardView.CardType.MIR &&
            state.cardNumber.length > 16
    // The error cases are checked before focus, so an invalid number or date keeps the error
    // border even while the field is focused. For example, focused with isDateValid false gives
    // cardBorderError, not cardBorderFocused.
    val borderColor = when {
        !state.isNumberValid -> colorResource(id = ResourceIds.IdResources.cardBorderError)
        !state.isDateValid -> colorResource(id = ResourceIds.IdResources.cardBorderError)
        state.isFieldFocused -> colorResource(id = ResourceIds.IdResources.cardBorderFocused)
        else -> colorResource(id = ResourceIds.IdResources.cardNeutral)
    }
    // Keyed on the flag, so this effect restarts on each focus change, but it acts only when the
    // flag became true.
    LaunchedEffect(state.isFieldFocused) {
        if (state.isFieldFocused) keyboardController?.show()
    }
    // The negated key changes at the same moments as the key above, so both effects restart
    // together. Each one acts only in its own case, so show and hide never both fire for one
    // change.
    LaunchedEffect(!state.isFieldFocused) {
        if (!state.isFieldFocused) keyboardController?.hide()
    }
    // The clip and the border use the same 16dp rounded shape, so the outline follows the clipped
    // corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(16.dp)),
    ) {
        // This background changes with focus independently of the border color computed above.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (state.isFieldFocused) colorResource(id = ResourceIds.IdResources.cardBackgroundFocused)
                    else colorResource(id = ResourceIds.IdResources.cardNeutral)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // The 16dp start inset here is why the input views below use a 52dp start padding: it
            // keeps the text clear of the icon.
            Image(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, bottom = 20.dp)
                    .withTestId("QuasaViaCardTypeIcon"),
                painter = when (state.cardType) {
                    BankCardView.CardType.MASTER -> painterResource(id = ResourceIds.DrawableResources.cardMaster)
                    BankCardView.CardType.VISA -> painterResource(id = ResourceIds.DrawableResources.cardVisa)
                    BankCardView.CardType.MIR -> painterResource(id = ResourceIds.DrawableResources.cardMir)
                    else -> painterResource(id = ResourceIds.DrawableResources.cardDefault)
                },
                contentDescription = null

            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Filled and Cvv share one branch, so a completed card still shows the CVV view once
            // it regains focus.
            when (state.enteringCardState) {
                CardInputField.Filled,
                CardInputField.Cvv -> {
                    // When focused, the editable CVV view gets the focus requester. When not
                    // focused, withData shows the masked number and date as a summary, and no
                    // requester is attached.
                    if (state.isFieldFocused) {
                    EnterCvvState(
                        fieldModifier = Modifier
                            .focusRequester(numberFocus)
                            .width(40.dp)
                            .withTestId("CardBindingCardCvvTextField"),
                        numberModifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 52.dp),
                        dateModifier = Modifier
                            .align(Alignment.Center)
                            .width(65.dp),
                        cvvContainerModifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(top = 20.dp, end = 20.dp, bottom = 20.dp),
                        cvv = state.cvv,
                        onEvent = onEvent,
                        shortCardNumber = formattedCardNumber,
                        cardNumber = state.cardNumber,
                        date = state.cardDate,
                        focusRequester = numberFocus
                    )
                    // LaunchedEffect(Unit) runs once when this branch enters composition, not on
                    // each recomposition. By then the focusRequester modifier composed above is
                    // attached, so requestFocus has a target.
                    LaunchedEffect(Unit) {
                        numberFocus.requestFocus()
                        onEvent(
                            CardEvent.FocusRequested
                        )
                    }
                    }
                    else {
                        // The three positional modifiers place the number at the start, the date
                        // in the center (65dp wide) and the third element at the end.
                        withData(
                            Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 52.dp, top = 20.dp, bottom = 20.dp),
                            Modifier
                                .align(Alignment.Center)
                                .width(65.dp)
                                .padding(vertical = 20.dp),
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(top = 20.dp, end = 20.dp, bottom = 20.dp),
                            enteredCardNumber = formattedCardNumber,
                            enteredDate = state.cardDate,
                            sendAction = onEvent
                        )
                    }

                }

                // The full number field receives the raw number, date and CVV, plus
                // shouldEnableInput as its fourth argument.
                CardInputField.Number -> {
                    EnterCardNumberState(
                        modifier = Modifier
                            .focusRequester(numberFocus)
                            .align(Alignment.CenterStart)
                            .padding(start = 52.dp, top = 20.dp, bottom = 20.dp)
                            .withTestId("CardBindingCardNumberTextField"),
                        state.cardNumber,
                        state.cardDate,
                        state.cvv,
                        shouldEnableInput,
                        onEvent
                    )
                    // This mirrors the CVV branch: focus is taken once when number entry appears,
                    // and the state holder is told through FocusRequested.
                    LaunchedEffect(Unit) {
                        numberFocus.requestFocus()
                        onEvent(
                            CardEvent.FocusRequested
                        )
                    }
                }

                // The date field is centered and fixed at 65dp. The two positional modifiers after
                // it place the masked number at the start and the last element at the end.
                CardInputField.Date -> {
                    EnterCardDateState(
                        fieldModifier = Modifier
                            .focusRequester(numberFocus)
                            .align(Alignment.Center)
                            .padding(vertical = 20.dp)
                            .width(65.dp)
                            .withTestId("CardBindingCardDateTextField"),
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 52.dp),
                        Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 20.dp),
                        cardDate = state.cardDate,
                        shortCardNumber = formattedCardNumber,
                        cardNumber = state.cardNumber,
                        cvv = state.cvv,
                        onEvent = onEvent,
                        focusRequester = numberFocus,
                    )
                    // This runs again each time the Date branch is re-entered, for example when
                    // moving back from Cvv to Date, because leaving the branch disposes the
                    // effect.
                    LaunchedEffect(Unit) {
                        numberFocus.requestFocus()
                        onEvent(
                            CardEvent.FocusRequested
                        )
                    }
                }
            }
        }
    }
}
