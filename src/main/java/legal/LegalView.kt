/*
 * Draws a panel with rounded top corners that lists up to two legal link rows and a close button.
 * It does not act on taps itself; each tap is passed to onEvent as a LegalAction. A row is shown
 * only when its link in LegalState is non-empty. The legal row sends AcceptAction, the privacy row
 * sends BackAction, and the button sends DeclineAction.
 */
package legal

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.Image
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.boundedClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import ui.compose.DefaultComponent
import ui.compose.subTitleStyle

/**
 * A full-width clickable row with the label at the start and the icon pushed to the far end by
 * SpaceBetween. The icon has no content description, so only the text describes the row.
 */
@Composable
private fun Item(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .boundedClickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(20.dp),
            color = colorResource(IdResources.textPrimary),
            style = subTitleStyle()
        )
        Image(icon, modifier = Modifier.padding(20.dp), contentDescription = null)
    }
}

@Composable
fun LegalView(
    state: LegalState,
    onEvent: (LegalAction) -> Unit
) {
    // Status bar padding is applied before the background, so the background starts below that
    // inset. Navigation bar padding comes after it, so the background runs behind the navigation
    // bar while the content is pushed above it.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
            .statusBarsPadding()
            .background(colorResource(IdResources.sheetBackground))
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Companion.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // An empty link hides its row. The view model turns a missing legalUrl into an empty
        // string, so an absent config value drops this row.
        if (state.accessionLink.isNotEmpty()) {
            Item(
                text = stringResource(ResourceIds.legalTitle),
                icon = painterResource(DrawableResources.itemIcon),
                onClick = {
                    onEvent(LegalAction.AcceptAction)
                }
            )
        }
        // The same rule applies to the privacy link. If both links are empty, only the spacer and
        // the close button remain.
        if (state.privacyLink.isNotEmpty()) {
            Item(
                text = stringResource(ResourceIds.privacyTitle),
                icon = painterResource(DrawableResources.itemIcon),
                onClick = {
                    onEvent(LegalAction.BackAction)
                }
            )
        }
        // Horizontal padding is applied before fillMaxWidth, so the button spans the width minus
        // 20dp on each side. The vertical padding after it adds 16dp of space above and below.
        DefaultComponent.primaryButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(ResourceIds.closeTitle),
            onClick = {
                onEvent(LegalAction.DeclineAction)
            },
            backgroundColor = IdResources.buttonBackground,
            textColor = IdResources.textPrimary
        )
    }
}
