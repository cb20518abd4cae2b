/*
 * Draws the welcome screen's bottom panel: a rounded, elevated sheet pinned to the bottom of a
 * Box, holding a title with an inline icon, a primary button and a line of policy links.
 * WelcomeScreenBottomContent lays out the panel and hands the policy values and click callback
 * down to the private PoliciesText. That composable builds one annotated string with two clickable
 * link spans. Taps on the panel and short taps on the title both reach onBottomContentClick, and a
 * long press on the title reaches onTitleLongClick.
 */
package welcome.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.resources.R
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import uikit.theme.AppTheme
import ui.compose.TextWithEndContent
import uikit.text.textSpanStyle
import uikit.theme.withTestId

/**
 * Renders centered caption text made of a plain prefix, two underlined links, a comma between them
 * and a bold suffix. Each link passes its own policy value to onPolicyClick.
 */
@Composable
private fun PoliciesText(
    modifier: Modifier = Modifier,
    accessionPolicy: String,
    privacyPolicy: String,
    onPolicyClick: (String) -> Unit
) {
    // This scope belongs to the composition, so any click coroutine still waiting in its delay is
    // cancelled when PoliciesText leaves the screen.
    val scope = rememberCoroutineScope()
    // Held while a policy click is being handled, so repeated taps are ignored
    val clickMutex by remember { mutableStateOf(Mutex()) }

    // The strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable buildAnnotatedString builder.
    val policiesPrefix = stringResource(R.string.policies_prefix)
    val accessionPolicyText = stringResource(R.string.accession_policy)
    val privacyPolicyText = stringResource(R.string.privacy_policy)
    val policiesSuffix = stringResource(R.string.policies_suffix)

    Text(
        text = buildAnnotatedString {
            withStyle(textSpanStyle()) {
                append(policiesPrefix)
            }
            // This string annotation covers exactly the accession link text, from this push to the
            // pop() that follows the link.
            pushStringAnnotation(tag = "accessionPolicyTag", annotation = accessionPolicy)
            withLink(
                LinkAnnotation.Clickable(
                    tag = accessionPolicy,
                    styles = TextLinkStyles(style = textSpanStyle(textDecoration = TextDecoration.Underline)),
                    linkInteractionListener = {
                        if (!clickMutex.isLocked) {
                            // The lock is held while onPolicyClick runs and for 500 ms after it
                            // returns. For example, a tap at 0 ms holds the lock until about 500
                            // ms, so a tap at 300 ms sees isLocked and does nothing.
                            scope.launch(Dispatchers.Main) {
                                clickMutex.withLock {
                                    onPolicyClick(accessionPolicy)
                                    delay(500L)
                                }
                            }
                        }
                    }
                )
            ) {
                append(accessionPolicyText)
            }
            pop()
            withStyle(textSpanStyle()) {
                append(", ")
            }
            pushStringAnnotation(tag = "privacyPolicyTag", annotation = privacyPolicy)
            withLink(
                LinkAnnotation.Clickable(
                    tag = accessionPolicy,
                    styles = TextLinkStyles(style = textSpanStyle(textDecoration = TextDecoration.Underline)),
                    linkInteractionListener = {
                        if (!clickMutex.isLocked) {
                            // This is the same guard as the first link and shares the same
                            // clickMutex, so a tap on either link blocks both links for the
                            // window.
                            scope.launch(Dispatchers.Main) {
                                clickMutex.withLock {
                                    onPolicyClick(privacyPolicy)
                                    delay(500L)
                                }
                            }
                        }
                    }
                )
            ) {
                append(privacyPolicyText)
            }
            pop()
            // Only the suffix is bold; the prefix and the comma use the plain span style.
            withStyle(textSpanStyle().copy(fontWeight = FontWeight.Bold)) {
                append(policiesSuffix)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .withTestId("WelcomeAccessionAgreementTitle"),
        style = AppTheme.typography.caption2
            .copy(textAlign = TextAlign.Center),
    )
}

/**
 * This is declared on BoxScope so that align(Alignment.BottomCenter) can pin the panel to the
 * bottom of the caller's Box. The SuppressLint covers the transition's target lambda, which
 * ignores its state argument.
 */
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
internal fun BoxScope.WelcomeScreenBottomContent(
    icon: Int,
    accessionPolicy: String,
    privacyPolicy: String,

    onButtonClick: () -> Unit,
    onTitleLongClick: ()->Unit,
    onBottomContentClick:() -> Unit,
    onPolicyClick: (String) -> Unit,

    buttonState: SheetStyle,
    screenBottomConfig: WelcomeScreenBottomConfig
) {
    // The transition is keyed on the icon resource, but the target lambda returns 26 for every
    // state. As a result, iconSize stays at 26 dp.
    val transition = updateTransition(targetState = icon, label = "")
    val iconSize by transition.animateInt(
        transitionSpec = { tween() },
        label = ""
    ) { 26 }

    // The background is applied before the padding, so the elevated color fills the padded area.
    // The insets padding keeps the content above the navigation bar. Because indication is null,
    // taps anywhere on the panel that children do not consume call onBottomContentClick with no
    // ripple.
    Column(
        modifier = Modifier
            .background(
                color = AppTheme.palette.background.elevated,
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            )
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(
                top = AppTheme.dimens.spacing.large,
                bottom = AppTheme.dimens.spacing.extraLarge
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onBottomContentClick() }
            ),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimens.spacing.screenHorizontal)
        ) {
            TextWithEndContent(
                modifier = Modifier
                    .pointerInput(Unit) {
                        // detectTapGestures consumes taps on the title, so the panel's clickable
                        // never sees them. That is why onTap forwards to onBottomContentClick
                        // itself. The 32 sp placeholder reserves space at the end of the text, and
                        // the 26 dp icon is centered inside it.
                        detectTapGestures(
                            onLongPress = { onTitleLongClick() },
                            onTap = { onBottomContentClick() }
                        )
                    }
                    .padding(start = AppTheme.dimens.spacing.small)
                    .withTestId("WelcomeTitle"),
                text = stringResource(R.string.welcome_title),
                placeholder = Placeholder(
                    width = 32.sp,
                    height = 32.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                ),
                textStyle = screenBottomConfig.titleFont,
                content = {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(iconSize.dp)
                            .align(Alignment.Center)
                    )
                }
            )
            // buttonState decides the button's SheetStyle, while every click goes straight to
            // onButtonClick.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.spacing.large)
                    .withTestId("WelcomeNextButton"),
                text = stringResource(R.string.welcome_next),
                style = buttonState,
                onClick = onButtonClick,
            )
        }

        // The policy text sits outside the inner Column, so it uses medium side padding instead of
        // the screen's horizontal spacing. It also spans the panel's full width.
        PoliciesText(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacing.medium,
                    start = AppTheme.dimens.spacing.medium,
                    end = AppTheme.dimens.spacing.medium
                ),
            accessionPolicy = accessionPolicy,
            privacyPolicy = privacyPolicy,
            onPolicyClick = onPolicyClick,
        )
    }
}
