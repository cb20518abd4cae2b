/*
 * Renders a full-width, centered caption built from one of two promo annotated strings and sends
 * taps on annotated ranges to a callback. The tap offset is looked up in the same AnnotatedString
 * that was drawn, so the annotation's item text is what reaches onLinkClicked.
 */
package insurance.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.compose.captionRegularStyle

@Composable
fun conditionsText(
    isPromoConditions: Boolean,
    onLinkClicked: (String) -> Unit
) {
    // True selects the conditions text, which has one link; false selects the legal-and-kid text,
    // which has two.
    val annotatedString =
        if (isPromoConditions)
            getPromoConditionsAnnotatedString()
        else
            getPromoLegalWithKidAnnotatedString()
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        style = captionRegularStyle().copy(textAlign = TextAlign.Center),
        onClick = { offset -> dispatchLinkClick(onLinkClicked, annotatedString, offset) }
    )
}

private fun dispatchLinkClick(
    onLinkClicked: (String) -> Unit,
    annotatedString: AnnotatedString,
    offset: Int
) {
    // A zero-width range at the offset returns the annotations covering that character, whatever
    // their tag. A tap outside any link gives null, so nothing is called.
    val firstAnnotation = annotatedString.getStringAnnotations(offset, offset).firstOrNull()
    if (firstAnnotation != null) {
        onLinkClicked(firstAnnotation.item)
    }

}
