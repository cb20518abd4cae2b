/*
 * Builds a Compose debt sheet. MapDebtsView reads DebtsState, works out the card label and which
 * action to offer, then stacks InfoContent (close icon, title, description) above BottomBar (card
 * picker and one primary button). Data flows down as plain strings and resource ids. Every tap
 * flows back up through the single onEvent callback as a DebtsEvent, so the two private
 * composables hold no state and never see DebtsState themselves.
 */
package debts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.theme.boundedClickable
import androidx.compose.foundation.layout.navigationBarsPadding
import debt.card.DebtsEvent
import debt.card.DebtsState
import designsystem.R
import androidx.compose.material.Text
import typography.TypographyStyle
import ui.compose.DefaultComponent
import uikit.theme.withTestId

/**
 * Stateless bottom section. Its only branch point is showReplenish: true composes the replenish
 * button, and false composes the retry button, whose label is formatted with retryArg. The shape
 * rounds only the top corners, so the lower edge of the sheet stays square.
 */
@Composable
private fun BottomBar(
    showReplenish: Boolean,
    cardTitle: String,
    cardIconRes: Int,
    retryArg: String,
    onSelectCard: () -> Unit,
    onRetry: () -> Unit,
    onReplenish: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.background_primary),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            ),
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        ui.compose.chooseCardItem(
            cardText = cardTitle,
            cardIcon = cardIconRes,
            testId = "MapDebtsChooseCardButton",
            onClick = onSelectCard,
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Only one of the two buttons exists in the tree at a time. A UI test looking up
        // MapDebtsRetryButton finds nothing while the replenish button is shown, and the reverse
        // holds too.
        if (showReplenish) {
            DefaultComponent.primaryButton(
                text = stringResource(R.string.debts_replenish),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .withTestId("MapDebtsReplenishButton"),
                onClick = onReplenish,
            )
        } else {
            DefaultComponent.primaryButton(
                text = stringResource(R.string.debts_retry_payment, retryArg),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .withTestId("MapDebtsRetryButton"),
                onClick = onRetry,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Upper section of the sheet. Unlike BottomBar, it rounds all four corners, and it centres its
 * children horizontally, which places the dragger in the middle.
 */
@Composable
private fun InfoContent(
    debtText: String,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.background_primary),
                shape = RoundedCornerShape(24.dp),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        DefaultComponent.bottomSheetDragger(
            modifier = Modifier,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The full-width Box with TopEnd alignment pins the close icon to the right edge, 22 dp
        // in, whatever the icon's own size.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 22.dp)
                    .boundedClickable(
                        onClick = onClose,
                    )
                    .withTestId("MapDebtsCloseButton"),
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        // debtText is passed as the format argument of debts_title, so the heading changes with
        // the debt value in state.
        Text(
            text = stringResource(R.string.debts_title, debtText),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .withTestId("MapDebtsTitle"),
            style = TypographyStyle.title1,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.debts_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            style = TypographyStyle.body,
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Debts sheet: debt info on top, card picker and payment action below.
 * Without a card, the choose-card button shows a placeholder text.
 */
@Composable
public fun MapDebtsView(
    state: DebtsState,
    onEvent: (DebtsEvent) -> Unit,
) {
    // Computed once, this flag drives both the card label and the choice of button. With an
    // EmptyCard, the label reads choose_card and the replenish button shows. With any other card,
    // the label is its cardNumberText and the retry button shows.
    val isEmpty = state.defaultCard is PaymentCard.EmptyCard
    val cardText = if (isEmpty) {
        stringResource(R.string.choose_card)
    } else {
        state.defaultCard.cardNumberText
    }

    // The shadow and the primary background share the top-rounded shape so the sheet edge and its
    // shadow line up; the secondary background is drawn after navigationBarsPadding(), so the 8 dp gap between the two
    // sections shows that colour.
    Column(
        modifier = Modifier
            .shadow(
                6.dp,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .background(
                color = colorResource(R.color.background_primary),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .navigationBarsPadding()
            .background(
                color = colorResource(R.color.background_secondary),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each lambda maps one tap to a fixed DebtsEvent. Close sends OnCloseClicked, card
        // selection sends OnSelectCardClicked, retry sends OnPayClicked and replenish sends
        // OnReplenishClick.
        InfoContent(
            debtText = state.debt,
            onClose = { onEvent(DebtsEvent.OnCloseClicked) },
        )

        Spacer(modifier = Modifier.height(8.dp))

        BottomBar(
            showReplenish = isEmpty,
            cardTitle = cardText,
            cardIconRes = state.defaultCard.cardIconResId,
            retryArg = state.debt,
            onSelectCard = { onEvent(DebtsEvent.OnSelectCardClicked) },
            onRetry = { onEvent(DebtsEvent.OnPayClicked) },
            onReplenish = { onEvent(DebtsEvent.OnReplenishClick) },
        )
    }
}
