/*
 * Renders a referral promo sheet with Jetpack Compose from a ReferralSheetState and reports every
 * click as a ReferralSheetEvent through one onEvent callback. ReferralSheetView stacks a header
 * image over a dark rounded column that holds InfoComponent and BottomComponent. InfoComponent
 * builds localized texts from state.argument and passes the promo code and invite URL to
 * PromoFieldComponent. Nothing here holds state: the caller owns the state and handles the events.
 */
package promo.referral.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.resources.R
import app.theme.boundedClickable
import app.theme.unboundedClickable as linkClickable
import app.theme.unboundedClickable
import app.theme2.LegacyColors
import app.ui.codefield.SheetStyle
import uikit.rememberNestedScrollConnection
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import typography.TypographyStyle
import kotlin.text.isBlank

/**
 * Despite its name, this value is used only as a corner radius: for the top corners of the content
 * column and the bottom block, and for all corners of the info card.
 */
private val padding = 24.dp

@Composable
internal fun ReferralSheetView(
    modifier: Modifier = Modifier,
    state: ReferralSheetState,
    onEvent: (ReferralSheetEvent) -> Unit
) {
    // The caller's modifier goes to the inner Column, not to this Surface. The transparent colors
    // mean only the children's own backgrounds are visible.
    Surface(modifier = Modifier.nestedScroll(rememberNestedScrollConnection()), color = Color.Transparent, contentColor = Color.Transparent) {
        // verticalScroll lets the whole sheet scroll when its content is taller than the screen,
        // and statusBarsPadding keeps it below the status bar.
        Column(
            modifier = modifier.verticalScroll(rememberScrollState()).statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header image is drawn above the content and shifted down onto it
            Image(
                painter = painterResource(id = R.drawable.referral_sheet_header),
                contentDescription = null,
                modifier = Modifier.zIndex(1f).offset(y = 64.dp),
            )
            // offset moves the header image only when it is drawn, not in layout. This column
            // therefore starts right under the image's unshifted bounds, and the image covers its
            // top 64dp. Clipping before background makes the dark fill follow the rounded top
            // corners. navigationBarsPadding keeps the bottom button clear of the navigation bar.
            Column(
                modifier = Modifier.zIndex(0f)
                        .clip(RoundedCornerShape(topStart = padding, topEnd = padding))
                        .background(color = LegacyColors.surfaceDark).navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                InfoComponent(
                    state = state,
                    onEvent = onEvent,
                    )
                Spacer(modifier = Modifier.height(8.dp))
                BottomComponent(onEvent)
            }
        }
    }
}

@Composable
private fun InfoComponent(
    state: ReferralSheetState,
    onEvent: (ReferralSheetEvent) -> Unit,
) {

    // The count argument picks the plural form and is also the format argument. For example, a
    // discount of 1 and a discount of 5 use different quantity strings. promoAmount is reused in
    // the description text.
    val promoAmount = pluralStringResource(R.plurals.referral_promo_amount, state.argument.discount, state.argument.discount)
    val referralAmount = pluralStringResource(R.plurals.referral_amount, state.argument.numberOfTripsForFriend, state.argument.numberOfTripsForFriend)
    // The arguments fill the title's placeholders in this order: promo amount, referralValue as
    // plain text, then the friend's trip amount.
    val text = stringResource(
        R.string.referral_sheet_title,
        promoAmount, state.argument.referralValue.toString(), referralAmount
    )

    Column(
        modifier = Modifier.clip(RoundedCornerShape(padding)).background(color = LegacyColors.surfaceLight),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 64dp top padding matches the header image's 64dp offset, so the title starts below
        // the part of the image that overlaps the card.
        Text(
            text = text,
            modifier = Modifier.padding(start = 32.dp, top = 64.dp, end = 32.dp),
            textAlign = TextAlign.Center,
            style = TypographyStyle.body,
        )

        Text(
            text = stringResource(R.string.referral_sheet_promo_description, promoAmount),
            modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp),
            textAlign = TextAlign.Center,
            style = TypographyStyle.body2
        )

        // linkClickable is the same unboundedClickable function, imported under a second name.
        Text(
            text = stringResource(R.string.referral_sheet_terms),
            modifier = Modifier.padding(top = 14.dp).linkClickable(onClick = { onEvent(ReferralSheetEvent.OnTermAndRulesClicked) }),
            color = LegacyColors.link,
            style = TypographyStyle.body2.copy(textDecoration = TextDecoration.Underline)
        )

        // The invite URL is passed as description and decides whether the share button is shown.
        PromoFieldComponent(modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            code = state.argument.promo,
            description = state.inviteFriendUrl,
            onCopyClick = { onEvent(ReferralSheetEvent.OnCopyPromoClicked) },
            onShareClick = { onEvent(ReferralSheetEvent.OnShareClicked) },
            )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun PromoFieldComponent(modifier: Modifier, code: String, description: String, onCopyClick: () -> Unit, onShareClick: () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        // weight(1f) gives this field whatever width the share button leaves. Padding comes after
        // the click modifier, so the padded area is also tappable, and the clip keeps the click
        // area rounded.
        Row(
            modifier = Modifier.weight(1f)
                .background(color = LegacyColors.surfaceDark, shape = RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .boundedClickable(onClick = onCopyClick)
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            // Weight plus one line with ellipsis shortens a long code instead of pushing the copy
            // icon out of the row.
            Text(text = code, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = TypographyStyle.title0)
            Spacer(modifier = Modifier.width(8.dp))
            // The icon uses the same onCopyClick as its row, so tapping either one sends
            // OnCopyPromoClicked.
            Image(painter = painterResource(id = R.drawable.ic_copy), contentDescription = null, modifier = Modifier.unboundedClickable(onClick = onCopyClick))
        }
        // Share button is shown only when there is something to share
        if (!description.isBlank()) {
            // The spacer sits inside the condition, so no gap is left when the share button is
            // hidden. An empty or whitespace-only URL hides both.
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(16.dp))
                    .background(color = LegacyColors.surfaceDark)
                    .boundedClickable(onClick = onShareClick)
                    .padding(17.dp)
            )
        }
    }
}

@Composable
private fun BottomComponent(emitBottomButtonClick: (ReferralSheetEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = padding, topEnd = padding))
            .background(color = LegacyColors.surfaceLight),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The only event sent from here is OnFinishButtonClicked.
        app.ui.codefield.PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
            text = stringResource(R.string.referral_sheet_button),
            style = SheetStyle.DEFAULT,
            onClick = { emitBottomButtonClick(ReferralSheetEvent.OnFinishButtonClicked) }
        )
    }
}
