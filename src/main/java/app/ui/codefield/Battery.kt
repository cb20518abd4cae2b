/*
 * Chooses a battery icon from a RenderQuality level. Full, High and Medium each show one static
 * drawable, while Low shows the low icon either plain or, when animated is true, with a blinking
 * indicator layered on top. Every path ends in chargeImage, which draws a painter resource with a
 * null content description and passes the caller's modifier to each image drawn.
 */
package app.ui.codefield

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import icons.IconIds
import payment.enums.RenderQuality

object Battery {
    @JvmStatic
    @Composable
    fun battery(
        modifier: Modifier = Modifier,
        batteryState: RenderQuality,
        animated: Boolean = false
    ) {
        when (batteryState) {
            RenderQuality.Full -> {
                chargeImage(
                    modifier,
                    IconIds.batteryFull
                )
            }

            RenderQuality.High -> {
                chargeImage(
                    modifier,
                    IconIds.batteryHigh
                )
            }

            RenderQuality.Medium -> {
                chargeImage(
                    modifier,
                    IconIds.batteryMedium
                )
            }

            RenderQuality.Low -> {
                lowCharge(
                    modifier,
                    animated
                )
            }
        }
    }

    @Composable
    private fun chargeImage(
        modifier: Modifier,
        imageID: Int
    ) {
        Image(
            painter = painterResource(imageID),
            contentDescription = null,
            modifier = modifier
        )
    }

    @Composable
    private fun lowCharge(
        modifier: Modifier,
        animated: Boolean
    ) {
        // animated defaults to false in battery, so the blinking form appears only when a caller
        // asks for it.
        if (animated) {
            lowChargeAnimation(
                modifier
            )
        } else {
            chargeImage(
                modifier,
                IconIds.batteryLow
            )
        }
    }

    @Composable
    private fun lowChargeAnimation(
        modifier: Modifier
    ) {
        // Each 1500 ms cycle keeps the indicator opaque for 100 ms, fades it out by 500 ms, keeps
        // it hidden until 1100 ms and fades it back in by 1500 ms. Because the cycle starts and
        // ends at alpha 1, RepeatMode.Restart causes no visible jump.
        val transition = rememberInfiniteTransition()
        val position = transition.animateFloat(
            initialValue = 1.0f,
            targetValue = 0.0f,
            animationSpec = infiniteRepeatable(
                keyframes { 
                    durationMillis = 1500
                    1.0f at 0
                    1.0f at 100
                    0.0f at 500
                    0.0f at 1100
                    1.0f at 1500
                },
                RepeatMode.Restart
            )
        )
        // Box stacks both images at the same origin with the same modifier, so only the overlay's
        // alpha differs between them.
        Box {
            chargeImage(modifier, IconIds.batteryLow)
            // blinking overlay drawn on top of the low charge icon
            chargeImage(modifier.alpha(position.value), IconIds.batteryLowIndicator)
        }
    }
}
