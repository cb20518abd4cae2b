/*
 * Builds the legal footnote with two underlined, tappable phrases and reports taps on them.
 * getMtsLegalsAnnotatedString finds each phrase inside the full legal text by substring search. It
 * underlines that range and attaches a string annotation whose value is the phrase itself.
 * LegalsClickableText renders the result as a centred tertiary caption. On a tap it reads the
 * annotation at the tapped character offset and wraps its value in SubscriptionAction.TagClicked
 * for onLinkClick.
 */
package premium.selectperiod.view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import app.subscription.premium.SubscriptionAction
import uikit.theme.AppTheme

@Composable
internal fun LegalsClickableText(
    modifier: Modifier = Modifier,
    onLinkClick: (SubscriptionAction) -> Unit,
) {
    // Rebuilt on each composition, because it reads localized strings through stringResource.
    val annotatedString = getMtsLegalsAnnotatedString()
    val textThemeStyle = AppTheme.textTokens.caption

    val textStyle = textThemeStyle.copy(
        color = AppTheme.colors.content.tertiary,
        textAlign = TextAlign.Center,
    )

    ClickableText(
        text = annotatedString,
        style = textStyle,
        modifier = modifier,
        onClick = { offset ->
            // Only taps on an annotated part are reported as link clicks
            annotatedString.getStringAnnotations(
                start = offset,
                end = offset,
            )
                .firstOrNull()?.item?.let {
                    // it is the annotation value, which is the phrase's own wording, not its tag,
                    // so the listener identifies the link by that text.
                    onLinkClick(SubscriptionAction.TagClicked(it))
                }
        },
    )
}

@Composable
private fun getMtsLegalsAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val legalsText = stringResource(ResourceIds.legals_text)
    val premiumPart = stringResource(ResourceIds.legals_premium_link)
    // indexOf gives the first occurrence only, or -1 if the phrase is absent from this locale's
    // text. For example, a 10-character phrase found at 42 gives the range 42 until 52, with the
    // end exclusive.
    val premiumStart = legalsText.indexOf(premiumPart)
    val premiumEnd = premiumStart + premiumPart.length
    val cashbackPart = stringResource(ResourceIds.legals_cashback_link)
    val cashbackStart = legalsText.indexOf(cashbackPart)
    // cashbackEnd is computed even when cashbackStart is -1, but it is read only inside the guard
    // below.
    val cashbackEnd = cashbackStart + cashbackPart.length

    // The full text is appended first, so the style and annotation ranges below point into content
    // that already exists.
    append(legalsText)

    // When the phrase is not found, it gets no styling and no annotation, so no range is built
    // from -1.
    if (premiumStart != -1) {
        addStyle(
            style = AppTheme.textTokens
                .caption
                .copy(
                    color = AppTheme.colors.content.tertiary,
                    textDecoration = TextDecoration.Underline,
                )
                .toSpanStyle(),
            start = premiumStart,
            end = premiumEnd,
        )

        // The annotation range matches the underlined range exactly, so exactly the underlined
        // characters respond to taps.
        addStringAnnotation(
            tag = "brabeRoTag",
            annotation = premiumPart,
            start = premiumStart,
            end = premiumEnd,
        )
    }

    if (cashbackStart != -1) {
        addStyle(
            style = AppTheme.textTokens
                .caption
                .copy(
                    color = AppTheme.colors.content.tertiary,
                    textDecoration = TextDecoration.Underline,
                )
                .toSpanStyle(),
            start = cashbackStart,
            end = cashbackEnd,
        )

        addStringAnnotation(
            tag = "welviRexTag",
            annotation = cashbackPart,
            start = cashbackStart,
            end = cashbackEnd,
        )
    }
}
