/*
 * Renders a fixed-height footer with a divider, a confirm button that sends OnOkButtonClicked, and
 * a legal caption with two underlined links. getLegalText builds the caption and marks each link's
 * text range with a string annotation tagged premiumTag or cashbackTag. BottomContent maps a tap
 * offset back to those tags and sends OnOpenPolicyClicked with the matching LinkType. The click
 * handler checks only tag names, so the policy strings passed in are stored in the annotations but
 * never reach the events.
 */
package app.brabero.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ui.compose.contentDivider
import ui.compose.defaultButton
import obleza.SheetEvent
import app.resources.LayoutResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.plus.impl.change_to_mts_premium.presentation.entity.LinkType

@Composable
fun BottomContent(
    premiumPolicy: String,
    cashbackPolicy: String,
    onEvent: (SheetEvent) -> Unit
) {
    // The caption is rebuilt on every recomposition. The tag names queried below must match the
    // ones pushed in getLegalText.
    val legalText = getLegalText(premiumPolicy, cashbackPolicy)
    // navigationBarsPadding comes after height(140.dp), so the inset is taken out of the 140 dp,
    // leaving less room for the button and caption on devices with a navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .background(AppTheme.colors.background.primary)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        contentDivider(modifier = Modifier.fillMaxWidth())
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                .height(56.dp),
            text = stringResource(ResourceIds.bottomButtonText),
            onClick = { onEvent(SheetEvent.OnOkButtonClicked) }
        )
        // offset is the index of the tapped character. Querying with start equal to end returns
        // the annotations whose range covers that character. Both tags are checked separately, so
        // a tap on plain text sends nothing. For example, if part 0 has 10 characters and part 1
        // has 5, offsets 10 to 14 hit premiumTag.
        ClickableText(
            modifier = Modifier.padding(top = 12.dp, start = 20.dp, end = 20.dp),
            text = legalText,
            onClick = { offset ->
                legalText.getStringAnnotations(
                    tag = "premiumTag",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()?.let {
                        onEvent(SheetEvent.OnOpenPolicyClicked(LinkType.PREMIUM_RULES))
                    }

                legalText.getStringAnnotations(
                    tag = "cashbackTag",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()?.let {
                        onEvent(SheetEvent.OnOpenPolicyClicked(LinkType.CASHBACK_RULES))
                    }
            }
        )
    }
}

@Composable
private fun getLegalText(premiumPolicy: String, cashbackPolicy: String): AnnotatedString {
    return buildAnnotatedString {
        // The array needs at least four entries: 0 and 2 are plain text, and 1 and 3 are link
        // text. Fewer entries throw IndexOutOfBoundsException.
        val list = stringArrayResource(LayoutResources.legalTextParts)
        // The same caption style is split into a paragraph style for alignment and a span style
        // for colour and font. Both use the link colour, so plain parts and link parts differ only
        // by underline.
        val paragraphStyle = AppTheme.typography.caption
            .copy(color = AppTheme.colors.text.link, textAlign = TextAlign.Start)
            .toParagraphStyle()
        val spanStyle = AppTheme.typography.caption
            .copy(color = AppTheme.colors.text.link, textAlign = TextAlign.Start)
            .toSpanStyle()
        withStyle(paragraphStyle) {
            withStyle(spanStyle) {
                append(list[0])
            }
            // The annotation starts at the current text length, and the pop() below closes it
            // after list[1], so it covers exactly that link. The pop must come before list[2] is
            // appended, or the plain text would also match the tag.
            pushStringAnnotation("premiumTag", premiumPolicy)
            withStyle(spanStyle.copy(textDecoration = TextDecoration.Underline)) {
                append(list[1])
            }
            pop()
            withStyle(spanStyle) {
                append(list[2])
            }
            // This is the same pattern for the second link. With parts of 10, 5, 7 and 6
            // characters, cashbackTag covers offsets 22 to 27.
            pushStringAnnotation("cashbackTag", cashbackPolicy)
            withStyle(spanStyle.copy(textDecoration = TextDecoration.Underline)) {
                append(list[3])
            }
            pop()
        }
    }
}
