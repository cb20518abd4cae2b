/*
 * Draws the debt panel shown during an active ride as a bottom sheet with rounded top corners.
 * ActiveRideDebtsView reads DebtsState, works out whether the default card is empty, and passes
 * plain values and lambdas to InfoContent and BottomBar. User taps go back up as DebtsEvent values
 * through the send helpers, each of which forwards one fixed event to the single onEvent callback.
 * The view keeps no state of its own, so everything shown is rebuilt from DebtsState on each
 * recomposition.
 */
package debts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.bottomSheetDragger
import ui.compose.chooseCardItem
import ui.compose.DefaultComponent.mainButton
import ui.compose.subTitleStyle
import debt.card.DebtsEvent
import debt.card.DebtsState
import app.theme.boundedClickable
import app.cards.PaymentCard
import resources.Colors
import resources.Drawables
import resources.Strings
import ru.altavan.base_transport.api.entity.TransportType
import uikit.theme.withTestId
import typography.TypographyStyle

/**
 * Each of the four send helpers forwards one constant DebtsEvent to the given callback and reads
 * nothing from the state.
 */
private fun sendCloseEvent(
    onEvent: (DebtsEvent) -> Unit
) {
    onEvent(DebtsEvent.OnCloseClicked)
}

private fun sendChooseCardEvent(
    onEvent: (DebtsEvent) -> Unit
) {
    onEvent(DebtsEvent.OnSelectCardClicked)
}

private fun sendRetryEvent(
    onEvent: (DebtsEvent) -> Unit
) {
    onEvent(DebtsEvent.OnRetryPaymentClicked)
}

private fun sendReplenishEvent(
    onEvent: (DebtsEvent) -> Unit
) {
    onEvent(DebtsEvent.OnReplenishClick)
}

@Composable
fun ActiveRideDebtsView(
    state: DebtsState,
    onEvent: (DebtsEvent) -> Unit
) {
    // An EmptyCard default drives two choices: the card row label falls back to a string resource,
    // and BottomBar shows Replenish instead of Retry.
    val isCardEmpty = state.defaultCard is PaymentCard.EmptyCard
    val buttonText = if (isCardEmpty) {
        stringResource(Strings.emptyCardTitle)
    } else {
        // For a real card the label is its cardNumberText, while the icon always comes from
        // defaultCard.cardIconResId, even when the card is empty.
        state.defaultCard.cardNumberText
    }

    // Modifier order matters here. The shadow and the sheetBackground fill are drawn before
    // navigationBarsPadding, so they cover the navigation bar inset. The contentBackground fill
    // comes after the padding, so it covers only the area above that inset.
    Column(
        modifier = Modifier
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
            .background(
                color = colorResource(Colors.sheetBackground),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
            .navigationBarsPadding()
            .background(
                color = colorResource(Colors.contentBackground),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close icon in InfoContent only sends OnCloseClicked; closing the sheet is left to
        // whoever handles the event.
        InfoContent(
            transportType = state.transportType,
            onCloseClick = { sendCloseEvent(onEvent) }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Passing isCardEmpty as isReplenishVisible means the card row label, the icon and the
        // choice of main button all follow the same defaultCard check.
        BottomBar(
            isReplenishVisible = isCardEmpty,
            buttonTitle = buttonText,
            iconResource = state.defaultCard.cardIconResId,
            onChooseCardClick = { sendChooseCardEvent(onEvent) },
            onRetryClick = { sendRetryEvent(onEvent) },
            onReplenishClick = { sendReplenishEvent(onEvent) }
        )
    }
}

@Composable
private fun BottomBar(
    isReplenishVisible: Boolean,
    buttonTitle: String,
    iconResource: Int,
    onChooseCardClick: () -> Unit,
    onRetryClick: () -> Unit,
    onReplenishClick: () -> Unit,
) {
    // Only the top corners are rounded, so this block joins flush with the sheet edges below it.
    Column(
        modifier = Modifier
            .background(
                color = colorResource(Colors.sheetBackground),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        chooseCardItem(
            cardText = buttonTitle,
            cardIcon = iconResource,
            testId = "ActiveRideDebtsChooseCardButton",
            onClick = onChooseCardClick
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Only one main button is composed at a time. Both have the same layout and differ only in
        // label, test id and click handler, so with an empty card OnRetryPaymentClicked cannot be
        // sent from this view.
        if (isReplenishVisible) {
            mainButton(
                text = stringResource(Strings.replenish),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .withTestId("ActiveRideDebtsReplenishButton"),
                onClick = onReplenishClick
            )
        } else {
            mainButton(
                text = stringResource(Strings.retry),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .withTestId("ActiveRideDebtsRetryButton"),
                onClick = onRetryClick
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun InfoContent(
    transportType: TransportType,
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(
                color = colorResource(Colors.sheetBackground),
                shape = RoundedCornerShape(24.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        // A plain Modifier is passed, so the dragger keeps its own size and is centred by the
        // column's horizontal alignment.
        bottomSheetDragger(Modifier)
        Spacer(modifier = Modifier.height(12.dp))

        // A full-width Box with TopEnd alignment pins the close icon to the right edge, 22dp in,
        // and leaves the centred column layout as it is.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            Image(
                painter = painterResource(Drawables.close),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 22.dp)
                    .boundedClickable(
                        onClick = onCloseClick
                    )
                    .withTestId("ActiveRideDebtsCloseButton")
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        Text(
            text = stringResource(Strings.debtTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .withTestId("ActiveRideDebtsTitle"),
            style = TypographyStyle.title1,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(Strings.debtDescription),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            style = TypographyStyle.body,
        )

        // Only Scooter and EBike get the speed notice, with 24dp above it. Bike and NA skip it, so
        // the empty-text branches in SpeedDown are not reached through this path.
        if (listOf(
                TransportType.Scooter,
                TransportType.EBike
            ).contains(transportType)
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            SpeedDown(transportType = transportType)
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Shows a tinted row with a speed icon and a text message that depends on the transport type.
 */
@Composable
private fun SpeedDown(transportType: TransportType) {
    // The first padding gives a 20dp outer margin outside the rounded background. The second
    // padding is applied after the background, so it spaces the icon and text inside the tinted
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(
                color = colorResource(Colors.speedDownBackground),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(Drawables.speedDown),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = when (transportType) {
                TransportType.Bike -> ""
                TransportType.Scooter -> stringResource(Strings.scooterSpeedDown)
                TransportType.EBike -> stringResource(Strings.eBikeSpeedDown)
                TransportType.NA -> ""
            },
            style = subTitleStyle(),
        )
    }
}
