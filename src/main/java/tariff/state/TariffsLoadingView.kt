/*
 * Draws a loading skeleton for the tariff carousel. It is a dark strip 90dp high with a 1dp
 * divider along its top edge and three shimmering rounded cards in a row.
 */
package tariff.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.shimmerModifier

// Placeholder card shown while the tariffs are loading
@Composable
private fun TariffLoadingItem(
	modifier: Modifier = Modifier,
) {
	// Each card is 58dp high and 157dp wide, with its width set by the inner Spacer. Padding is
	// applied before clip, so the 16dp top gap and 10dp right gap stay outside the rounded
	// shimmer.
	Box(
		modifier = modifier
			.padding(top = 16.dp, end = 10.dp)
			.height(58.dp)
			.clip(RoundedCornerShape(16.dp))
			.shimmerModifier(RoundedCornerShape(16.dp)),
	) {
		Spacer(modifier = Modifier.width(157.dp))
	}
}

@Composable
fun TariffsLoadingView() {
	Box(
		Modifier
			.background(colorResource(R.color.bg_dark))
			.fillMaxWidth()
			.height(90.dp),
	) {
		// Box stacks its children from the top-left, so the divider and the Row overlap. The
		// cards' 16dp top padding keeps them below the divider.
		Spacer(
			modifier = Modifier
				.height(1.dp)
				.fillMaxWidth()
				.background(colorResource(R.color.divider))
		)
		Row {
			// Only the first card gets a 20dp start inset; the spacing between cards comes from
			// each card's 10dp end padding.
			TariffLoadingItem(modifier = Modifier.padding(start = 20.dp))
			TariffLoadingItem()
			TariffLoadingItem()
		}
	}
}
