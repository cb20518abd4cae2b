/*
 * Draws the content of an avatar editing bottom sheet from an AvatarEditState and reports taps as
 * AvatarEditEvent values through onEvent, holding no state of its own. While isLoading is true it
 * shows only a spinner. Otherwise it shows a gallery row, a delete row only when hasPhoto is true,
 * and a close button. Rows are drawn by the private Item helper: full-width clickable text with an
 * optional icon.
 */
package avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import app.theme.boundedClickable
import app.theme2.LegacyColors
import uikit.theme.withTestId
import ui.compose.appButton
import ui.compose.bodyStyle

/**
 * The sheet changes only when the caller passes a new state, because each tap is forwarded through
 * onEvent and this function does not change what it shows itself.
 */
@Composable
fun AvatarView(state: AvatarEditState, onEvent: (AvatarEditEvent) -> Unit) {
    // Clipping comes before background, so the background is cut to the rounded top corners.
    // navigationBarsPadding keeps the rows above the system navigation bar.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(colorResource(ColorResources.sheetBackground))
            .navigationBarsPadding()
            .withTestId("AvatarEditSheet"),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Spacer(Modifier.height(16.dp))
            if (state.isLoading) {
                // The spinner replaces every action while loading, so none of the three events can
                // be sent until isLoading turns false.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = 48.dp, bottom = 48.dp)
                        .withTestId("AvatarSheetProgress"),
                    color = LegacyColors.textPrimary(),
                )
            } else {

                Item(
                    modifier = Modifier.withTestId("AvatarSheetOpenGallery"),
                    text = stringResource(StringResources.openGallery),
                    icon = painterResource(DrawableResources.galleryIcon),
                    onClick = { onEvent(AvatarEditEvent.OnOpenGalleryClick) },
                )

                // Delete is offered only when a photo exists. Passing icon = null makes Item skip
                // its Image.
                if (state.hasPhoto) {
                    Item(
                        modifier = Modifier.withTestId("AvatarSheetDeleteAvatar"),
                        text = stringResource(StringResources.deleteAvatar),
                        icon = null,
                        onClick = { onEvent(AvatarEditEvent.OnDeleteClick) }
                    )
                }

                // Modifier order matters here: the 20dp horizontal padding is applied before
                // fillMaxWidth, so the button spans the width minus 40dp. The later vertical
                // padding adds 16dp above and below it.
                appButton(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .withTestId("AvatarSheetClose"),
                    text = stringResource(StringResources.close),
                    onClick = { onEvent(AvatarEditEvent.OnCloseClick) },
                    backgroundColorResId = ColorResources.closeButtonBackground,
                    textColorResId = ColorResources.closeButtonText
                )
            }
        }
    )
}

/**
 * modifier is applied first in the Row chain, so a caller's test tag sits on the whole row
 * together with its click handling.
 */
@Composable
private fun Item(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter?,
    onClick: () -> Unit,
) {
    // The clickable is applied after fillMaxWidth, so the whole row width reacts to taps, not just
    // the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .boundedClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(20.dp),
                style = bodyStyle(),
            )
            if (icon != null) {
                // contentDescription is null, so the icon is skipped by accessibility services and
                // the row's text carries its meaning.
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(20.dp)
                )
            }
        }
    )
}
