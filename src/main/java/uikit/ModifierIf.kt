package uikit

import androidx.compose.ui.Modifier

/** Applies [then] to the modifier only when [condition] is true. */
fun Modifier.`if`(condition: Boolean, then: Modifier.() -> Modifier): Modifier =
    if (condition) then() else this
