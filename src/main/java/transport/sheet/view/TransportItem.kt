/*
 * Draws a transport card: a rounded background and a round vehicle picture on the left, and the
 * name, plate number and battery details on the right, with sizes, padding and opacity driven by
 * the caller's `scale` and `progress`. Nothing is drawn until the state holds a vehicle. A second
 * battery indicator is overlaid at the card's right edge and fades the opposite way to the battery
 * row, so one stands in for the other as `scale` moves. Long presses on the battery row send
 * `ScreenEvent.BatteryLongClick` through `onEvent`, and `state.isShownRealBattery` picks which
 * battery text is shown.
 */
package transport.sheet.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.events.ScreenEvent
import app.events.TransportState
import app.resources.DrawableResources
import app.ui.codefield.Battery.battery
import kotlin.math.abs
import payment.enums.ImageSource
import ru.altavan.base_transport.api.entity.TransportType
import uikit.theme.withTestId
import uikit.theme.AppTheme
import ui.compose.NetworkImage
import ui.compose.bodyStyle
import ui.compose.title4Style

@Composable
fun TransportItem(
    scale: Float,
    progress: Float,
    modifier: Modifier = Modifier,
    state: TransportState,
    onEvent: (ScreenEvent) -> Unit
) {
    // With no vehicle, the composable returns before emitting anything, so the card takes no space
    // at all.
    val vehicleInfo = state.vehicle ?: return

    Box {
        Row(modifier = modifier) {
            // The helper's result is cut to whole dp before animating, so changes smaller than 1dp
            // produce no animation.
            val imageBackgroundSize by animateDpAsState(
                vehicleInfo.getTransportImageBackgroundSize(scale).toInt().dp, label = ""
            )
            // The icon grows linearly with scale: 56 × (1 + scale), truncated. For example, scale
            // 0 gives 56dp, 0.5 gives 84dp and 1 gives 112dp.
            val iconIdentifierSize by animateDpAsState(
                ((56).times(1f + scale)).toInt().dp,
                label = ""
            )

            Box {
                // The background box is sized on its own, so it can be larger or smaller than the
                // icon. Because it is the first child of the Box, the picture is stacked on top of
                // it.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(
                            AppTheme.colors.background.transportImage,
                            RoundedCornerShape(AppTheme.dimens.corners.image)
                        )
                        .size(imageBackgroundSize)
                        .withTestId("TransportBottomCardImage")
                )

                // When there is no image, nothing is drawn in its place. The background box above
                // still shows, with the icon slot left empty.
                when (val imageSource = vehicleInfo.image) {
                    is ImageSource.Local -> {
                        Image(
                            painter = painterResource(imageSource.imageResId),
                            null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(iconIdentifierSize)
                                .clip(CircleShape)
                                .background(AppTheme.colors.background.transportImage)
                        )
                    }

                    is ImageSource.Remote -> {
                        NetworkImage(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(iconIdentifierSize)
                                .clip(CircleShape)
                                .background(AppTheme.colors.background.transportImage),
                            url = imageSource.imageUrl,
                        )
                    }

                    null -> {}
                }
            }

            // `weight(1f)` gives the text column all the row width left over after the image box.
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.spacing.itemStart,
                        top = AppTheme.dimens.spacing.itemGap
                    )
                    .weight(1f)
            ) {

                // The 18 and 24 bounds are passed to the helper together with the scale. Its
                // result is animated and then used as the title size in sp.
                val titleFontSize by animateFloatAsState(
                    vehicleInfo.getSizeFromOffset(18f, 24f, scale), label = ""
                )

                Text(
                    modifier = Modifier
                        .graphicsLayer()
                        .padding(
                            when (vehicleInfo.type) {
                                // Scooters and e-bikes reserve end space on the title that shrinks
                                // as progress grows: 80 × (1 − progress), truncated. So progress 0
                                // gives 80dp, 0.25 gives 60dp and 1 gives 0dp.
                                TransportType.Scooter,
                                TransportType.EBike -> {
                                    PaddingValues(end = (80).times((1 - progress)).toInt().dp)
                                }

                                // This `when` is an argument expression, so it must cover every
                                // type; adding a `TransportType` means adding a branch here.
                                TransportType.Bike,
                                TransportType.NA -> {
                                    PaddingValues()
                                }
                            }
                        )
                        .withTestId("TransportBottomCardTitle"),
                    text = vehicleInfo.displayName,
                    style = title4Style(),
                    fontSize = titleFontSize.sp
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = AppTheme.dimens.spacing.lineGap)
                ) {
                    // The plate icon is decorative: its null content description leaves only the
                    // number text for accessibility.
                    Image(
                        modifier = Modifier
                            .padding(end = AppTheme.dimens.spacing.itemGap)
                            .withTestId("TransportBottomCardSecondImage"),
                        painter = painterResource(DrawableResources.transportNumber),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier
                            .withTestId("TransportBottomCardTransportNumber"),
                        text = vehicleInfo.number,
                        style = bodyStyle()
                    )
                }

                // Opacity follows the absolute scale, so 1 is opaque, 0 is invisible and −0.3
                // shows at 0.3. Even when invisible, the row keeps its layout space and still
                // receives long presses.
                Row(
                    modifier = Modifier
                        .graphicsLayer(alpha = abs(scale))
                        .padding(top = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The battery graphic appears only when a battery state exists. The text next
                    // to it is drawn either way.
                    vehicleInfo.batteryState?.let {
                        battery(
                            modifier = Modifier
                                .pointerInput(Unit) {
                                    // Because the key is `Unit`, the gesture detector is set up
                                    // once and is not restarted on recomposition.
                                    detectTapGestures(
                                        onLongPress = {
                                            onEvent(ScreenEvent.BatteryLongClick)
                                        }
                                    )
                                }
                                .withTestId("TransportBottomSheetChargeIndicator"),
                            batteryState = it
                        )
                    }

                    // Both the graphic and this text send the same long-press event. The flag from
                    // state decides whether the real battery value or the estimate is shown.
                    Text(
                        text = if (state.isShownRealBattery)
                            vehicleInfo.realBattery
                        else
                            vehicleInfo.estimateInfo,
                        modifier = Modifier
                            .pointerInput(Unit) {
                                detectTapGestures(
                                    onLongPress = {
                                        onEvent(ScreenEvent.BatteryLongClick)
                                    }
                                )
                            }
                            .padding(start = 6.dp),
                        style = AppTheme.typography.hint
                    )
                }
            }
        }

        // Cross-fades with the battery row above as scale changes
        vehicleInfo.batteryState?.let {
            // Opacity is abs(1 − scale), so scale 1 hides it, scale 0 shows it fully and 0.5 shows
            // both batteries at half opacity. It is aligned to the outer Box's center-right and
            // drawn over the row.
            battery(
                modifier = Modifier
                    .graphicsLayer(alpha = abs(1 - scale))
                    .align(Alignment.CenterEnd)
                    .withTestId("TransportBottomCardChargeIndicator"),
                batteryState = it
            )
        }
    }
}
