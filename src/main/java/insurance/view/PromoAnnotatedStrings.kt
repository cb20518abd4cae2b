/*
 * Builds the clickable texts used by conditionsText. Each function loads a full sentence and one
 * or more link phrases from resources and finds each phrase inside the sentence. It then marks
 * that range with an underline and a string annotation whose item is the phrase itself. The tags
 * differ, but the click handler reads only the item, so the callback receives the phrase text.
 */
package insurance.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import resources.ResourceIds
import ui.compose.captionRegularStyle

@Composable
fun getPromoConditionsAnnotatedString(): AnnotatedString {
    val annotatedStringBuilder = AnnotatedString.Builder()
    val promoConditions = stringResource(ResourceIds.promoConditionsText)
    val conditionsLink = stringResource(ResourceIds.promoConditionsLinkText)
    // indexOf returns only the first, case-sensitive match. For example, "Read the terms here"
    // with link "terms" gives start 9 and end 14. If the phrase is missing, start is -1 and end is
    // meaningless, which is why the check below guards every use.
    val startOfInsuranceLink = promoConditions.indexOf(conditionsLink)
    val endOfInsuranceLink = startOfInsuranceLink + conditionsLink.length
    // The builder starts empty, so after this append its offsets equal indices in the sentence,
    // which keeps the computed ranges valid.
    annotatedStringBuilder.append(promoConditions)
    if (startOfInsuranceLink != -1) {
        // The caption style is copied with underline and turned into a span style, so the link
        // range is underlined over the base text style.
        annotatedStringBuilder.addStyle(
            captionRegularStyle().copy(textDecoration = TextDecoration.Underline).toSpanStyle(),
            startOfInsuranceLink,
            endOfInsuranceLink
        )
        annotatedStringBuilder.addStringAnnotation(
            "insuranceTag",
            conditionsLink,
            startOfInsuranceLink,
            endOfInsuranceLink
        )
    }
    return annotatedStringBuilder.toAnnotatedString()
}

@Composable
fun getPromoLegalWithKidAnnotatedString(): AnnotatedString {
    val annotatedStringBuilder = AnnotatedString.Builder()
    val promoLegalWithKid = stringResource(ResourceIds.promoLegalWithKidText)
    val legalLink = stringResource(ResourceIds.promoLegalLinkText)
    val startOfLegalLink = promoLegalWithKid.indexOf(legalLink)
    val endOfLegalLink = startOfLegalLink + legalLink.length

    val kidLink = stringResource(ResourceIds.promoKidLinkText)
    // The kid phrase is searched on its own. If it overlaps the legal phrase, both annotations
    // cover the shared characters.
    val startOfKidLink = promoLegalWithKid.indexOf(kidLink)
    val endOfKidLink = startOfKidLink + kidLink.length

    annotatedStringBuilder.append(promoLegalWithKid)
    if (startOfLegalLink != -1) {
        annotatedStringBuilder.addStyle(
            captionRegularStyle().copy(textDecoration = TextDecoration.Underline).toSpanStyle(),
            startOfLegalLink,
            endOfLegalLink
        )
        annotatedStringBuilder.addStringAnnotation(
            "insuranceTag",
            legalLink,
            startOfLegalLink,
            endOfLegalLink
        )
    }
    // Each link is handled independently, so when one phrase is missing from the sentence the
    // other is still styled and clickable.
    if (startOfKidLink != -1) {
        annotatedStringBuilder.addStyle(
            captionRegularStyle().copy(textDecoration = TextDecoration.Underline).toSpanStyle(),
            startOfKidLink,
            endOfKidLink
        )
        annotatedStringBuilder.addStringAnnotation(
            "kidTag",
            kidLink,
            startOfKidLink,
            endOfKidLink
        )
    }
    return annotatedStringBuilder.toAnnotatedString()
}
