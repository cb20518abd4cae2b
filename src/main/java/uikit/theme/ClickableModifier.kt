/*
 * Wraps clickable so each tap is handed to ClickDebouncer on the main dispatcher instead of
 * running onClick directly, and the ripple stays bounded only while pressEnabled is true.
 */
package uikit.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click with the shared debounce of ClickDebouncer; with pressEnabled false the ripple is unbounded.
 */
@Composable
fun Modifier.clickableModifier(
    enabled: Boolean = true,
    pressEnabled: Boolean = true,
    debounceMillis: Long = 500,
    onClick: () -> Unit,
): Modifier {
    // The scope belongs to the composition, so a debounce still pending when this element leaves
    // is cancelled with it.
    val scope = rememberCoroutineScope()
    // The interaction source is remembered so press state survives recomposition; whether onClick
    // runs is left to ClickDebouncer with debounceMillis.
    return clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(bounded = pressEnabled),
        enabled = enabled,
        onClick = { scope.launch(Dispatchers.Main) { ClickDebouncer.debounceClick(debounceMillis, onClick) } },
    )
}
