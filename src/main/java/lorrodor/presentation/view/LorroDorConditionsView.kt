/*
 * Renders a full-width rounded card with a header row, made of a title and an arrow icon, above a
 * conditions list that is given the theme flag and the expanded state. A tap anywhere on the card
 * sends Event3.OnConditionsListClicked through onClick. The expanded flag is not changed here, so
 * the caller must pass back an updated value for the list to change.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import common.R
import uikit.theme.AppTheme
import designsystem.R as DesignR
import app.tariff4.Event3

/**
 * Представление, отображающее условия тарифа.
 */
@Composable
fun LorroDorConditionsView(
	modifier: Modifier = Modifier,
	expanded: Boolean,
	isDarkTheme: Boolean,
	onClick: (Event3) -> Unit,
) {
	// Dark theme takes the arrow from the design-system resources and light theme from the common
	// resources; the image stays the same whether expanded is true or false.
	val arrow =
		if (isDarkTheme) {
			painterResource(DesignR.drawable.ic_arrow_dark)
		} else {
			painterResource(R.drawable.ic_arrow)
		}

	// The clip uses the same radius as the surface shape so the tappable area matches the rounded
	// card. indication = null removes the ripple, and the interaction source is remembered so it
	// survives recomposition.
	Surface(
		modifier = modifier
			.fillMaxWidth()
			.clip(RoundedCornerShape(AppTheme.dimens.radius.card))
			.clickable(
				interactionSource = remember { MutableInteractionSource() },
				indication = null,
				onClick = { onClick(Event3.OnConditionsListClicked) }
			),
		shape = RoundedCornerShape(AppTheme.dimens.radius.card),
		color = AppTheme.colors.background.card,
		elevation = 0.dp
	) {
		Column(
			modifier = Modifier.fillMaxWidth()
		) {

			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(
						horizontal = AppTheme.dimens.padding.horizontal,
						vertical = AppTheme.dimens.padding.vertical
					),
				verticalAlignment = Alignment.CenterVertically
			) {

				// weight(1f) gives the title all the width the arrow leaves, which keeps the arrow
				// at the right edge.
				Text(
					text = stringResource(R.string.tariff_conditions),
					modifier = Modifier
						.weight(1f)
						.padding(
							top = AppTheme.dimens.padding.text,
							bottom = AppTheme.dimens.padding.text
						),
					style = AppTheme.typography.title
				)

				Image(
					painter = arrow,
					contentDescription = null,
					modifier = Modifier
				)

			}

			// Arguments are passed by position, so their order must match the list's parameters;
			// both trailing values are Boolean, so a swap would still compile.
			LorroDorConditionsList(
				Modifier
					.padding(top = AppTheme.dimens.padding.section)
					.fillMaxWidth(),
				isDarkTheme,
				expanded
			)

		}
	}
}
