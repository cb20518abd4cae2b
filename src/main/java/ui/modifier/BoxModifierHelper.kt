package ui.modifier

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Modifier helpers for content laid out in a box (written from its one caller, app.welcome2.WelcomeComposables). */
object BoxModifierHelper {
    /** The image fills the whole box. */
    fun applyImageStyle(modifier: Modifier): Modifier = modifier.fillMaxSize()
}
