/*
 * Draws the loading skeleton for the Plus promotion screen. It is a vertically scrolling column of
 * fixed-size rounded shimmer blocks that follows the real page: a top bar, a card of four "how it
 * works" rows, a horizontally scrolling row of four history cards, and closing text lines. A
 * single translucent shimmer colour is computed once in PlusPromotionLoadingView and passed down
 * to both private item composables, and every placeholder is painted through the local
 * shimmerModifier wrapper. The top bar is the only part that can raise an event.
 */
package app.promotion.view

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme.shimmerModifier
import plus.promotion.landing.PlusPromotionIntent
import ui.compose.DefaultComponent
import uikit.theme.withTestId

/** The call form the placeholders below use: [modifier] with the shimmer of app.theme. */
@Composable
private fun shimmerModifier(modifier: Modifier, shape: CornerBasedShape, color: Color): Modifier =
    modifier.shimmerModifier(shape, color)

/**
 * The layout reads no state, so it is the same on every recomposition. The caller's handler is
 * reached only through the wrapper passed to PlusPromotionTopBar.
 */
@Composable
fun PlusPromotionLoadingView(onEvent: (PlusPromotionIntent) -> Unit) {
    // Alpha 0.04 leaves only a 4% tint of the base colour. Every shimmer block below uses this
    // value, so changing it recolours the whole skeleton at once.
    val shimmer = colorResource(ResourceIds.shimmerBase).copy(alpha = 0.04f)

    // Vertical scrolling is needed because the fixed sizes, including the 200 dp and 120 dp gaps,
    // can be taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .withTestId("PlusPromotionLoading"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
    // This shadows the parameter. Keying remember on the caller's handler rebuilds the wrapper
    // only when that handler changes. The wrapper ignores its intent argument and forwards
    // PlusPromotionIntent.Default, so anything the top bar emits reaches the caller as Default.
    val onEvent = remember(onEvent) {
        {
                intent: PlusPromotionIntent ->
            onEvent(PlusPromotionIntent.Default)
        }
    }
    PlusPromotionTopBar(onEvent)

    // Padding comes before size, so it sits outside the block: this bar takes 293 + 2×20 = 333 dp
    // of width. A 12 dp radius on a 24 dp height gives fully rounded ends, as does 8 dp on the 16
    // dp bars below.
    Spacer(modifier = shimmerModifier(Modifier.padding(horizontal = 20.dp).size(width = 293.dp, height = 24.dp), RoundedCornerShape(12.dp), shimmer))

    Spacer(modifier = shimmerModifier(Modifier.padding(horizontal = 20.dp).padding(top = 12.dp).size(width = 261.dp, height = 24.dp), RoundedCornerShape(12.dp), shimmer))

    Spacer(modifier = shimmerModifier(Modifier.padding(horizontal = 20.dp).padding(top = 32.dp).size(width = 360.dp, height = 16.dp), RoundedCornerShape(8.dp), shimmer))

    Spacer(modifier = shimmerModifier(Modifier.padding(horizontal = 20.dp).padding(top = 8.dp).size(width = 290.dp, height = 16.dp), RoundedCornerShape(8.dp), shimmer))

    // This plain gap has no shimmer.
    Spacer(Modifier.height(200.dp))

    // Placeholder for the title above the "how it works" card.
    Spacer(modifier = shimmerModifier(Modifier.padding(horizontal = 20.dp).size(width = 240.dp, height = 24.dp), RoundedCornerShape(12.dp), shimmer))

        // The background uses the same 24 dp shape as the card, so its fill does not show past the
        // rounded corners. This card has 2 dp elevation, while the history cards use 0 dp.
        Card(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp)
                .background(
                    colorResource(ResourceIds.cardBackground),
                    RoundedCornerShape(24.dp)
                ),
            shape = RoundedCornerShape(24.dp),
            elevation = 2.dp
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Four rows with three dividers: a divider sits only between rows, never after the
                // last.
                HowItWorksShimmerItem(shimmer)
                DefaultComponent.contentDivider()
                HowItWorksShimmerItem(shimmer)
                DefaultComponent.contentDivider()
                HowItWorksShimmerItem(shimmer)
                DefaultComponent.contentDivider()
                HowItWorksShimmerItem(shimmer)
            }
        }

    Spacer(Modifier.height(32.dp))

            // Placeholder for the title above the history row.
            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .size(width = 240.dp, height = 24.dp), RoundedCornerShape(12.dp), shimmer
                )
            )

            // Each history card is about 174 + 2×20 = 214 dp wide, which comes from its widest
            // line plus its inner padding. Four cards plus 20 + 8 + 8 + 8 + 20 dp of margins come
            // to 920 dp, so the row must scroll sideways.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The last card carries a 20 dp end margin, so the row keeps an edge gap when
                // scrolled fully to the end.
                HistoryShimmerItem(Modifier.padding(start = 20.dp), shimmer)
                HistoryShimmerItem(Modifier.padding(start = 8.dp), shimmer)
                HistoryShimmerItem(Modifier.padding(start = 8.dp), shimmer)
                HistoryShimmerItem(Modifier.padding(start = 8.dp, end = 20.dp), shimmer)
            }

        Spacer(Modifier.height(24.dp))

            // Three thin 10 dp lines start the closing text block.
            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .size(width = 290.dp, height = 10.dp), RoundedCornerShape(5.dp), shimmer
                )
            )

            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 8.dp)
                        .size(width = 354.dp, height = 10.dp), RoundedCornerShape(5.dp), shimmer
                )
            )

            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 16.dp)
                        .size(width = 290.dp, height = 10.dp), RoundedCornerShape(8.dp), shimmer
                )
            )

        // Trailing space below the last placeholder.
        Spacer(Modifier.height(120.dp))
    }
}

/**
 * The caller's modifier goes first, so its start and end padding falls outside the card.
 * wrapContentSize lets the card take its width from the lines inside.
 */
@Composable
private fun HistoryShimmerItem(modifier: Modifier, color: Color) {
    Card(
        modifier = modifier
            .wrapContentSize()
            .background(colorResource(ResourceIds.cardBackground), RoundedCornerShape(24.dp)),
        shape = RoundedCornerShape(24.dp),
        elevation = 0.dp

    ) {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 22 dp radius on a 44 dp square draws a circle.
                Spacer(
                    modifier = shimmerModifier(
                        modifier = Modifier
                            .size(44.dp), shape = RoundedCornerShape(22.dp), color = color
                    )
                )

                // Here size comes before padding, so the 12 dp gap from the circle lies inside the
                // 70 dp box. The shimmer, chained after the padding, covers only 58 × 20 dp.
                Spacer(
                    modifier = shimmerModifier(
                        Modifier
                            .size(width = 70.dp, height = 20.dp)
                            .padding(start = 12.dp), RoundedCornerShape(10.dp), color
                    )
                )
            }

            // Five 12 dp lines of differing widths (174, 148, 128, 172, 94 dp), spaced 8 dp apart
            // after a 12 dp gap below the header row.
            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(top = 12.dp)
                        .size(width = 174.dp, height = 12.dp), RoundedCornerShape(6.dp), color
                )
            )
            Spacer(
                modifier = shimmerModifier(
                    Modifier
                        .padding(top = 8.dp)
                        .size(width = 148.dp, height = 12.dp), RoundedCornerShape(6.dp), color
                )
            )
            Spacer(
                modifier = shimmerModifier(Modifier
                    .padding(top = 8.dp)
                    .size(width = 128.dp, height = 12.dp), RoundedCornerShape(6.dp), color)
            )
            Spacer(
                modifier = shimmerModifier(Modifier
                    .padding(top = 8.dp)
                    .size(width = 172.dp, height = 12.dp), RoundedCornerShape(6.dp), color)
            )
            Spacer(
                modifier = shimmerModifier(Modifier
                    .padding(top = 8.dp)
                    .size(width = 94.dp, height = 12.dp), RoundedCornerShape(6.dp), color)
            )
        }
    }
}

/**
 * Each row is a 48 dp rounded-square icon beside two lines. Its width is 20 + 48 + 16 + 261 + 20 =
 * 365 dp.
 */
@Composable
private fun HowItWorksShimmerItem(color: Color) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
            Spacer(
                modifier = shimmerModifier(Modifier
                    .size(48.dp), shape = RoundedCornerShape(16.dp), color = color))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 16 dp start padding separates both lines from the icon, because the column
                // itself has no spacing.
                Spacer(modifier = shimmerModifier(Modifier
                    .padding(start = 16.dp)
                    .size(width = 261.dp, height = 16.dp), RoundedCornerShape(8.dp), color))
                Spacer(modifier = shimmerModifier(Modifier
                    .padding(start = 16.dp, top = 8.dp)
                    .size(width = 154.dp, height = 16.dp), RoundedCornerShape(8.dp), color))
            }
    }
}
