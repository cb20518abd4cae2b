/*
 * Screen state, holding only whether the current city is frozen.
 */
package app.cyrano

data class CyraNoState(
    val isFrozenCity: Boolean = false,
)
