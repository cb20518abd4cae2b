package app.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Applies [then] to the modifier only when [condition] is true.
@Composable
fun Modifier.conditional(
    condition: Boolean,
    then: @Composable Modifier.() -> Modifier,
): Modifier {
    // Skipping the lambda leaves the chain unchanged rather than appending an empty modifier.
    return if (condition) {
        then(this)
    } else {
        this
    }
}
