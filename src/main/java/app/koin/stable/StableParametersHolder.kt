package app.koin.stable

import rg.a_2

/**
 * Plain holder that gives a lambda one stable wrapper that Compose can keep across recompositions.
 */
class StableParametersHolder(
    val parametersDefinition: (() -> a_2)?
)
