/*
 * Compose Modifier extensions for the theme: debounced clickables, a map button border, a shimmer
 * placeholder and test tags. Both clickable variants start each tap in a coroutine on the main
 * dispatcher, using a scope remembered by the composition, and pass it to ClickDebouncer. A tap on
 * one element can therefore suppress taps on any other element that uses these modifiers. The
 * border and placeholder defaults read AppTheme, so they must be called inside composition.
 */
package uikit.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * While a debounce window is open, a press still shows the ripple, but onClick is dropped.
 */
@Composable
public fun Modifier.defaultClickable(
    enabled: Boolean = true,
    pressEnabled: Boolean = true,
    debounceMillis: Long = 500,
    onClick: () -> Unit,
): Modifier {
    val scope = rememberCoroutineScope()
    // When pressEnabled is false the ripple is unbounded, not removed.
    val indication = ripple(bounded = pressEnabled)

    return clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication,
        enabled = enabled,
        onClick = {
            scope.launch(Dispatchers.Main) {
                // The coroutine stays suspended for debounceMillis, so leaving composition cancels
                // the scope, which can end the window early.
                ClickDebouncer.debounceClick(debounceMillis, onClick)
            }
        },
    )
}

@Composable
public fun Modifier.invisibleClickable(
    enabled: Boolean = true,
    debounceMillis: Long = 500,
    onClick: () -> Unit,
): Modifier {
    val scope = rememberCoroutineScope()

    // Same tap flow as defaultClickable, but with no press indication.
    return clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = {
            scope.launch(Dispatchers.Main) {
                ClickDebouncer.debounceClick(debounceMillis, onClick)
            }
        },
    )
}

@Composable
fun Modifier.mapButtonBorder(
    shape: Shape = RoundedCornerShape(AppTheme.dimens.corners.mapButton),
): Modifier = border(1.dp, AppTheme.colors.border.primary, shape)

@Deprecated(
    message = "use shimmerPlaceholder",
    ReplaceWith(
        expression = "shimmerPlaceholder()",
        imports = ["uikit.theme.widgets.shimmerPlaceholder"],
    )
)
/**
 * The placeholder is always visible, so the shimmer covers the content for as long as this
 * modifier is applied.
 */
@Composable
public fun Modifier.shimmerModifier(
    shape: Shape = AppTheme.shapes.placeholder.blank,
    color: Color = AppTheme.colors.state.blank,
): Modifier = placeholder(
    visible = true,
    color = color,
    shape = shape,
    highlight = PlaceholderHighlight.shimmer(),
)

/**
 * Writes the id to both the test tag and contentDescription, so accessibility services also expose
 * it as the element's description.
 */
@Composable
public fun Modifier.testId(testId: String): Modifier =
    semantics {
        testTag = testId
        contentDescription = testId
    }

/**
 * Test tag for UI tests; same semantics as [testId], usable outside composition too.
 */
public fun Modifier.withTestId(tag: String): Modifier =
    semantics {
        testTag = tag
        contentDescription = tag
    }
