/*
 * Click event, which CyraNoViewModel answers by emitting OpenFullScreen.
 */
package app.cyrano

data object CyraNoClicked : CyraNoEvent
