/*
 * Builds the loading placeholder for the promo and referral screen. PromoAndReferralShimmer stacks
 * a header placeholder, a promo-entry placeholder and a filler block on the secondary background,
 * with extraLarge gaps between them. The two private blocks draw skeleton bars on primary-coloured
 * cards. Only the promo block holds a live control: the enter-code button, whose click comes
 * straight from the caller. PromoAndReferralAbonementsShimmer is a separate public placeholder
 * that the full-screen shimmer does not include.
 */
package promo.referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import uikit.theme.AppTheme
import resources.R
import app.ui.codefield.Skeletons.skeletonHeight
import app.ui.codefield.Skeletons.skeletonSize

/**
 * Mimics the existing-promo card with two bars of different widths, a shorter caption bar, then
 * three 84-high rows with small gaps. The closing button is a real PrimaryButton wired to
 * onEnterPromoClicked, so it responds to taps while everything above it is placeholder.
 */
@Composable
private fun ExistPromoBlockShimmer(onEnterPromoClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppTheme.colors.background.primary,
                RoundedCornerShape(AppTheme.dimens.corners.medium)
            )
            .padding(
                horizontal = AppTheme.dimens.spacing.medium,
                vertical = AppTheme.dimens.spacing.large
            )
    ) {
        skeletonSize(224, 24)
        Spacer(Modifier.height(AppTheme.dimens.spacing.extraSmall))
        skeletonSize(260, 16)
        Spacer(Modifier.height(AppTheme.dimens.spacing.extraLarge))
        skeletonSize(200, 16)
        Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
        skeletonHeight(84)
        Spacer(Modifier.height(AppTheme.dimens.spacing.small))
        skeletonHeight(84)
        Spacer(Modifier.height(AppTheme.dimens.spacing.small))
        skeletonHeight(84)
        Spacer(Modifier.height(AppTheme.dimens.spacing.small))
        PrimaryButton(
            text = stringResource(R.string.promo_enter_code),
            variant = ButtonVariant.DEFAULT,
            onClick = onEnterPromoClicked
        )
    }
}

/**
 * Both paddings apply in order, giving medium inset at the sides and large inset at the bottom.
 * There is no top inset, so the first 132-high bar starts at the card's top edge.
 */
@Composable
private fun HeaderBlockShimmer() {
    val background = AppTheme.colors.background.primary
    val radius = AppTheme.dimens.corners.medium
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                background,
                // only the bottom corners are rounded
                RoundedCornerShape(bottomEnd = AppTheme.dimens.corners.medium, bottomStart = radius)
            )
            .padding(horizontal = AppTheme.dimens.spacing.medium)
            .padding(bottom = AppTheme.dimens.spacing.large)
    ) {
        skeletonHeight(132)
        Spacer(Modifier.height(AppTheme.dimens.spacing.small))
        skeletonHeight(80)
    }
}

/**
 * Not called by PromoAndReferralShimmer, so callers place it themselves; it adds medium vertical
 * padding around its single bar.
 */
@Composable
fun PromoAndReferralAbonementsShimmer() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.spacing.medium)
    ) {
        // A single 60-high bar stands in for the belverex list while it loads.
        skeletonHeight(60)
    }
}

@Composable
fun PromoAndReferralShimmer(
    modifier: Modifier = Modifier,
    onEnterPromoClicked: () -> Unit
) {
    // fillMaxSize lets the column span the whole available height, so the weighted spacer at the
    // end has leftover space to fill.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.secondary)
    ) {
        HeaderBlockShimmer()
        Spacer(Modifier.height(AppTheme.dimens.spacing.extraLarge))
        ExistPromoBlockShimmer(onEnterPromoClicked)
        Spacer(Modifier.height(AppTheme.dimens.spacing.extraLarge))
        // fills the remaining height with the card background
        Spacer(
            Modifier
                .background(AppTheme.colors.background.primary)
                .fillMaxWidth()
                .weight(1f)
        )
    }
}
