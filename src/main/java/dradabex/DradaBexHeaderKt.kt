/*
 * Draws a rounded header card for a bottom sheet: a handle, a row with an image, a title and
 * subtitle, and a tappable location button, then a description area. The caller passes in all the
 * state, and the only thing sent back is DradaBexEvent.OnShowMapClick through onEvent. While
 * isChecked is true, a shimmering bar takes the place of the description. Otherwise the
 * description is shown when it is non-empty. animateContentSize on the outer column smooths the
 * card's height change when that area grows or collapses.
 */
package dradabex

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uikit.theme.withTestId
import app.dradabex.DradaBexEvent
import app.theme.shimmerModifier
import app.resources.R.color as ColorIds
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as StringIds
import uikit.theme.AppTheme.dimens
import uikit.SheetHandle
import ui.compose.bodyStyle
import ui.compose.title3Style

/**
 * Holds no state of its own, so it redraws purely from its four parameters.
 */
@Composable
fun dradaBexHeader(
    isChecked: Boolean,
    isAlternate: Boolean,
    description: String?,
    onEvent: (DradaBexEvent) -> Unit,
) {
    // isAlternate only chooses which parking drawable is shown; the layout is the same either way.
    val image = if (isAlternate) {
        painterResource(DrawableIds.parking_image_alternate)
    } else {
        painterResource(DrawableIds.parking_image)
    }
    // Modifier order matters here. clip comes before background, so the fill gets rounded corners.
    // padding comes after background, so the 16dp start and 8dp end insets fall inside the
    // coloured area. animateContentSize comes last, so it animates the size of the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(ColorIds.header_background))
            .padding(start = 16.dp, end = 8.dp)
            .animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetHandle(modifier = Modifier.padding(top = 6.dp))
        Row(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.withTestId("ParkingImage"),
            )
            // weight(1f) gives the text column whatever width the two images leave, which pushes
            // the location button to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimens.layout.contentPadding.start),
            ) {
                Text(
                    text = stringResource(StringIds.parking_title),
                    style = title3Style(),
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(StringIds.parking_subtitle),
                    style = bodyStyle(),
                    color = colorResource(ColorIds.subtitle_text),
                    letterSpacing = (-0.3).sp,
                )
            }
            // padding comes before clip and clickable, so the tap target and its ripple stay
            // within the 14dp rounded shape and leave out the surrounding padding.
            Image(
                modifier = Modifier
                    .padding(
                        start = dimens.layout.contentPadding.start,
                        end = dimens.layout.contentPadding.end,
                    )
                    .clip(RoundedCornerShape(14.dp))
                    .clickable { onEvent(DradaBexEvent.OnShowMapClick) }
                    .withTestId("ParkingLocationButton"),
                painter = painterResource(DrawableIds.location_button),
                contentDescription = null,
            )
        }
        // Fades between the loading branch and the loaded branch whenever isChecked flips.
        Crossfade(
            targetState = isChecked,
            modifier = Modifier.fillMaxWidth(),
            label = "",
        ) { checked ->
            if (checked) {
                // Shimmering placeholder in place of the description
                Text(
                    text = "",
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 16.dp)
                        .height(16.dp)
                        .width(196.dp)
                        .shimmerModifier(),
                    style = bodyStyle(),
                )
                // With the bar's 24 + 16 + 16dp, this spacer makes the placeholder branch 72dp
                // tall. The text branch is 40dp plus the height of its text.
                Spacer(modifier = Modifier.height(16.dp))
            } else if (!description.isNullOrEmpty()) {
                // Only shown for a non-empty description. Null or empty leaves this branch with
                // zero height, so the card shrinks. Long text is cut to two lines with an
                // ellipsis.
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 16.dp)
                        .withTestId("ParkingDescription"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = bodyStyle(),
                )
            }
        }
        // Added in every state, so the card always ends with 16dp of space below the description
        // area.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
