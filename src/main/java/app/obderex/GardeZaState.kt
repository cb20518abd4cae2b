/*
 * Holds the screen state: a single optional URL, null by default.
 */
package app.obderex

data class GardeZaState(val url: String? = null)
