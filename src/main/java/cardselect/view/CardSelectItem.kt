/*
 * Draws one payment-card row that can be swiped left to uncover a delete strip lying beneath it. A
 * swipeable state with two anchors, 0 px for collapsed and minus the swipe distance for expanded,
 * sets the horizontal offset of the white foreground box, so the alert-coloured strip shows
 * through as the card slides. A tap on the foreground passes card.id to onCardSelected, and a tap
 * on the uncovered strip passes it to onCardDelete. The caller supplies checked and isLocked, and
 * is told through onCardSwiped when a swipe heads open. Cards needing a relink show a warning line
 * and a relink icon in place of the checkbox.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import resources.ResourceIds
import app.theme.boundedClickable
import kotlin.math.roundToInt
import ui.compose.body2Style
import ui.compose.bodyStyle
import ui.compose.roundedCheckbox
import ui.compose.title4Style
import uikit.theme.withTestId

/**
 * index only shapes the test ids, so rows in one list need distinct indexes to be told apart in
 * tests.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderCardItem(
    index: Int = 0,
    onCardDelete: (String) -> Unit,
    onCardSelected: (String) -> Unit,
    checked: Boolean,
    isLocked: Boolean,
    card: PaymentCard,
    onCardSwiped: (String) -> Unit
) {
    val swipeDistance = 100.dp
    // The anchors need pixels, so the distance is converted with the current density: at density
    // 2.0, 100 dp becomes 200 px and the expanded anchor sits at -200f.
    val swipeDistanceInPx = with(LocalDensity.current) { swipeDistance.toPx() }

    // Remembered across recompositions, so an open card stays open while checked or isLocked
    // change.
    val swipingState = rememberSwipeableState(CardSheetState.COLLAPSED)
    // The negative anchor means that expanding moves the card left, uncovering the right-hand end
    // of the strip.
    val anchors = mapOf(0f to CardSheetState.COLLAPSED, -swipeDistanceInPx to CardSheetState.EXPANDED)
    // Once isLocked turns false, an expanded card is animated back to COLLAPSED, hiding the delete
    // action, by one effect kept while this holds (a launch on each recomposition would restart the
    // animation before it moves). While locked, an expanded card stays open.
    if (!isLocked && swipingState.currentValue == CardSheetState.EXPANDED) {
        LaunchedEffect(Unit) {
            // animateTo suspends until the card settles, after which currentValue is COLLAPSED,
            // the condition above fails and the effect leaves composition.
            swipingState.animateTo(CardSheetState.COLLAPSED)
        }
    }
    // Once per swipe that heads open (read outside composition, so a moving card recomposes
    // nothing), this card takes the lock and the card open before it closes.
    LaunchedEffect(card.id) {
        // snapshotFlow emits only when the value changes, so onCardSwiped fires once per change
        // into EXPANDED rather than on every frame of a drag.
        snapshotFlow { swipingState.targetValue }.collect { if (it == CardSheetState.EXPANDED) onCardSwiped(card.id) }
    }

    // This may be null. It is drawn only for cards that need no relink.
    val iconRes = card.availableViaResId

    // The threshold equals the whole gap between anchors, so a slow drag settles open only when
    // moved the full 100 dp. Shorter drags spring back.
    Box(
        Modifier
            .fillMaxWidth()
            .swipeable(
                state = swipingState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FixedThreshold(swipeDistance) }
            )
            .background(colorResource(id = ResourceIds.IdResources.colorAlert))
    ) {
        // Delete action lying under the card, revealed by swiping the card to the left
        Row(
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
                .background(colorResource(id = ResourceIds.IdResources.colorAlert))
                .boundedClickable(onClick = { onCardDelete(card.id) })
                .withTestId("CardSelectCardItemDeleteButton$index"),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With Arrangement.End and a 12 dp end padding, the label sits at the right edge, the
            // part uncovered first.
            Text(
                text = AnnotatedString(stringResource(id = ResourceIds.StringResources.stringCardTitle)),
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
                style = title4Style(Color.White)
            )
        }
        // The lambda form of offset reads the drag value during placement, so a moving card is
        // re-placed without recomposing.
        Box(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .offset { IntOffset(swipingState.offset.value.roundToInt(), 0) }
        ) {
            // This opaque white cover, drawn before the row, hides the delete strip while the card
            // is collapsed.
            Text(
                text = "",
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )

            // A tap anywhere on this row selects the card, the same as the checkbox does.
            Row(
                Modifier
                    .wrapContentWidth()
                    .height(64.dp)
                    .boundedClickable(onClick = { onCardSelected(card.id) })
                    .padding(horizontal = 20.dp)
                    .withTestId("CardSelectCardItem$index"),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = card.cardIconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            color = colorResource(id = ResourceIds.IdResources.colorIconBackground),
                            shape = RoundedCornerShape(36)
                        )
                        .padding(12.dp)
                )
                Column(
                    modifier = Modifier.padding(start = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = card.cardNumberText,
                        modifier = Modifier.withTestId("CardSelectCardItemNumber$index"),
                        style = bodyStyle()
                    )
                    // The field is nullable, and == true treats null as no relink. The relink
                    // warning takes priority over the availability icon.
                    if (card.isNeedToRelinkCard == true) {
                        Text(
                            text = stringResource(id = ResourceIds.StringResources.stringRelinkCard),
                            style = body2Style(colorResource(id = ResourceIds.IdResources.colorAlert))
                        )
                    } else if (iconRes != null) {
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 2.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // The same test swaps the checkbox for a relink icon, so a relink card never shows
                // its checked state.
                if (card.isNeedToRelinkCard == true) {
                    Image(
                        painter = painterResource(id = ResourceIds.DrawableResources.drawableRelink),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(id = ResourceIds.IdResources.colorIconTint))
                    )
                } else {
                    // The checkbox also reports through onCardSelected, so a selection reads the
                    // same whether it comes from the row or from the box.
                    roundedCheckbox(
                        modifier = Modifier.size(28.dp),
                        checked = checked,
                        testId = "CardSelectCardItemNumber$index",
                        onClick = { onCardSelected(card.id) }
                    )
                }
            }
        }
    }
}
