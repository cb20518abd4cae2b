/*
 * Draws the components menu as a single column that fills the width and is padded clear of the
 * system bars. The column holds a back icon, a headline title and six design-system entries. It
 * keeps no state. Each tap is reported to the caller as a ClickEvent through onEvent, and
 * ComponentsScreen forwards that event to the dispatcher.
 */
package debugmenu.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.events.dispatch.ClickEvent
import app.resources.DrawableResources
import app.resources.StringResources
import androidx.compose.foundation.layout.systemBarsPadding
import uikit.theme.AppTheme
import app.ui.compose.designSystemItem

@Composable
internal fun ComponentsView(
    onEvent: (ClickEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The contentDescription is null, so the icon is not described to accessibility services.
        // The padding is applied before clickable, so the 28dp start and top insets lie outside
        // the tap area and only the icon itself responds.
        Image(
            painter = painterResource(DrawableResources.backIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 28.dp, top = 28.dp)
                .clickable {
                    onEvent(ClickEvent.OnBackClick)
                }
        )
        // A 32dp gap separates the back icon from the title, and a 16dp gap follows the title
        // before the list.
        Spacer(modifier = Modifier.height(32.dp))
        // Spans the full width with 20dp horizontal padding. The colour and text style are read
        // from AppTheme's colors and typography.
        Text(
            text = stringResource(StringResources.componentsTitle),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Entries appear in this fixed order. Each title comes from a string resource, and each
        // click sends a single argument-free ClickEvent, so only the event type distinguishes one
        // entry from another.
        designSystemItem(
            title = stringResource(StringResources.buttons),
            onClick = {
                onEvent(ClickEvent.OnButtonsItemClick)
            }
        )
        designSystemItem(
            title = stringResource(StringResources.topBar),
            onClick = {
                onEvent(ClickEvent.OnTopBarItemClick)
            }
        )
        designSystemItem(
            title = stringResource(StringResources.cell),
            onClick = {
                onEvent(ClickEvent.OnCellItemClick)
            }
        )
        designSystemItem(
            title = stringResource(StringResources.divider),
            onClick = {
                onEvent(ClickEvent.OnDividerItemClick)
            }
        )
        designSystemItem(
            title = stringResource(StringResources.processing),
            onClick = {
                onEvent(ClickEvent.OnProcessingItemClick)
            }
        )
        designSystemItem(
            title = stringResource(StringResources.skeleton),
            onClick = {
                onEvent(ClickEvent.OnSkeletonItemClick)
            }
        )
    }
}
