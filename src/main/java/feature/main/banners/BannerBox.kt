/*
 * Lays out the main-screen banners as layers in one full-size Box. Three banners sit at the bottom
 * centre, raised by an animated height plus 104dp. The rest are pinned to the top corners below
 * the status bar. Every banner reads the same BannersState and reports through the same onEvent.
 */
package feature.main.banners

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import banner.ui.GetPbBannerView
import banner.ui.PlusPromoBannerView
import banner.ui.SubscriptionFreezeBanner
import banner.ui.ActiveSolteTia
import banner.ui.processReferralBanner
import mainscreen.BannersState
import galsavo.PromotionBannerView
import mainscreen.MainScreenAction

@Composable
internal fun BannerBox(
    height: Int,
    state: BannersState,
    isCollapsed: Boolean,
    onEvent: (MainScreenAction) -> Unit,
) {
    // The height is read as dp and animated toward each new value, so the bottom banners slide
    // rather than jump. For example, height 200 gives a bottom padding of 304dp.
    val animatedHeight by animateDpAsState(
        targetValue = height.dp,
        label = "",
    )
    Box(modifier = Modifier.fillMaxSize()) {
        // While collapsed, this banner leaves composition completely, so any state it holds is
        // dropped.
        if (!isCollapsed) {
            // All three bottom banners share the same alignment and offset, so if more than one is
            // shown they overlap, with later ones drawn on top.
            SubscriptionFreezeBanner(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = animatedHeight + 104.dp),
                state = state,
                onEvent = onEvent,
            )
        }
        // Unlike its neighbours, this banner stays composed when collapsed and gets the visibility
        // as a flag.
        GetPbBannerView(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = animatedHeight + 104.dp),
            state = state,
            onEvent = onEvent,
            visible = !isCollapsed,
        )
        if (!isCollapsed) {
            PlusPromoBannerView(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = animatedHeight + 104.dp),
                state = state,
                onEvent = onEvent,
            )
        }
        // Padding is applied before statusBarsPadding, so the top offset is 24dp plus the status
        // bar height.
        PromotionBannerView(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 24.dp)
                .statusBarsPadding(),
            state = state,
            onEvent = onEvent,
        )
        ActiveSolteTia(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 24.dp, end = 16.dp)
                .statusBarsPadding(),
            state = state,
            onEvent = onEvent,
        )
        // This banner and ActiveSolteTia both align to the top end and can overlap, with this one
        // drawn on top because it comes later.
        processReferralBanner(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 20.dp, end = 16.dp)
                .statusBarsPadding(),
            state = state,
            onEvent = onEvent
        )
    }
}
