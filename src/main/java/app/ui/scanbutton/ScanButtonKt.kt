/*
 * Draws a rounded, shadowed 52dp button with a QR icon and a single-line label, with a soft light
 * strip sweeping across it endlessly. A tap detector drives a local pressed flag that swaps the
 * background colour while the finger is down, and it calls onClick only on a completed tap. The
 * sweep is an infinite float animation that shifts a 56dp gradient box, and the clip keeps the
 * strip inside the button shape.
 */
package app.ui.scanbutton

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
fun ScanButton(
	modifier: Modifier = Modifier,
	text: String,
	onClick: () -> Unit
) {
	// Local to this call site; any change recomposes the Box so the background colour follows the
	// finger.
	var pressed by remember { mutableStateOf(false) }
	val shape = RoundedCornerShape(AppTheme.dimens.radius.button)

	Box(
		modifier = modifier
			.shadow(6.dp, shape)
			.height(52.dp)
			.clip(shape)
			.background(
				if (pressed) AppTheme.colors.button.map.pressedBackground else AppTheme.colors.button.map.background,
				shape
			)
			.pointerInput(onClick) {
				// onPress sets the flag, suspends in tryAwaitRelease until the finger lifts or the
				// gesture is cancelled, then clears it. Keying pointerInput on onClick restarts
				// the detector when a new lambda arrives, so the latest callback is used.
				detectTapGestures(
					onPress = {
						pressed = true
						tryAwaitRelease()
						pressed = false
					},
					onTap = {
						onClick()
					}
				)
			}
			.withTestId("MapQrButton"),
		contentAlignment = Alignment.CenterStart
	) {
		// Shimmer strip that repeatedly slides across the button
		val infiniteTransition = rememberInfiniteTransition()
		// Runs from -56 to 240 over 3500ms after a 500ms pause, then jumps back. Starting at -56,
		// the strip's own width, puts it fully off the left edge, and the clip hides anything past
		// the right edge.
		val offset by infiniteTransition.animateFloat(
			initialValue = -56f,
			targetValue = 240f,
			animationSpec = infiniteRepeatable(
				animation = tween(durationMillis = 3500, delayMillis = 500),
				repeatMode = RepeatMode.Restart
			),
			label = "label"
		)

		// The gradient fades from the background to the content colour at 30% alpha and back, so
		// the strip has no hard edges.
		Box(
			modifier = Modifier
				.offset(x = offset.dp)
				.background(
					brush = Brush.horizontalGradient(
						listOf(
							AppTheme.colors.button.map.background,
							AppTheme.colors.button.map.content.copy(alpha = 0.3f),
							AppTheme.colors.button.map.background
						)
					)
				)
				.fillMaxHeight()
				.width(56.dp)
		)

		// Declared after the strip, so the icon and text draw on top of the shimmer.
		Row(
			modifier = Modifier
				.padding(
					start = AppTheme.dimens.spacing.horizontalStart,
					end = AppTheme.dimens.spacing.horizontalEnd
				)
				.align(Alignment.Center),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The icon is decorative, so it has no content description.
			Image(
				painter = painterResource(AppTheme.icons.map.scan.qrCode),
				contentDescription = null,
				colorFilter = ColorFilter.tint(AppTheme.colors.button.map.content)
			)

			Spacer(
				modifier = Modifier.width(AppTheme.dimens.spacing.iconToText)
			)

			Text(
				text = text,
				textAlign = TextAlign.Center,
				maxLines = 1,
				style = AppTheme.typography.button.copy(
					color = AppTheme.colors.button.map.content
				)
			)
		}
	}
}
