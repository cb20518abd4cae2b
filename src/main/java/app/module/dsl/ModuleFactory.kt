/*
 * Builds a KoinModule with the given start-time flag, then runs the declaration block on it.
 */
package app.module.dsl

import modules.KoinModule

fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: KoinModule.() -> Unit
) = KoinModule(
    createdAtStart
).apply(moduleDeclaration)
