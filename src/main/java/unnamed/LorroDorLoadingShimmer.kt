/*
 * Draws a full-screen loading placeholder made of shimmering blocks, with a bottom bar on top.
 * LorroDorLoadingShimmer puts TopShimmerContent (one 300dp block) and MiddleShimmerContent (six
 * 80dp cards) in a LazyColumn that takes the remaining height. It then places BottomShimmerContent
 * at the bottom of the outer Box. That bar sits in the Box, not the Column, so it paints over the
 * end of the list instead of shrinking it. No state is kept.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.statusBarsPadding
import app.ui.buttons.primaryButton
import uikit.theme.shimmerModifier
import uikit.theme.AppTheme.appColors
import uikit.theme.AppTheme

@Composable
private fun BottomContent(modifier: Modifier = Modifier) {
    // SpaceBetween with a single child leaves the inner Row at the start edge.
    Row(
        modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Padding after shimmerModifier sits inside the 40dp box and does not move the spacer or text
            // placeholder; the visible gap comes from the 15dp spacer.
            Box(
                Modifier.size(40.dp)
                    .shimmerModifier(RoundedCornerShape(30.dp), AppTheme.colors.background.secondary)
                    .padding(end = 16.dp)
            )
            Spacer(Modifier.padding(start = 15.dp))
            Column {
                Box(
                    Modifier.size(167.dp, 16.dp)
                        .shimmerModifier(RoundedCornerShape(6.dp), AppTheme.colors.background.secondary)
                )
            }
        }
    }
}

@Composable
private fun BottomShimmerContent() {
    // Padding comes after background, so the primary background also fills the 20dp sides and the
    // 12dp bottom margin.
    Column(
        Modifier.fillMaxWidth()
            .background(AppTheme.colors.background.primary)
            .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
    ) {
        BottomContent()
        // The button is given full width, 56dp height, empty text and an onClick that does
        // nothing.
        primaryButton(
            Modifier.fillMaxWidth().height(56.dp),
            text = "",
            onClick = {}
        )
    }
}

@Composable
private fun MiddleShimmerContent() {
    Column(
        Modifier.fillMaxWidth()
            .background(
                AppTheme.colors.background.primary,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 20dp horizontal padding is applied before the card background, so the card is inset
        // 20dp on each side. The outer primary background still spans the full width.
        Column(
            Modifier.padding(horizontal = 20.dp)
                .background(
                    appColors.cardBackground,
                    RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gives a 20dp gap above the first card, inside the card background.
            Spacer(Modifier.padding(top = 20.dp))
            // The last placeholder block gets no bottom gap.
            for (index in 0 until 6) {
                // Padding precedes height, so the gap lies outside each 80dp shimmer. The total is
                // 5×(80+6)+80 = 510dp, or 530dp with the top spacer.
                Spacer(
                    Modifier.padding(bottom = (if (index == 5) 0 else 6).dp)
                        .fillMaxWidth()
                        .height(80.dp)
                        .shimmerModifier(RoundedCornerShape(16.dp))
                )
            }
        }
    }
}

@Composable
fun LorroDorLoadingShimmer() {
    // The 12dp top padding is added on top of the status bar inset, not merged with it.
    Box(Modifier.fillMaxSize().padding(top = 12.dp).statusBarsPadding()) {
        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the list all the Column height left over, so it fills the screen
            // below the insets.
            LazyColumn(
                Modifier.weight(1f)
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.background.secondary,
                        RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    )
            ) {
                item { TopShimmerContent() }
                item { MiddleShimmerContent() }
            }
        }
        // Declared after the Column, so it is drawn above the list's lower part.
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            BottomShimmerContent()
        }
    }
}

@Composable
private fun TopShimmerContent() {
    Box(
        Modifier.fillMaxWidth()
            .background(
                AppTheme.colors.background.secondary,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        Column {
            // The 32dp corners of the shimmer match the rounded top of the Box background.
            Spacer(
                Modifier.fillMaxWidth()
                    .height(300.dp)
                    .shimmerModifier(RoundedCornerShape(32.dp))
            )
        }
    }
}
