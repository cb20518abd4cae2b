/*
 * Jetpack Compose building blocks for a rental receipt screen: a subscription freeze banner, a
 * hold-release note, cost rows, a payment breakdown, a promotion banner and a selectable survey
 * reason. PaymentList is the entry point for the breakdown. It shows PaymentSkeleton while loading
 * and otherwise shows PaymentContent, which draws each PaymentItem through DetailCostItem and adds
 * spacing and dividers based on the item's flags. None of these functions hold state of their own:
 * each one reads strings, colours and theme values during composition, and callers own selection
 * and loading state.
 */
package app.cyrovo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.codefield.Skeletons.skeletonSize
import app.theme.boundedClickable
import app.theme.defaultGradient
import app.theme2.LegacyColors
import app.util3.DurationFormatter
import rent.feedback.PaymentItem
import rent.feedback.PromotionView
import res.R
import uikit.theme.AppTheme
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import ui.compose.textWithShadowOverflow
import ui.theme.widgets.HorizontalDivider
import uikit.theme.withTestId

@Composable
fun SubscriptionFreezeBanner(modifier: Modifier = Modifier, freezed: Boolean, freezeDate: String) {
	// When not yet frozen, freezeDate is formatted into the date message. Once frozen, a fixed
	// message is shown and freezeDate is ignored.
	val description = if (!freezed) {
		stringResource(R.string.subscription_freeze_date, freezeDate)
	} else {
		stringResource(R.string.subscription_frozen)
	}
	Box(modifier) {
		// matchParentSize sizes the background to the Box, and the Box's size comes from the
		// padded text. The image therefore stretches behind the text instead of setting the
		// banner's size.
		Image(
			painter = painterResource(R.drawable.subscription_freeze_background),
			contentDescription = null,
			modifier = Modifier
				.align(Alignment.Center)
				.matchParentSize()
				.clip(RoundedCornerShape(16.dp))
		)
		Text(
			text = description,
			modifier = Modifier
				.align(Alignment.CenterStart)
				.padding(
					start = 20.dp,
					top = 22.dp,
					bottom = 22.dp
				),
			style = subTitleStyle(colorResource(id = R.color.subscription_freeze_text))
		)
	}
}

@Composable
internal fun UnHoldItem(unHold: String) {
	// The 4dp top-start corner against 16dp on the other corners gives a speech-bubble outline.
	Text(
		text = stringResource(R.string.unhold_amount, unHold),
		Modifier
			.fillMaxWidth()
			.background(LegacyColors.shadeDark(), RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp))
			.padding(20.dp),
		style = bodyStyle()
	)
}

@Composable
fun DetailCostItem(
	coast: String,
	@StringRes titleRes: Int,
	@DrawableRes iconRes: Int = 0,
	style: TextStyle = bodyStyle(),
	value: String = "",
	isPlural: Boolean = false
) {
	// With a blank value the title is shown as is. With isPlural, the value is parsed as an int,
	// and non-numeric text counts as 0; "3" selects the plural form for 3 and inserts it into the
	// title. Otherwise the raw value is the format argument. The last two branches need a title
	// string with one placeholder.
	val description = when {
		value.isBlank() -> stringResource(id = titleRes)
		isPlural -> value.toIntOrNull().let {
			stringResource(id = titleRes, pluralStringResource(id = R.plurals.detail_cost_count, count = it ?: 0, it ?: 0))
		}

		else -> {
			stringResource(id = titleRes, value)
		}
	}

	Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
		// weight(1f) gives the description only the width left after the icon and cost, so a long
		// title is cut off rather than pushing the cost out.
		textWithShadowOverflow(
			Modifier
				.weight(1f)
				.padding(end = 8.dp), text = description, style = style
		)

		// 0 is the default and means no icon, since valid resource ids are non-zero.
		if (iconRes != 0) {
			Image(
				painter = painterResource(id = iconRes),
				contentDescription = null
			)
			Spacer(Modifier.width(10.dp))
		}
		Text(text = coast, style = style)
	}
}

@Composable
private fun PaymentContent(
	list: List<PaymentItem>,
	distance: String,
	duration: String,
	withDistance: Boolean,
) {
	// the ride row gets its own divider only when there is no insurance row
	val noInsurance = list.find { it.isInsurance } == null

	// Duration text is built with localized hour and minute units. PaymentSkeleton repeats this so
	// both states show the same summary.
	val time = DurationFormatter.formatTimeString(
		duration,
		stringResource(id = R.string.duration_hours_unit), stringResource(
			id = R.string.duration_minutes_unit
		)
	)

	// For example, distance "12" with withDistance gives " • <time>, 12 <unit>". Without it, only
	// the time follows the bullet.
	val text = if (withDistance)
		" • $time, $distance ${stringResource(id = R.string.distance_unit)}"
	else " • $time"

	// The when branches are tested in order and the first match wins. An item marked both total
	// and insurance renders as the total row, and a ride row is treated as ordinary while
	// insurance exists.
	list.forEach { item ->
		when {
			item.isTotal -> {
				Spacer(Modifier.height(AppTheme.dimens.spacing.small))
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.withTestId("CyroVoTotalDistance"),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.CenterVertically
				) {
					Text(text = stringResource(id = item.titleId), style = AppTheme.typography.body)
					Text(
						text = text,
						modifier = Modifier.withTestId("CyroVoTotalCost"),
						style = AppTheme.typography.body.copy(color = AppTheme.colors.text.secondary)
					)
					// The weighted spacer takes all free width, pushing the amount to the row's
					// end after the title and summary.
					Spacer(Modifier.weight(1f))
					Text(text = item.value, style = AppTheme.typography.body)
				}
				Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
			}

			// Without insurance the ride row closes the itemized section with a divider. With
			// insurance, the ride falls through to the plain branch and the insurance row draws
			// the divider instead.
			item.isRide && noInsurance -> {
				DetailCostItem(
					coast = item.value,
					titleRes = item.titleId,
					iconRes = item.imageId,
					value = item.titlePlaceholder,
					isPlural = item.isPluralsForm
				)
				Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
				HorizontalDivider()
				Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
			}

			item.isInsurance -> {
				DetailCostItem(
					coast = item.value,
					titleRes = item.titleId,
					iconRes = item.imageId,
					value = item.titlePlaceholder,
					isPlural = item.isPluralsForm
				)
				Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
				HorizontalDivider()
				Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
			}

			item.isCardPay -> {
				DetailCostItem(
					coast = item.value,
					titleRes = item.titleId,
					iconRes = item.imageId,
					value = item.titlePlaceholder,
					isPlural = item.isPluralsForm
				)
				// A card payment gets trailing space only when it is also a bonus payment;
				// otherwise the next row follows directly.
				if (item.isBonusPay) {
					Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
				}
			}

			else -> {
				DetailCostItem(
					coast = item.value,
					titleRes = item.titleId,
					iconRes = item.imageId,
					value = item.titlePlaceholder,
					isPlural = item.isPluralsForm
				)
				Spacer(Modifier.height(AppTheme.dimens.spacing.small))
			}
		}
	}
}

@Composable
fun PaymentList(
	paymentList: List<PaymentItem>,
	isLoading: Boolean,
	total: String?,
	distance: String,
	duration: String,
	showDistance: Boolean,
) {
	// While loading, paymentList and showDistance are not used. The skeleton builds its own
	// summary, and that summary always includes the distance.
	when {
		isLoading -> {
			PaymentSkeleton(total, distance, duration)
		}

		else -> {
			PaymentContent(
				list = paymentList,
				withDistance = showDistance,
				distance = distance,
				duration = duration,
			)
		}
	}
}

@Composable
private fun PaymentSkeleton(
	total: String?,
	distance: String,
	duration: String,
) {
	// A null total drops the whole total row, leaving only the placeholder rows.
	total?.let {
		val time = DurationFormatter.formatTimeString(
			duration,
			stringResource(id = R.string.duration_hours_unit), stringResource(
				id = R.string.duration_minutes_unit
			)
		)

		val text = " • $time, $distance ${stringResource(id = R.string.distance_unit)}"

		Spacer(Modifier.height(AppTheme.dimens.spacing.small))
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.withTestId("CyroVoTotalDistance"),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(text = stringResource(id = R.string.total_title), style = AppTheme.typography.body)
			Text(
				text = text,
				modifier = Modifier.withTestId("CyroVoTotalCost"),
				style = AppTheme.typography.body.copy(color = AppTheme.colors.text.secondary)
			)
			Spacer(Modifier.weight(1f))
			Text(text = total, style = AppTheme.typography.body)
		}
	}

	Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
	// Five fixed placeholder rows stand in for the real items whatever their eventual count.
	repeat(5) { index ->
		PaymentSkeletonItem(index)
	}
}

@Composable
private fun PaymentSkeletonItem(index: Int) {
	// Even rows use 200 and odd rows 180, so the placeholders do not look identical.
	val textWidth = if (index % 2 == 0) 200 else 180

	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween
	) {
		skeletonSize(width = textWidth, height = 20)

		skeletonSize(width = 30, height = 20)
	}

	// The divider after the third placeholder mirrors the divider that PaymentContent draws after
	// the ride or insurance row.
	if (index == 2) {
		Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
		HorizontalDivider()
	}

	Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
}

@Composable
fun PromotionBanner(modifier: Modifier = Modifier, promotionView: PromotionView) {
	val shape = RoundedCornerShape(16.dp)
	val isWelviRex = promotionView.isMtsPrime
	// The gradient applies when isWelviRex is true; otherwise the fill is backgroundColorId. Both
	// use the same 16dp shape so the corners match.
	Box(
		modifier = modifier
			.height(88.dp)
			.then(
				if (isWelviRex) Modifier.background(defaultGradient(), shape = shape) else Modifier.background(
					colorResource(
						id = promotionView.backgroundColorId
					), shape = shape
				)
			)
	) {
		Column(
			modifier = Modifier
				.padding(start = 20.dp)
				.align(Alignment.CenterStart),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.Start
		) {
			Row(verticalAlignment = Alignment.CenterVertically) {
				// The title text is optional, but the title icon is drawn in every case, so
				// titleIconId must be a valid drawable.
				promotionView.titleId?.let {
					Text(
						text = stringResource(id = it),
						Modifier.padding(end = 4.dp),
						style = subTitleStyle()
					)
				}
				Image(painter = painterResource(promotionView.titleIconId), contentDescription = null)
			}
			// The light colour keeps the subtitle readable on the gradient; the plain colour
			// banner uses the primary text colour.
			Text(
				text = promotionView.subtitle,
				style = bodyStyle(fontColor = if (isWelviRex) colorResource(id = R.color.surface_light) else colorResource(id = R.color.text_primary))
			)
		}
		// FillHeight scales the artwork to the 88dp banner height, anchored to the end edge.
		Image(
			painter = painterResource(id = promotionView.bannerIconsId),
			contentDescription = null,
			Modifier
				.fillMaxHeight()
				.align(Alignment.CenterEnd),
			contentScale = ContentScale.FillHeight
		)
	}
}

@Composable
fun ReasonItem(modifier: Modifier = Modifier, reason: SurveyCauseModel, selected: Boolean, onClick: (SurveyCauseModel) -> Unit) {
	// Selection only changes styling. Both branches call onClick with the same reason, so the
	// caller decides what a tap means. The shadow comes before clip so it is drawn outside the
	// rounded bounds.
	val background = if (selected) {
		val shape = RoundedCornerShape(12.dp)
		modifier
			.shadow(6.dp, shape)
			.fillMaxWidth()
			.clip(shape)
			.background(colorResource(R.color.surface_light))
			.border(1.5.dp, colorResource(R.color.selection_border), shape)
			.boundedClickable {
				onClick(reason)
			}
	} else {
		modifier
			.fillMaxWidth()
			.clip(RoundedCornerShape(12.dp))
			.background(colorResource(id = R.color.reason_background))
			.boundedClickable {
				onClick(reason)
			}
	}

	// A non-empty comment replaces the reason's own text.
	val text = reason.comment.takeIf { it.isNotEmpty() } ?: reason.text

	// Reasons that need a comment are shown in the accent colour.
	val color = reason.needComment.let {
		if (it) colorResource(R.color.text_accent) else colorResource(id = R.color.text_primary)
	}

	Box(modifier = background) {
		// Text is limited to one centred line with an ellipsis, so every reason row keeps the same
		// height.
		Text(
			text = text,
			Modifier
				.fillMaxWidth()
				.padding(16.dp),
			style = bodyStyle(fontColor = color),
			textAlign = TextAlign.Center,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1

		)
	}
}
