/*
 * Builds the bottom sheet of a welcome screen: a panel with rounded top corners holding a title
 * that ends in an inline icon, a primary button, and a centred caption with two policy links. Taps
 * anywhere on the panel, including the title, go to onBottomContentClick, and the title also
 * reports long presses. The two links pass their URL strings on through helper functions that
 * launch coroutines in the composition's scope. Both helpers read one Mutex kept in remembered
 * state, and a link tap is acted on only while that Mutex is unlocked.
 */
package app.welcome2

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import resources.ResourceIds
import uikit.theme.withTestId
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import ui.compose.TextWithEndContent
import ui.compose.captionSpanStyle
import uikit.theme.AppTheme

@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun ColumnScope.WelcomeScreenBottomContent(
    titleRes: Int,
    accessionPolicy: String,
    privacyPolicy: String,
    onButtonClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onBottomContentClick: () -> Unit,
    onPolicyClick: (String) -> Unit,
    buttonState: SheetStyle,
) {
    // Only titleStyle is read from this config, as the style of the title text.
    val configs = getBottomContentPaddingConfig()

    val transition = updateTransition(targetState = titleRes, label = "")
    // The transition follows titleRes, but the target lambda returns 26 for every state, so
    // iconSize is always 26 and the icon is drawn at 26 dp whichever drawable titleRes names.
    val iconSize by transition.animateInt(label = "") { 26 }

    // These spacing values are reused for the panel, the inner column and the policies caption.
    val spacing = AppTheme.dimens.spacing

    // The background comes before windowInsetsPadding, so the sheet colour also fills the
    // navigation-bar area while the content sits above it. The remembered interaction source and
    // null indication make the panel clickable with no ripple.
    Column(
        Modifier
            .background(
                AppTheme.colors.background.sheet,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(
                top = spacing.top,
                bottom = spacing.bottom
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onBottomContentClick() },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Horizontal padding here applies only to the title and the button. The policies caption
        // below sets its own padding.
        Column(
            Modifier
                .padding(horizontal = spacing.horizontal),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is laid out as text with a 32 by 32 sp placeholder at its end, and the
            // content lambda fills that placeholder with the icon.
            TextWithEndContent(
                Modifier
                    .pointerInput(Unit) {
                        // This detector handles taps on the title itself, so onTap forwards to
                        // onBottomContentClick to keep the title acting like the rest of the
                        // panel. Keying pointerInput on Unit sets the detector up once and does
                        // not restart it when the parameters change.
                        detectTapGestures(
                            onLongPress = { onTitleLongClick() },
                            onTap = { onBottomContentClick() }
                        )
                    }
                    .padding(start = spacing.start),
                stringResource(ResourceIds.welcomeTitle),
                Placeholder(32.sp, 32.sp, PlaceholderVerticalAlign.Center),
                configs.titleStyle,
            ) {
                // The image is centred vertically at the start of the placeholder's box. A null
                // contentDescription leaves it without an accessibility label.
                Image(
                    painter = painterResource(titleRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize.dp)
                        .align(Alignment.CenterStart)
                )
            }

            // Only the style passed in as buttonState changes how this button looks. The test tag
            // lets UI tests find it.
            PrimaryButton(
                modifier = Modifier.padding(top = spacing.top).withTestId("WelcomeNextButton"),
                text = stringResource(ResourceIds.welcomeNextButton),
                style = buttonState,
                onClick = onButtonClick,
            )
        }

        // The caption is padded by spacing.bottom on its top, start and end.
        PoliciesText(
            modifier = Modifier.padding(
                top = spacing.bottom,
                start = spacing.bottom,
                end = spacing.bottom
            ),
            accessionPolicy = accessionPolicy,
            privacyPolicy = privacyPolicy,
            onClick = onPolicyClick,
        )
    }
}

@Composable
private fun PoliciesText(
    modifier: Modifier = Modifier,
    accessionPolicy: String,
    privacyPolicy: String,
    onClick: (String) -> Unit,
) {
    // Coroutines launched from link taps run in this scope and are cancelled when PoliciesText
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // Both links share one mutex; a tap is ignored while it is locked.
    val isAccessionPolicyClickable = remember { mutableStateOf(Mutex()) }

    val acceptTerms = stringResource(ResourceIds.policiesPrefix)
    val and = stringResource(ResourceIds.accessionPolicyLink)
    val points = stringResource(ResourceIds.privacyPolicyLink)
    val permission = stringResource(ResourceIds.policiesSuffix)

    // The caption is built as prefix, first link, a comma, second link, then a suffix in medium
    // weight. It is rebuilt on each recomposition.
    val annotatedString = buildAnnotatedString {
        withStyle(style = captionSpanStyle()) {
            append(acceptTerms)
        }
        // This marks the first link's range with a string annotation carrying its URL, and the pop
        // after the link closes it so the comma falls outside.
        pushStringAnnotation(tag = "accessionPolicyTag", annotation = accessionPolicy)
        // A LinkAnnotation.Url with a linkInteractionListener calls the listener instead of
        // opening the URL itself, so the tap goes through onAccessionPolicyClick.
        // TextDecoration.None removes the underline.
        withLink(
            LinkAnnotation.Url(
                url = accessionPolicy,
                styles = TextLinkStyles(
                    style = captionSpanStyle(textDecoration = TextDecoration.None)
                ),
                linkInteractionListener = {
                    onAccessionPolicyClick(
                        scope,
                        isAccessionPolicyClickable,
                        onClick,
                        accessionPolicy,
                        LINKS_DEFAULT_DELAY_MILLIS,
                    )
                }
            )
        ) {
            append(and)
        }
        pop()
        withStyle(style = captionSpanStyle()) {
            append(", ")
        }
        // This mirrors the first link, with its own tag and the privacy URL, and is passed the
        // same Mutex state.
        pushStringAnnotation(tag = "privacyPolicyTag", annotation = privacyPolicy)
        withLink(
            LinkAnnotation.Url(
                url = privacyPolicy,
                styles = TextLinkStyles(
                    style = captionSpanStyle(textDecoration = TextDecoration.None)
                ),
                linkInteractionListener = {
                    onPrivacyPolicyClick(
                        scope, isAccessionPolicyClickable, onClick, privacyPolicy,
                        LINKS_DEFAULT_DELAY_MILLIS,
                    )
                }
            )
        ) {
            append(points)
        }
        pop()
        // The suffix keeps the caption span style but uses medium weight.
        withStyle(
            style = captionSpanStyle().copy(
                fontWeight = FontWeight.Medium
            )
        ) {
            append(permission)
        }
    }

    // body2 with centred alignment is the base style, and the span styles inside the annotated
    // string override it per range.
    Text(
        text = annotatedString,
        modifier = modifier.fillMaxWidth().withTestId("WelcomeAccessionAgreementTitle"),
        style = AppTheme.typography.body2.copy(
            textAlign = TextAlign.Center,
        )
    )
}

/**
 * This reads the Mutex from the shared state at tap time. If it is locked, the tap is dropped and
 * nothing is launched. Otherwise it starts LockedDelayedInvoke on the main dispatcher with the
 * state, the callback, the URL and the delay.
 */
private fun onAccessionPolicyClick(
    scope: CoroutineScope,
    policyState: MutableState<Mutex>,
    onClick: (String) -> Unit,
    accessionPolicy: String,
    delayMillis: Long,
) {
    val isLocked = policyState.value

    // The launched block starts undispatched, so it takes the lock before this call returns and a
    // second tap in the same frame sees isLocked and is dropped.
    if (!isLocked.isLocked) {
        scope.launch(
            Dispatchers.Main,
            CoroutineStart.UNDISPATCHED,
            block = LockedDelayedInvoke(policyState, onClick, accessionPolicy, delayMillis),
        )
    }
}

/**
 * This has the same shape as onAccessionPolicyClick but launches LockedDelayedInvokeAlt. Because
 * both read the same Mutex, a tap on the privacy link while the Mutex is locked after an accession
 * tap is ignored, and the reverse holds too.
 */
private fun onPrivacyPolicyClick(
    scope: CoroutineScope,
    policyState: MutableState<Mutex>,
    onClick: (String) -> Unit,
    privacyPolicy: String,
    delayMillis: Long,
) {
    val isLocked = policyState.value

    if (!isLocked.isLocked) {
        scope.launch(
            Dispatchers.Main,
            CoroutineStart.UNDISPATCHED,
            block = LockedDelayedInvokeAlt(policyState, onClick, privacyPolicy, delayMillis),
        )
    }
}

/**
 * Both links pass this 500 ms value as delayMillis to their launched block.
 */
private const val LINKS_DEFAULT_DELAY_MILLIS = 500L
