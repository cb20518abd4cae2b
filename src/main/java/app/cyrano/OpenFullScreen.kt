/*
 * The only side effect, emitted when CyraNoClicked reaches the view model.
 */
package app.cyrano

data object OpenFullScreen : CyraNoAction
