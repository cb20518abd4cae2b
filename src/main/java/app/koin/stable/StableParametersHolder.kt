/*
 * Holds an optional factory of Koin parameters and passes it around as one object.
 */
package app.koin.stable

import org.koin.core.parameter.ParametersHolder

class StableParametersHolder(
    val parametersDefinition: (() -> ParametersHolder)?
)
