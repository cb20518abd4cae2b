/*
 * Renders one bordered card-entry row with a card-brand icon at the start and a middle area that
 * switches between number, date and CVV entry according to state.enteringCardState. All input goes
 * out through onEvent, and the view only reads MivaLorState. One FocusRequester is shared by
 * whichever entry field is current. Each entry branch, when it enters composition, requests focus
 * and then sends CardFormEvent.FocusRequested. Keyboard visibility and the border and background
 * colours follow state.isFieldFocused, while the validation flags only tint the border.
 */
package card.data

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.card.mask.CardMasking
import app.resources.DrawableResources
import app.resources.IdResources
import mercado.binding.state.CardField
import mercado.binding.state.CardFormEvent
import mercado.binding.state.MivaLorState
import ru.altavan.feature_mercado_card_binding.impl.presentation.entity.BankCardView
import uikit.theme.testId

@Composable
public fun CardDataView(
    state: MivaLorState,
    onEvent: (CardFormEvent) -> Unit
) {
    // remember keeps one requester across recompositions, so every branch below attaches to and
    // focuses the same instance.
    val focusRequester = remember { FocusRequester() }
    // This can be null when no keyboard controller is available; the effects below use safe calls,
    // so showing or hiding is then skipped.
    val keyboard = LocalSoftwareKeyboardController.current

    // Shortened card number shown beside the expiry and CVV fields
    val cardNumber = "*" +
            CardMasking.lastFourDigits(state.cardNumber)
    // True only for MIR cards whose raw number string is longer than 16 characters: 19 characters
    // gives true, exactly 16 gives false. It is passed only to the number field, as masked.
    val isMir = state.cardType == BankCardView.CardType.MIR &&
            state.cardNumber.length > 16

    // The cases are checked in order, so an invalid number wins over an invalid date, and either
    // error colour wins over the focused colour even while the field has focus.
    val borderColor: Color = when {
        !state.isNumberValid -> colorResource(IdResources.cardFieldError)
        !state.isDateValid -> colorResource(IdResources.cardFieldError)
        state.isFieldFocused -> colorResource(IdResources.cardFieldFocusedBorder)
        else -> colorResource(IdResources.cardFieldDefault)
    }

    // Restarts each time the focus flag changes, and shows the keyboard only when the flag has
    // become true.
    LaunchedEffect(state.isFieldFocused) {
        if (state.isFieldFocused) keyboard?.show()
    }

    // Keyed on the negated flag, so this effect restarts whenever the focus flag changes, just
    // like the show effect above. On every change both effects run, but only the one matching
    // the current focus flag acts on the keyboard.
    LaunchedEffect(state.isFieldFocused.not()) {
        if (!state.isFieldFocused) keyboard?.hide()
    }

    // Material Surface stacks its children in one box, so the two Boxes below overlap. The first
    // draws the background and icon, and the second lays the fields over it; the 52.dp start
    // paddings place the text past the icon, which sits 16.dp from the start.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // MIR is chosen from the card type alone, whatever the number length; any other type gets
        // the placeholder icon.
        val cardIcon = when (state.cardType) {
            BankCardView.CardType.MASTER -> painterResource(
                DrawableResources.icMastercard
            )

            BankCardView.CardType.VISA -> painterResource(
                DrawableResources.icVisa
            )

            BankCardView.CardType.MIR -> painterResource(DrawableResources.icMir)
            else -> painterResource(DrawableResources.icCardPlaceholder)
        }

        // When unfocused, the background reuses the same default colour resource as the unfocused,
        // valid border.
        val background: Color = if (state.isFieldFocused) {
            colorResource(IdResources.cardFieldFocusedBackground)
        } else {
            colorResource(IdResources.cardFieldDefault)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(background)
        ) {
            Image(
                painter = cardIcon,
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 20.dp)
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Filled and Cvv share one branch, so a completed card renders like the CVV step:
            // EnterCvvState while focused, UnfocusedState otherwise.
            when (state.enteringCardState) {
                CardField.Number -> {
                    EnterCardNumberState(
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .align(Alignment.CenterStart)
                            .padding(start = 52.dp, top = 20.dp, bottom = 20.dp)
                            .testId("CardBindingCardNumberTextField"),
                        cardNumber = state.cardNumber,
                        cardDate = state.cardDate,
                        cvv = state.cvv,
                        masked = isMir,
                        onEvent = onEvent
                    )
                    // Runs once each time this branch enters composition, after the field's
                    // focusRequester modifier is attached, so focus lands on the new field.
                    // Leaving the branch and returning runs it again.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                        onEvent(CardFormEvent.FocusRequested)
                    }
                }

                CardField.Date -> {
                    // Besides the date field, this lays out the shortened number at the start and
                    // the CVV at the end; only fieldModifier carries the requester.
                    EnterCardDateState(
                        fieldModifier = Modifier
                            .focusRequester(focusRequester)
                            .align(Alignment.Center)
                            .padding(vertical = 20.dp)
                            .width(65.dp)
                            .testId("CardBindingCardDateTextField"),
                        numberModifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 52.dp),
                        cvvModifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 20.dp),
                        cardDate = state.cardDate,
                        shortCardNumber = cardNumber,
                        cardNumber = state.cardNumber,
                        cvv = state.cvv,
                        onEvent = onEvent,
                        focusRequester = focusRequester
                    )
                    // Same entry-time focus request as the number branch, now aimed at the date
                    // field.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                        onEvent(CardFormEvent.FocusRequested)
                    }
                }

                CardField.Filled,
                CardField.Cvv -> {
                    // Only the focused variant attaches the requester. UnfocusedState gets none,
                    // so nothing requests focus until the flag turns true and EnterCvvState enters
                    // composition.
                    if (state.isFieldFocused) {
                        EnterCvvState(
                            fieldModifier = Modifier
                                .focusRequester(focusRequester)
                                .width(40.dp)
                                .testId("CardBindingCardCvvTextField"),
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
                            shortCardNumber = cardNumber,
                            cardNumber = state.cardNumber,
                            date = state.cardDate,
                            onEvent = onEvent,
                            focusRequester = focusRequester
                        )
                        // Fires when the CVV field appears, including when a Filled card regains
                        // focus and this variant replaces UnfocusedState.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                            onEvent(CardFormEvent.FocusRequested)
                        }
                    } else {
                        // Receives the shortened number and date but no CVV value, so only those
                        // two texts come from state here; cvvModifier still reserves the end
                        // position.
                        UnfocusedState(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 52.dp, top = 20.dp, bottom = 20.dp),
                            dateModifier = Modifier
                                .align(Alignment.Center)
                                .width(65.dp)
                                .padding(vertical = 20.dp),
                            cvvModifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(top = 20.dp, end = 20.dp, bottom = 20.dp),
                            shortCardNumber = cardNumber,
                            date = state.cardDate,
                            onEvent = onEvent
                        )
                    }
                }
            }
        }
    }
}
