/*
 * Resolves the shared placeholder color from resources on each composable read.
 */
package renvovo

import androidx.compose.runtime.Composable
import app.resources.IdResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color

@get:Composable
val placeholderColor: Color
    get() = colorResource(IdResources.placeholder)
