/*
 * Shows a disclaimer block that animates in and out as isVisible changes. When isAnimated is true,
 * a clickable legal text appears above the disclaimer. That legal text is built from a full
 * resource string with two resource phrases located inside it; each found phrase is underlined and
 * tagged. A tap resolves the character offset to a tag and sends Event3.OnLegalUrlClicked with
 * that tag through onEvent.
 */
package lorroDor.presentation.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.tariff4.Event3
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
fun SubscriptionDisclaimerView(
    isVisible: Boolean,
    isAnimated: Boolean,
    onEvent: (Event3) -> Unit,
) {
    // The hidden branch emits nothing, so the block animates between its full content and no
    // content at all.
    AnimatedContent(
        targetState = isVisible,
    ) { visible ->
        if (visible) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.sizeSchema.paddingSizes.horizontalHalf)
                    .padding(top = AppTheme.sizeSchema.paddingSizes.verticalDefault)
            ) {
                // The legal links and their s4 spacer appear only when isAnimated is true. The
                // plain disclaimer text always shows while visible.
                if (isAnimated) {
                    LegalText(onEvent)
                    Spacer(
                        modifier = Modifier
                            .height(height = AppTheme.sizeSchema.spacerSizes.s4)
                    )
                }
                Text(
                    modifier = Modifier,
                    text = stringResource(id = ResourceIds.tariff_subscription_disclaimer),
                    color = AppTheme.colorSchema.foreground.secondary,
                    style = AppTheme.textStyle.body2
                )
            }
        }
    }
}

@Composable
private fun LegalText(onEvent: (Event3) -> Unit) {
    // The same AnnotatedString is rendered and queried on click, so tap offsets line up with the
    // tagged ranges.
    val text = getMtsLegalsAnnotatedString()

    // A tap outside both tagged ranges finds no annotation and sends no event. Only the first
    // annotation returned at the offset is used.
    ClickableText(
        modifier = Modifier,
        text = text,
        style = AppTheme.textStyle.body2
            .copy(
                color = AppTheme.colorSchema.foreground.secondary,
                textAlign = TextAlign.Start,
            ),
        onClick = { offset ->
            // The tag of the clicked link identifies which legal document to open
            text.getStringAnnotations(offset, offset).firstOrNull()
                ?.tag?.let { tag ->
                    onEvent(Event3.OnLegalUrlClicked(tag))
                }
        }
    )
}

@Composable
private fun getMtsLegalsAnnotatedString(): AnnotatedString {
    // Phrase positions are found by plain text search, so each phrase must appear verbatim in the
    // full text. For example, in "Read A and B", the phrase "A" gives start 5 and end 6.
    val fullText = stringResource(ResourceIds.tariff_add_subscription_disclaimer)

    val brabeRoText = stringResource(ResourceIds.tariff_mtsprime)
    // indexOf returns only the first occurrence, or -1 when the phrase is absent. In that case the
    // computed end is meaningless, which is why each block below checks for -1 first.
    val brabeRoStartIndex = fullText.indexOf(brabeRoText)
    val brabeRoEndIndex = brabeRoStartIndex + brabeRoText.length

    val cashbackText = stringResource(ResourceIds.tariff_product_support_wallet)
    val cashbackStartIndex = fullText.indexOf(cashbackText)
    val cashbackEndIndex = cashbackStartIndex + cashbackText.length

    return buildAnnotatedString {
        append(fullText)

        run {
            // When a phrase is missing, it simply stays plain text with no link, rather than
            // styling a wrong range.
            if (brabeRoStartIndex != -1) {
                addStyle(
                    style = AppTheme.textStyle.body2
                        .copy(
                            color = AppTheme.colorSchema.foreground.secondary,
                            textDecoration = TextDecoration.Underline,
                        )
                        .toSpanStyle(),
                    start = brabeRoStartIndex,
                    end = brabeRoEndIndex,
                )
                // The click handler forwards the tag, not the annotation; the annotation only
                // holds the matched phrase text.
                addStringAnnotation(
                    tag = "brabeRoTag",
                    annotation = brabeRoText,
                    start = brabeRoStartIndex,
                    end = brabeRoEndIndex,
                )
            }
        }

        run {
            // Same styling and tagging as above for the second phrase, under its own tag, so the
            // two links produce different events.
            if (cashbackStartIndex != -1) {
                addStyle(
                    style = AppTheme.textStyle.body2
                        .copy(
                            color = AppTheme.colorSchema.foreground.secondary,
                            textDecoration = TextDecoration.Underline,
                        )
                        .toSpanStyle(),
                    start = cashbackStartIndex,
                    end = cashbackEndIndex,
                )

                addStringAnnotation(
                    tag = "welviRexTag",
                    annotation = cashbackText,
                    start = cashbackStartIndex,
                    end = cashbackEndIndex,
                )
            }
        }
    }
}
