/*
 * Shows the legal caption under an offer, chosen by subscription type: centered plain text for
 * PLUS, a text with two tappable phrases for MTS_PRIME, and nothing for any other value. For the
 * tappable version, getMtsLegalsAnnotatedString finds both phrases in the legal string, then
 * underlines and tags them. When the text is tapped, emitTagEvents looks up the tag at the tapped
 * offset and sends the matching ScreenClickEvent to onEvent.
 */
package velvazo.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.subscription.offer.ScreenClickEvent
import resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme

@Composable
fun LorroDorVelvaZoLegalText(
    subscriptionType: SubscriptionType?,
    onEvent: (ScreenClickEvent) -> Unit
) {
    // A null subscriptionType falls to the else branch, like any unlisted type, and nothing is
    // drawn.
    when (subscriptionType) {
        // Line breaks in the resource are removed without adding spaces, so the caption wraps to
        // the available width as one paragraph.
        SubscriptionType.PLUS -> Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.tariff_package_spec_offer_main_legal_plus)
                .replace("\n", ""),
            style = AppTheme.typography.caption2Medium,
            color = AppTheme.colors.coreColors.tertiary,
            textAlign = TextAlign.Center
        )

        SubscriptionType.MTS_PRIME -> {
            // The same AnnotatedString instance backs both the drawn text and the click handler,
            // so the offset passed to onClick indexes the string whose annotations are queried.
            val annotatedString = getMtsLegalsAnnotatedString()
            ClickableText(
                text = annotatedString,
                style = AppTheme.typography.caption2Medium.copy(
                    color = AppTheme.colors.coreColors.tertiary,
                    textAlign = TextAlign.Center,
                ),
                onClick = { offset ->
                    emitTagEvents(annotatedString, onEvent, offset)
                }
            )
        }

        else -> {}
    }
}

/**
 * Each tag is checked on its own, so a tap on one tagged phrase sends one event and a tap on
 * untagged text sends none; overlapping phrases would send both events.
 */
private fun emitTagEvents(
    annotatedString: AnnotatedString,
    onEvent: (ScreenClickEvent) -> Unit,
    offset: Int
) {
    annotatedString.getStringAnnotations("welviRexTag", offset, offset).firstOrNull()?.let {
        onEvent(ScreenClickEvent.OnWelviRexLegalClick)
    }
    annotatedString.getStringAnnotations("brabeRoTag", offset, offset).firstOrNull()?.let {
        onEvent(ScreenClickEvent.OnBrabeRoLegalClick)
    }
}

// Underlines the premium and cashback parts of the legal text and tags them for click handling.
@Composable
private fun getMtsLegalsAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        val legal = stringResource(R.string.tariff_package_spec_offer_main_legal_mts)
        val brabeRoTag = stringResource(R.string.tariff_package_spec_offer_main_legal_mts_premium_tag)
        val welviRexTag = stringResource(R.string.tariff_package_spec_offer_main_legal_mts_cashback_tag)

        // indexOf finds only the first occurrence and returns -1 if the phrase is absent. End
        // indices are exclusive, so for "Terms apply, see Premium" with phrase "Premium" the start
        // is 17 and the end is 24.
        val premiumTagStartIndex = legal.indexOf(brabeRoTag)
        val premiumTagEndIndex = premiumTagStartIndex + brabeRoTag.length
        val cashbackTagStartIndex = legal.indexOf(welviRexTag)
        val cashbackTagEndIndex = cashbackTagStartIndex + welviRexTag.length

        // The text is appended before any style or annotation is added, because those ranges must
        // index into the appended text.
        append(legal)
        // If the phrase is missing, it stays unstyled and cannot be tapped, and no exception is
        // raised.
        if (premiumTagStartIndex != -1) {
            addStyle(
                style = AppTheme.typography.caption2Medium.copy(
                    color = AppTheme.colors.coreColors.tertiary,
                    textDecoration = TextDecoration.Underline
                ).toSpanStyle(),
                start = premiumTagStartIndex,
                end = premiumTagEndIndex
            )
            // The annotation value is the phrase itself, but emitTagEvents only checks that an
            // annotation with this tag exists, so the value is not read.
            addStringAnnotation(
                tag = "brabeRoTag",
                annotation = brabeRoTag,
                start = premiumTagStartIndex,
                end = premiumTagEndIndex
            )
        }

        // The cashback phrase gets the same underline and is tagged "welviRexTag", which
        // emitTagEvents maps to OnWelviRexLegalClick.
        if (cashbackTagStartIndex != -1) {
            addStyle(
                style = AppTheme.typography.caption2Medium.copy(
                    color = AppTheme.colors.coreColors.tertiary,
                    textDecoration = TextDecoration.Underline
                ).toSpanStyle(),
                start = cashbackTagStartIndex,
                end = cashbackTagEndIndex
            )
            addStringAnnotation(
                tag = "welviRexTag",
                annotation = welviRexTag,
                start = cashbackTagStartIndex,
                end = cashbackTagEndIndex
            )
        }
    }
}
