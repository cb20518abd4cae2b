/*
 * Builds the agreement caption from a full-text resource, underlines and tags two agreement
 * phrases found inside it, and turns taps on those phrases into promo-code actions. agreementText
 * computes the character ranges and the AnnotatedString; onAgreementTagClicked then reads the
 * annotations at the tapped offset. The affiliation tap sends an action with no data, while the
 * user-agreement tap carries state.legalAgreementUrl.
 */
package rentstart.info.view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import resources.ResourceIds
import app.theme2.LegacyColors
import app.powerbank.rent.SollaTraState
import app.powerbank.rent.PromoCodeAction
import typography.TypographyStyle
import ui.compose.captionSpanStyle
import uikit.theme.withTestId

@Composable
internal fun agreementText(state: SollaTraState, onEvent: (PromoCodeAction) -> Unit) {
    val fullText = stringResource(ResourceIds.agreementFullText)
    // The phrase is lowercased before searching and indexOf is case-sensitive, so it is found only
    // where the full text spells it in lowercase; "Terms" becomes "terms" and will not match
    // "Terms".
    val affiliationAgreementTag = stringResource(ResourceIds.affiliationAgreement).lowercase()
    val affiliationAgreementPositionStart =
        fullText.indexOf(affiliationAgreementTag, 0)
    // The end offset is exclusive: a phrase found at index 10 with length 5 covers 10 until 15.
    // When the phrase is missing, start is -1 and this end is meaningless, which is why every use
    // is guarded by the -1 checks below.
    val affiliationAgreementPositionEnd =
        affiliationAgreementPositionStart + affiliationAgreementTag.length
    val userAgreementTag = stringResource(ResourceIds.userAgreement).lowercase()
    // Only the first occurrence from index 0 is tagged; later repeats of the phrase stay plain and
    // unclickable.
    val userAgreementPositionStart = fullText.indexOf(userAgreementTag, 0)
    val userAgreementPositionEnd = userAgreementPositionStart + userAgreementTag.length

    val annotatedString = buildAnnotatedString {
        append(fullText)
        if (affiliationAgreementPositionStart != -1) {
            addStyle(
                style = captionSpanStyle(textDecoration = TextDecoration.Underline),
                start = affiliationAgreementPositionStart,
                end = affiliationAgreementPositionEnd,
            )
            // The annotation value is the lowercased phrase, but the click handler checks only
            // that an annotation with this tag exists at the offset.
            addStringAnnotation(
                tag = AffiliationAgreementTag,
                annotation = affiliationAgreementTag,
                start = affiliationAgreementPositionStart,
                end = affiliationAgreementPositionEnd,
            )
        }
        if (userAgreementPositionStart != -1) {
            addStyle(
                style = captionSpanStyle(textDecoration = TextDecoration.Underline),
                start = userAgreementPositionStart,
                end = userAgreementPositionEnd,
            )
            addStringAnnotation(
                tag = UserAgreementTag,
                annotation = userAgreementTag,
                start = userAgreementPositionStart,
                end = userAgreementPositionEnd,
            )
        }
    }

    ClickableText(
        modifier = Modifier.withTestId("PowerbankBookingAgreementTextTestId"),
        text = annotatedString,
        style = TypographyStyle.caption1.copy(color = LegacyColors.textSecondary),
        onClick = remember(annotatedString, onEvent, state) {
            { position ->
                onAgreementTagClicked(annotatedString, onEvent, state, position)
            }
        },
    )
}

private fun onAgreementTagClicked(
    annotatedString: AnnotatedString,
    onEvent: (PromoCodeAction) -> Unit,
    state: SollaTraState,
    position: Int,
) {
    // Querying with start and end both equal to the tap offset finds annotations whose range
    // covers that character; the two tag checks run independently, so a tap in an overlapping
    // range would send both actions.
    annotatedString.getStringAnnotations(
        AffiliationAgreementTag,
        position,
        position,
    ).firstOrNull()?.let {
        onEvent(PromoCodeAction.AffiliationAgreementClicked)
    }
    annotatedString.getStringAnnotations(
        UserAgreementTag,
        position,
        position,
    ).firstOrNull()?.let {
        onEvent(
            PromoCodeAction.UserAgreementClicked(
                link = state.legalAgreementUrl,
            ),
        )
    }
}

/**
 * These tags must match between addStringAnnotation and getStringAnnotations; changing one side
 * only makes the phrase unclickable.
 */
private const val AffiliationAgreementTag = "AffiliationAgreementTag"
private const val UserAgreementTag = "UserAgreementTag"
