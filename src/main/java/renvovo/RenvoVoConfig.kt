package renvovo

import androidx.compose.runtime.Composable
import app.resources.IdResources
import m1.b_2

/**
 * Must be read inside composition because the colour is resolved through a composable resource
 * lookup.
 */
@get:Composable
val placeholderColor: Long
    get() = b_2.a(IdResources.placeholder)
