/*
 * Renders a list of TetrisDataView entries as a vertical stack of rounded cards. Each full-size
 * entry gets its own 130dp row, and half-size entries share a row two at a time. TetrisView walks
 * the list once, in order. It hands each full-size entry to FullSizeItem. Each half-size entry
 * goes to HalfSizeItem inside a Row, together with the next entry when that one is also half-size.
 * Both card composables take colors and typography from AppTheme.AppThemeInstance and load their
 * picture through NetworkImage.
 */
package tetris.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView
import ui.compose.NetworkImage
import uikit.theme.withTestId

@Composable
private fun FullSizeItem(view: TetrisDataView) {
    AppTheme.AppThemeInstance.also {
        val typography = it.typography
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = it.colors.cardBackground,
                    shape = RoundedCornerShape(24.dp)
                )
                .height(130.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // This is the Row's only weighted child, so it gets all the width left after the image
            // is measured, not 70% of the card. fillMaxHeight lets the Center arrangement center
            // the two texts vertically inside the padding.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                    .fillMaxHeight()
                    .weight(0.7f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = view.title,
                    modifier = Modifier
                        .withTestId("MtsSubscriptionFullSizeItemText"),
                    color = it.colors.textPrimary,
                    style = typography.title
                )
                Text(
                    text = view.caption,
                    modifier = Modifier
                        .withTestId("MtsSubscriptionFullSizeItemSecondText"),
                    color = it.colors.textSecondary,
                    style = typography.body,
                )
            }

            // Only the right corners are clipped, with the card's 24dp radius, so the image
            // matches the card's rounded right edge. The Row's Bottom alignment keeps it against
            // the card's bottom.
            NetworkImage(
                url = view.image,
                modifier = Modifier
                    .clip(RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp))
                    .withTestId("MtsSubscriptionFullSizeItemImage"),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun HalfSizeItem(
    modifier: Modifier = Modifier,
    view: TetrisDataView
) {
    AppTheme.AppThemeInstance.also {
        // Width comes from the caller's modifier, which TetrisView sets to an equal weight. The
        // fixed 178dp height keeps two cards in one row the same height.
        Column(
            modifier = modifier
                .height(178.dp)
                .background(
                    color = it.colors.cardBackground,
                    shape = RoundedCornerShape(24.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = view.title,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
                    .withTestId("MtsSubscriptionHalfSizeItemText"),
                color = it.colors.textPrimary,
                style = it.typography.title,
                textAlign = TextAlign.Start
            )

            // The bottom corners are clipped to the card's 24dp radius so the 62dp image sits
            // flush with the card's rounded bottom edge.
            NetworkImage(
                url = view.image,
                modifier = Modifier
                    .height(62.dp)
                    .clip(RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp))
                    .withTestId("MtsSubscriptionHalfSizeItemImage"),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun TetrisView(tetrisItems: List<TetrisDataView>) {
    // An empty list composes nothing, not even the Column.
    if (tetrisItems.isEmpty()) return
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Half-size items are shown in pairs; the second item of a pair is skipped on its own turn.
        var nextItemSkipValue: Int? = null
        // nextItemSkipValue is a plain local, so it starts at null on every recomposition and the
        // pairing is worked out again from the list each time.
        tetrisItems.forEachIndexed { index, view ->
            when (view.size) {
                TetrisDataView.Size.FullSize -> {
                    // Each full-size card is followed by an 8dp gap, including the last one in the
                    // list.
                    FullSizeItem(view)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                TetrisDataView.Size.HalfSize -> {
                    // Runs for a half-size entry unless the previous row already drew it as a
                    // partner. Example: sizes H, H, F, H, H give rows (0,1), full card 2 and rows
                    // (3,4), with indices 1 and 4 skipped.
                    if (nextItemSkipValue == null || nextItemSkipValue != index) {
                        val partner = tetrisItems.getOrNull(index + 1)
                            ?.takeIf { it.size == TetrisDataView.Size.HalfSize }
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // With weight 1 each, two cards split the width equally around the
                            // 10dp gap. A lone card is the only weighted child, so it takes the
                            // full width.
                            HalfSizeItem(modifier = Modifier.weight(1F), view = view)
                            // Pairs a half-size item with the item after it only when that item is
                            // also half-size; otherwise the half-size item stands alone in its row.
                            if (partner != null) {
                                HalfSizeItem(modifier = Modifier.weight(1F), view = partner)
                            }
                        }
                        // The next index is marked even when there is no partner. In that case the
                        // next entry is absent or not half-size, so the mark never causes a skip.
                        nextItemSkipValue = index + 1
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
                else -> {}
            }
        }
    }
}
