/*
 * Closed set of two map themes, light and dark, each a singleton.
 */
package app.map.model

sealed class MapTheme2 {
    data object Light : MapTheme2()
    data object Dark : MapTheme2()
}
