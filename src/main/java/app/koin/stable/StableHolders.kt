package app.koin.stable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import rg.a_2

@Composable
fun rememberParametersDefinition(
    definition: (() -> a_2)?,
): StableParametersHolder {
    // Created once per composition and kept across recompositions, so later changes to definition
    // are ignored.
    return remember {
        StableParametersHolder(definition)
    }
}
