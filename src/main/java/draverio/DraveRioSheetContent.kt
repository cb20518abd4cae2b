/*
 * Draws the sheet from a DraveRioState as one centred column: a dragger, an image, a title, body
 * text and two buttons. Button clicks are not handled here; each is passed out through onEvent as
 * a SheetEvent. The caller owns the state and decides what each event does.
 */
package draverio

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import uikit.theme.AppTheme
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import ui.compose.bottomSheetDragger

@Composable
fun Content(state: DraveRioState, onEvent: (SheetEvent) -> Unit) {
    // Nothing is drawn until every resource of the sheet is known
    val imageResId = state.imageResId ?: return
    val titleResId = state.titleResId ?: return
    val bodyResId = state.bodyResId ?: return
    val primaryButtonResId = state.primaryButtonResId ?: return
    val secondaryButtonResId = state.secondaryButtonResId ?: return

    // The clip comes before the background, so the sheet colour is cut to rounded top corners
    // only; animateContentSize smooths size changes when the shown content changes.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = AppTheme.dimens.radius.sheet,
                    topEnd = AppTheme.dimens.radius.sheet
                )
            )
            .animateContentSize()
            .background(AppTheme.colors.background.sheet),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionGap))
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = null,
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionGap)
        )
        Text(
            text = stringResource(id = titleResId),
            style = AppTheme.typography.headingMediumBold,
        )
        // Only the body text gets side insets and centring, so long copy wraps inside the sheet
        // edges.
        Text(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.textGap,
                start = AppTheme.dimens.spacing.contentInset,
                end = AppTheme.dimens.spacing.contentInset
            ),
            text = stringResource(id = bodyResId),
            style = AppTheme.typography.copyRegular,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.text.body
        )
        // The click only sends OnPrimaryButtonClicked; what happens next is up to whoever receives
        // onEvent.
        primaryButton(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.buttonGap,
                start = AppTheme.dimens.spacing.buttonInset,
                end = AppTheme.dimens.spacing.buttonInset
            ),
            text = stringResource(id = primaryButtonResId),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(SheetEvent.OnPrimaryButtonClicked) })
        // No variant is passed here, so the button keeps whatever default secondaryButton
        // declares.
        secondaryButton(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.sectionGap,
                start = AppTheme.dimens.spacing.buttonInset,
                end = AppTheme.dimens.spacing.buttonInset
            ),
            text = stringResource(id = secondaryButtonResId),
            onClick = { onEvent(SheetEvent.OnSecondaryButtonClicked) })


        // Leaves space below the last button, matching the body text's side inset.
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.contentInset))
    }
}
