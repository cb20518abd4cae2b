/*
 * Renders the success screen shown after a promo code is applied. It draws a centered column with
 * an accent success icon, a title, a subtitle and an optional row of tags, plus a button pinned to
 * the bottom. SuccessContent gets both texts from getTitle and getSubTitle, which pick a string
 * resource from showBonuses and the passed values, and then lays out the column. ApplicationBubble
 * picks a label from the application types and draws overlapping bike and powerbank icons in front
 * of a bordered tag. The only outward effect is the button click, which sends
 * PromocodeEvent.OnRetryClick through onEvent.
 */
package promocode.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.buttons.PrimaryButton
import app.ui.buttons.ButtonVariant
import promocode2.PromocodeEvent
import resources.R
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import uikit.theme.withTestId
import uikit.theme.AppTheme

/**
 * bonusesValue, validUntil, rideSum and totalSum go into string resources exactly as given, with
 * no formatting here. bonusCount and bonusDays are read only by the plural title.
 */
@Composable
fun SuccessContent(
    modifier: Modifier = Modifier,
    bonusesValue: String,
    validUntil: String,
    showBonuses: Boolean,
    bonusCount: Int,
    bonusDays: Int,
    rideSum: String,
    totalSum: String,
    applicationTypes: List<PromoCodeResponse.ApplicationType>?,
    onEvent: (PromocodeEvent) -> Unit
) {
    // Both texts are resolved before layout because the helpers are composable and read resources
    // from the current composition. showBonuses drives both helpers, so the title and subtitle
    // always switch together.
    val title = getTitle(showBonuses, bonusCount, bonusesValue, bonusDays)
    val subTitle = getSubTitle(showBonuses, totalSum, rideSum, validUntil)

    // The Box lets the button align to the bottom over the full-size column. systemBarsPadding
    // keeps both the column and the button clear of the status and navigation bars.
    Box(
        modifier = modifier
            .background(AppTheme.colors.background.primary)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimens.spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Background comes before size, so the rounded accent square covers the full 88 dp.
            // The padding after size shrinks only the tinted icon inside it.
            Image(
                modifier = Modifier
                    .background(
                        AppTheme.colors.accent.primary,
                        RoundedCornerShape(AppTheme.dimens.radius.medium)
                    )
                    .size(88.dp)
                    .padding(AppTheme.dimens.spacing.large),
                painter = painterResource(
                    AppTheme.icons.common.large.success
                ),
                colorFilter = ColorFilter.tint(AppTheme.colors.icon.onAccent),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))

            Text(
                text = title,
                style = AppTheme.typography.headline,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))

            Text(
                text = subTitle,
                style = AppTheme.typography.body,
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))

            // A null list hides the tag row. An empty list, or one with neither Bike nor
            // Powerbank, still reaches ApplicationBubble, which returns without drawing anything.
            if (applicationTypes != null) {
                ApplicationBubble(applicationTypes = applicationTypes)
            }
        }

        // The button is declared after the column, so it draws on top of it at the bottom edge.
        // The test id lets UI tests locate it.
        PrimaryButton(
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimens.spacing.large,
                    vertical = AppTheme.dimens.spacing.medium
                )
                .align(Alignment.BottomCenter)
                .withTestId("PromocodeSuccessScreenButton"),
            text = stringResource(R.string.for_my_books),
            variant = ButtonVariant.DEFAULT,
            onClick = {
                onEvent.invoke(
                    PromocodeEvent.OnRetryClick
                )
            }
        )
    }
}

@Composable
private fun getTitle(
    showBonuses: Boolean,
    bonusCount: Int,
    bonusesValue: String,
    bonusDays: Int
): String {
    return when {
        // With bonuses, bonusDays selects the plural form while bonusCount and bonusDays fill the
        // format arguments in that order. For example, bonusCount 100 and bonusDays 3 pick the
        // form for 3 and pass 100, 3. Otherwise bonusesValue alone fills bonus_days_title.
        showBonuses -> pluralStringResource(
            id = R.plurals.bonuses_count,
            count = bonusDays,
            bonusCount,
            bonusDays
        )

        else -> stringResource(id = R.string.bonus_days_title, bonusesValue)
    }
}

@Composable
private fun getSubTitle(
    showBonuses: Boolean,
    totalSum: String,
    rideSum: String,
    validUntil: String
): String {
    // Branch order matters. Without bonuses, only validUntil is shown. With bonuses, a non-blank
    // rideSum selects the three-argument string. An empty or whitespace-only rideSum falls back to
    // totalSum and validUntil.
    return when {
        !showBonuses -> {
            stringResource(
                id = R.string.bonus_ride_minutes_subtitle,
                validUntil
            )
        }

        rideSum.isNotBlank() -> {
            stringResource(
                id = R.string.bonus_total_days_minutes_subtitle,
                rideSum,
                totalSum,
                validUntil
            )
        }

        else -> stringResource(
            id = R.string.bonus_total_minutes_subtitle,
            totalSum,
            validUntil
        )
    }
}

@Composable
private fun ApplicationBubble(applicationTypes: List<PromoCodeResponse.ApplicationType>) {
    // The pair is checked first, because either single-type branch would otherwise catch it. The
    // else returns from the composable, so a list with neither type emits nothing.
    val resourceId = when {
        applicationTypes.contains(PromoCodeResponse.ApplicationType.Bike)
                && applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank) -> {
            R.string.for_bikes_and_powerbanks
        }

        applicationTypes.contains(PromoCodeResponse.ApplicationType.Bike) -> R.string.for_bikes
        applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank) -> R.string.for_powerbanks
        else -> return
    }
    // The negated dimension shifts the whole row left: by extraSmall when both icons are present,
    // and by small when only one is.
    val tagPaddingTop =
        -if (applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank) && applicationTypes.contains(
                PromoCodeResponse.ApplicationType.Bike
            )
        ) {
            AppTheme.dimens.size.extraSmall
        } else {
            AppTheme.dimens.size.small
        }

    // This is the bike icon's horizontal offset: medium when a powerbank icon follows it,
    // extraSmall when the bike stands alone.
    val borderModifier = if (applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank)) {
        AppTheme.dimens.size.medium
    } else {
        AppTheme.dimens.size.extraSmall
    }

    // Icons overlap the tag, so they are stacked above it with zIndex
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = tagPaddingTop),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (applicationTypes.contains(PromoCodeResponse.ApplicationType.Bike)) {
            val bikeModifier = Modifier
                .zIndex(3f)
                .offset(x = borderModifier)
            // Only when a powerbank icon follows does the bike get a 1 dp border in the screen
            // background colour. That border paints a gap where the two icons overlap.
            Image(
                modifier = when {
                    applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank) -> {
                        bikeModifier
                            .border(
                                width = 1.dp,
                                color = AppTheme.colors.background.primary,
                                shape = RoundedCornerShape(AppTheme.dimens.radius.medium)
                            )
                    }

                    else -> {
                        bikeModifier
                    }
                }.size(AppTheme.dimens.size.icon),
                painter = painterResource(id = R.drawable.bike_icon),
                contentDescription = null
            )
        }

        if (applicationTypes.contains(PromoCodeResponse.ApplicationType.Powerbank)) {
            // zIndex 2 places the powerbank below the bike (3) and above the tag (1). The
            // extraSmall offset pushes it right, into the tag's edge.
            Image(
                modifier = Modifier
                    .zIndex(2f)
                    .offset(x = AppTheme.dimens.size.extraSmall)
                    .size(AppTheme.dimens.size.icon),
                painter = painterResource(id = R.drawable.power_bank_icon),
                contentDescription = null
            )
        }

        // The tag sits lowest at zIndex 1. Its height equals the icon size so the icons and tag
        // line up, and its horizontal padding is applied inside the border.
        Box(
            modifier = Modifier
                .zIndex(1f)
                .height(AppTheme.dimens.size.icon)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border.primary,
                    shape = RoundedCornerShape(AppTheme.dimens.radius.medium)
                )
                .padding(horizontal = AppTheme.dimens.spacing.large),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = resourceId),
                style = AppTheme.typography.caption
            )
        }
    }
}
