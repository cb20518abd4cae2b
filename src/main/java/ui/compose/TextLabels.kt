/*
 * Shows short text labels as rounded, shadowed pills that fade in and out, and measures text
 * width. AnimatedLabel puts a Label inside AnimatedLabelContainer, which runs a 300 ms fade
 * whenever visible changes. measureTextWidth stands apart and returns a width in dp as a plain
 * number.
 */
package ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import ui.R
import uikit.theme.defaultClickable
import uikit.theme.withTestId

@Suppress("FunctionName")
@Composable
fun AnimatedLabel(
    isVisible: Boolean,
    text: String,
    testId: String,
    onClick: () -> Unit = {},
) {
    AnimatedLabelContainer(visible = isVisible) {
        Label(text = text, testId = testId, onClick = onClick)
    }
}

/**
 * Container for temporary label/text
 */
@Composable
fun AnimatedLabelContainer(
    modifier: Modifier = Modifier,
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 300)),
        exit = fadeOut(animationSpec = tween(durationMillis = 300)),
        content = content
    )
}

@Composable
fun Label(
    text: String,
    testId: String,
    onClick: () -> Unit = {}
) {
    // Modifier order sets the layout. The first bottom padding is an outer margin, left outside
    // the shadow, the background and the click area. The last padding is inner space, so the
    // clickable region covers the whole pill, including that space.
    Text(
        text = text,
        modifier = Modifier
            .padding(bottom = 24.dp)
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(24.dp),
            )
            .background(
                color = colorResource(id = R.color.label_background),
                shape = RoundedCornerShape(24.dp),
            )
            .defaultClickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 11.dp)
            .withTestId(testId),
        style = labelStyle(),
    )
}

// Функция для получения ширины текста
@Composable
fun measureTextWidth(
    text: String,
    style: TextStyle,
): Float {
    val textMeasurer = rememberTextMeasurer()
    // No width limit is passed, so text without line breaks is measured on one line. Because the
    // call is not remembered, it runs again on every recomposition.
    val textLayoutResult = textMeasurer.measure(text = text, style = style)
    return with(LocalDensity.current) {
        // Layout width is in pixels; converting it to Dp and taking value gives dp, so 300 px at
        // density 2 returns 150f.
        textLayoutResult.size.width.toDp().value
    }
}
