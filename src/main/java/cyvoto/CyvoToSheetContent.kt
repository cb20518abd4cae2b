/*
 * Draws the trips-limit sheet from a CyvoToState and turns its two button taps into events for the
 * caller. The state supplies the title, body and primary label, plus the optional trip counts. The
 * secondary button's label comes from a fixed resource, and what either press does is left to the
 * onEvent receiver.
 */
package cyvoto

import androidx.compose.animation.animateContentSize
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.StringResources
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import ui.compose.bottomSheetDragger
import uikit.theme.AppTheme

/**
 * The trips-limit sheet: title, body, the remaining trips out of the maximum, and two buttons.
 * Nothing is drawn until the title, body and primary button are known.
 */
@Composable
fun CyvoToSheetContent(state: CyvoToState, onEvent: (CyvoToEvent) -> Unit) {
    // The early returns also smart-cast the ids to non-null Int for stringResource below; a state
    // with a title but no body draws nothing at all.
    val titleResId = state.titleResId ?: return
    val bodyResId = state.bodyResId ?: return
    val primaryButtonResId = state.primaryButtonResId ?: return

    // Clipped to rounded top corners before the background is applied, so the sheet colour follows
    // the rounded shape; animateContentSize animates height changes such as the counter line
    // appearing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = AppTheme.dimens.radius.sheet, topEnd = AppTheme.dimens.radius.sheet))
            .animateContentSize()
            .background(AppTheme.colors.background.sheet),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionGap))
        Text(
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionGap),
            text = stringResource(id = titleResId),
            style = AppTheme.typography.headingMediumBold,
        )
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
        // Both counts must be present: for example, 2 remaining of 5 shows as 2/5, and either
        // count being null hides the line.
        if (state.tripsRemainedCount != null && state.tripsMaxCount != null) {
            Text(
                modifier = Modifier.padding(top = AppTheme.dimens.spacing.textGap),
                text = "${state.tripsRemainedCount}/${state.tripsMaxCount}",
                style = AppTheme.typography.headingMediumBold,
            )
        }
        // Only sends PrimaryButtonClickedEvent; the state decides the label but not the action.
        primaryButton(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.buttonGap,
                start = AppTheme.dimens.spacing.buttonInset,
                end = AppTheme.dimens.spacing.buttonInset
            ),
            text = stringResource(id = primaryButtonResId),
            onClick = { onEvent(CyvoToEvent.PrimaryButtonClickedEvent) })
        // The label is StringResources.close, not a state field, so the secondary button text
        // never changes with the state.
        secondaryButton(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.sectionGap,
                start = AppTheme.dimens.spacing.buttonInset,
                end = AppTheme.dimens.spacing.buttonInset
            ),
            text = stringResource(id = StringResources.close),
            onClick = { onEvent(CyvoToEvent.SecondaryButtonClickedEvent) })
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.contentInset))
    }
}
