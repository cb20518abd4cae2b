package app.ui.buttons

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

/**
 * A reusable solid-color button with animated press state and loading indicator.
 *
 * Animates the background color on press while the state is DEFAULT.
 *
 * @param modifier External layout modifier.
 * @param state Current button state.
 * @param text Label when not loading.
 * @param backgroundColor Base color when idle.
 * @param pressedBackgroundColor Color on press (animated).
 * @param textColor Text color in the DEFAULT state.
 * @param disabledTextColor Text color in any other state.
 * @param loadingColor Spinner color during loading.
 * @param onClick Tap handler — ignored unless the state is DEFAULT.
 */
@Composable
fun SolidButton(
  modifier: Modifier,
  state: ButtonVariant,
  text: String,
  backgroundColor: Color,
  pressedBackgroundColor: Color,
  textColor: Color,
  disabledTextColor: Color,
  loadingColor: Color,
  onClick: () -> Unit,
) {
  var isPressed by remember { mutableStateOf(false) }
  val animatedBackgroundColor by
      animateColorAsState(
          targetValue = if (isPressed) pressedBackgroundColor else backgroundColor,
          label = "button color",
      )
  // The same shape is used for both the background and the clip, so the pressed color and the
  // content stay inside the rounded corners.
  val shape = roundedShape

  // The height comes from the theme and the width fills the parent. The modifier passed in is
  // applied first, so callers can constrain the width further.
  Box(
      modifier =
          modifier
              .height(AppTheme.sizes.components.buttonHeight)
              .fillMaxWidth()
              .background(
                  color =
                      if (state == ButtonVariant.DEFAULT) animatedBackgroundColor
                      else backgroundColor,
                  shape = shape,
              )
              .clip(shape)
              .pointerInput(state, onClick) {
                // Keyed on state for the same reason as the gradient variant: the onTap check has
                // to see the current state.
                detectTapGestures(
                    onPress = {
                      isPressed = true
                      tryAwaitRelease()
                      isPressed = false
                    },
                    onTap = { if (state == ButtonVariant.DEFAULT) onClick() },
                )
              }
              .padding(AppTheme.sizes.paddings.paddingScreen),
      contentAlignment = Alignment.Center,
  ) {
    BaseButtonContent(
        state = state,
        enabledText = text,
        enabledTextColor = textColor,
        disabledTextColor = disabledTextColor,
        loadingColor = loadingColor,
    )
  }
}

@Composable
private fun BaseButtonContent(
    state: ButtonVariant,
    enabledText: String,
    enabledTextColor: Color,
    disabledTextColor: Color,
    loadingColor: Color,
) {
  // Each state gets its own content, which is faded in and out. The content reads buttonState
  // rather than state, so outgoing content keeps its old look while it fades.
  Crossfade(
      targetState = state,
      modifier = Modifier.fillMaxSize(),
      label = "crossfade",
  ) { buttonState ->
    val textColor = remember(buttonState) {
      // Text is shown in the enabled color only in DEFAULT. LOADING never shows text, and every
      // other state shows the label in the disabled color.
      if (buttonState == ButtonVariant.DEFAULT) enabledTextColor else disabledTextColor
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      // While loading, the spinner replaces the label entirely, so the label length has no effect
      // on layout.
      if (buttonState == ButtonVariant.LOADING) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = loadingColor,
            strokeWidth = 2.dp,
        )
      } else {
        // A single line with ellipsis keeps long labels inside the fixed button height.
        Text(
            text = enabledText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.button.copy(color = textColor),
        )
      }
    }
  }
}

/** Corner shape used by all gradient and solid button variants. */
private val roundedShape = RoundedCornerShape(AppTheme.sizes.corners.button)

/** Horizontal offset of the gradient start from the button's horizontal center. */
private val startOffsetX = (-8).dp

/** Vertical position of the gradient start. */
private val startOffsetY = 75.dp

/** Horizontal offset of the gradient end from the button's horizontal center. */
private val endOffsetX = 14.dp

/** Vertical position of the gradient end. */
private val endOffsetY = (-28).dp

/**
 * A reusable button with a linear gradient background.
 *
 * While the button is held, the background switches to the pressed color stops.
 */
@Composable
fun GradientButton(
    modifier: Modifier,
    state: ButtonVariant,
    text: String,
    backgroundColor: List<Color>,
    backgroundPressedColor: List<Color>,
    textColor: Color,
    disabledTextColor: Color,
    loadingColor: Color,
    onClick: () -> Unit,
) {
  var isPressed by remember { mutableStateOf(false) }
  val density = LocalDensity.current
  // Holds the measured button width in pixels. It stays 0 until the first layout pass, so the
  // first frame places the gradient relative to x = 0 rather than the button's center.
  var constraints by remember { mutableIntStateOf(0) }
  // Integer division halves the width before the dp offset is added. For example, width 301 px at
  // density 2 gives 150 + (-16) = 134 px for x, and y = 150 px.
  val start =
      Offset(
          (constraints / 2 + with(density) { startOffsetX.toPx() }),
          with(density) { startOffsetY.toPx() },
      )
  val end =
      Offset(
          (constraints / 2 + with(density) { endOffsetX.toPx() }),
          with(density) { endOffsetY.toPx() },
      )
  val gradientBrush = Brush.linearGradient(colors = backgroundColor, start = start, end = end)
  val gradientBrushPressed =
      Brush.linearGradient(colors = backgroundPressedColor, start = start, end = end)

  // The converter carries no vector data, so the brush is swapped rather than interpolated.
  val animatedStart by
      animateValueAsState(
          targetValue = if (isPressed) gradientBrushPressed else gradientBrush,
          typeConverter =
              TwoWayConverter<Brush, AnimationVector1D>(
                  convertToVector = { _ -> AnimationVector1D(0f) },
                  convertFromVector = { _ -> gradientBrush },
              ),
          label = "gradient button color",
      )

  Box(
      modifier =
          modifier
              .height(AppTheme.sizes.components.buttonHeight)
              .fillMaxWidth()
              .background(
                  brush =
                      if (state == ButtonVariant.DEFAULT)
                          animatedStart
                      else gradientBrush,
                  shape = roundedShape,
              )
              .clip(roundedShape)
              .pointerInput(
                  state,
                  onClick,
                  {
                    // Keying pointerInput on state restarts the detector when the state changes.
                    // Without this, onTap would keep checking the state captured when the detector
                    // first started.
                    detectTapGestures(
                        onTap = { if (state == ButtonVariant.DEFAULT) onClick() },
                        onPress = {
                          isPressed = true
                          tryAwaitRelease()
                          isPressed = false
                        },
                    )
                  },
              )
              .onSizeChanged { size -> constraints = size.width }
              .padding(AppTheme.sizes.paddings.paddingScreen),
      contentAlignment = Alignment.Center,
  ) {
    BaseButtonContent(
        state = state,
        enabledText = text,
        enabledTextColor = textColor,
        disabledTextColor = disabledTextColor,
        loadingColor = loadingColor,
    )
  }
}

/**
 * Bordered form of SolidButton read by the primary and secondary buttons: start is the idle fill,
 * end the pressed fill, and the label keeps its colour when pressed.
 */
@Composable
fun BorderedSolidButton(
    modifier: Modifier,
    variant: ButtonVariant,
    text: String,
    startColor: Color,
    endColor: Color,
    textColor: Color,
    borderColor: Color,
    pressedTextColor: Color,
    onClick: () -> Unit,
) = SolidButton(
    modifier = modifier.border(1.dp, borderColor, roundedShape),
    state = variant,
    text = text,
    backgroundColor = startColor,
    pressedBackgroundColor = endColor,
    textColor = textColor,
    disabledTextColor = pressedTextColor,
    loadingColor = textColor,
    onClick = onClick,
)

/**
 * Form of SolidButton read by the alpha and invert buttons: content colours "on" the background,
 * with their own pressed values, and a loader colour.
 */
@Composable
fun ContentSolidButton(
    modifier: Modifier,
    variant: ButtonVariant,
    text: String,
    loaderColor: Color,
    backgroundColor: Color,
    onBackgroundColor: Color,
    pressedBackgroundColor: Color,
    pressedOnBackgroundColor: Color,
    onClick: () -> Unit,
) = SolidButton(
    modifier = modifier,
    state = variant,
    text = text,
    backgroundColor = backgroundColor,
    pressedBackgroundColor = pressedBackgroundColor,
    textColor = onBackgroundColor,
    disabledTextColor = pressedOnBackgroundColor,
    loadingColor = loaderColor,
    onClick = onClick,
)

/**
 * Two-stop form of GradientButton read by the branded buttons: light to dark when enabled, the
 * disabled pair otherwise.
 */
@Composable
fun GradientButton(
    modifier: Modifier,
    text: String,
    state: ButtonVariant,
    onClick: () -> Unit,
    lightColor: Color,
    darkColor: Color,
    disabledLightColor: Color,
    disabledDarkColor: Color,
    lightTextColor: Color,
) = GradientButton(
    modifier = modifier,
    state = state,
    text = text,
    backgroundColor =
        if (state == ButtonVariant.DEFAULT) listOf(lightColor, darkColor)
        else listOf(disabledLightColor, disabledDarkColor),
    backgroundPressedColor = listOf(darkColor, lightColor),
    textColor = lightTextColor,
    disabledTextColor = lightTextColor,
    loadingColor = lightTextColor,
    onClick = onClick,
)
