/*
 * Builds the full-screen states of a verification flow as stateless composables: an age-restricted
 * notice, an error, a loading spinner, a success screen and a verification prompt. Every screen
 * except loading puts a content Column and a bottom-aligned button block inside one full-size Box.
 * None of them keeps state or decides which screen shows. Callers pick a function and receive
 * clicks through the lambdas they pass in; the age-restricted screen reports both of its buttons
 * through one CyviRioWebViewAction callback. Spacing comes from AppTheme dimens on some screens
 * and from fixed dp values on others.
 */
package auth.cyvirio.ui

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme
import app.cyvirio.CyviRioWebViewAction
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.invisibleClickable
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text

/**
 * Never navigates itself: it only forwards OnBackPressed from the primary button and
 * OnWriteToSupportClicked from the secondary one to onEvent, so the caller decides what each
 * means.
 */
@Composable
fun showAgeRestricted(onEvent: (CyviRioWebViewAction) -> Unit) {
    // The Box lets the buttons be aligned to the bottom independently of the centred content. Box
    // draws its children in order, so the buttons are drawn over the content column wherever the
    // two overlap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgrounds.primary)
            .systemBarsPadding()
    ) {
        // The Box's systemBarsPadding has already consumed the bar insets, so repeating it here
        // adds no second inset. Arrangement.Center centres image, title and description as one
        // group, without regard to the button block.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgrounds.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the illustration as decorative for accessibility
            // services, leaving the title to describe the screen.
            Image(
                painter = painterResource(DrawableResources.ageRestrictedImage),
                contentDescription = null
            )
            // Equal start and end padding keep centred text wrapping symmetrically. Only the top
            // padding differs, large above the title and medium above the description.
            Text(
                text = stringResource(ResourceIds.ageRestrictedTitle),
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.large,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                style = AppTheme.typography.title.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = stringResource(ResourceIds.ageRestrictedDescription),
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.medium,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
            )
        }
        // Action buttons
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes a modifier, the label, ButtonVariant.DEFAULT and a no-argument click handler,
            // so the action is wrapped in a lambda to fit onEvent.
            PrimaryButton(
                Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                stringResource(ResourceIds.ageRestrictedBack),
                ButtonVariant.DEFAULT,
                { onEvent(CyviRioWebViewAction.OnBackPressed) }
            )
            // Only this lower button carries bottom padding, which separates the whole button
            // block from the screen edge. Its small top padding is the gap between the two
            // buttons.
            SecondaryButton(
                Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.small,
                    end = AppTheme.dimens.spacing.horizontal,
                    bottom = AppTheme.dimens.spacing.large
                ),
                stringResource(ResourceIds.writeToSupport),
                onClick = { onEvent(CyviRioWebViewAction.OnWriteToSupportClicked) }
            )
        }
    }
}

/**
 * Shows the error screen, with title and description taken from fixed string resources. The click
 * on its single bottom button is handed straight to onButtonClicked.
 */
@Composable
fun showError(message: String, onButtonClicked: () -> Unit) {
    // Uses the same layering as the age-restricted screen, but places its one button directly in
    // the Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgrounds.primary)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgrounds.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableResources.errorImage),
                contentDescription = null
            )
            // Fixed values replace the theme spacing used on the age-restricted and verification
            // screens: 20 dp at the sides, 32 dp above the title and 16 dp above the description.
            Text(
                text = stringResource(ResourceIds.errorTitle),
                modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp),
                style = AppTheme.typography.title.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = stringResource(ResourceIds.errorDescription),
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
            )
        }
        // align(BottomCenter) comes from the Box scope, so this modifier only compiles on a direct
        // child of the Box. The 32 dp bottom padding lifts the button off the lower edge of the
        // padded area.
        PrimaryButton(
            Modifier.align(Alignment.BottomCenter).padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            stringResource(ResourceIds.errorButton),
            ButtonVariant.DEFAULT,
            onButtonClicked
        )
    }
}

/**
 * Shows an indeterminate spinner with a title, since no progress value is passed. With no
 * callbacks, the caller must swap in another screen to leave it.
 */
@Composable
fun showLoading() {
    // No Box is needed because there is no bottom button; the Column alone centres the spinner and
    // the title.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgrounds.primary)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order sets the look. size fixes an 88 dp square, background paints a full 88 dp
        // circle, and the 24 dp padding applied afterwards shrinks the drawing area. The 5 dp
        // round-capped ring is therefore drawn in 88 − 2 × 24 = 40 dp. Placing padding before
        // background would shrink the circle to the ring's size.
        CircularProgressIndicator(
            modifier = Modifier
                .size(88.dp)
                .background(AppTheme.colors.backgrounds.secondary, CircleShape)
                .padding(24.dp),
            color = AppTheme.colors.accent.primary,
            strokeWidth = 5.dp,
            strokeCap = StrokeCap.Round
        )
        // The 32 dp gap matches the image-to-title gap on the error and success screens.
        Text(
            text = stringResource(ResourceIds.loadingTitle),
            modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp),
            style = AppTheme.typography.title.copy(
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Mirrors the error screen and forwards its single bottom button to onButtonClicked. Its
 * description uses the secondary text colour.
 */
@Composable
fun showSuccess(onButtonClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgrounds.primary)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgrounds.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableResources.successImage),
                contentDescription = null
            )
            Text(
                text = stringResource(ResourceIds.successTitle),
                modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp),
                style = AppTheme.typography.title.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = stringResource(ResourceIds.successDescription),
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
            )
        }
        // The modifier is identical to the error button's, so both screens put their button at the
        // same spot.
        PrimaryButton(
            Modifier.align(Alignment.BottomCenter).padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            stringResource(ResourceIds.successButton),
            ButtonVariant.DEFAULT,
            onButtonClicked
        )
    }
}

/**
 * Shows a close icon at the top end, an illustration, texts, a two-step card and two bottom
 * buttons. onClose is wired to both the close icon and the secondary button, so either one closes
 * the same way. onVerifyButtonClicked goes to the primary button.
 */
@Composable
fun showVerification(onVerifyButtonClicked: () -> Unit, onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgrounds.primary)
            .systemBarsPadding()
    ) {
        // Arrangement.Top keeps the close row at the top edge, and each later item follows in
        // order. Taller texts therefore push the card down, where the later-drawn buttons can
        // cover it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgrounds.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Close icon row
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The full-width row's CenterEnd alignment pushes the icon to the end edge.
                // Padding comes before size and the click modifier, so the clickable area is the
                // icon's own size and excludes the padding.
                Icon(
                    painter = painterResource(DrawableResources.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(AppTheme.dimens.spacing.horizontal)
                        .size(AppTheme.dimens.sizes.icon)
                        .invisibleClickable(onClick = { onClose() }),
                    tint = AppTheme.colors.icons.primary
                )
            }
            Image(
                painter = painterResource(DrawableResources.verificationImage),
                contentDescription = null,
                modifier = Modifier.padding(top = AppTheme.dimens.spacing.medium)
            )
            Text(
                text = stringResource(ResourceIds.verificationTitle),
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.large,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                style = AppTheme.typography.title.copy(
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = stringResource(ResourceIds.verificationDescription),
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.medium,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
            )
            // Card with the verification steps
            Column(
                modifier = Modifier
                    .padding(AppTheme.dimens.spacing.horizontal)
                    .fillMaxWidth()
                    .shadow(2.dp, RoundedCornerShape(AppTheme.dimens.radii.card))
                    .background(
                        AppTheme.colors.backgrounds.primary,
                        RoundedCornerShape(AppTheme.dimens.radii.card)
                    )
                    .padding(
                        horizontal = AppTheme.dimens.spacing.horizontal,
                        vertical = AppTheme.dimens.spacing.cardVertical
                    )
            ) {
                // The card applies outer padding, then shadow and background with the same card
                // radius, then inner padding. The outer padding leaves room for the shadow inside
                // the screen margin. The matching shapes keep the shadow's corners aligned with
                // the background's.
                ToDoListItem(true, ResourceIds.verificationStepOne, 0, 2)
                // The first step is passed true and this one false. The numeric arguments run 0
                // and 1, each with 2, matching the two items in the card.
                ToDoListItem(false, ResourceIds.verificationStepTwo, 1, 2)
            }
        }
        // Action buttons
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            PrimaryButton(
                Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    end = AppTheme.dimens.spacing.horizontal
                ),
                stringResource(ResourceIds.verifyButton),
                ButtonVariant.DEFAULT,
                onVerifyButtonClicked
            )
            // Only this button has bottom padding, as on the age-restricted screen. Its click
            // calls onClose, the same handler the close icon uses.
            SecondaryButton(
                Modifier.padding(
                    start = AppTheme.dimens.spacing.horizontal,
                    top = AppTheme.dimens.spacing.small,
                    end = AppTheme.dimens.spacing.horizontal,
                    bottom = AppTheme.dimens.spacing.large
                ),
                stringResource(ResourceIds.verificationCloseButton),
                ButtonVariant.DEFAULT,
                onClose
            )
        }
    }
}
