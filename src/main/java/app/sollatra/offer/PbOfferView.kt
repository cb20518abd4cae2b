/*
 * Renders an offer screen from PbOfferState and sends user input back to the caller as
 * PbOfferAction through onEvent. The content scrolls vertically inside a Scaffold whose bottom bar
 * holds a fixed close button. That button and the close icon over the image both send
 * OnCloseClick, so the screen has two routes to the same action. The header is a 4:3 box holding
 * the network image or a placeholder, the close icon and a rounded 24 dp strip along its bottom
 * edge. Below the header, title, description and erid are each drawn only when they are non-null.
 */
package app.sollatra.offer

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import typography.TypographyStyle
import ui.compose.NetworkImageWithSkeleton
import uikit.theme.withTestId

/**
 * The Scaffold's content padding is never applied to the Column, and the lint warning about it is
 * suppressed; the text column's large bottom padding instead leaves room to scroll the last text
 * above the bottom bar.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun renderOffer(
    state: PbOfferState,
    onEvent: (PbOfferAction) -> Unit
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .withTestId("PbOfferScreen"),
        bottomBar = {
            PrimaryButton(
                text = stringResource(ResourceIds.offerCloseButton),
                style = SheetStyle.DEFAULT,
                onClick = { onEvent(PbOfferAction.OnCloseClick) },
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 40.dp)
                    .withTestId("PbOfferButtonClose")
            )
        }
    ) {
        // verticalScroll comes before fillMaxSize, so the content may grow taller than the screen
        // and the user scrolls through it instead of having it clipped.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The height is derived from the width, so a 360 dp wide screen gives a 270 dp tall
            // header whether or not an image loads.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = Alignment.TopStart
            ) {
                // The null check picks between the remote image and the local placeholder; both
                // are cropped to fill the same box, so the layout below does not shift.
                if (state.offer.imageUrl != null) {
                    NetworkImageWithSkeleton(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(4f / 3f),
                        url = state.offer.imageUrl,
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painter = painterResource(DrawableResources.offerPlaceholder),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // The close icon is declared after the image, so it draws on top of it, pinned to
                // the top-end corner 56 dp down and 20 dp in. Its null contentDescription gives
                // accessibility services no label for it.
                Image(
                    painter = painterResource(DrawableResources.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 56.dp, end = 20.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .invisibleClickable(onClick = { onEvent(PbOfferAction.OnCloseClick) }),
                )

                // As the last child this strip draws over the bottom 24 dp of the image, and its
                // rounded top corners in hardGray form the visible top edge of the area below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = LegacyColors.hardGray(),
                            shape = RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        )
                        .height(24.dp)
                        .align(Alignment.BottomCenter)
                )
            }

            // The 20 dp side padding lines the texts up with the close button's horizontal
            // padding, and the 106 dp bottom padding is the scroll room mentioned above.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 20.dp, bottom = 106.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is capped at 4 lines with an ellipsis, while the description below has
                // no line limit.
                state.offer.title?.let {
                    Text(
                        text = it,
                        style = TypographyStyle.titleStyle(),
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(top = 8.dp)
                    )
                }

                state.offer.description?.let {
                    Text(
                        text = it,
                        style = TypographyStyle.descriptionStyle(),
                        modifier = Modifier
                            .padding(top = 24.dp)
                    )
                }

                // erid is shown in the disabled text colour as caption-sized text, cut to 6 lines.
                state.offer.erid?.let {
                    Text(
                        text = it,
                        style = TypographyStyle.captionStyle().copy(
                            color = LegacyColors.textDisabled()
                        ),
                        maxLines = 6,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(top = 24.dp)
                    )
                }
            }
        }
    }
}
