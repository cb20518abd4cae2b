/*
 * Renders one selectable subscription-period card: the period title with an optional per-month
 * price on the left, and the period price with an optional struck-through old price on the right.
 * SubscriptionPeriodItem drives an updateTransition from isSelected, which animates elevation and
 * background, and switches the border. The private helpers only lay out text. showPeriodPrice
 * delegates the old price to showOldPrice, which overlays a Canvas stroke drawn by drawStrikeLine.
 */
package ui.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import typography.TypographyStyle
import uikit.theme.withTestId

/**
 * Shows the text with a curved stroke drawn across it, sized to exactly cover the text.
 */
@Composable
private fun showOldPrice(text: String) {
    // Read here in composable scope because the Canvas draw lambda below runs outside composition.
    val lineColor = LegacyColors.tintLight()
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = LegacyColors.textSecondary(),
            style = TypographyStyle.smallStyle()
        )
        // matchParentSize makes the Canvas take the Box's size without affecting it, so the Box is
        // measured by the Text alone.
        Canvas(
            modifier = Modifier.matchParentSize()
        ) {
            drawStrikeLine(lineColor, this)
        }
    }
}

/**
 * Draws a slanted arc rather than a straight line to strike through the text.
 */
private fun drawStrikeLine(color: Color, scope: DrawScope) {
    val w = scope.size.width
    val h = scope.size.height
    // The oval is 1.8w by h with its top at 0.4h, so its centre is at (0.9w, 0.9h). Angles run
    // clockwise from the positive x axis. For w=100 and h=20, the arc starts near (5.4, 14.6) and
    // ends near (105.6, 8.2). That gives a line rising left to right that slightly overshoots the
    // right edge. The stroke width is in pixels, not dp.
    scope.drawArc(
        color = color,
        startAngle = 200f,
        sweepAngle = 80f,
        useCenter = false,
        topLeft = Offset(0f, h / 2.5f),
        size = Size(w * 1.8f, h),
        style = Stroke(width = 5f, cap = StrokeCap.Round)
    )
}

/**
 * Each text is shown only when non-null. The 8dp spacer is always added, even when both are null.
 */
@Composable
private fun showOneMonthPrice(text: String?, suffix: String?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        text?.let {
            Text(
                text = it,
                color = LegacyColors.textSecondary(),
                style = TypographyStyle.smallStyle()
            )
        }
        // Always present, so an absent price still leaves an 8dp gap before the suffix.
        Spacer(modifier = Modifier.width(8.dp))
        suffix?.let {
            Text(
                text = it,
                color = LegacyColors.tintDark(),
                style = TypographyStyle.captionStyle()
            )
        }
    }
}

/**
 * Used by SubscriptionPeriodItem for the right-hand price column.
 */
@Composable
private fun showPeriodPrice(modifier: Modifier = Modifier, text: String, suffix: String?) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text, style = TypographyStyle.titleStyle()
        )
        // The spacer and old price are both skipped when suffix is null, so no 4dp gap remains.
        suffix?.let {
            Spacer(modifier = Modifier.height(4.dp))
            showOldPrice(it)
        }
    }
}

/**
 * Stateless: the selection comes from isSelected, and the caller must flip it in onClick for the
 * card to animate.
 */
@Composable
fun SubscriptionPeriodItem(
    modifier: Modifier = Modifier,
    periodText: String,
    oneMonthPrice: String?,
    oneMonthSuffix: String?,
    price: String,
    priceSuffix: String?,
    isSelected: Boolean = false,
    testId: String,
    onClick: () -> Unit
) {
    // All animated values below are keyed to this one transition, so they run together whenever
    // isSelected changes.
    val transition = updateTransition(isSelected, label = "")

    // Both branches use the same low-bouncy, very-low-stiffness spring. Elevation settles slowly
    // at 6dp when selected and 0dp when not.
    val cardElevation by transition.animateDp(
        transitionSpec = {
            when (targetState) {
                true -> spring(
                    dampingRatio = Spring.DampingRatioLowBouncy,
                    stiffness = Spring.StiffnessVeryLow
                )
                false -> spring(
                    dampingRatio = Spring.DampingRatioLowBouncy,
                    stiffness = Spring.StiffnessVeryLow
                )
            }
        },
        label = "item elevation"
    ) { state ->
        if (state) 6.dp else 0.dp
    }

    // Cross-fades between the two background colours with a default tween.
    val backgroundColor by transition.animateColor(
        transitionSpec = { tween() },
        label = "background item color"
    ) { state ->
        if (state) LegacyColors.hardGray() else LegacyColors.lightGreen()
    }

    // Reads currentState, not the animated target. The border therefore switches only once the
    // transition has settled, not at the start of the animation.
    val borderColor = if (transition.currentState) {
        BorderStroke(2.dp, LegacyColors.tintMedium())
    } else BorderStroke(2.dp, LegacyColors.lightGreen())


    // Remembered so the ripple's interaction state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Clipping to the same 16dp shape as the Card keeps the ripple inside the rounded corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(interactionSource = interactionSource, indication = ripple(bounded = true)) { onClick() }
            .withTestId(testId),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = cardElevation),
        border = borderColor,

    ) {
        // SpaceBetween pushes the period column to the left and the price column to the right
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = periodText, style = TypographyStyle.titleStyle()
                )
                Spacer(modifier = Modifier.height(4.dp))
                showOneMonthPrice(oneMonthPrice, oneMonthSuffix)
            }
            // The right-hand column is centred horizontally, so the old price sits centred under
            // the main price.
            showPeriodPrice(text = price, suffix = priceSuffix)
        }
    }

}
