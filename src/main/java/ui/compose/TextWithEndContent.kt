/*
 * Draws text with a caller-supplied composable placed right after its last character. An
 * inline-content range tagged with CONTENT_ID is appended to the text. Text turns that range into
 * a slot of the placeholder's size, and a Box in the slot holds the caller's content at its end.
 * Placeholder sizes are in sp, so the slot scales with the text.
 */
package ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp

/**
 * Sample:
 * TextWithEndContent(
 * modifier = Modifier.fillMaxWidth(),
 * text = "Left text [content]".trimIndent(),
 * placeholder = Placeholder(
 * width = 22.sp,
 * height = 22.sp,
 * placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
 * )
 * ) {
 * // your content here
 * }
 **/
@Composable
fun TextWithEndContent(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: Placeholder = getDefaultPlaceholder(),
    textStyle: TextStyle = LocalTextStyle.current,
    content: @Composable BoxScope.() -> Unit
) {
    Text(
        text = buildAnnotatedString {
            append(text)
            // Text replaces this range with the placeholder registered under the same id in
            // inlineContent; the literal string is the alternate text.
            appendInlineContent(CONTENT_ID, "[content]")
        },
        modifier = modifier,
        inlineContent = mapOf(
            CONTENT_ID to InlineTextContent(placeholder) {
                // The Box is limited to the placeholder size, so content smaller than the slot
                // sits at its end edge, vertically centered.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd,
                    content = content
                )
            }
        ),
        style = textStyle,
    )
}

/**
 * Both the annotation and the inlineContent key use this one id, which keeps them matched.
 */
private const val CONTENT_ID = "contentId"

/**
 * At font scale 1.5 and density 2, 26 sp makes a 78 px square slot.
 */
@Composable
private fun getDefaultPlaceholder(): Placeholder = Placeholder(
    width = 26.sp,
    height = 26.sp,
    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
)
