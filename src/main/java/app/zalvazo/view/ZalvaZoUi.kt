/*
 * These three composables draw parts of a promo landing screen from a ZalvaZoState and send taps
 * back through one onEvent callback as PromoEvent values. None of them holds state of its own.
 * They read state.isLoading and fields of state.zalvaZoDomain, and each tap becomes an event:
 * OnActivateClicked, OnPromoClicked or OnCrossClicked. The caller decides how state changes and
 * passes a new state in to redraw. TopBar shows a remote image or a placeholder with a close icon,
 * PromoCode stacks text on a background drawable, and BottomBar holds the activate button.
 */
package app.zalvazo.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.boundedClickable
import app.theme.unboundedClickable
import coil.compose.AsyncImage
import promo.landing3.PromoEvent
import promo.landing3.ZalvaZoState
import ui.compose.DefaultComponent
import ui.compose.captionRegularStyle
import ui.compose.sfProDisplay

// --- BottomBar --------------------------------------------------------------

@Composable
internal fun BottomBar(state: ZalvaZoState, onEvent: (PromoEvent) -> Unit) {
    // Background comes before padding in the chain, so the bar colour also fills the 20dp and 16dp
    // inset around the button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.bottom_bar_background))
            .padding(horizontal = 20.dp, vertical = 16.dp),
    ) {
        // The click lambda does not check state.isLoading itself, and what a tap does while
        // loading is left to loaderButton.
        DefaultComponent.loaderButton(
            modifier = Modifier.fillMaxWidth(),
            loading = state.isLoading,
            text = stringResource(R.string.promo_landing_button),
            height = 56.dp,
            onClick = { onEvent(PromoEvent.OnActivateClicked) },
        )
    }
}

// --- PromoCode --------------------------------------------------------------

@Composable
internal fun PromoCode(state: ZalvaZoState, onEvent: (PromoEvent) -> Unit) {
    // IntrinsicSize.Max gives the Box the largest intrinsic height of its children, so the inner
    // Column's fillMaxHeight gets a bounded height to split.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        contentAlignment = Alignment.TopCenter,
    ) {
        // With no size modifier, the background is drawn at its own size and centred horizontally
        // by TopCenter. Being the first child, it sits beneath the text.
        Image(
            painter = painterResource(R.drawable.promo_code_background),
            contentDescription = null,
            alignment = Alignment.Center,
        )
        // Both children use weight(1f), so they split the height equally. For example, a 120dp box
        // gives a 60dp upper half and a 60dp lower half.
        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This upper half centres its text vertically and keeps its half of the height even
            // when promoValue is null and nothing is shown.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The description block is nested in this let, so promoDesc appears only when
                // promoValue is also non-null.
                state.zalvaZoDomain.promoValue?.let { maskedPromocode ->
                    Text(
                        text = maskedPromocode,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = sfProDisplay(),
                    )
                    // The 2dp and 6dp spacers exist only with a subtitle. The trailing 6dp is
                    // centred with the text, which moves the visible lines about 3dp above centre.
                    state.zalvaZoDomain.promoDesc?.let { subTitle ->
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = subTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = captionRegularStyle(),
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                }
            }
            // The whole lower half is the tap target, not just the text, and it emits
            // OnPromoClicked.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .boundedClickable(onClick = { onEvent(PromoEvent.OnPromoClicked) }),
                contentAlignment = Alignment.Center,
            ) {
                // promoCode is used without a null check and is limited to one line, with no
                // ellipsis set.
                Text(text = state.zalvaZoDomain.promoCode, maxLines = 1, style = sfProDisplay())
            }
        }
    }
}

// --- TopBar -----------------------------------------------------------------

@Composable
internal fun TopBar(state: ZalvaZoState, onEvent: (PromoEvent) -> Unit) {
    // Height is width divided by 1.25, so a 360dp width gives 288dp. statusBarsPadding comes after
    // the background and the aspect ratio, so the colour fills the status bar area and the inset
    // is taken from those 288dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.25f)
            .background(colorResource(R.color.top_bar_background))
            .statusBarsPadding(),
        contentAlignment = Alignment.TopEnd,
    ) {
        // A null, empty or whitespace-only imageUrl falls through to the local placeholder.
        if (!state.zalvaZoDomain.imageUrl.isNullOrBlank()) {
            // Crop scales the image to cover the whole padded area and cuts off whatever
            // overflows.
            AsyncImage(
                model = state.zalvaZoDomain.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The placeholder uses Image's default ContentScale.Fit, so unlike the remote image it
            // may leave uncovered bands.
            Image(
                painter = painterResource(R.drawable.promo_landing_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Declared last, so it draws above the image, in the top-end corner set by
        // contentAlignment. A tap sends OnCrossClicked.
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 12.dp, end = 21.dp)
                .unboundedClickable(onClick = { onEvent(PromoEvent.OnCrossClicked) }),
        )
    }
}
