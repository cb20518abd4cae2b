/*
 * Draws a bottom sheet inside AppTheme. It has a header with a drag handle, a close icon and an
 * illustration, then a gray section with a title and a description, and a primary button laid over
 * the bottom. GetPbView owns no state except its scroll position. It reads only the button style
 * from GetPbState and reports taps only through the onEvent callback. The scrolling Column and the
 * button are siblings in the outer Box, so the button stays put while the content scrolls beneath
 * it.
 */
package getpb.sheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme2.LegacyColors
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.PrimaryButton
import keyboard.rememberKeyboardScrollConnection
import app.theme.invisibleClickable
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import uikit.theme.withTestId
import app.uikit.theme.AppTheme
import typography.TypographyStyle

@Composable
private fun GetPbLifeHackView(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Text(
            text = stringResource(textRes),
            style = TypographyStyle.body
        )
    }
}

/**
 * Stateless: the caller owns GetPbState and decides what each emitted GetPbAction does. The shown
 * code only ever emits the close and nearest-button actions.
 */
@Composable
fun GetPbView(
    state: GetPbState,
    onEvent: (GetPbAction) -> Unit
) {

    // Closing the sheet sends GetPbAction.OnCloseClick; the caller must handle that event as a
    // close.
    fun emitCloseEvent() { onEvent(GetPbAction.OnCloseClick) }
    // The nearest button sends GetPbAction.OnNearestSollaTraButtonClick.
    fun emitNearestEvent() { onEvent(GetPbAction.OnNearestSollaTraButtonClick) }

    // Every child is composed inside AppTheme, so any theme-provided values reach all of them.
    AppTheme {
        // Padding comes before shadow, so the 6 dp strip above the sheet stays free for the shadow
        // to show. nestedScroll lets the keyboard scroll connection receive the scroll events of
        // the inner verticalScroll column.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 24.dp
                    ),
                )
                .nestedScroll(rememberKeyboardScrollConnection())
                .withTestId("GetPbScreen")
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. statusBarsPadding comes before background, so the
            // colored sheet starts below the status bar inset. navigationBarsPadding comes after
            // background, so the color reaches under the navigation bar while the content stays
            // clear of it. verticalScroll is last, so only the inset content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .background(
                        color = colorResource(ColorResources.sheet_background),
                        shape = RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp
                        )
                    )
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
            ) {
                // TopCenter centers the drag handle and the illustration, while the close icon
                // overrides this with its own TopEnd alignment.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    BottomSheetDragger(modifier = Modifier.padding(top = 6.dp))
                    // With a null contentDescription, accessibility services do not announce the
                    // icon. A tap calls emitCloseEvent, which forwards OnCloseClick to onEvent.
                    Image(
                        painter = painterResource(DrawableResources.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp, end = 16.dp)
                            .align(Alignment.TopEnd)
                            .size(24.dp)
                            .withTestId("GetPbCloseButton")
                            .invisibleClickable(onClick = ::emitCloseEvent)
                    )
                    // offset shifts only where the image is drawn, not its measured size. The next
                    // Column is therefore placed where the unshifted image ends, and the image
                    // reaches 28 dp into it.
                    Image(
                        painter = painterResource(DrawableResources.get_pb_image),
                        contentDescription = null,
                        modifier = Modifier.offset(y = 28.dp),
                        alignment = Alignment.BottomCenter
                    )
                }

                // Drawn beneath the header so the offset image overlaps it
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(-1f)
                        .background(
                            color = LegacyColors.hardGray,
                            shape = RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 32 dp top padding is larger than the illustration's 28 dp overlap. This
                    // leaves a 4 dp gap between the bottom of the image and the title.
                    Text(
                        text = stringResource(StringResources.get_pb_title),
                        modifier = Modifier.padding(top = 32.dp, bottom = 12.dp),
                        style = TypographyStyle.title1
                    )
                    // The 37 dp side padding together with centered alignment keeps the
                    // description text wrapped within a narrower column.
                    Text(
                        text = stringResource(StringResources.get_pb_description),
                        modifier = Modifier.padding(horizontal = 37.dp),
                        textAlign = TextAlign.Center,
                        style = TypographyStyle.subtitle2
                    )
                    Card(
                        modifier = Modifier.padding(20.dp),
                        shape = RoundedCornerShape(24.dp),
                        elevation = 1.dp
                    ) {
                        Text(
                            text = ""
                        )
                    }

                    // Ends the scrolling content with 72 dp of empty space. When scrolled to the
                    // end, the overlaid button sits over this space rather than over text.
                    Spacer(modifier = Modifier.height(72.dp))
                }
            }

            // The button is a child of the outer Box, not of the scrolling Column, so
            // align(BottomCenter) pins it to the bottom of the sheet. Its style follows
            // state.buttonState, which defaults to SheetStyle.DEFAULT, and a tap forwards
            // OnNearestSollaTraButtonClick through emitNearestEvent.
            PrimaryButton(
                modifier = Modifier
                    .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 12.dp)
                    .withTestId("GetPbNearestButton")
                    .align(Alignment.BottomCenter),
                text = stringResource(StringResources.get_pb_nearest_button),
                style = state.buttonState,
                onClick = ::emitNearestEvent
            )
        }
    }
}
