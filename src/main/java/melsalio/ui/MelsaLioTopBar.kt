/*
 * Draws a top bar with a back icon at the start edge that sends a back-press action through
 * onEvent. Unless the state marks seamless auth, it also shows a centered title followed by an
 * icon. The composable keeps no state of its own; it reads only the isSeamlessAuth flag and emits
 * only that one event.
 */
package melsalio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.unboundedClickable
import app.auth.mts.AuthAction2
import app.auth.mts.MelsaLioState
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.withTestId
import ui.compose.subTitleStyle

@Composable
fun MelsaLioTopBar(
    modifier: Modifier = Modifier,
    state: MelsaLioState,
    onEvent: (AuthAction2) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 12.dp, end = 20.dp)
    ) {
        Image(
            modifier = Modifier.align(Alignment.CenterStart).unboundedClickable {
                onEvent(AuthAction2.OnBackPressed)
            }.withTestId("MelsaLioBackButton"),
            painter = painterResource(DrawableResources.icBack),
            contentDescription = null
        )
        // With seamless auth the bar shows only the back icon and no title.
        if(!state.isSeamlessAuth) {
            // The Box stacks its children, so this full-width row centers the title across the
            // whole bar and the back icon overlaps it at the start edge.
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(ResourceIds.topBarTitle),
                    style = subTitleStyle(colorResource(IdResources.topBarText))
                )
                Image(
                    modifier = Modifier.padding(start = 6.dp),
                    painter = painterResource(DrawableResources.titleIcon),
                    contentDescription = null
                )
            }
        }
    }
}
