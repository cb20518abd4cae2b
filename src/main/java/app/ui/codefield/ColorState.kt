package app.ui.codefield

/**
 * Private to this file, so nothing outside ColorState.kt can use it.
 */
private enum class ColorState { UNFOCUSED, FOCUSED, SUCCESS, ERROR }
