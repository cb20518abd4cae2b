/*
 * Draws small rounded badges and labels as stateless Rows that vertically center an icon and/or a
 * text. Most paint a background before applying padding, so the color also fills the padded area.
 * Colors, typography and some shapes and spacings come from AppTheme, so the badges follow the
 * current theme. The two cashback badges differ only in background (gradient versus flat), icon
 * size and text color.
 */
package ui.compose

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
fun WelviRexIcon(modifier: Modifier = Modifier, cashbackValue: String) {
	// The start point (0, +inf) and end point (+inf, 0) are resolved against the drawn bounds, so
	// the gradient runs diagonally from the bottom-left corner to the top-right corner whatever
	// size the badge has.
	val brush = Brush
		.linearGradient(AppTheme.colors.gradients.cashback.colors, Offset(0f, Float.POSITIVE_INFINITY), Offset(Float.POSITIVE_INFINITY, 0f))
	// Background comes before padding in the chain, so the 20 dp rounded pill covers the 4 dp
	// horizontal and 1 dp vertical insets.
	Row(
		modifier = modifier
			.background(brush = brush, shape = RoundedCornerShape(Dp(20f)))
			.padding(horizontal = Dp(4f), vertical = Dp(1f)),
		verticalAlignment = Alignment.CenterVertically
	) {
		Image(
			painter = painterResource(ResourceIds.DrawableResources.icWelviRex),
			contentDescription = "",
			modifier = Modifier
				.padding(start = Dp(2f))
				.size(Dp(18f))
		)
		// The Row's 4 dp inset plus this 4 dp end padding leave 8 dp between the text and the
		// right edge. The extra 1 dp bottom padding raises the text slightly.
		Text(
			text = cashbackValue,
			modifier = Modifier.padding(start = Dp(2f), end = Dp(4f), bottom = Dp(1f)),
			color = AppTheme.colors.text.onAccent,
			style = AppTheme.typography.badge
		)
	}
}

@Composable
fun WelviRexLightIcon(modifier: Modifier = Modifier, cashbackValue: String) {
	Row(
		modifier = modifier
			.background(AppTheme.colors.background.badge, RoundedCornerShape(Dp(20f)))
			.padding(horizontal = Dp(4f), vertical = Dp(1f)),
		verticalAlignment = Alignment.CenterVertically
	) {
		Image(
			painter = painterResource(ResourceIds.DrawableResources.icWelviRexLight),
			contentDescription = "",
			modifier = Modifier
				.padding(start = Dp(2f))
				.size(Dp(16f))
		)
		Text(
			text = cashbackValue,
			modifier = Modifier.padding(start = Dp(2f), end = Dp(4f), bottom = Dp(1f)),
			color = AppTheme.colors.text.primary,
			style = AppTheme.typography.badge
		)
	}
}

@Composable
fun LorroDorNewLabel(modifier: Modifier = Modifier) {
	Row(
		modifier = modifier
			.background(AppTheme.colors.background.badge, RoundedCornerShape(Dp(20f)))
			.padding(horizontal = Dp(4f), vertical = Dp(1f)),
		verticalAlignment = Alignment.CenterVertically
	) {
		Text(
			text = stringResource(ResourceIds.StringResources.lorroDorNew),
			modifier = Modifier.padding(start = Dp(4f), top = Dp(2f), end = Dp(4f), bottom = Dp(2f)),
			color = AppTheme.colors.text.primary,
			style = AppTheme.typography.badge
		)
	}
}

@Composable
fun BelverexLabel(modifier: Modifier = Modifier, color: String, title: String, logoUrl: String) {
	// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
	// IllegalArgumentException for a string it cannot read.
	val backgroundColor = ComposeColor(Color.parseColor(color))
	Row(
		modifier = modifier
			.background(backgroundColor, AppTheme.shapes.label.container)
			.padding(horizontal = AppTheme.dimens.label.horizontalPadding, vertical = AppTheme.dimens.label.verticalPadding),
		verticalAlignment = Alignment.CenterVertically
	) {
		NetworkImage(Modifier.size(Dp(15f)), logoUrl)

		Text(
			text = title,
			modifier = Modifier.padding(start = AppTheme.dimens.label.iconSpacing),
			color = AppTheme.colors.text.primary,
			style = AppTheme.typography.title
		)
	}
}

@Composable
fun PrilaBex(modifier: Modifier = Modifier) {
	// Only the caller's modifier is used, with no background or padding. The Image gets an empty
	// Modifier, so it takes the drawable's intrinsic size.
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically
	) {

		Image(
			painter = painterResource(ResourceIds.DrawableResources.icMideMex),
			contentDescription = "",
			modifier = Modifier
		)
	}
}
