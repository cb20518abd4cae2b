/*
 * Wraps an optional parameter factory in a holder that is created once for each composition and
 * kept across recompositions.
 */
package app.koin.stable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.core.parameter.ParametersHolder

@Composable
fun rememberParametersDefinition(
    definition: (() -> ParametersHolder)?,
): StableParametersHolder {
    return remember {
        StableParametersHolder(definition)
    }
}
