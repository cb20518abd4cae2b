package banner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.theme.boundedClickable
import mainscreen.BannersState
import mainscreen.MainScreenAction
import resources.ResourceIds
import uikit.theme.withTestId

/**
 * The promo and referral bubble at the screen's top end: shown while the user has a referral
 * promo code; a tap opens the promo and referral screen.
 */
@Composable
fun processReferralBanner(
    modifier: Modifier = Modifier,
    state: BannersState,
    onEvent: (MainScreenAction) -> Unit,
) {
    if (!state.isReferralBannerVisible) return
    Box(
        modifier = modifier
            .background(colorResource(IdResources.promotionBannerColor), RoundedCornerShape(16.dp))
            .boundedClickable { onEvent(MainScreenAction.OnReferralBannerClickedAction) }
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .withTestId("ReferralBanner"),
    ) {
        Text(text = stringResource(ResourceIds.promo_and_referral_title))
    }
}
