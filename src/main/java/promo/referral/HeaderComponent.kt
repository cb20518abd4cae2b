/*
 * Draws a header block from a PromoAndReferralState. It stacks one GoalComponent per goal, then an
 * invite card if referral is enabled, then a banner if isMtsBannerEnabled is set. State only flows
 * down into the children. Taps flow back up as PromoAction values through the single onEvent
 * callback, which HeaderComponent hands to every child unchanged. The order of the children is
 * fixed by the order of the blocks below, not by any field in the state.
 */
package promo.referral

import ixlebex.presentation.PromoAction
import ixlebex.presentation.PromoAndReferralState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.dp
import uikit.theme.defaultClickable
import app.resources.R
import app.theme2.LegacyColors
import uikit.theme.AppTheme.typography
import uikit.theme.AppTheme

@Composable
internal fun HeaderComponent(
    state: PromoAndReferralState,
    onEvent: (PromoAction) -> Unit
) {
    // If there are no goals and both flags are false, nothing is emitted at all. This keeps the
    // rounded, elevated background from showing as an empty strip.
    if (state.goals.isNotEmpty() || state.isReferralEnabled || state.isMtsBannerEnabled) {

        // Only the bottom corners are rounded. Both paddings come after background, so they inset
        // the children inside the coloured area. There is no top padding here because each child
        // adds its own itemGap on top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.colors.background.elevated,
                    shape = RoundedCornerShape(
                        bottomEnd = AppTheme.dimens.corners.card,
                        bottomStart = AppTheme.dimens.corners.card
                    )
                )
                .padding(horizontal = AppTheme.dimens.spacing.contentPadding)
                .padding(bottom = AppTheme.dimens.spacing.contentPadding)
        ) {
            // Goals render in list order, and each gets the same top gap as the cards that follow.
            state.goals.forEach { goal ->
                GoalComponent(
                    modifier = Modifier.padding(top = AppTheme.dimens.spacing.itemGap),
                    goal = goal,
                    onEvent = onEvent
                )
            }

            // The invite card needs the whole state, not just the flag, because its subtitle is
            // built from three referral fields.
            if (state.isReferralEnabled) {
                InviteFriendComponent(
                    modifier = Modifier.padding(top = AppTheme.dimens.spacing.itemGap),
                    state = state,
                    onEvent = onEvent
                )
            }

            if (state.isMtsBannerEnabled) {
                MtsBanner(
                    modifier = Modifier.padding(top = AppTheme.dimens.spacing.itemGap),
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
private fun InviteFriendComponent(
    modifier: Modifier = Modifier,
    state: PromoAndReferralState,
    onEvent: (PromoAction) -> Unit,
) {
    // The same number is passed as the plural quantity and as the format argument. For example, a
    // referralValue of 1 and a referralValue of 5 can pick different plural forms under the
    // locale's rules while also printing the number.
    val mainText = pluralStringResource(R.plurals.promo_referral_reward, state.referralValue, state.referralValue)
    val secondaryText = pluralStringResource(
        R.plurals.promo_referral_friend_trips,
        state.referralNumberOfFriendTrips,
        state.referralNumberOfFriendTrips
    )
    // The format string receives the reward text, the percent and the trips text in that order, so
    // its placeholders must follow the same positions.
    val componentSubTitle = stringResource(
        R.string.promo_invite_friend_subtitle,
        mainText,
        state.discountPercentForReferral.toString(),
        secondaryText
    )

    // clip comes before background and defaultClickable, so the fill and the touch feedback both stay
    // inside the rounded corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(LegacyColors.shadeDark)
            .defaultClickable {
                // The whole row is one tap target, so a tap on the text or the image sends the
                // same action.
                onEvent(PromoAction.OnReferralClicked)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // There are no unweighted children, so the row width is split 70/30. For example, a 300dp
        // row gives 210dp to the text and 90dp to the image.
        Column(
            modifier = Modifier
                .weight(0.7f)
                .padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.promo_invite_friend_title),
                style = typography.title
            )
            Text(
                text = componentSubTitle,
                modifier = Modifier.padding(top = 4.dp),
                color = LegacyColors.textSecondary,
                style = typography.subtitle.copy(hyphens = Hyphens.Auto)
            )
        }

        // A null content description makes screen readers skip the image, leaving the text to
        // carry the meaning.
        Image(
            painterResource(R.drawable.img_invite_friend), null,
            modifier = Modifier.weight(0.3f)
        )
    }
}

@Composable
private fun MtsBanner(
    modifier: Modifier = Modifier,
    onEvent: (PromoAction) -> Unit,
) {
    val primaryText = stringResource(R.string.promo_mts_banner_title)
    val secondaryText = stringResource(R.string.promo_mts_banner_subtitle)

    // This card takes its corner radius from the theme, unlike the fixed 16dp used in the invite
    // card.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(AppTheme.dimens.corners.card))
            .background(LegacyColors.softGray)
            .defaultClickable {
                // As in the invite card, the clip comes before the click, so the touch feedback
                // stays inside the rounded shape.
                onEvent(PromoAction.OnMtsBannerClicked)
            }
            // Lets the image stretch to the height of the text column
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same 70/30 weight split applies here. The vertical padding sets the text height,
        // which the image then matches.
        Column(
            modifier = Modifier
                .weight(0.7f)
                .padding(
                    start = AppTheme.dimens.spacing.contentPadding,
                    top = AppTheme.dimens.spacing.innerPadding,
                    bottom = AppTheme.dimens.spacing.innerPadding
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = primaryText,
                style = AppTheme.typography.heading
            )
            Text(
                text = secondaryText,
                modifier = Modifier.padding(top = AppTheme.dimens.spacing.textGap),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.body.copy(hyphens = Hyphens.Auto)
            )
        }

        // fillMaxHeight follows the intrinsic height of the text column. Crop then fills the 30%
        // slot and trims any overflow rather than leaving empty bands.
        Image(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxHeight(),
            painter = painterResource(R.drawable.img_mts_banner),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}
