/*
 * Draws one active referral goal as a clickable rounded card, and sends the goal back through
 * onEvent when the card is tapped. The card has three parts: a description with a deadline line
 * beside an illustration, a progress bar of completed trips, and a footer that shows the rides
 * still needed and the bonus amount. goalTitle and goalRidesTitle each return an annotated string
 * together with its inline-content map. The two must be used as a pair in the same Text, because
 * the placeholder ids inside the string are the map's keys.
 */
package promo.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import app.ui.codefield.DefaultLinearProgressBar
import app.util3.DateFormats
import java.util.UUID
import ixlebex.presentation.PromoAction
import app.resources.DrawableResources
import resources.ResourceIds
import app.resources.StringResources
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import typography.TypographyStyle
import uikit.theme.clickableModifier

@Composable
fun GoalComponent(
	modifier: Modifier = Modifier,
	goal: ActiveGoalsResponse.Goal,
	onEvent: (PromoAction) -> Unit
) {
	// Both helpers are composable because they read string resources, so they are called directly
	// during composition.
	val (titleText, titleAnnotations) = goalTitle(goal)
	val (ridesTitleText, ridesTitleAnnotations) = goalRidesTitle(goal)
	// Missing trip counts fall back to 0, so the progress bar and the description's plural still
	// get a value.
	val completedTrips = goal.numberOfCompletedTrips?.toInt() ?: 0
	val totalTrips = goal.numberOfTrips?.toInt() ?: 0
	val goalBackgroundShape = RoundedCornerShape(16.dp)

	Column(
		modifier = modifier
			.clip(goalBackgroundShape)
			.background(LegacyColors.shadeDark)
			.clickableModifier { emitGoalClick(onEvent, goal) }
			.padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 12.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Row(
			verticalAlignment = Alignment.CenterVertically
		) {
			Column(
				modifier = Modifier.weight(0.7f)
			) {
				// A missing deposit or minutes value becomes an empty string argument, so the
				// format string still gets all three arguments.
				val minimalDeposit = goal.minimalDepositForGoal?.getFormatted() ?: ""
				val minimalMinutes = goal.minimalMinutesForGoal?.let {
					val minutes = it.toInt()
					pluralStringResource(StringResources.minutes, minutes, minutes)
				}
				// The plural form is chosen by totalTrips. The arguments passed are the trip
				// count, the deposit and the minutes text.
				Text(
					text = pluralStringResource(
						StringResources.goalDescription,
						totalTrips,
						totalTrips,
						minimalDeposit,
						minimalMinutes ?: ""
					),
					color = LegacyColors.textPrimary,
					style = TypographyStyle.descriptionTextStyle()
				)
				Text(
					text = titleText,
					modifier = Modifier.padding(top = 4.dp),
					color = LegacyColors.textSecondary,
					inlineContent = titleAnnotations
				)
			}
			// The weights 0.7, 0.1 and 0.2 split the row so the text takes most of the width and
			// the illustration about a fifth.
			Spacer(
				modifier = Modifier.weight(0.1f)
			)
			Image(
				painter = painterResource(DrawableResources.goalIllustration),
				contentDescription = null,
				modifier = Modifier.weight(0.2f)
			)
		}
		DefaultLinearProgressBar(
			modifier = Modifier.padding(top = 12.dp),
			progress = completedTrips,
			max = totalTrips,
			height = 2.dp
		)
		Row(
			modifier = Modifier.padding(top = 12.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = ridesTitleText,
				inlineContent = ridesTitleAnnotations
			)
			// The weighted spacer pushes the bonus amount to the end of the row.
			Spacer(
				modifier = Modifier.weight(1.0f)
			)
			Row(
				verticalAlignment = Alignment.CenterVertically
			) {
				// Prefixes the amount with a plus sign and adds no other formatting.
				Text(
					text = "+".plus(goal.amount),
					color = LegacyColors.textPrimary,
					style = TypographyStyle.amountTextStyle()
				)
				Image(
					painter = painterResource(DrawableResources.bonusIcon),
					contentDescription = null,
					modifier = Modifier.padding(start = 2.dp)
				)
			}
		}
	}
}

/**
 * Wraps the goal in OnGoalClicked so the caller knows which card was tapped.
 */
private fun emitGoalClick(
	onEvent: (PromoAction) -> Unit,
	goal: ActiveGoalsResponse.Goal
) {
	onEvent(PromoAction.OnGoalClicked(goal))
}

@Composable
private fun goalTitle(
	goal: ActiveGoalsResponse.Goal
): Pair<AnnotatedString, Map<String, InlineTextContent>> {
	// Links the inline icon placeholder in the text to its content
	val iconId = UUID.randomUUID().toString()
	// A missing end date counts as 0 days. This shows the last-day text and an empty until-date.
	val daysUntilEnd = goal.endDateTimeUtc?.let { DateFormats.daysUntil(it) } ?: 0
	// With 0 days the fixed last-day string is used. Any other count picks a plural, so 3 passes 3
	// both as the quantity and as the argument.
	val daysText = if (daysUntilEnd == 0) {
		stringResource(ResourceIds.lastDay)
	} else {
		pluralStringResource(
			StringResources.daysLeft,
			daysUntilEnd,
			daysUntilEnd
		)
	}
	val annotatedString = buildAnnotatedString {
		// The order is icon, space, days text, bullet, then the until-date. "[icon]" is only the
		// alternate text for the placeholder.
		appendInlineContent(iconId, "[icon]")
		append(" ")
		append(daysText)
		append(" \u2022 ")
		append(
			stringResource(
				ResourceIds.untilDate,
				goal.endDateTimeUtc?.let { DateFormats.formatDayMonthFull(it) } ?: ""
			)
		)
	}
	// The string and the map are built in the same call, so a fresh id still matches. The icon is
	// a square sized to the caption font and centred on the line.
	val inlineContent = mapOf(
		iconId to InlineTextContent(
			Placeholder(
				TypographyStyle.captionTextStyle().fontSize,
				TypographyStyle.captionTextStyle().fontSize,
				PlaceholderVerticalAlign.Center
			)
		) {
			Image(
				painter = painterResource(DrawableResources.goalTitleIcon),
				contentDescription = null
			)
		}
	)
	return annotatedString to inlineContent
}

@Composable
private fun goalRidesTitle(
	goal: ActiveGoalsResponse.Goal
): Pair<AnnotatedString, Map<String, InlineTextContent>> {
	// Links the inline icon placeholder in the text to its content
	val iconId = UUID.randomUUID().toString()
	// Remaining is total minus completed, so 10 trips with 4 done gives 6. The Long result is then
	// narrowed to Int.
	val remainingTrips = ((goal.numberOfTrips ?: 0L) - (goal.numberOfCompletedTrips ?: 0L)).toInt()
	val annotatedString = buildAnnotatedString {
		append(
			pluralStringResource(
				StringResources.ridesLeft,
				remainingTrips,
				remainingTrips
			)
		)
		// The icon follows the rides text directly, with no space between them.
		appendInlineContent(iconId, "[icon]")
	}
	// The icon is sized to the amount text style so it matches the bonus figure in the same row.
	val inlineContent = mapOf(
		iconId to InlineTextContent(
			Placeholder(
				TypographyStyle.amountTextStyle().fontSize,
				TypographyStyle.amountTextStyle().fontSize,
				PlaceholderVerticalAlign.Center
			)
		) {
			Image(
				painter = painterResource(DrawableResources.goalRidesIcon),
				contentDescription = null
			)
		}
	)
	return annotatedString to inlineContent
}
