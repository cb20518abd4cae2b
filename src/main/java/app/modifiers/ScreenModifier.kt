package app.modifiers

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/** A full-screen page's content: kept clear of the status and navigation bars. */
fun Modifier.screenModifier(): Modifier = systemBarsPadding()
